/*
 * Casts the item to a Section and shows its banner image and title.
 */
package app.breakingnews

import app.adapters2.NewsDataViewHolder
import app.binding.ItemBannerBinding
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.ImageUtil

class BannerViewHolder(private var binding: ItemBannerBinding) :
    NewsDataViewHolder(binding.root) {


    override fun bind(item: Any?, position: Int) {
        bindBanner(item as Section, position)
    }

    fun bindBanner(item: Section, position: Int)
    {
        // The image comes from banner_url, not thumbnail_url.
        ImageUtil.loadImage(binding.imageView, item.banner_url)
        binding.showName.text = item.title
    }
}
