/*
 * Runs search requests for the fragment. Each getViewAllData call collects the repository's flow
 * for that URL in viewModelScope and publishes every NetworkResult it emits through apiResponse.
 */
package com.gardania.starnews.hin.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.launch

class SearchViewModel(
    private val homeRepository: HomeRepository
) : ViewModel() {

    private val _apiResponse = MutableLiveData<NetworkResult<*>>()
    val apiResponse: MutableLiveData<NetworkResult<*>> get() = _apiResponse

    fun getViewAllData(url: String) {
        viewModelScope.launch {
            homeRepository.getViewAllListing(url).collect {
                // Each emission replaces the previous value, so observers see only the latest one.
                _apiResponse.value = it
            }
        }
    }

}
