/*
 * Binds a show card Section whose image shape and news type follow itemViewType, and opens its
 * episode listing on tap.
 */
package app.breakingnews

import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.UncutShowCardBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil

class ShowCardViewHolder(private var binding: UncutShowCardBinding) :
        NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        val sectionItem = item as Section
        bindCard(sectionItem, position)
    }

    fun bindCard(item: Section, position: Int) {
        // Image ratio and news type depend on the row's view type
        when (itemViewType) {
            15 -> {
                item.news_type = "uncut"
                ImageUtil.set2X3(binding.uncutShowCardImage, R.dimen.width_slider_2X3, item.thumbnail_url)
            }
            28 -> {
                item.news_type = "audio"
                ImageUtil.set1X1(binding.uncutShowCardImage, R.dimen.width_medium_slider_1X1, item.thumbnail_url)
            }
            29 -> {
                item.news_type = "audio"
                ImageUtil.set1X1(binding.uncutShowCardImage, R.dimen.width_podcast_feature_1X1, item.thumbnail_url)
            }
        }
        binding.cardView.setOnClickListener { onShowClick(item, it) }
    }

    private fun onShowClick(item: Section, view: View) {
        CommonUtils.openEpisodeListing(view, item)
    }
}
