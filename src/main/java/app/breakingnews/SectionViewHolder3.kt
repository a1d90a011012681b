/*
 * Builds one vertical news block inside a list row: bind casts the row item to Data, and bindData
 * sets up the shared header, clears binding.listView and inflates one child view per Section or
 * Plans entry, with the card layout chosen by the viewType fixed at construction. Each add… helper
 * fills one inflated binding from its entry, attaches a click listener and appends it to listView.
 * Clicks go to CommonUtils to open a detail, view-all or premium screen, or to the share callback.
 * Exceptions thrown while binding are caught and dropped, so a failure keeps whatever rows were
 * already added.
 */
package app.breakingnews

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.adapters2.NewsDataViewHolder
import app.binding.CardSmallBinding
import app.binding.CardSmallSerialNumberTitleBinding
import app.binding.ItemNewsListingPremiumBinding
import app.binding.PremiumPlanFeaturesBinding
import app.binding.PremiumPlansItemBinding
import app.binding.PremiumTopStoriesItemBinding
import app.binding.SerialNumberCardBinding
import app.binding.VerticalListBinding
import app.listeners.ArticleShareCallback
import app.audio.PreferenceStore
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.getCurrencySymbol
import com.gardania.starnews.hin.utils.getPlanDuration
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.setQuoteText

/**
 * All constructor values are fixed for the holder's life, so every rebind applies the same view
 * type, header and theme styling. listener may be null, which turns the share tap into a no-op.
 * analyticsSource is forwarded to the detail screen by every card type except the small serial
 * cards.
 */
