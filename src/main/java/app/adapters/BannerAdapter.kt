/*
 * Shows a list of Section stories as banner rows. The same list goes to the base DataAdapter and
 * is read by the click handler, so both see the same items. onCreateViewHolder inflates one
 * premium-listing binding per row, and each BannerViewHolder fills the thumbnail, title, author,
 * category colour, type icon and sponsor badge. Tapping a row hands the story, the whole list and
 * the optional StatusViewModel to CommonUtils.openDetailScreen.
 */
package app.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.ItemNewsListingPremiumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.setQuoteText

class BannerAdapter(
    val list: List<Section>,
    val clickListener: StatusViewModel?
) : DataAdapter(
    list,
) {

    inner class BannerViewHolder(private val binding: ItemNewsListingPremiumBinding) :
        NewsDataViewHolder(binding.root) {

        /**
         * Items must be Section, because the cast happens here, outside the try in bindSection.
         */
        override fun bind(item: Any?, position: Int) {
            bindSection(item as Section, position)
        }

        /**
         * Passes the whole adapter list along with the tapped item, so the detail screen receives
         * every story shown here.
         */
        private fun onItemClick(item: Section, view: View) {
            CommonUtils.openDetailScreen(
                view,
                item,
                list,
                clickListener,
            )
        }

        fun bindSection(topStory: Section, position: Int) {
            // Any exception during binding is only printed. Views set before the failure keep
            // their new values, and views after it keep whatever the recycled row last showed.
            try {
                ImageUtil.loadImage(
                    binding.ivNLPBanner,
                    topStory.thumbnail_url
                )
                binding.root.setBackgroundResource(R.color.gradient_gray)
                // Only a premium check that returns true adds the star icon, and a null flag
                // counts as not premium. The two leading spaces leave a gap between the icon and
                // the title.
                if (topStory.premimum?.isPremiumArticle() == true) {
                    binding.tvNLPTitle.setQuoteText(
                        R.drawable.ic_premium_star,
                        "  ${topStory.title}",
                        R.dimen.dp_13
                    )
                } else {
                    binding.tvNLPTitle.text = topStory.title
                }
                // A null or empty author gives empty text and a hidden view; otherwise an author X
                // is shown as "- X".
                binding.tvNLPAuthor.text =
                    if (topStory.author.isNullOrEmpty()) "" else "- ${topStory.author}"
                binding.tvNLPAuthor.isVisible =
                    !(topStory.author.isNullOrEmpty())
                binding.category.text = topStory.section_name_english
                // The same category colour is used for the label text and for the bullet tint.
                binding.category.setTextColor(
                    CommonUtils.getCategoryColor(
                        topStory,
                        binding.category.context
                    )
                )
                binding.bullet.backgroundTintList =
                    ColorStateList.valueOf(
                        CommonUtils.getCategoryColor(
                            topStory,
                            binding.bullet.context
                        )
                    )
                binding.topStoryTypeImage.setImageResource(
                    ImageUtil.getNewsIcon(
                        topStory.news_type
                    )
                )
                binding.includeTsSponsorBadge.isVisible =
                    topStory.isSponsored?.isArticleSponsored()==true
                // The listener is set again on every bind, so a recycled row opens the story it
                // now shows.
                binding.root.setOnClickListener {
                    onItemClick(topStory, it)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            ItemNewsListingPremiumBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
