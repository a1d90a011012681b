/*
 * Shows a podcast listing. onCreate asks the view model to load data, onViewCreated observes the
 * view model's podcast result, and parseResponse routes each emission to show or hide the progress
 * bar or to build the list. On success the items are prepared off the main thread and handed to a
 * RecyclerView, whose scroll listener logs Taboola impressions. Share actions from list rows come
 * back through the ArticleShareCallback implementation.
 */
package com.gardania.starnews.hin.ui.listen

import adapter.PodcastListAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.baseClasses.BaseFragment
import app.binding.PodcastFragmentBinding
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.ABPLogs
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.NpaLinearLayoutManager
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.PreferenceStore
import app.listeners.ArticleShareCallback

class PodcastFragment : BaseFragment<PodcastFragmentBinding>(), ArticleShareCallback {

    /**
     * Scoped to this fragment, so it lives as long as the fragment, not just its view.
     */
    private val viewModel: PodcastViewModel by viewModels()

    /**
     * Errors only log the message and hide the progress bar; any list already shown is left in
     * place.
     */
    private fun handleError(errorMessage: String?) {
        ABPLogs.d("error", errorMessage.toString())
        hideLoading()
    }

    private fun handleSuccessResponse(dataList: List<Data>?) {
        // A null list does nothing, so the progress bar stays as the previous state left it. The
        // view lifecycle scope cancels processing if the view is destroyed before it finishes.
        dataList?.let { data ->
            viewLifecycleOwner.lifecycleScope.launch {
                val processedData = processData(data)
                setupRecyclerView(processedData)
            }
        }
    }

    private fun hideLoading() {
        binding.recyclerBinding.includeProgressbar.progressBar.visibility = View.GONE
    }

    private fun parseResponse(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.Success -> {
                // The success payload is read as FeatureNews, and its response list supplies the
                // items.
                handleSuccessResponse((result.data as FeatureNews?)?.response)
            }

            is NetworkResult.Error -> {
                handleError(result.message)
            }

            is NetworkResult.Loading -> {
                showLoading()
            }
        }
    }

    // Copies each item's design type onto its sections and appends the Taboola item when it should be shown.
    private suspend fun processData(dataList: List<Data>) = withContext(Dispatchers.Default) {
        // apply changes the original Data objects in place, so the returned list holds the same
        // instances.
        dataList.map { data ->
            data.apply {
                sections?.forEach { section ->
                    section.design_type = data.design_type
                }
            }
        }.toMutableList().apply {
            // Checked on every successful response, so the current subscription preference decides
            // whether the extra item is added.
            if (shouldShowTaboola()) {
                add(createTaboolaItem())
            }
        }
    }

    private fun setupRecyclerView(dataList: MutableList<Data>) {
        with(binding.recyclerBinding.recyclerviewList) {
            // Keeps up to 20 off-screen row views bound, so scrolling back to them does not rebind
            // them.
            setItemViewCacheSize(20)
            layoutManager = NpaLinearLayoutManager(activity)
            // Passes this fragment as the share callback, so a row's share action reaches share().
            adapter = PodcastListAdapter(dataList, requireActivity(), this@PodcastFragment)
            // The listener reads the same list the adapter displays, so layout positions index
            // straight into it.
            addOnScrollListener(createScrollListener(dataList))
        }
        hideLoading()
    }

    private fun shouldShowTaboola(): Boolean {
        // The == true check treats a null result as unavailable. When the subscription preference
        // is unset it counts as not subscribed.
        return CommonUtils.isBottomTaboolaAvailable() == true &&
                !PreferenceStore.get("isUserSubscribed", false)
    }

    private fun showLoading() {
        binding.recyclerBinding.includeProgressbar.progressBar.visibility = View.VISIBLE
    }

    // Logs a Taboola impression when scrolling stops with the Taboola item first on screen.
    private fun createScrollListener(dataList: MutableList<Data>): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as? NpaLinearLayoutManager
                    layoutManager?.let {
                        val firstVisiblePosition = it.findFirstVisibleItemPosition()
                        // The range check drops NO_POSITION (-1), which is returned when no row is
                        // laid out. For example, with four podcasts plus Taboola, only position 4
                        // matches.
                        if (firstVisiblePosition in dataList.indices &&
                            dataList[firstVisiblePosition].design_type == "taboola_view"
                        ) {
                            CommonAnalytics.addDynamicEvents("taboola_widget_impression")
                        }
                    }
                }
            }
        }
    }

    private fun createTaboolaItem(): Data {
        return Data().apply {
            // The scroll listener matches this design type to count impressions.
            design_type = "taboola_view"
        }
    }

    override fun getViewBinding(): PodcastFragmentBinding =
        PodcastFragmentBinding.inflate(layoutInflater)

    override fun share(url: String?, title: String?) {
        // A null title is passed on as an empty string, while the url is passed unchanged.
        Utils.shareArticle(
            "native share",
            requireActivity(),
            url,
            title.orEmpty(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the application-wide playing flag whenever this screen is created.
        if (ABPLiveApplication.isMediaPlaying) {
            ABPLiveApplication.isMediaPlaying = false
        }
        // The request starts before the view exists, and its result is only observed once
        // onViewCreated runs.
        viewModel.getData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs it again.
        CommonAnalytics.addDynamicEvents(
            null,
            "podcasts",
            PodcastFragment::class.java.simpleName,
            "podcasts",
            "audio_listing",
            "",
            "",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PreferenceStore.put("isQuateToDisplayed", true)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that.
        viewModel.getPodcastData().observe(viewLifecycleOwner, ::parseResponse)
    }
}
