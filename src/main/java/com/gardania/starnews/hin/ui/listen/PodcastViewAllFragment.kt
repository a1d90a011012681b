/*
 * Shows a two-column grid of podcast sections, loaded page by page from a URL template passed in
 * the "data" argument. onCreate asks the view model for the first page, and apiResponse fills the
 * grid with it and at once asks for the next page. After that, the scroll listener asks for
 * another page whenever the user nears the end, and each load-more result is appended to the
 * shared sections list before the adapter is told to redraw. pageNumber and loadingMore tie these
 * steps together: each request advances pageNumber, and loadingMore keeps scroll requests from
 * overlapping.
 */
package com.gardania.starnews.hin.ui.listen

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.SectionAdapter
import app.binding.PodcastViewAllBinding
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.baseClasses.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastViewAllFragment : BaseFragment<PodcastViewAllBinding>() {

    private val viewModel: PodcastViewAllViewModel by viewModels()
    /**
     * The number the next request puts in place of "PAGE"; only nextPageKey advances it, and only
     * a failed load-more steps it back.
     */
    private var pageNumber = 1
    private val sections = arrayListOf<Section>()
    private var dataPrefix: String? = null
    /**
     * Held by the fragment rather than the view, so it outlives a destroyed view and
     * handleApiResponse can reattach it.
     */
    private var adapter: SectionAdapter? = null
    /**
     * True while a load-more request is out, or once an empty page has shown there is nothing
     * more; the scroll listener requests nothing while it is set.
     */
    private var loadingMore: Boolean = false
    /**
     * Compared by identity, not equality, so the same result object redelivered to a new view is
     * skipped.
     */
    private var lastLoadMoreResponse: NetworkResult<*>? = null
    /**
     * How close to the end of the list the last visible item may come before the next page is
     * requested.
     */
    private val visibleThreshold = 4

    override fun getViewBinding(): PodcastViewAllBinding =
        PodcastViewAllBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The show's listing URL under "data". If the argument is absent, dataPrefix stays null
        // and no page is ever requested.
        dataPrefix = arguments?.getString("data")

        dataPrefix?.let { prefix ->
            val nextEndpoint = prefix.nextPageKey()
            // nextPageKey also advances pageNumber, so this asks for page 1 (of 30 items) and
            // every later call asks for the next page.
            viewModel.getViewAllData(nextEndpoint)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecyclerView()
    }

    private fun observeViewModel() {
        viewModel.apiResponse.observe(viewLifecycleOwner, ::handleApiResponse)
        viewModel.loadMoreResponse.observe(viewLifecycleOwner, ::handleLoadMoreResponse)
    }

    private fun handleApiResponse(response: NetworkResult<*>) {
        when (response) {
            is NetworkResult.Success<*> -> {
                (response.data as ViewAllListing?)?.response?.let { sectionList ->
                    if (adapter != null) {
                        // The view was recreated: reattach the existing list instead of reloading it
                        binding.recyclerView.recyclerviewList.adapter = adapter
                    } else {
                        displaySections(sectionList)
                        // Asks for the following page right after the first one is shown; this
                        // call leaves loadingMore unchanged.
                        requestNextPage()
                    }
                }
                // Runs on every success, including one whose data or response is null, so the
                // spinner is always hidden after a success.
                hideProgress()
            }

            is NetworkResult.Error -> {
                showError()
                hideProgress()
            }

            is NetworkResult.Loading -> {
                binding.recyclerView.includeProgressbar.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun handleLoadMoreResponse(response: NetworkResult<*>) {
        // A recreated view is handed the last result again; it has been handled already
        if (response === lastLoadMoreResponse) return
        lastLoadMoreResponse = response
        // A Loading result falls through both checks and only updates lastLoadMoreResponse; a
        // success with null data or response also leaves loadingMore as it was.
        if (response is NetworkResult.Error) {
            // Step back so the failed page is asked for again on the next scroll
            pageNumber--
            loadingMore = false
            showError()
        }
        if (response is NetworkResult.Success<*>) {
            (response.data as ViewAllListing?)?.response?.let { sectionList ->
                if (sectionList.isNotEmpty()) {
                    // Launched in the fragment's lifecycleScope, so the work is cancelled if the
                    // fragment is destroyed.
                    lifecycleScope.launch {
                        processLoadMoreResponse(sectionList)
                    }
                } else {
                    // No more pages: keep the flag set so scrolling stops requesting
                    loadingMore = true
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.recyclerviewList.setItemViewCacheSize(20)
        binding.recyclerView.recyclerviewList.layoutManager =
            GridLayoutManager(activity, 2)
        binding.recyclerView.recyclerviewList.addOnScrollListener(createScrollListener())
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager =
                    recyclerView.layoutManager as? GridLayoutManager ?: return
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Example: with 30 items loaded and item 26 the last one visible, 30 <= 26 + 4
                // holds, so the next page is requested once and loadingMore blocks further
                // requests until it returns.
                if (!loadingMore && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loadingMore = true
                    requestNextPage()
                }
            }
        }
    }

    private fun requestNextPage() {
        dataPrefix?.let {
            // Example: with pageNumber 3, every "PAGE" in the template becomes "3", every "LIMIT"
            // becomes "30", and pageNumber becomes 4.
            val nextEndpoint = it.nextPageKey()
            viewModel.getLoadMoreData(nextEndpoint)
        }
    }

    // Puts the current page number and page size in the URL, then advances the page
    private fun String.nextPageKey(): String = replace("PAGE", "${pageNumber++}").replace("LIMIT", "30")

    private fun displaySections(sectionList: List<Section>) {
        // Every section is forced to the full-width card design, overwriting any design_type it
        // arrived with.
        sectionList.forEach { it.design_type = "full_width_card" }
        // Clearing first means a repeat call shows only this page instead of adding to the old
        // list.
        sections.clear()
        sections.addAll(sectionList)

        // sections is the same list object that processLoadMoreResponse later appends to before
        // calling notifyDataSetChanged.
        adapter = SectionAdapter(sections, homeActivity)
        binding.recyclerView.recyclerviewList.adapter = adapter
    }

    private suspend fun processLoadMoreResponse(sectionList: List<Section>) {
        // Design types are set off the main thread, while the list and adapter are only touched
        // back on Main, where loadingMore is cleared so scrolling can request again.
        withContext(Dispatchers.Default) {
            sectionList.forEach { it.design_type = "full_width_card" }

            withContext(Dispatchers.Main) {
                sections.addAll(sectionList)
                // Redraws every item, not just the newly appended range.
                adapter?.notifyDataSetChanged()
                loadingMore = false
            }
        }
    }

    private fun hideProgress() {
        binding.recyclerView.includeProgressbar.progressBar.visibility = View.GONE
    }

    /**
     * The same fixed message is shown for both first-page and load-more failures.
     */
    private fun showError() {
        Toast.makeText(
            context,
            "Something went wrong, please try again",
            Toast.LENGTH_SHORT
        ).show()
    }
}
