package app.ads

import app.adapters2.NewsDataViewHolder
import app.binding.BannerFixBinding
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.ImageUtil

/** The feed's banner row (design_type "banner"): the row's banner image. */
class BannerViewHolder(private val binding: BannerFixBinding) : NewsDataViewHolder(binding.root) {
    override fun bind(baseData: Any?, position: Int) {
        ImageUtil.loadImage(binding.banner, (baseData as Data).banner_url)
    }
}
