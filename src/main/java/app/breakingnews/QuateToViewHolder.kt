/*
 * Binds a QuateToModel card by loading its thumbnail with Glide and sending image taps through the
 * navigation controller. An item whose news_type is "web" opens the web page fragment with its
 * section URL. Any other item opens the watch screen with the bound position. Each tap also
 * records an analytics event.
 */
package app.breakingnews

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import app.adapters2.NewsDataViewHolder
import app.binding.ItemCardBinding

/**
 * Binds an QuateToModel into a card whose image opens either a web page or the watch screen.
 */
class QuateToViewHolder(private val binding: ItemCardBinding) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        // The cast throws ClassCastException if the adapter passes any other type.
        bindItem(item as QuateToModel, position)
    }

    fun bindItem(item: QuateToModel, position: Int) {
        // INVISIBLE hides the live badge but keeps its space in the layout, which GONE would not.
        binding.liveCard.visibility = View.INVISIBLE
        // A fixed query string is added to the end of thumbnail_url before loading.
        Glide.with(binding.root.context)
            .load(item.thumbnail_url + "?impolicy=abp_cdn&imwidth=90")
            .into(binding.mainImage)
        binding.mainImage.setOnClickListener {
            onItemClick(item, position, this, it)
        }
    }


    private fun onItemClick(item: QuateToModel, position: Int, viewHolder: QuateToViewHolder, view: View) {
        val bundle = Bundle()
        if (item.news_type == "web") {
            bundle.putString("tab_url", item.section_url)
            view.findNavController()
                .navigate(R.id.webpage_fragment, bundle)
        } else {
            bundle.putInt("position", position)
            view.findNavController()
                .navigate(R.id.navigation_watch, bundle)
        }


        // The level number is layoutPosition plus one, so the first card reports
        // "top_reels_nav_L1". A null title is sent as an empty string.
        CommonAnalytics.addDynamicEvents(
            event_name = "nav_click", nav_name_level = "top_reels_nav_L" + (viewHolder.layoutPosition + 1),
            nav_cta_text = item.title ?: "")
    }
}
