/*
 * Fetches a view-all listing through HomeRepository and publishes each emitted NetworkResult to
 * one of two LiveData fields: a full load goes to apiResponse and a further page goes to
 * loadMoreResponse, so the screen can observe the two separately.
 */
package com.gardania.starnews.hin.ui.listen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PodcastViewAllViewModel(private val homeRepository: HomeRepository) :
    ViewModel() {
    val apiResponse: MutableLiveData<NetworkResult<Any>> = MutableLiveData<NetworkResult<Any>>()
    val loadMoreResponse: MutableLiveData<NetworkResult<Any>> = MutableLiveData<NetworkResult<Any>>()
    fun getLoadMoreData(url:String) {
        // Assigning value directly works here because viewModelScope launches on the main
        // dispatcher.
        viewModelScope.launch {
            homeRepository.getViewAllListing(url)
                // Errors while loading more pages are ignored.
                .catch {  }
                .collect { loadMoreResponse.value = it }
        }

    }
    fun getViewAllData(url:String) {
        viewModelScope.launch {
            homeRepository.getViewAllListing(url)
                .collect { apiResponse.value = it }
        }
    }
}
