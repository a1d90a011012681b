/*
 * Fetches a view-all listing by URL from the repository and posts each NetworkResult it emits to
 * apiResponse.
 */
package com.gardania.starnews.hin.ui.viewall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.launch

class ViewAllViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    val apiResponse = MutableLiveData<NetworkResult<ViewAllListing>>()

    /**
     * View all listing API call
     */
    fun getViewAllData(url: String) {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared, and
            // each call starts another collector.
            homeRepository.getViewAllListing(url).collect {
                apiResponse.value = it
            }
        }
    }
}
