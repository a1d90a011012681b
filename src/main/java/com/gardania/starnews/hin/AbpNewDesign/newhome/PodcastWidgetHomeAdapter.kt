/*
 * Supplies a RecyclerView with one card per FeaturedNews item. Every row inflates the same
 * uncut_card layout into a ViewHolderPodcastWidget, and binding hands that holder the item at the
 * row's position. The list is held as passed in, so the row count follows its size.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderPodcastWidget
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.activities.BaseActivity
import com.gardania.starnews.hin.model.FeaturedNews

class PodcastWidgetHomeAdapter(
    val baseActivity: BaseActivity,
    private val podcastDataList: List<FeaturedNews>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.uncut_card, parent, false)
        return ViewHolderPodcastWidget(view, baseActivity)
    }

    /**
     * The cast holds because onCreateViewHolder builds only ViewHolderPodcastWidget, and position
     * always falls in 0 until getItemCount().
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val podcastWidget: ViewHolderPodcastWidget = holder as ViewHolderPodcastWidget
        podcastWidget.setPodcastWidget(podcastDataList[position])
    }


    override fun getItemCount(): Int {
        return podcastDataList.size
    }
}
