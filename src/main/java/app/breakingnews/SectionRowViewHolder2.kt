/*
 * Binds a titled row of stories from a Data item. The first section becomes a large card with
 * image, type icon and badges, and the remaining sections fill topStoriesList through
 * HomeContentAdapter. A View all link opens section_url when one is present. Tapping the large
 * card opens the detail screen with the full sections list. Null or empty sections hide the
 * included story block.
 */
package app.breakingnews

import android.view.View
import app.adapters.HomeContentAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.TopStoriesItemBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class SectionRowViewHolder2(
        private var binding: TopStoriesItemBinding,
        position: Int,
        private val callback: StatusViewModel?,
        private val premium: Boolean,

        ) : NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        val sectionItem = item as Data
        bindSections(sectionItem, position)
    }

    fun bindSections(item: Data, position: Int) {
        try {
            // Returns before any other view is touched, so the title and background stay as an
            // earlier bind left them.
            if (item.sections.isNullOrEmpty()) {
                binding.includedStory.root.visibility = View.GONE
                return
            }
        } catch (e: Exception) {
        }
        binding.includedStory.title.text = item.label_text
        // premium comes from the constructor, so the background depends on the holder, not on the
        // bound item.
        if (premium) {
            binding.root.setBackgroundResource(R.color.premium_screen_background)
        }
        val sections: List<Section> = item.sections
        // Exceptions inside this block are swallowed, leaving the views as far as the bind got.
        try {
            if (sections.isEmpty()) {
                binding.includedStory.root.visibility = View.GONE
            } else {
                binding.includedStory.root.visibility = View.VISIBLE
                binding.includedStory.viewAll.visibility =
                        if (item.section_url.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.includedStory.viewAll.setOnClickListener {
                    onViewAllClick(item, it)
                }
                val section = sections[0]
                binding.storyLabel.text = section.title
                ImageUtil.setImageFullWidth(
                        binding.storyImage, 0.65f, section.thumbnail_url
                )
                binding.storyTypeIcon.setImageResource(ImageUtil.getNewsIcon(section.news_type))

                binding.cardView.setOnClickListener {
                    onSectionClick(section, item, this, it)
                }

                // Premium Badge
                val isPremium = section.premimum?.let { it.isPremiumArticle() } ?: false
                if (isPremium) binding.includeTsPremiumBadge.visibility = View.VISIBLE
                else binding.includeTsPremiumBadge.visibility = View.GONE

                // Sponsored Badge
                val show = section.isSponsored?.let { it.isArticleSponsored() } ?: false
                if (show) binding.includeTsSponsorBadge.visibility = View.VISIBLE
                else binding.includeTsSponsorBadge.visibility = View.GONE

                // Everything after the first section goes to the list: five sections give four
                // rows, and one section gives an empty adapter. The full list is passed as well.
                val list = sections.subList(1, sections.size)
                val contentAdapter = HomeContentAdapter(list, sections, callback)
                binding.topStoriesList.adapter = contentAdapter
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the listing for section_url with label_text as its title. The third argument is passed
     * as null.
     */
    private fun onViewAllClick(item: Data, view: View) {
        CommonUtils.openViewALLScreen(view, item.section_url, null, item.label_text)
    }

    private fun onSectionClick(
            section: Section,
            item: Data,
            holder: SectionRowViewHolder2,
            view: View
    ) {
        // holder is the same instance as this, since the card listener passes this.
        CommonUtils.openDetailScreen(view, section, item.sections, holder.callback)
    }
}
