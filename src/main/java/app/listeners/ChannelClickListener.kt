package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a channel row is tapped on the channel selection list, with the channel's name, the
 * row's view and holder, and its position.
 */
interface ChannelClickListener {
    fun onItemClick(data: String, view: View, viewHolder: RecyclerView.ViewHolder, position: Int)
}
