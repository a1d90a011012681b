/*
 * Binds a Section into a tall 9:16 slider card with premium and sponsor badges, the title, and a
 * click on the root that opens the item's detail screen. Unlike the other cards, it sets no
 * news-type icon and no dark colours.
 */
package app.home.holder

import android.view.View
import androidx.core.view.isVisible
import app.adapters2.NewsDataViewHolder
import app.binding.NewsSliderLongImageBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class NewsSliderViewHolder(private var binding: NewsSliderLongImageBinding) :
    NewsDataViewHolder(binding.root) {
    private fun openDetailScreen(item: Section, view: View) {
        CommonUtils.openDetailScreen(view, item)
    }

    /**
     * Throws ClassCastException when bound is not a Section. The click listener is replaced on
     * every bind, so it opens the item currently shown.
     */
    override fun bind(bound: Any?, position: Int) {
        val item = bound as Section
        ImageUtil.set9X16(binding.ivNewsliderImage, R.dimen.width_news_slider_large_9X16, item.thumbnail_url)
        binding.includeTsPremiumBadge.isVisible = item.premimum?.let { it.isPremiumArticle() } == true
        binding.includeTsSponsorBadge.isVisible = item.isSponsored?.let { it.isArticleSponsored() } == true
        binding.longLabel.setText(item.title)
        binding.root.setOnClickListener {
            openDetailScreen(item, it)
        }
    }
}
