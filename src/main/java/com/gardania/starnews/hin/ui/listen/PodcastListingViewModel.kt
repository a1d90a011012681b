/*
 * Holds the podcast listing result; loadData collects the repository flow for a slug inside
 * viewModelScope and publishes each emitted NetworkResult to the LiveData the fragment observes.
 */
package com.gardania.starnews.hin.ui.listen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.launch

class PodcastListingViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private val liveData: MutableLiveData<NetworkResult<Any>> = MutableLiveData()
    fun getLiveData(): MutableLiveData<NetworkResult<Any>> = liveData


    /**
     * Each call starts another collection, and earlier ones keep running until the ViewModel is
     * cleared.
     */
    fun loadData(slug: String) {
        viewModelScope.launch {
            homeRepository.getAudioVideoList(slug).collect {
                // Setting value directly works here because viewModelScope runs on the main
                // dispatcher.
                liveData.value = it
            }
        }
    }
}
