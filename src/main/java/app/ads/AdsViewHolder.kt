package app.ads

import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.ItemAdsBinding
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.ads.AdViewAds

/** The feed's ad row (design_type "google_ads"): the row's ad unit, hidden while ads are off or none fills it. */
class AdsViewHolder(private val binding: ItemAdsBinding, private val isEnabled: Boolean) : NewsDataViewHolder(binding.root) {
    override fun bind(baseData: Any?, position: Int) {
        val adsId = (baseData as Data).adsId
        if (adsId.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        AdViewAds.implementNativeAds(binding, adsId, isEnabled)
    }
}
