/*
 * Fetches gallery detail and related news through HomeRepository into LiveData, launching each
 * load in viewModelScope so it is cancelled when the ViewModel clears. It also holds fetching and
 * loading flags that callers set. The loading flag is filtered twice: setLoading posts only on a
 * change, and getLoadingState wraps it in distinctUntilChanged.
 */
package com.gardania.starnews.hin.ui.detailPages.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import kotlinx.coroutines.launch

class GalleryDetailViewModel(
        private val homeRepository: HomeRepository
) :
        ViewModel() {
    val apiResponse: MutableLiveData<Any?> = MutableLiveData()
    private val relatedNewsResponse: MutableLiveData<Any?> = MutableLiveData()
    private val loadingState = MutableLiveData<Boolean>()
    private var isPendingRefresh: Boolean = false
    private var isFetching = false
    private var lastLoading: Boolean = false


    // Load gallery detail
    fun getGalleryDetailData(url: String) {
        viewModelScope.launch {
            // A later call replaces any earlier response, and observers see it when the coroutine
            // finishes.
            apiResponse.value = homeRepository.getGalleryDetailData(url)

        }
    }

    // Load related news
    fun getRelatedNewsData(url: String) {
        viewModelScope.launch {
            relatedNewsResponse.value = homeRepository.getTopTapData(url)
        }
    }

    // Get related news response
    fun getRelatedNewsResponse(): MutableLiveData<Any?> = relatedNewsResponse
    fun isFetching(): Boolean = isFetching
    /**
     * Each call builds a new distinctUntilChanged LiveData, so an observer should keep the
     * instance it gets.
     */
    fun getLoadingState(): LiveData<Boolean> = loadingState.distinctUntilChanged()

    fun setPendingRefresh(value: Boolean){
        isPendingRefresh = value
    }
    fun setFetching(value: Boolean){
        isFetching = value
    }
    fun setLoading(value: Boolean) {
        // Compares with the last value requested, not the last one delivered, so true then true
        // posts once; lastLoading updates even when nothing is posted.
        if (lastLoading != value) {
            loadingState.postValue(value)
        }
        lastLoading = value
    }

}
