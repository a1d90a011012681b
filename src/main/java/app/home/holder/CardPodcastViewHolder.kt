/*
 * Binds a Section into a small podcast card with a 5:3 thumbnail for view types 28 and 31, dark
 * colours when enabled, badge visibility, title and type icon. A click on the card view opens the
 * detail screen. isDarkMode defaults to false, so a holder built without it keeps light colours.
 */
package app.home.holder

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapters2.NewsDataViewHolder
import app.binding.PodcastCardSmallBinding
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class CardPodcastViewHolder(
    private val binding: PodcastCardSmallBinding,
    private val isDarkMode: Boolean = false,
    private val activity: Activity? = null
) : NewsDataViewHolder(binding.root) {

    /**
     * Colours the label's background and text rather than the card root. Nothing runs in light
     * mode, and because isDarkMode is fixed per holder, no reset is needed.
     */
    private fun applyDarkTheme() {
        if (isDarkMode) {
            val context = ABPLiveApplication.appContext
            binding.podcastLabel.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.card_background_dark
                )
            )
            binding.podcastLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    private fun openDetailScreen(item: Section, view: View) {
        CommonUtils.openDetailScreen(view, item)
    }

    override fun bind(bound: Any?, position: Int) {
        val item = bound as Section
        // Podcast view types 28 and 31 both use a 5:3 thumbnail
        when (itemViewType) {
            28 -> {
                ImageUtil.set5X3(
                    binding.ivCardSamllPodcastImage, R.dimen.width_podcast_view_all_1X1, item.thumbnail_url)
            }
            31 -> {
                ImageUtil.set5X3(
                    binding.ivCardSamllPodcastImage, R.dimen.width_podcast_view_all_1X1, item.thumbnail_url)
            }
        }
        applyDarkTheme()
        // A null premimum or isSponsored hides its badge, because the let yields null and null ==
        // true is false.
        binding.includePdPremiumBadge.isVisible = item.premimum?.let { it.isPremiumArticle() } == true
        binding.includeTsSponsorBadge.isVisible = item.isSponsored?.let { it.isArticleSponsored() } == true
        binding.podcastLabel.setText(item.title)
        binding.podcastType.setImageResource(ImageUtil.getNewsIcon(item.news_type))
        binding.cardView.setOnClickListener {
            openDetailScreen(item, it)
        }
    }
}
