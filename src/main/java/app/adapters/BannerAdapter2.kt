/*
 * Fills banner-slider cards from Section items. onCreateViewHolder inflates a card and gives its
 * holder the dataset, listener and sectionUrl. The holder's bind casts the bound item to Section,
 * sets the image, title, category label, type icon and sponsor badge, and then wires the card tap
 * to the detail screen. Everything after the cast sits in one try block that swallows exceptions,
 * so a failure skips the remaining steps and leaves the card partly filled.
 */
package app.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.NewsSliderPremiumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.setQuoteText

/**
 * dataset is both the adapter's data and the list passed to the detail screen with each tapped
 * item.
 */
public class BannerAdapter2(
    private val dataset: List<Section>,
    private val listener: StatusViewModel?,
    private val sectionUrl: String
) : DataAdapter(dataset) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = NewsSliderPremiumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding, dataset, listener, sectionUrl)
    }

    inner class BannerViewHolder(
        private var binding: NewsSliderPremiumBinding,
        private val dataset: List<Section>,
        private val listener: StatusViewModel?,
        private val sectionUrl: String?
    ) : NewsDataViewHolder(binding.root) {

        override fun bind(bound: Any?, position: Int) {
        // The cast is outside the try, so an item that is not a Section throws ClassCastException
        // out of bind.
        val data = bound as Section
            try {
                ImageUtil.set16X9(binding.ivTSPBanner, R.dimen.width_large_slider_16X9, data.thumbnail_url)
                val premimum = data.premimum
                if (premimum != null && premimum.isPremiumArticle()) {
                    // The two leading spaces keep the star drawable apart from the title text.
                    binding.tvTSPTitle.setQuoteText(R.drawable.ic_premium_star, "  ${data.title}", R.dimen.dp_13)
                } else {
                    binding.tvTSPTitle.text = data.title
                }
                binding.categoryText.text = data.section_name_english
                // The same category color is resolved separately for the label text and for the
                // bullet tint.
                binding.categoryText.setTextColor(CommonUtils.getCategoryColor(data, binding.categoryText.context))
                binding.bulletView.backgroundTintList = ColorStateList.valueOf(CommonUtils.getCategoryColor(data, binding.bulletView.context))
                binding.topStoryTypeImage.setImageResource(ImageUtil.getNewsIcon(data.news_type))
                val isSponsored = data.isSponsored
                // Both branches set visibility, so a reused card never keeps a badge from an
                // earlier item; a null flag counts as not sponsored.
                binding.includeTsSponsorBadge.visibility =
                    if (isSponsored != null && isSponsored.isArticleSponsored()) View.VISIBLE else View.GONE
                // The lambda captures this bind's Section, so a recycled card opens its current
                // item.
                binding.cardView.setOnClickListener { view ->
                    CommonUtils.openDetailScreen(view, data, dataset, listener)
                }
            } catch (e: Exception) {
            }
        }
    }
}
