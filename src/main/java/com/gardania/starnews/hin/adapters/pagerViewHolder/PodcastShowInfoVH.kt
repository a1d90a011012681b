/*
 * Shows the podcast show header from a VideoData item: a square thumbnail, a blurred copy of it as
 * the background, the title and the description. The adapter calls bind, which casts the item and
 * passes it to bindItem.
 */
package com.gardania.starnews.hin.adapters.pagerViewHolder

import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.ItemPodcastShowInfoBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.utils.ImageUtil

class PodcastShowInfoVH(private var binding: ItemPodcastShowInfoBinding, private var position: Int) :
    NewsDataViewHolder(binding.root) {

    override fun bind(baseData: Any?, index: Int) {
        // The cast is unchecked, so any item that is not a VideoData throws ClassCastException
        // here.
        bindItem(baseData as VideoData, index)
    }

    fun bindItem(data: VideoData, index: Int) {
        ImageUtil.set1X1(
            binding.podcastInfoImage,
            R.dimen.width_podcast_show_1X1,
            data.thumbnail_url
        ) { status, bitmap ->
            if (status) {
                // The background is set only in the load callback when status is true, so if the
                // load fails bgImage keeps whatever image it already showed.
                binding.bgImage.setImageBitmap(ImageUtil.createBlur(bitmap, binding.bgImage.context))
            }
        }
        binding.titleView.text = data.title
        binding.tvPodcastDescription.text = data.description
        // Each bind sets a new listener, which replaces the one from the previous bind.
        binding.root.setOnClickListener(ClickListener())
    }


    // Takes clicks on the item without doing anything with them.
    class ClickListener() : View.OnClickListener {

        override fun onClick(view: View?) {
        }

    }


}
