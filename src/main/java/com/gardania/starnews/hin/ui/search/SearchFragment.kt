/*
 * Shows a search box whose submitted query fills the selected channel's search URL template, which
 * is then fetched through SearchViewModel. The fragment observes that view model's apiResponse.
 * Loading shows the progress bar. Success hides the bar, rewrites each section's design type, puts
 * the results in a new HomeContentAdapter and sends the listing's data layer to analytics. Error
 * only hides the bar. It also observes the activity-scoped StatusViewModel and puts the view built
 * from that value into the trending container.
 */
package com.gardania.starnews.hin.ui.search

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.HomeContentAdapter
import app.binding.SearchFragmentBinding
import app.viewmodel.StatusViewModel
import com.google.android.libraries.searchinapps.GetSearchSuggestionsViewOptions
import com.google.android.libraries.searchinapps.SearchSuggestionsViewGenerator
import com.google.android.libraries.searchinapps.SearchSuggestionsViewOptions
import com.google.gson.JsonObject
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.isValidJson
import com.gardania.starnews.hin.baseClasses.BaseFragment

class SearchFragment : BaseFragment<SearchFragmentBinding>() {

    private val viewModel: SearchViewModel by viewModels()
    private val sharedViewModel: StatusViewModel by activityViewModels()
    private lateinit var searchAdapter: HomeContentAdapter

    override fun getViewBinding() = SearchFragmentBinding.inflate(layoutInflater)

    /**
     * Mutates the sections in place before they reach the adapter, so the list shows only two
     * design types.
     */
    private fun applyDesignTypes(response: List<Section>) {
        response.forEach { section ->
            section.design_type = if (section.design_type != "google_ads") "full_width_card" else section.design_type
            // Ad sections take their adsId as their id when one is present; those without one keep
            // their old id.
            if (section.design_type == "google_ads" && section.adsId != null)
                section.id = (section.adsId ?: "")
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerviewSearch.recyclerviewList.layoutManager = LinearLayoutManager(context)
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                performSearch(query)
                return true
            }

            // Returning false leaves typing to SearchView's default handling, so a search runs
            // only on submit.
            override fun onQueryTextChange(newText: String) = false
        })

    }

    private fun performSearch(query: String) {
        // The template's SLUG, CONTENT_TYPE, PAGE and LIMIT placeholders are replaced, so every
        // search asks for page 1 of all content types, 20 items. If there is no channel config or
        // it has no searchUrl, the chain yields null and nothing runs, not even hiding the
        // keyboard.
        AppData.mSelectedChannelConfig?.searchUrl?.replace("SLUG", query)?.replace("CONTENT_TYPE", "all")
            ?.replace("PAGE", "1")?.replace("LIMIT", "20")
            ?.let {
                viewModel.getViewAllData(it)
                CommonUtils.hideKeyBoard(binding.searchView)
                // Splits on commas and the spaces around them, and dropLastWhile removes empty
                // trailing pieces: "mars , moon," becomes ["mars", "moon", ""], then ["mars",
                // "moon"], which is joined as "mars, moon".
                val x = query.split(Regex("""\s*,\s*"""))
                val trimmedArray = x.dropLastWhile { it.isEmpty() }
                // The suggestion options are built here but not passed on
                GetSearchSuggestionsViewOptions().setTextContext(
                    listOf(
                        trimmedArray.joinToString(", ")
                    )
                )
                    .setSearchSuggestionsViewOptions(
                        SearchSuggestionsViewOptions()
                            .setLayout(
                                SearchSuggestionsViewOptions.Layout.COMPACT_CAROUSEL
                            )

                    )
            }

    }

    private fun setupApiResponseObserver() {
        viewModel.apiResponse.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> showLoader()
                is NetworkResult.Success -> (it.data as ViewAllListing?).run {
                    showResults(this)
                }

                is NetworkResult.Error -> {
                    hideLoader()
                }
            }
        }
        // If error is null, no observer is registered. Each new value first clears the container,
        // so at most one view from this source is shown.
        sharedViewModel.error?.observe(viewLifecycleOwner) {
            binding.trendingContainer.removeAllViews()
            it?.let {
                binding.trendingContainer.addView((it as SearchSuggestionsViewGenerator).populateView(homeActivity ?: requireContext()))

            }

        }

    }

    private fun showLoader() {
        binding.recyclerviewSearch.includeProgressbar.progressBar.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        binding.recyclerviewSearch.includeProgressbar.progressBar.visibility = View.GONE
    }

    /**
     * If the listing or its response is null, the adapter is left alone and earlier results stay
     * visible. Analytics are tracked in every case.
     */
    private fun showResults(listing: ViewAllListing?) {
        hideLoader()
        listing?.response?.run {
            applyDesignTypes(this)
            // An empty list still reaches setupAdapter, so the old results are replaced by an
            // empty list as well as the toast being shown.
            if (this.isEmpty()) {
                Toast.makeText(context, "No articles present", Toast.LENGTH_SHORT).show()
            }
            setupAdapter(this)
        }
        trackAnalytics(listing?.data_layer)
    }

    private fun setupAdapter(list: List<Section>) {
        // Each search builds a new adapter instead of updating the old one.
        searchAdapter =
            HomeContentAdapter(
                list,
                activity = baseActivity,
            )
        binding.recyclerviewSearch.recyclerviewList.adapter = searchAdapter
    }


    private fun applyDarkTheme() {
        val isDarkMode = CommonUtils.isDarkTheme(binding.root.context)
        if (isDarkMode) {
            // The !! calls throw if the SearchView layout lacks these ids.
            val searchEditText = binding.searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)!!
            val searchIcon = binding.searchView.findViewById<ImageView>(R.id.search_mag_icon)!!
            with(binding.searchView.context) {
                searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.dark_white))
                searchEditText.setTextColor(ContextCompat.getColor(this, R.color.icon_tint))
                searchEditText.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_white))
                searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.dark_white))
            }
        }
    }

    private fun trackAnalytics(data_layer: JsonObject?) {
        // Events are sent only for a non-null, valid data layer while the fragment is visible.
        if (data_layer == null || !data_layer.isValidJson() || !isVisible)
            return
        val bundle = if (context != null) CommonAnalytics.jsonObjectToBundle(
            context = requireContext(),
            jsonObject = data_layer,
            SearchFragment::class.java.simpleName
        ) else null
        CommonAnalytics.addDynamicEvents(bundle = bundle)

    }

    /**
     * Observers use viewLifecycleOwner, so they are registered here once the view exists and are
     * removed when it is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        setupRecyclerView()
        setupApiResponseObserver()
        applyDarkTheme()

    }
}
