/*
 * Binds one DataNew to a side-menu row, showing its title and, when present, a thumbnail. A click
 * logs a nav_click analytics event and asks HomeActivity to open that item's section. The
 * navigation level comes from the position given to the constructor, not from the row index.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SidemenuChildItemBinding
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics

class NewsItemViewHolder(
    private val binding: SidemenuChildItemBinding,
    private val homeActivity: HomeActivity,
    private val position: Int,
    private val sectionUrl: String?
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: DataNew, index: Int) {
        binding.textviewSidemenuChildItem.text = item.title.orEmpty()
        // Both branches set the visibility because holders are reused, and an empty URL hides the
        // image with GONE so it takes no space.
        if (item.thumbnail_url.isNotEmpty()) {
            binding.ivImageType.visibility = View.VISIBLE
            ImageUtil.loadImage(binding.ivImageType, item.thumbnail_url)
        } else binding.ivImageType.visibility = View.GONE

        binding.textviewSidemenuChildItem.setOnClickListener {
            CommonAnalytics.addDynamicEvents(
                event_name = "nav_click",
                nav_name_level = "lhs_nav_L${position + 1}",
                nav_cta_text = item.title.orEmpty()
            )
            // A null section_url or title is passed as an empty string.
            homeActivity.openSectionScreen(item.section_url.orEmpty(), item.news_type, item.title.orEmpty())
        }
    }
}
