/*
 * Builds a breaking-news block from one Data item. The first section becomes the lead with a title
 * and image, and each later section becomes an inflated card added to a container. Every tap opens
 * the detail screen with the tapped section, the full section list and the listener.
 */
package app.breakingnews

import android.view.LayoutInflater
import app.adapters2.NewsDataViewHolder
import app.binding.BreakingNewsBinding
import app.binding.ItemCardBreakingNewsBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil

class BreakingNewsViewHolder(
    private var binding: BreakingNewsBinding,
    private var listener: StatusViewModel?,
) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        bindBreakingNews(item as Data, position)
    }

    fun bindBreakingNews(item: Data, position: Int) {
        val displayList = item.sections
        // The array is sized to the full list, but only the cards fill it. With 4 sections,
        // labels[0..2] get titles and labels[3] stays null.
        val labels = arrayOfNulls<String>(displayList.size)

        // An empty sections list throws IndexOutOfBoundsException here.
        binding.breakingNewsTitle.text = displayList[0].title
        ImageUtil.loadImage(binding.ivItemBrakingNewsImage, displayList[0].thumbnail_url)

        binding.ivItemBrakingNewsImage.setOnClickListener { view ->
            CommonUtils.openDetailScreen(view , displayList[0] , displayList , listener)

        }

        // Clears cards from an earlier bind of this reused holder. Without this, each rebind would
        // add more cards below the old ones.
        binding.list.removeAllViews()
        // subList(1, size) skips the lead, so 4 sections make 3 cards and a single section makes
        // none. The index counts from 0 within the sublist.
        for ((index, data) in displayList.subList(1, displayList.size).withIndex()) {
            labels[index] = data.title
            val cardBinding = ItemCardBreakingNewsBinding.inflate(LayoutInflater.from(binding.list.context), binding.list, false)
            ImageUtil.set16X9(cardBinding.itemCardBreakingImage, R.dimen.width_breaking_news_16X9, data.thumbnail_url)
            cardBinding.breakingLabel.text = data.title
            cardBinding.cardView.setOnClickListener { view ->
                CommonUtils.openDetailScreen(view, data, displayList, listener)
            }
            binding.list.addView(cardBinding.root)
        }
    }

}
