/*
 * Loads a video's detail and a related listing from HomeRepository and exposes each as LiveData of
 * NetworkResult for the UI. getData fetches both together, while getListingData and getVideoDetail
 * refresh one each into the same two fields. Work runs in viewModelScope on Dispatchers.Default.
 */
package com.gardania.starnews.hin.ui.detailPages.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class VideoPlayerViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    /**
     * Starts as Loading, so observers see a pending state before any result is posted.
     */
    val listingLiveData: MutableLiveData<NetworkResult<Any>> = MutableLiveData(NetworkResult.Loading())
    val videoDetailLiveData: MutableLiveData<NetworkResult<Any>> =
        MutableLiveData(NetworkResult.Loading())

    fun getData(urlVideoDetail: String, urlVideoListing: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Both requests start together; the detail flow is collected before the listing flow.
            val videoDetail = async { homeRepository.getVideoDetail(urlVideoDetail) }
            val listingData = async { homeRepository.getVideoListData(urlVideoListing) }
            // The listing is not collected until this detail flow completes.
            videoDetail.await().catch {
                // Any upstream error is posted as a generic Error, and the cause is dropped.
                videoDetailLiveData.postValue(NetworkResult.Error("Exception"))
            }.collect {
                // postValue is required off the main thread, and values posted in quick succession
                // may be merged so observers see only the latest.
                videoDetailLiveData.postValue(it)
            }
            listingData.await().catch {
                listingLiveData.postValue(NetworkResult.Error("Exception"))
            }.collect {
                listingLiveData.postValue(it)
            }

        }
    }

    fun getListingData(url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            homeRepository.getVideoListData(url).catch {
                listingLiveData.postValue(NetworkResult.Error("Exception"))
            }.collect {
                listingLiveData.postValue(it)
            }
        }
    }

    fun getVideoDetail(url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            homeRepository.getVideoDetail(url).catch {
                videoDetailLiveData.postValue(NetworkResult.Error("Exception"))
            }.collect {
                videoDetailLiveData.postValue(it)
            }
        }
    }

}
