/*
 * Collects the repository's listing flow for a URL in viewModelScope and posts each emitted result
 * to resultLiveData in order. The job is cancelled when the view model is cleared.
 */
package com.gardania.starnews.hin.ui.uncut

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.launch

class UncutShowListingViewModel(private val repository: HomeRepository) : ViewModel() {
    val resultLiveData = MutableLiveData<NetworkResult<*>>()

    fun fetchData(url: String) {
        viewModelScope.launch {
            repository.getViewAllListing(url).collect {
                resultLiveData.value = it
            }
        }
    }
}
