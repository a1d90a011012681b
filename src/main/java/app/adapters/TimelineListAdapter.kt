/*
 * Every position, whatever its view type, gets a ShowCardViewHolder inflated from
 * UncutShowCardBinding without being attached to the parent. The dataset goes straight to
 * DataAdapter.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.binding.UncutShowCardBinding
import app.breakingnews.ShowCardViewHolder
import com.gardania.starnews.hin.network.model.Section

/** A row of show cards, each opening the show's episodes. */
class TimelineListAdapter(dataset: List<Section>) : DataAdapter(dataset) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowCardViewHolder =
        ShowCardViewHolder(UncutShowCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
