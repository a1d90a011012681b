/*
 * Loads bullet news for a URL through the repository inside the view model's coroutine scope, and
 * publishes whatever result comes back through a LiveData for observers.
 */
package com.gardania.starnews.hin.ui.bulletnews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.launch

class BulletNewsViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    val apiResponse = MutableLiveData<NetworkResult<Any>>()

    fun loadData(url: String){
        viewModelScope.launch {
            // Set with value rather than postValue, which relies on viewModelScope running on the
            // main thread.
            apiResponse.value = homeRepository.getBulletNewsData(url)
        }
    }
}
