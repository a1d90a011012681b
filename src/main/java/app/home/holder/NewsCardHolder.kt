/*
 * Binds one Section into a small news card. bind casts the item and calls bindSection, which
 * resets the play icon and label, sizes the thumbnail through an ImageUtil helper picked by
 * itemViewType, and applies the optional dark colors. It then sets the type icon, the title and
 * the premium and sponsored badges. A card click goes to onCardClick, which forwards the item with
 * the constructor's itemList and StatusViewModel to CommonUtils.openDetailScreen.
 */
package app.home.holder

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import app.adapters2.NewsDataViewHolder
import app.binding.CardSmallBinding
import app.viewmodel.StatusViewModel
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class NewsCardHolder(
    private val binding: CardSmallBinding,
    private val darkCard: Boolean = false,
    private val activity: Activity? = null,
    private val itemList: List<Section> = ArrayList(),
    private val sharedViewModel: StatusViewModel? = null,
) : NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        // A null or non-Section item makes this cast throw, so only Section items may be routed to
        // this holder.
        bindSection(item as Section, position)
    }

    fun bindSection(item: Section, adapterPosition: Int) {
        // Both views are reset on every bind because a recycled holder may still carry the state
        // left by the view type 64 branch, which shows the play icon and hides the label.
        binding.ivPlay.visibility = View.GONE
        binding.tvItemCardSmallLabel.visibility = View.VISIBLE
        when (itemViewType) {
            42 -> {
                binding.tvItemCardSmallLabel.maxLines = 10
                binding.tvItemCardSmallLabel.textSize = 15.0f
                binding.smallImageNumber.visibility = View.VISIBLE
                // For example, position 3 and totalItem 10 give the text "3/10 Photo ".
                binding.smallImageNumber.text = "${item.position}/${item.totalItem} Photo "
                binding.tvItemCardSmallLabel.requestLayout()
                ImageUtil.setImageActualSize(binding.ivCardSmallImage, item.thumbnail_url)
            }

            64 -> {
                binding.ivPlay.visibility = View.VISIBLE
                binding.tvItemCardSmallLabel.visibility = View.GONE
                ImageUtil.set16X9(binding.ivCardSmallImage, R.dimen.width_small_slider_16X9, item.thumbnail_url)
            }

            5 ->
                ImageUtil.set16X9(binding.ivCardSmallImage, R.dimen.width_small_slider_16X9, item.thumbnail_url)

            28, 31 ->
                ImageUtil.set1X1(binding.ivCardSmallImage, R.dimen.width_medium_slider_1X1, item.thumbnail_url)

            6 ->
                ImageUtil.set2X1(binding.ivCardSmallImage, R.dimen.width_news_slider_2X1, item.thumbnail_url)

            9 ->
                ImageUtil.set16X9(binding.ivCardSmallImage, R.dimen.width_news_slider_large_16X9, item.thumbnail_url)

            10 -> {
                ImageUtil.set9X16(binding.ivCardSmallImage, R.dimen.width_news_slider_large_9X16, item.thumbnail_url)
            }

            7 ->
                ImageUtil.set1X1(binding.ivCardSmallImage, R.dimen.width_news_slider_medium_1X1, item.thumbnail_url)

            26 ->
                ImageUtil.set2X1(binding.ivCardSmallImage, R.dimen.width_news_slider_large_9X16, item.thumbnail_url)

            12 -> {
                // Set images according to type
                if (item.news_type == "web" || item.news_type == "short-video") {
                    ImageUtil.setImageFullWidth1x2(binding.ivCardSmallImage, item.thumbnail_url)
                } else {
                    ImageUtil.setImageFullWidth16x9(binding.ivCardSmallImage, item.thumbnail_url)
                }
            }

            20 ->
                ImageUtil.setImageFullWidth16x9(binding.ivCardSmallImage, item.thumbnail_url)
        }
        applyDarkTheme()

        // The type icon is set only for view types other than 64; that type shows the play icon
        // instead of the label.
        if (itemViewType != 64) {
            binding.smallType.setImageResource(ImageUtil.getNewsIcon(item.news_type))
        }
        binding.tvItemCardSmallLabel.text = item.title
        // A badge is VISIBLE only when its field is non-null and passes its check, otherwise GONE,
        // which also clears a badge left from a recycled item.
        binding.includeTsPremiumBadge.visibility =
            if (item.premimum != null && item.premimum!!.isPremiumArticle()) View.VISIBLE else View.GONE

        binding.includeTsSponsorBadge.visibility =
            if (item.isSponsored != null && item.isSponsored!!.isArticleSponsored()) View.VISIBLE else View.GONE
        // The listener passes this holder so onCardClick can read its itemList and
        // sharedViewModel; each rebind replaces the previous listener.
        binding.cardView.setOnClickListener { v -> onCardClick(item, this, v) }
    }
    private fun applyDarkTheme() {
        if (darkCard) {
            binding.tvItemCardSmallLabel.setBackgroundColor(
                ContextCompat.getColor(ABPLiveApplication.appContext, R.color.card_background_dark)
            )
            binding.tvItemCardSmallLabel.setTextColor(
                ContextCompat.getColor(ABPLiveApplication.appContext, R.color.white)
            )
        }
    }

    /**
     * Opens the detail screen with the clicked item plus the holder's itemList and
     * sharedViewModel, which are the empty default list and null when the constructor was given
     * neither.
     */
    private fun onCardClick(item: Section, holder: NewsCardHolder, v: View) {
        val type = item.news_type
        val design_type = item.design_type
        val json = Gson().toJson(holder.itemList)
        "onBind: $type $design_type $json"
        CommonUtils.openDetailScreen(v, item, holder.itemList, holder.sharedViewModel)
    }
}
