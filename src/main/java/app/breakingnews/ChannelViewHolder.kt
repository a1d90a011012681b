/*
 * Binds one channel row in a RecyclerView: it sets the shown name and logo, highlights the row
 * whose position equals the selected position, and passes taps on the card to the
 * ChannelClickListener. The name colours are read once when the holder is built, so a recycled row
 * that was once highlighted can be put back to its plain look.
 */
package app.breakingnews

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.ChannelModel
import com.gardania.starnews.hin.utils.ImageUtil
import app.binding.ChannelSelectionItemBinding
import app.listeners.ChannelClickListener

class ChannelViewHolder(
    private val binding: ChannelSelectionItemBinding,
    private val mAdapterOnClickListener: ChannelClickListener

) : RecyclerView.ViewHolder(binding.root){

    /** The name's colours as the layout gives them, for a row that is not selected. */
    private val plainNameColors = binding.tvChannelName.textColors

    /**
     * The row at selectedPosition is drawn highlighted; every other row gets the plain name colour
     * and white background.
     */
    fun bindChannel(item: ChannelModel, position: Int, selectedPosition: Int) {
        // A name that contains the lowercase text "ganga" is shown as "UP-UK". Any other name,
        // null included, is shown as it is.
        binding.tvChannelName.text = if (item.channelName != null && item.channelName!!.contains("ganga")) {
            "UP-UK"
        } else {
            item.channelName
        }


        binding.channelStateImage.setImageResource(
            ImageUtil.getChannelLogo(
                binding.channelStateImage.context,
                item.channelName
            )
        )
        if (position == selectedPosition) {
            binding.tvChannelName.setTextColor(
                ResourcesCompat.getColor(
                    binding.root.resources,
                    R.color.primary,
                    null
                )
            )
            binding.cardView.setBackgroundResource(R.drawable.rounded_channel_selection)
        } else {
            // A recycled holder may still have the primary colour from an earlier highlighted
            // bind, so the colours saved at construction are set back here.
            binding.tvChannelName.setTextColor(plainNameColors)
            binding.cardView.setBackgroundResource(R.drawable.rounded_white)
        }

        // The listener is set again on each bind so that the item and position it captures match
        // the current data.
        binding.cardView.setOnClickListener {
            onChannelClick(item, position, this, it)
        }


    }

    private fun onChannelClick(
        item: ChannelModel,
        position: Int,
        viewHolder: ChannelViewHolder,
        it: View
    ) {
        // A null channel name is sent as an empty string. The position sent is the one given to
        // bindChannel; it is not worked out again when the click happens.
        mAdapterOnClickListener.onItemClick(
            item.channelName ?: "",
            binding.root,
            viewHolder,
            position
        )
    }
}
