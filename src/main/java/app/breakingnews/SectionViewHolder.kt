/*
 * Binds one home-feed item that holds a list of sections. The first section fills a large card
 * with a title, category, bullet and banner image, and the remaining sections go to a nested list
 * through HomeContentAdapter. Premium and sponsored badges are shown or hidden from flags on the
 * outer item. The banner and the title both open the detail screen with the first section and the
 * full section list.
 */
package app.breakingnews

import android.content.res.ColorStateList
import android.view.View
import app.adapters.HomeContentAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.VideoListingPremiumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class SectionViewHolder(
    private val binding: VideoListingPremiumBinding,
    private val listener: StatusViewModel?
) : NewsDataViewHolder(binding.root) {

    /**
     * Casts the untyped content to Data, so this holder must only be given Data items or the cast
     * throws.
     */
    override fun bind(content: Any?, position: Int) {
        bindSection(content as Data, position)
    }

    /**
     * The whole card is hidden when sections is null or empty. Otherwise the first section is the
     * hero card and the rest feed rvTopStories.
     */
    fun bindSection(data: Data, position: Int) {
        binding.clParent.visibility =
            if (data.sections != null && data.sections.isNotEmpty()) View.VISIBLE
            else View.GONE

        val list: List<Section> = data.sections
        try {
            if (list.isNotEmpty()) {
                binding.root.visibility = View.VISIBLE
                binding.tvHeadingTitle.text = data.label_text
                val listData = list[0]

                binding.tvVideoTitle.text = listData.title
                binding.tvVideoCategory.text = listData.section_name_english
                // The same colour literal is passed to both getLightCategoryColor calls, so the
                // category text and the bullet tint always resolve to the same colour.
                binding.tvVideoCategory.setTextColor(
                    CommonUtils.getLightCategoryColor(
                        listData,
                        binding.tvVideoCategory.context,
                        "#67CC76"
                    )
                )
                binding.viewBullet.backgroundTintList = ColorStateList.valueOf(
                    CommonUtils.getLightCategoryColor(listData, binding.tvVideoCategory.context, "#67CC76")
                )

                //get if section is premimum or not
                binding.includeVsPremiumBadge.visibility = if (data.premimum != null && data.premimum.isPremiumArticle()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                //get if section is sponser or not
                binding.includeTsSponsorBadge.visibility = if (data.isSponsored != null && data?.isSponsored?.isArticleSponsored() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                ImageUtil.setImageFullWidth(binding.ivVideoBanner, 0.65F, listData.thumbnail_url)
                // The click passes both the chosen section and the full data.sections list to
                // openDetailScreen.
                binding.ivVideoBanner.setOnClickListener {
                    CommonUtils.openDetailScreen(it, listData, data.sections, listener)
                }
                // Clicks on the title are forwarded to the banner, so both views share one
                // detail-opening path.
                binding.tvVideoTitle.setOnClickListener {
                    binding.ivVideoBanner.performClick()
                }
                // Skips the hero section. For example, 4 sections give 3 items here; a single
                // section gives an empty list and rvTopStories is hidden.
                val newsList = list.subList(1, list.size)
                binding.rvTopStories.visibility =
                    if (newsList.isEmpty()) View.GONE else View.VISIBLE
                val adapter = HomeContentAdapter(newsList, list, listener)

                binding.rvTopStories.adapter = adapter
            } else
                binding.root.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

}
