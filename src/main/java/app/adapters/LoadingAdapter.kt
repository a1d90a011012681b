/*
 * Fills each row with a PodcastViewHolder over a portrait podcast card inflated from the parent's
 * context, and passes the Section list unchanged to DataAdapter.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.binding.PodcastPortraitCardBinding
import app.breakingnews.PodcastViewHolder
import com.gardania.starnews.hin.network.model.Section

class LoadingAdapter(dataset: List<Section>) : DataAdapter(dataset) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PodcastViewHolder(PodcastPortraitCardBinding.inflate(inflater, parent, false))
    }
}
