package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.binding.ItemPodcastViewAllBinding
import app.home.holder.CardNewsViewHolder
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.ui.HomeActivity

/** A show's episodes on the podcast view-all page: one card each, opening the episode through the home screen. */
class SectionAdapter(dataset: List<Section>, private val homeActivity: HomeActivity?) : DataAdapter(dataset) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardNewsViewHolder(
        ItemPodcastViewAllBinding.inflate(LayoutInflater.from(parent.context), parent, false), homeActivity
    )
}