class SectionViewHolder3(
    private val binding: VerticalListBinding,
    private val viewType: Int,
    private val listener: ArticleShareCallback?,
    private val hideHeader: Boolean = false,
    private val isDarkTheme: Boolean = false,
    private val analyticsSource: StatusViewModel? = null,
    private val isPremium: Boolean = false
) : NewsDataViewHolder(binding.root) {

    /**
     * The item must be a non-null Data; this cast runs outside bindData's try block, so any other
     * value throws to the adapter.
     */
    override fun bind(item: Any?, position: Int) {
        bindData(item as Data, position)
    }

    fun bindData(item: Data, position: Int) {

        try {

            val hasHeader = !item.label_text.isNullOrEmpty()
            // The header container is shown only when there are sections. The packages branch
            // below hides it again for plan rows.
            binding.includeHeader.root.visibility =
                if (!item.sections.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Hidden only when hideHeader is set and there is no label: with hideHeader true,
            // label "Top" keeps it visible, while an empty label hides it.
            binding.includeHeader.premiumBadge.visibility =
                if (hasHeader || !hideHeader) View.VISIBLE else View.GONE
            // This badge can still be hidden further down when the view-all condition fails.
            binding.includeHeader.sponsorBadge.visibility =
                if (hideHeader) View.GONE else View.VISIBLE
            binding.includeHeader.tvHeaderTitle.visibility = if (hasHeader) View.VISIBLE else View.GONE
            binding.includeHeader.tvHeaderTitle.text = item.label_text
            if (isPremium) {
                // Applied before the rows are built; serial and small serial cards set the same
                // color on their own content, and view type 12 sets it on listView.
                binding.root.setBackgroundResource(R.color.premium_screen_background)
            }
            // For view type 12 this color is then replaced, because addCardSections sets the
            // listView background after it runs.
            applyDarkBackground()

            // Only view types 11, 12, 30, 56 and 57 produce rows; any other viewType leaves
            // listView empty after the clear.
            if (!item.sections.isNullOrEmpty()) {
                item.sections?.let { sections ->
                    val labelText = arrayOfNulls<String>(sections.size)
                    // Clearing first keeps a recycled holder from stacking new rows on top of the
                    // ones from its previous item.
                    binding.listView.removeAllViews()
                    // Each view type picks its own card layout
                    when (viewType) {
                        11 -> addSerialCards(
                            sections, labelText
                        )

                        12 -> addCardSections(
                            sections, labelText
                        )

                        56 -> addTspCards(sections, labelText)
                        57 -> addNlpBanners(sections, labelText)
                        30 -> addSmallSerialCards(
                            sections, labelText
                        )
                    }
                }
            }
            // If an item has both sections and packages, this second clear removes the section
            // rows, so only plans can remain.
            if (!item.packages.isNullOrEmpty()) {
                item.packages?.let { packages ->

                    binding.includeHeader.root.visibility = View.GONE
                    binding.listView.removeAllViews()
                    when (viewType) {
                        67 -> {
                            // A missing preference counts as not subscribed because of the false
                            // default.
                            val isSubscribed = PreferenceStore.get("isUserSubscribed", false)
                            // Plans are only offered to users without a subscription
                            if (!isSubscribed) {

                                addPlans(packages)
                            }
                        }
                    }

                }
            }


            // The "view all" action is not offered when the first section is a category.
            if (!item.sections.isNullOrEmpty() && item.section_url.isNotEmpty() && item.sections[0].news_type != "category") {
                // This badge acts as the view-all button, passing the section URL, design type and
                // label to CommonUtils. It stays hidden when there are no sections, the URL is
                // empty or the first section's news_type is "category".
                binding.includeHeader.sponsorBadge.setOnClickListener {
                    CommonUtils.openViewALLScreen(
                        it, item.section_url, item.design_type, item.label_text

                    )
                }

            } else {

                // Overrides the visibility set near the top of bindData, so the badge is never
                // shown without a working click target.
                binding.includeHeader.sponsorBadge.visibility = View.GONE
            }
        } catch (e: Exception) {


        }


    }

    /**
     * Only applies colors when isDarkTheme is set and never resets them, which is consistent
     * because the flag cannot change for a holder.
     */
    private fun applyDarkBackground() {
        if (isDarkTheme) {
            binding.listView.setBackgroundColor(
                ContextCompat.getColor(
                    ABPLiveApplication.appContext, R.color.card_background_dark
                )
            )
            binding.includeHeader.tvHeaderTitle.setTextColor(
                ContextCompat.getColor(
                    ABPLiveApplication.appContext, R.color.white
                )
            )
        }
    }

    /**
     * Used for view type 12: one CardSmall per section with a 16:9 full-width image, type icon,
     * title and premium or sponsor badges. Each badge is shown only when its field is non-null and
     * its check returns true.
     */
    private fun addCardSections(
        sections: List<Section>, labelText: Array<String?>
    ) {
        for ((index, section) in sections.withIndex()) {
            labelText[index] = section.title
            val cardRoot =
                CardSmallBinding.inflate(LayoutInflater.from(binding.listView.context), binding.listView, false)

            ImageUtil.setImageFullWidth16x9(cardRoot.ivCardSmallImage, section.thumbnail_url)
            cardRoot.smallType.setImageResource(ImageUtil.getNewsIcon(section.news_type))
            cardRoot.tvItemCardSmallLabel.text = section.title
            cardRoot.includeTsPremiumBadge.visibility =
                if (section.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
            cardRoot.includeTsSponsorBadge.visibility =
                if (section.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE
            cardRoot.cardView.setOnClickListener {
                // Passes the whole sections list along with the tapped section, so the detail
                // screen receives the block's full set.
                onCardClicked(section, sections, this, it)
            }
            binding.listView.addView(cardRoot.root)
        }
        // Runs after all cards are added and after applyDarkBackground, so this light or premium
        // color is what a type 12 block finally shows.
        binding.listView.setBackgroundColor(

            ContextCompat.getColor(
                binding.listView.context,
                if (isPremium) R.color.premium_screen_background else R.color.screen_background
            )
        )
    }

    private fun onCardClicked(
        section: Section, sections: List<Section>, holder: SectionViewHolder3, view: View
    ) {
        // The holder argument is always this at the call sites, so the analytics source is this
        // holder's own.
        CommonUtils.openDetailScreen(view, section, sections, holder.analyticsSource)
    }

    /**
     * Used for view type 57: one banner per section with image, title, author line, category label
     * and bullet tinted by category color, type icon and sponsor badge.
     */
    private fun addNlpBanners(
        sections: List<Section>, labelText: Array<String?>
    ) {
        try {
            for ((index, section) in sections.withIndex()) {
                labelText[index] = section.title
                val bannerRoot = ItemNewsListingPremiumBinding.inflate(
                    LayoutInflater.from(binding.listView.context), binding.listView, false
                )
                ImageUtil.loadImage(bannerRoot.ivNLPBanner, section.thumbnail_url)
                // Premium titles go through setQuoteText with a star drawable, a dp_13 dimension
                // and the title after two leading spaces. Other titles are set as plain text.
                if (section.premimum?.isPremiumArticle() == true) {
                    bannerRoot.tvNLPTitle.setQuoteText(
                        R.drawable.ic_premium_star, "  " + section.title, R.dimen.dp_13
                    )
                } else {

                    bannerRoot.tvNLPTitle.text = section.title
                }
                // With author "Ravi" the line reads "- Ravi". A null or empty author gives empty
                // text, and the next statement hides the view.
                bannerRoot.tvNLPAuthor.text =
                    if (section.author.isNullOrEmpty()) "" else "- " + section.author
                bannerRoot.tvNLPAuthor.visibility =
                    if (section.author.isNullOrEmpty()) View.GONE else View.VISIBLE
                bannerRoot.category.text = section.section_name_english
                bannerRoot.category.setTextColor(
                    CommonUtils.getCategoryColor(
                        section, bannerRoot.category.context
                    )
                )
                // Uses the same category color as the label text, so the bullet and the category
                // name always match.
                bannerRoot.bullet.setBackgroundTintList(
                    ColorStateList.valueOf(
                        CommonUtils.getCategoryColor(
                            section, binding.listView.context
                        )
                    )
                )
                bannerRoot.topStoryTypeImage.setImageResource(ImageUtil.getNewsIcon(section.news_type))

                bannerRoot.includeTsSponsorBadge.visibility =
                    if (section.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE
                // The badge background is set on every banner, even when the sponsor badge above
                // is gone.
                bannerRoot.sponsorInclude.badgeView.setBackgroundResource(R.drawable.bg_sponsored_red_top)

                bannerRoot.root.setOnClickListener {
                    onBannerClicked(section, sections, this, it)
                }
                binding.listView.addView(bannerRoot.root)
            }

        } catch (e: Exception) {


        }


    }

    private fun onBannerClicked(
        section: Section, sections: List<Section>, holder: SectionViewHolder3, view: View
    ) {
        CommonUtils.openDetailScreen(view, section, sections, holder.analyticsSource)
    }

    /**
     * Used for view type 67 when the user is not subscribed: one plan card per Plans entry with
     * title, price, duration, two feature lists and a button to the premium screen.
     */
    private fun addPlans(packages: List<Plans>) {
        try {
            for ((index, packagePlans) in packages.withIndex()) {
                val premiumPlansItemBinding = PremiumPlansItemBinding.inflate(
                    LayoutInflater.from(binding.listView.context), binding.listView, false
                )
                premiumPlansItemBinding.subTitle.text = packagePlans.wall_title ?: ""

                // The currency symbol is followed by final_price, or nothing when the price is
                // null: symbol S with final_price 199 gives "S199".
                premiumPlansItemBinding.planAmount.text = "${packagePlans.package_currency.getCurrencySymbol()}${packagePlans.final_price?:""}"
                // Gives "/" followed by whatever getPlanDuration returns for packageDuration.
                premiumPlansItemBinding.perMonth.text = "/${packagePlans.packageDuration.getPlanDuration()}"
                // The binding was just inflated, so this drops any children the layout declares
                // before features are appended.
                premiumPlansItemBinding.premiumFeatures.removeAllViews()
              packagePlans.packageFeatures?.forEach {
                  val featureItems = PremiumPlanFeaturesBinding.inflate(LayoutInflater.from(premiumPlansItemBinding.premiumFeatures.context), premiumPlansItemBinding.premiumFeatures, false)
                  // A null feature still gets inflated but is never added, so it leaves no empty
                  // row.
                  if (it!=null){
                      featureItems.title.text = it
                      featureItems.title.setTextColor(ContextCompat.getColor(featureItems.root.context,R.color.text_color))
                      featureItems.icon.imageTintList = ContextCompat.getColorStateList(featureItems.root.context,R.color.text_color)
                      premiumPlansItemBinding.premiumFeatures.addView(featureItems.root)
                  }

              }

                premiumPlansItemBinding.specialFeatures.removeAllViews()
                packagePlans.special_featured_text?.forEach {
                    val featureItems = PremiumPlanFeaturesBinding.inflate(LayoutInflater.from(premiumPlansItemBinding.specialFeatures.context), premiumPlansItemBinding.specialFeatures, false)
                    // Special features differ from regular ones: no icon and an italic title,
                    // while keeping the same text color.
                    featureItems.icon.visibility = View.GONE
                    if (it!=null){
                        featureItems.title.setTypeface(featureItems.title.typeface, Typeface.ITALIC)
                        featureItems.title.text = it
                        featureItems.title.setTextColor(ContextCompat.getColor(featureItems.root.context,R.color.text_color))

                        premiumPlansItemBinding.specialFeatures.addView(featureItems.root)
                    }

                }

                premiumPlansItemBinding.viewPlans.setOnClickListener {
                    onPlansClicked(this, it)
                }

                // Plan cards are appended in package order; one that throws stops the loop, and
                // the earlier cards stay.
                binding.listView.addView(premiumPlansItemBinding.root)
            }

        } catch (e: Exception) {


        }


    }

    private fun onPlansClicked(holder: SectionViewHolder3, view: View) {
        // 912 is the request code for the premium screen
        CommonUtils.navigateToPremiumScreens(holder.binding.root, 912)
    }

    /**
     * Used for view type 11: one numbered card per section with a 5x3 image sized from
     * width_news_listing_5X3_, title, type icon and badges.
     */
    private fun addSerialCards(
        sections: List<Section>, labelText: Array<String?>
    ) {
        for ((index, section) in sections.withIndex()) {
            labelText[index] = section.title
            val serialCardBinding = SerialNumberCardBinding.inflate(
                LayoutInflater.from(binding.listView.context), binding.listView, false
            )
            if (isPremium) {

                serialCardBinding.clContent.setBackgroundResource(R.color.premium_screen_background)
            }
            val imageView = serialCardBinding.ivSerialImage

            ImageUtil.set5X3(
                imageView, R.dimen.width_news_listing_5X3_, section.thumbnail_url
            )
            serialCardBinding.ivSerialLabel.text = section.title
            serialCardBinding.ivSerialType.setImageResource(
                ImageUtil.getNewsIcon(
                    section.news_type
                )
            )
            // The type icon is forced visible on every serial card, whatever the layout's default.
            serialCardBinding.ivSerialType.visibility = View.VISIBLE

            serialCardBinding.includeTsPremiumBadge.visibility =
                if (section.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
            serialCardBinding.includeTsSponsorBadge.visibility =
                if (section.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE


            serialCardBinding.clContent.setOnClickListener {
                onSerialClicked(section, sections, this, it)

            }

            binding.listView.addView(serialCardBinding.root)
        }
    }

    private fun onSerialClicked(
        section: Section, sections: List<Section>, holder: SectionViewHolder3, view: View
    ) {
        // Like the other detail taps, this sends the full list and this holder's analytics source.
        CommonUtils.openDetailScreen(view, section, sections, holder.analyticsSource)
    }


    /**
     * Used for view type 30. Unlike the other layouts, each card has two tap targets: the share
     * icon and the card body.
     */
    private fun addSmallSerialCards(
        sections: List<Section>, labelText: Array<String?>
    ) {
        for ((index, section) in sections.withIndex()) {
            labelText[index] = section.title

            val cardBinding = CardSmallSerialNumberTitleBinding.inflate(
                LayoutInflater.from(binding.listView.context), binding.listView, false
            )
            if (isPremium) {
                cardBinding.rootLayout.setBackgroundResource(R.color.premium_screen_background)
            }
            cardBinding.premiumBadge.visibility =
                if (section.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
            cardBinding.sponsorBadge.visibility =
                if (section.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE

            val cardImage = cardBinding.cardSmallSerialNumberImage
            ImageUtil.loadImage(cardImage, section.thumbnail_url)

            cardBinding.cardSmallSerialNumberLabel.text = section.title
            // Dark styling is applied per card label here, because applyDarkBackground only colors
            // listView and the header title.
            if (isDarkTheme) {
                cardBinding.cardSmallSerialNumberLabel.setBackgroundColor(
                    ContextCompat.getColor(
                        ABPLiveApplication.appContext, R.color.card_background_dark
                    )
                )
                cardBinding.cardSmallSerialNumberLabel.setTextColor(
                    ContextCompat.getColor(
                        ABPLiveApplication.appContext, R.color.white
                    )
                )

            }

            cardBinding.ivShare.setOnClickListener {
                onSmallSerialWebsiteClicked(this, section, it)
            }

            cardBinding.rootLayout.setOnClickListener {
                onSmallSerialClicked(section, it)
            }

            binding.listView.addView(cardBinding.root)

        }
    }

    private fun onSmallSerialWebsiteClicked(
        needToHolder: SectionViewHolder3, section: Section, view: View
    ) {
        // The website URL and title go to the share callback. Nothing happens when no listener was
        // supplied.
        needToHolder.listener?.share(section.website_url, section.title)

    }

    private fun onSmallSerialClicked(section: Section, view: View) {
        // This is the only detail call made with just the view and section, without the sections
        // list or analytics source.
        CommonUtils.openDetailScreen(view, section)
    }

    /**
     * Used for view type 56: same field set as the NLP banners but with a 16:9 full-width image
     * and the PremiumTopStories layout.
     */
    private fun addTspCards(
        sections: List<Section>, labelText: Array<String?>
    ) {
        try {
            for ((index, section) in sections.withIndex()) {
                labelText[index] = section.title
                val itemBinding = PremiumTopStoriesItemBinding.inflate(
                    LayoutInflater.from(binding.listView.context), binding.listView, false
                )

                ImageUtil.setImageFullWidth16x9(itemBinding.tspBanner, section.thumbnail_url)
                // Premium titles get the star drawable through setQuoteText without the dimension
                // argument the NLP banners pass.
                if (section.premimum?.isPremiumArticle() == true) {

                    itemBinding.tvTSPTitle.setQuoteText(
                        R.drawable.ic_premium_star, "  " + section.title
                    )
                } else {

                    itemBinding.tvTSPTitle.text = section.title
                }
                itemBinding.tvTSPAuthor.text =
                    if (section.author.isNullOrEmpty()) "" else "- " + section.author
                itemBinding.tvTSPAuthor.visibility =
                    if (section.author.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemBinding.categoryText.text = section.section_name_english
                itemBinding.categoryText.setTextColor(
                    CommonUtils.getCategoryColor(
                        section, itemBinding.categoryText.context
                    )
                )
                itemBinding.bulletView.setBackgroundTintList(
                    ColorStateList.valueOf(
                        CommonUtils.getCategoryColor(
                            section, binding.listView.context
                        )
                    )
                )
                itemBinding.storyTypeIcon.setImageResource(ImageUtil.getNewsIcon(section.news_type))
                itemBinding.includeTsSponsorBadge.visibility =
                    if (section.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE
                // As with the banners, the badge background is set whether or not the sponsor
                // badge is visible.
                itemBinding.sponsorBadge.badgeView.setBackgroundResource(R.drawable.bg_sponsored_red_top)
                itemBinding.root.setOnClickListener {
                    onTspClicked(section, sections, this, it)
                }
                binding.listView.addView(itemBinding.root)

            }

        } catch (e: Exception) {


        }


    }

    private fun onTspClicked(
        section: Section, sections: List<Section>, holder: SectionViewHolder3, view: View
    ) {
        // Opens the detail screen with the full sections list and this holder's analytics source,
        // in the same way as the other card types.
        CommonUtils.openDetailScreen(view, section, sections, holder.analyticsSource)
    }

}
