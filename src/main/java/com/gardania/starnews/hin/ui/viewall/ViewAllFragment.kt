/*
 * Lists all items of one section: onCreate reads a section URL and a shorts flag from the
 * arguments and starts the fetch, and the observer registered in onViewCreated builds a
 * HomeContentAdapter from each successful response. The shorts flag sets each item's design_type
 * and picks a three-column grid or a vertical list; errors show a toast.
 */
package com.gardania.starnews.hin.ui.viewall

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.HomeContentAdapter
import app.binding.ViewAllFragmentBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViewAllFragment : Hilt_ViewAllFragment<ViewAllFragmentBinding>() {
    /**
     * Set from the fromShorts argument in onCreate, before the observer can read it; false when
     * the argument is missing.
     */
    private var fromShorts: Boolean = false

    private val viewModel by viewModels<ViewAllViewModel>()
    private val sharedViewModel: StatusViewModel by activityViewModels()

    /**
     * Keeps the URL template unchanged, with its PAGE and LIMIT placeholders, and is passed to the
     * adapter as its category.
     */
    private var sectionUrl = ""

    private fun setupApiResponseObserver() {
        viewModel.apiResponse.observe(viewLifecycleOwner) { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    networkResult.data?.response?.let {

                        // map is used only for its side effect: each Section's design_type is
                        // overwritten in place, and the returned list is discarded.
                        it.map { item ->
                            item.design_type = if (fromShorts) "short_videos" else "full_width_card"
                        }

                        val tempList = ArrayList<Section>()
                        tempList.addAll(it)

                        var adapter = HomeContentAdapter(
                            dataset = tempList, sharedViewModel = sharedViewModel,
                            shortsEnabled = fromShorts, category = sectionUrl
                        )

                        binding.photoListing.recyclerviewList.layoutManager = if (fromShorts) {
                            GridLayoutManager(activity, 3)
                        } else {
                            LinearLayoutManager(activity)
                        }
                        binding.photoListing.recyclerviewList.adapter = adapter

                    }
                }

                is NetworkResult.Error -> {
                    Toast.makeText(
                        context,
                        "Something went wrong, please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                is NetworkResult.Loading -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromShorts = it.getBoolean("fromShorts", false)

            // Without a data argument no request is made and the list stays empty.
            it.getString("data")?.let { url ->
                println("URL is $url")
                sectionUrl = url
                // Fills the template for the first page with up to 30 items, e.g. a URL containing
                // page=PAGE&limit=LIMIT becomes page=1&limit=30.
                viewModel.getViewAllData(url.replace("PAGE", "1").replace("LIMIT", "30"))
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupApiResponseObserver()
    }

    override fun getViewBinding(): ViewAllFragmentBinding {
        return ViewAllFragmentBinding.inflate(layoutInflater)
    }
}
