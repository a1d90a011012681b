/*
 * Maps view type ids to card holders for home listings. Type ids 0, view_type_news_item and any
 * unmatched type get a small news card. Types 28 and 31 get a small podcast card. The shorts and
 * ads ids get their own holders. The premium flag, activity, view model and itemList set at
 * construction are passed to each holder as needed.
 */
package app.adapters

import com.gardania.starnews.hin.network.model.Section
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.CardSmallBinding
import app.binding.ItemAdsBinding
import app.binding.PodcastCardSmallBinding
import app.binding.ShortsCategoryBinding
import app.home.holder.CardPodcastViewHolder
import app.home.holder.NewsCardHolder
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.adapters.viewholders.ShortsCategoryVH
import com.gardania.starnews.hin.ui.viewHolder.GoogleAdsVH

class HomeContentAdapter(
    dataset: List<Any>,
    private val premium: Boolean = false,
    private val activity: Activity? = null,
    private var sharedViewModel: StatusViewModel? = null,
    private val shortsEnabled: Boolean = false,
    private val category: String? = null,
    private val showAds: Boolean = false
) :
    DataAdapter(dataset) {
    /**
     * Defaults to the dataset, but the secondary constructor can set a different list. Whichever
     * list is set is what the news and shorts holders receive.
     */
    private var itemList: List<Any> = dataset

    /**
     * Leaves premium, activity, shortsEnabled, category and showAds at their defaults and only
     * overrides itemList and the view model. This is why sharedViewModel is a var.
     */
    constructor(dataset: List<Any>, itemList: List<Any>, sharedViewModel: StatusViewModel?) : this(dataset) {
        this.itemList = itemList
        this.sharedViewModel = sharedViewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.view_type_news_item, 0 -> {
                val binding = CardSmallBinding.inflate(inflater, parent, false)
                // itemList is cast to List<Section> unchecked. An element of another type would
                // only fail later, where a holder reads it.
                NewsCardHolder(binding, premium, activity, itemList as List<Section>, sharedViewModel)
            }


            28, 31 -> {
                val binding = PodcastCardSmallBinding.inflate(inflater, parent, false)
                CardPodcastViewHolder(binding = binding, premium)
            }

            R.id.shortsCategory -> {
                val binding: ShortsCategoryBinding =
                    ShortsCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShortsCategoryVH(binding, itemList as List<Section>, sharedViewModel, category, shortsEnabled)
            }

            R.id.googleAds -> {
                val binding: ItemAdsBinding =
                    ItemAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GoogleAdsVH(binding, activity, showAds)
            }

            else -> {
                val binding = CardSmallBinding.inflate(inflater, parent, false)
                NewsCardHolder(binding, premium, activity, itemList as List<Section>, sharedViewModel)
            }
        }
    }


}
