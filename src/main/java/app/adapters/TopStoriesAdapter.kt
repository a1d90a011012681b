/*
 * Lists top stories as full-width 16:9 banners, each with a title, an author line, a coloured
 * category label and bullet, a story-type icon and a sponsor badge. Each TopStoryViewHolder binds
 * one Section and makes the whole row open the detail screen with the full list and the optional
 * click handler. Premium items get their title through setQuoteText with a star drawable instead
 * of as plain text.
 */
package app.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.PremiumTopStoriesItemBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.setQuoteText

class TopStoriesAdapter(
    val list: List<Section>,
    private val clickHandler : StatusViewModel?
) : DataAdapter(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopStoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TopStoryViewHolder(PremiumTopStoriesItemBinding.inflate(inflater, parent, false))
    }

    inner class TopStoryViewHolder(private val binding: PremiumTopStoriesItemBinding) :
        NewsDataViewHolder(binding.root) {
        /**
         * The cast throws ClassCastException for any item that is not a Section.
         */
        override fun bind(item: Any?, position: Int) {
            bindItem(item as Section, position)
        }

        fun bindItem(
            item: Section,
            position: Int
        ) {
            ImageUtil.setImageFullWidth16x9(binding.tspBanner,item.thumbnail_url)
            if (item.premimum?.isPremiumArticle() == true) {
                binding.tvTSPTitle.setQuoteText(R.drawable.ic_premium_star,"  ${item.title}")
            } else {
                binding.tvTSPTitle.text = item.title
            }
            // Text and visibility use the same test: a null or empty author leaves the text empty
            // and removes the view, while an author value A is shown as "- A".
            binding.tvTSPAuthor.text =
                if (item.author != null && item.author!!.isNotEmpty())
                    "- ${item.author}"
                else
                    ""
            binding.tvTSPAuthor.visibility =
                if (item.author != null && item.author!!.isNotEmpty()) View.VISIBLE else View.GONE
            binding.categoryText.text = item.section_name_english
            // The category colour is computed twice, once for the label text and once for the
            // bullet tint, both using the label's context.
            binding.categoryText.setTextColor(CommonUtils.getCategoryColor(item,binding.categoryText.context))
            binding.bulletView.backgroundTintList = ColorStateList.valueOf(CommonUtils.getCategoryColor(item,binding.categoryText.context))
            binding.storyTypeIcon.setImageResource(ImageUtil.getNewsIcon(item.news_type))
            binding.includeTsSponsorBadge.visibility =
                if (item.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE
            // The listener is replaced on each bind, so a recycled row opens its current item.
            binding.root.setOnClickListener {
                CommonUtils.openDetailScreen(
                    it, item, list, clickHandler
                )
            }
        }
    }
}
