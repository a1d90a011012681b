/*
 * Shows one Section as a large slider card: title, category name, a category-coloured bullet,
 * premium and sponsored badges, and a 16:9 thumbnail. The dataset and listener given at
 * construction are not used for drawing. They are only forwarded when the card is tapped, so the
 * detail screen receives the whole list along with the tapped item.
 */
package app.breakingnews

import android.content.res.ColorStateList
import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.PhotoSliderPremiumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class ArticleSliderViewHolder(
    private var binding: PhotoSliderPremiumBinding,
    private val dataset: List<*>,
    private val listener: StatusViewModel?,
) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        bindArticle(item as Section, position)
    }

    /**
     * Every view is set again on each call, so nothing shown for an earlier item stays on a reused
     * holder.
     */
    fun bindArticle(item: Section, position: Int) {
        binding.tvCardMediumLabel.text = item.title

        binding.tvPhotoCategory.text = item.section_name_english
        // `item` is non-null here, so `let` only scopes it as `it`. The colour lookup gets the
        // item, the view's context and the hex string "#66A3FF" as its last argument.
        item.let {
            binding.tvPhotoCategory.setTextColor(
                CommonUtils.getLightCategoryColor(
                    it,
                    binding.tvPhotoCategory.context,
                    "#66A3FF"
                )
            )
        }
        // The bullet is tinted by the same lookup with the same arguments, so it matches the
        // category text colour.
        item.let {
            binding.viewBullet.setBackgroundTintList(
                ColorStateList.valueOf(
                    CommonUtils.getLightCategoryColor(
                        it,
                        binding.viewBullet.context,
                        "#66A3FF"
                    )
                )
            )
        }

        binding.includePdsPremiumBadge.visibility = if (item.premimum?.isPremiumArticle() == true
        ) {
            View.VISIBLE
        } else
            View.GONE

        // A null isSponsored hides the sponsored badge, just as a null premimum hides the premium
        // badge.
        binding.includeTsSponsorBadge.visibility = if (item.isSponsored?.isArticleSponsored() == true
        ) {
            View.VISIBLE
        } else
            View.GONE


        // The image is sized from the slider width dimension at a 16:9 ratio.
        ImageUtil.set16X9(
            binding.ivCardMediumImage,
            R.dimen.width_news_slider_large_16X9,
            item.thumbnail_url
        )

        // Unlike the plain story card, this passes dataset and listener along with the item.
        binding.root.setOnClickListener { view ->
            CommonUtils.openDetailScreen(view, item, dataset, listener)
        }
    }

}
