/*
 * Shows ChannelModel items in a RecyclerView. Each holder is created with the shared
 * ChannelClickListener, and at bind time the holder gets its item, its position and the column
 * count.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelSelectionItemBinding
import app.breakingnews.ChannelViewHolder
import app.listeners.ChannelClickListener
import com.gardania.starnews.hin.model.ChannelModel

class ChannelAdapter(
    private val dataset: List<ChannelModel>,
    private val mAdapterOnClickListener: ChannelClickListener,
    private val columns : Int,) :
    RecyclerView.Adapter<ChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChannelSelectionItemBinding.inflate(inflater, parent, false)
        return ChannelViewHolder(binding, mAdapterOnClickListener)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channelModel = dataset[position]
        // The column count is passed on every bind so that the holder can use it together with the
        // position.
        holder.bindChannel(channelModel,position,columns)
    }

    override fun getItemCount() = dataset.size
}
