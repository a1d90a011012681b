/*
 * Shows one podcast show and its episodes. The Section passed in the arguments under "data" is
 * kept, and its slug is sent to the view model, whose LiveData is observed once the view exists. A
 * success result is treated as an AudioVideoListResponse: every episode is tagged with a listing
 * design type, and a header row built from the Section goes at index 0 before a new adapter is
 * set. An error result shows a toast and logs the message.
 */
package com.gardania.starnews.hin.ui.listen

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.adapters.ContentTypeAdapter
import app.binding.PodcastListingFragmentBinding
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.network.videoDetail.AudioVideoListResponse
import com.gardania.starnews.hin.network.videoDetail.VideoData
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.baseClasses.BaseFragment

class PodcastListingFragment : BaseFragment<PodcastListingFragmentBinding>() {

    private val viewModel : PodcastListingViewModel by viewModels()
    private var section: Section? = null
    /**
     * This list is reused across results and cleared before each refill, so a repeated emission
     * replaces the rows instead of appending them.
     */
    private val items = ArrayList<VideoData>()

    override fun getViewBinding() = PodcastListingFragmentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // If the arguments or "data" are absent, section stays null and no load starts, so
            // populateList would add nothing.
            getParcelable<Section>("data")?.let {
                section = it
                viewModel.loadData(it.slug)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the observer is tied to viewLifecycleOwner, a recreated view receives the last
        // cached result again and rebuilds the list without a new request.
        viewModel.getLiveData().observe(viewLifecycleOwner, ::handleResult)
    }

    private fun handleResult(networkResult: NetworkResult<Any>) {
        if (networkResult is NetworkResult.Success<*>) {
            networkResult.data?.let {
                (it as AudioVideoListResponse).let { showsList ->
                    populateList(showsList)
                }
            }
        } else if (networkResult is NetworkResult.Error<*>) {
            Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT)
                .show()
            ABPLogs.d("error", networkResult.message.toString())
        }
    }

    private fun populateList(showsList: AudioVideoListResponse) {

        section?.let { section ->
            // Header row describing the show, placed above its episodes
            val headerItem = VideoData(section.id).apply {
                date_modified = section.time
                news_type = section.news_type
                show_name = section.show_name
                section_slug = section.section_slug
                description = section.content
                title = section.title
                design_type = "podcast_show_info"
                thumbnail_url = section.thumbnail_url
            }

            showsList.response.forEach {item->
                item.design_type = "news_listing_left_image_podcast"
            }

            // The episodes are added first and the header is then inserted at 0; with 3 episodes,
            // the header sits at index 0 and the episodes at 1 to 3.
            items.clear()
            items.addAll(showsList.response)
            items.add(0, headerItem)

            // Each result builds a fresh adapter that replaces the previous one on the list.
            val adapter = ContentTypeAdapter(items)

            binding.podcastList.adapter = adapter

        }

    }

}
