/*
 * Holder for VideoData items: bind casts its content to VideoData, and bindVideo sets nothing on
 * the view.
 */
package app.breakingnews

import app.adapters2.NewsDataViewHolder
import app.binding.EmptyItemBinding
import com.gardania.starnews.hin.network.videoDetail.VideoData

class VideoViewHolder2(private val binding: EmptyItemBinding) : NewsDataViewHolder(binding.root) {
    override fun bind(content: Any?, position: Int) {
        bindVideo(content as VideoData, position)
    }

    fun bindVideo(videoData: VideoData, position: Int) {

    }
}
