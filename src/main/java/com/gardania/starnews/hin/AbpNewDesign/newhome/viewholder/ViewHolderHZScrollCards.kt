/*
 * Holds a nested RecyclerView inside a home-feed card and, for one card type, fills it with a
 * horizontally scrolling PodcastWidgetHomeAdapter built from the list passed to
 * updatePodcastWidget.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.AbpNewDesign.newhome.PodcastWidgetHomeAdapter
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.activities.BaseActivity
import com.gardania.starnews.hin.model.FeaturedNews

class ViewHolderHZScrollCards(itemView: View, val cardType: Int) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Resolved once at construction, so the layout must contain scrollRecycleView or construction
     * throws.
     */
    private val scrollRecyleView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.scrollRecycleView)!!


    fun updatePodcastWidget(
        baseActivity: BaseActivity,
        featuredNewsList: List<FeaturedNews>
    ) {
        // Only cardType 10063 is handled, and any other value leaves the nested list's adapter and
        // layout manager as they were. Each handled call replaces both with new instances.
        when (cardType) {
            // podcast (uncut) widget card
            10063 -> {
                val podcastWidgetHomeAdapter =
                    PodcastWidgetHomeAdapter(baseActivity, featuredNewsList)
                scrollRecyleView.apply {
                    setHasFixedSize(false)
                    layoutManager =
                        LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
                    adapter = podcastWidgetHomeAdapter
                }
            }
        }
    }
}
