/*
 * Shows one section and its listing: onCreate reads the Section stored under "data", keeps it, and
 * starts a fetch of its detail URL. Once the view exists, the fragment observes the view model's
 * results. On success it builds one list with the section first and the listing's items after it,
 * sets a design type on each, and hands the list to MixedContentAdapter with the activity-wide
 * StatusViewModel. Error and loading results leave the screen unchanged.
 */
package com.gardania.starnews.hin.ui.uncut

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.adapters.MixedContentAdapter
import app.binding.UncutShowListingFragmentBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.baseClasses.BaseData
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.gardania.starnews.hin.baseClasses.BaseFragment

class UncutShowListingFragment: BaseFragment<UncutShowListingFragmentBinding>() {
    val viewModel by viewModels<UncutShowListingViewModel>()
    private val sharedViewModel by activityViewModels<StatusViewModel>()
    private var section: Section? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getParcelable<Section>("data")?.let { data ->
                section = data
                // Fills the placeholders with page 1 and limit 30, so "…?p=PAGE&n=LIMIT" becomes
                // "…?p=1&n=30". The fetch starts before the view exists, and LiveData keeps the
                // result until the observer in onViewCreated attaches.
                viewModel.fetchData(data.detail_url.replace("PAGE", "1").replace("LIMIT", "30"))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner ties the observer to the view's lifetime. A recreated view gets
        // the last stored result again.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { this.handleResult(it) }
    }

    private fun handleResult(it: NetworkResult<*>) {
        when (it) {
            is NetworkResult.Success<*> -> {
                (it.data as ViewAllListing?)?.let { listing ->
                   showListing(listing)
                }
            }

            is NetworkResult.Error -> {
                val errorMessage = it.message
            }

            is NetworkResult.Loading -> {
            }

            else -> {
                //no op
            }
        }
    }

    private fun showListing(listing: ViewAllListing) {
        val adapterList = mutableListOf<BaseData>()
        // With no section, the list stays empty and the fetched listing is dropped.
        section?.let {
            // Changes the Section taken from the arguments in place. No copy is made.
            it.design_type = "uncut_show_info"
            adapterList.add(it)
            // onEach returns the same list after tagging each item, so the tagged items are what
            // get added.
            adapterList.addAll(listing.response.onEach { section -> section.design_type = "full_width_card" })
        }

        val adapter = MixedContentAdapter(adapterList, sharedViewModel)
        binding.uncutList.adapter = adapter
    }

    override fun getViewBinding(): UncutShowListingFragmentBinding {
        return UncutShowListingFragmentBinding.inflate(layoutInflater)
    }
}
