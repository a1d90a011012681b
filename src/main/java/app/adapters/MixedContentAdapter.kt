package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.CardSmallBinding
import app.binding.EmptyItemBinding
import app.binding.ItemBannerBinding
import app.breakingnews.BannerViewHolder
import app.breakingnews.PhotoViewHolder
import app.home.holder.NewsCardHolder
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R

/**
 * Holders are chosen by view type id. ad_banner gets a banner, news items and full-width cards
 * (DataAdapter's type 12) get small cards, and every other type falls back to PhotoViewHolder on
 * the empty-item layout.
 */
class MixedContentAdapter(dataset: List<Any>, private val sharedViewModel: StatusViewModel) :
    DataAdapter(dataset) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            R.id.view_type_news_item, 12 -> {
                val binding = CardSmallBinding.inflate(inflater, parent, false)
                // sharedViewModel is passed by name, so the card's other arguments keep their
                // defaults.
                NewsCardHolder(binding,sharedViewModel = sharedViewModel)
            }

            R.id.ad_banner -> {
                val binding = ItemBannerBinding.inflate(inflater, parent, false)
                BannerViewHolder(binding)
            }

            else -> {
                val binding = EmptyItemBinding.inflate(inflater, parent, false)
                PhotoViewHolder(binding)
            }
        }
    }

}
