/*
 * Shows one Section as a podcast card. The image and badges are set only for view type 43. The
 * click to open the detail screen is set for every type.
 */
package app.breakingnews

import app.adapters2.NewsDataViewHolder
import app.binding.PodcastPortraitCardBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import android.view.View

class PodcastViewHolder(private var binding: PodcastPortraitCardBinding) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        bindPodcast(item as Section, position)
    }

    fun bindPodcast(item: Section, position: Int) {
        // For any other type, the image and badges keep whatever the layout or an earlier bind
        // left there.
        if (itemViewType == 43) {
        // The image is sized from the slider width dimension at a 2:3 ratio.
        ImageUtil.set2X3(
            binding.podcastPortraitImage,
            R.dimen.width_slider_2X3,
            item.thumbnail_url
        )
        binding.includePdsPremiumBadge.visibility = if (item.premimum?.isPremiumArticle() == true
        ) {
            View.VISIBLE
        } else
            View.GONE

            binding.includeTsSponsorBadge.visibility = if (item.isSponsored?.isArticleSponsored() == true
            ) {
                View.VISIBLE
            } else
                View.GONE
        }
        // The click is set outside the type check, so it always opens the current item, even when
        // the image is stale.
        binding.card.setOnClickListener { view ->
            CommonUtils.openDetailScreen(view, item)
        }

    }

}
