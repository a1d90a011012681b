/*
 * Binds one Section into a medium card. bind picks a thumbnail shape from the adapter's view type,
 * applies dark colours, toggles the badges, and sets the title and type icon. It also wires a
 * click that hands the item, the holder's dataset and the listener to
 * CommonUtils.openDetailScreen.
 */
package app.home.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapters2.NewsDataViewHolder
import app.binding.ItemCardMediumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class CardMediumViewHolder(
    private var binding: ItemCardMediumBinding,
    private val isDarkMode: Boolean,
    private val dataset: List<Section>,
    private val listener: StatusViewModel?,
) : NewsDataViewHolder(binding.root) {

    /**
     * Does nothing in light mode. isDarkMode is fixed for the life of the holder, so colours set
     * here never need restoring on a later bind.
     */
    private fun applyDarkTheme() {
        if (isDarkMode) {
            val context = ABPLiveApplication.appContext
            binding.constraint.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.card_background_dark
                )
            )
            binding.tvCardMediumLabel.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    private fun openDetailScreen(item: Section, view: View) {
        CommonUtils.openDetailScreen(view, item, dataset, listener)
    }

    override fun bind(bound: Any?, position: Int) {
        val item = bound as Section
        // View type 7 uses a square thumbnail, 9 and 29 a 16:9 one
        when (itemViewType) {
            7 -> {
                ImageUtil.set1X1(binding.ivCardMediumImage, R.dimen.width_news_slider_medium_1X1, item.thumbnail_url)
            }

            // Any other view type skips both branches and leaves the image view as it was.
            9, 29 -> {
                ImageUtil.set16X9(binding.ivCardMediumImage, R.dimen.width_news_slider_large_16X9, item.thumbnail_url)

            }
        }
        applyDarkTheme()
        // A null premimum makes let yield null, and null == true is false, so the badge is hidden.
        // The sponsor badge below follows the same rule.
        binding.includePdsPremiumBadge.isVisible = item.premimum?.let { it.isPremiumArticle() } == true
        binding.includeTsSponsorBadge.isVisible = item.isSponsored?.let { it.isArticleSponsored() } == true
        binding.tvCardMediumLabel.setText(item.title)
        binding.ivCardMediumType.setImageResource(ImageUtil.getNewsIcon(item.news_type))
        // The listener is replaced on every bind, so a recycled holder opens the item it currently
        // shows.
        binding.root.setOnClickListener {
            openDetailScreen(item, it)
        }
    }
}
