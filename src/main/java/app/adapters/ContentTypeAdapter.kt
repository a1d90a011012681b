/*
 * Picks a view holder for each view type that the inherited DataAdapter reports. The podcast show
 * layout id gets a podcast info holder, and the video id gets a video holder on the serial-number
 * left-image layout. Any other type falls back to VideoViewHolder2 on the empty-item layout, so an
 * unknown type still gets a holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.EmptyItemBinding
import app.binding.SerialNumberLeftImageBinding
import app.breakingnews.VideoViewHolder2
import app.home.holder.VideoItemHolder
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.adapters.pagerViewHolder.PodcastShowInfoVH
import app.binding.ItemPodcastShowInfoBinding

class ContentTypeAdapter(dataset: List<Any>) : DataAdapter(dataset) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        return when (viewType) {
            R.layout.item_podcast_show_info -> {
                // The view type is also passed on to the holder.
                PodcastShowInfoVH(
                    ItemPodcastShowInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), viewType
                )
            }

            R.id.mediaMinutelVideo -> {
                val binding: SerialNumberLeftImageBinding =
                    SerialNumberLeftImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoItemHolder(binding)
            }
            else -> VideoViewHolder2(EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
