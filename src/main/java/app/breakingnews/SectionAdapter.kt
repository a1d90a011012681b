/*
 * Adapter that inflates a ShortsCategoryVH for every view type. It hands each holder the same
 * dataset, listener and section URL it was built with, and leaves binding and item counts to the
 * parent DataAdapter.
 */
package app.breakingnews

import com.gardania.starnews.hin.network.model.Section
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter as NewsDataAdapter
import app.binding.ShortsCategoryBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.adapters.viewholders.ShortsCategoryVH

class SectionAdapter(private val dataset: List<*>, private val listener: StatusViewModel? , private val sectionUrl:String) : NewsDataAdapter(dataset) {

    /**
     * viewType is ignored, so every row gets the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortsCategoryVH {
        // The `as List<Section>` cast is unchecked because of type erasure. A non-Section element
        // fails only when the holder reads it, not here.
        return ShortsCategoryVH(
            ShortsCategoryBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), dataset as List<Section>, listener , sectionUrl
        )
    }
}
