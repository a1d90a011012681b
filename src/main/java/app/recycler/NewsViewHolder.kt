/*
 * Shows one news row: the title, a thumbnail loaded through ImageUtil.set16X9 and a premium badge.
 * It also makes the whole row clickable. bind fills the views from a DataNew. Its click listener
 * builds a Section from the item's id and title and hands it to CommonUtils.openDetailScreen.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SerialNumberCardBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isPremiumArticle

class NewsViewHolder(private val binding: SerialNumberCardBinding,private val premium: Boolean) :
    RecyclerView.ViewHolder(binding.root) {

    private fun View.openRelatedNews(data: DataNew){
        val section = Section()
        section.id = data.id
        section.title = data.title.orEmpty()
        section.news_type = "related_news"
        CommonUtils.openDetailScreen(this,section)
    }

    fun bind(data: DataNew, position: Int) {
        binding.ivSerialLabel.text = data.title.orEmpty()
        // The serial view is hidden on every bind.
        binding.serial.visibility = View.GONE
        ImageUtil.set16X9(binding.ivSerialImage,R.dimen.width_news_listing_5X3,data.thumbnail_url)
        // A null premimum value or a false isPremiumArticle result hides the badge.
        binding.includeTsPremiumBadge.visibility =
            if (data.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
        // The flag is fixed per holder, so rows with it false keep the background they were
        // inflated with.
        if (premium) {
            binding.contentRoot.setBackgroundResource(R.color.premium_screen_background)
        }
        // The listener is replaced on each bind, so a recycled row opens its current item.
        binding.root.setOnClickListener {
            it.openRelatedNews(data)
        }
    }
}
