/*
 * Binds one VideoData into a row with a square thumbnail sized from
 * width_small_podcast_slider_1X1, the publish_time formatted by UtilTime.getDateOnly, and the
 * title. bind casts the item, so anything other than a non-null VideoData throws.
 */
package app.home.holder

import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.SerialNumberLeftImageBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.UtilTime

class VideoItemHolder(private val binding: SerialNumberLeftImageBinding) :
    NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        bindVideo(item as VideoData, position)
    }

    /**
     * The click listener is set again on every bind, replacing the one from the holder's previous
     * item.
     */
    fun bindVideo(item: VideoData, adapterPosition : Int) {
        ImageUtil.set1X1(
            binding.ivSerialLeftImage,
            R.dimen.width_small_podcast_slider_1X1,
            item.thumbnail_url
        )
        binding.time.text = UtilTime.getDateOnly(item.publish_time)
        binding.ivSerialLeftLabel.text = item.title
        binding.includeTvSerialLeftCard.setOnClickListener { v-> onItemClick(v) }
    }

    private fun onItemClick(view: View) {
    }
}
