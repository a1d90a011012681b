/*
 * Loads a video's detail and a related listing through HomeRepository, and publishes each result
 * to its own LiveData, which starts as Loading. Each fetch runs in viewModelScope on
 * Dispatchers.IO, so results are sent with postValue. Any exception thrown inside a repository
 * flow is posted as a NetworkResult.Error.
 */
package com.gardania.starnews.hin.ui.detailPages.newsDetail.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class VideoPlayerViewModel(private val repository: HomeRepository) : ViewModel() {

    /**
     * Shared by getData and getListingData, so whichever collector posts last decides what
     * observers see.
     */
    private var listingLiveData: MutableLiveData<NetworkResult<Any>> = MutableLiveData(NetworkResult.Loading())

    private var videoDetailLiveData: MutableLiveData<NetworkResult<Any>> = MutableLiveData(NetworkResult.Loading())

    /**
     * Returns the mutable LiveData itself, so callers can also write to it.
     */
    fun getVideoDetailLiveData() = videoDetailLiveData

    fun getData(urlVideoDetail: String, urlVideoListing: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val video = async {
                repository.getVideoDetail(urlVideoDetail)
            }
            val listing = async {
                repository.getListing(urlVideoListing)
            }
            // The two async blocks only obtain the flows. The listing flow is collected only after
            // the video flow completes, so a video flow that never ends leaves the listing at
            // Loading.
            video.await()
                .catch {
                    videoDetailLiveData.postValue(NetworkResult.Error("Exception"))
                }
                .collect {
                    videoDetailLiveData.postValue(it)
                }
            listing.await()
                .catch {
                    listingLiveData.postValue(NetworkResult.Error("Exception"))
                }
                .collect {
                    listingLiveData.postValue(it)
                }
        }
    }

    fun getListingLiveData() = listingLiveData

    /**
     * Refreshes only the listing and leaves the video detail as it is.
     */
    fun getListingData(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getListing(url)
                .catch {
                    listingLiveData.postValue(NetworkResult.Error("Exception"))
                }
                .collect {
                    listingLiveData.postValue(it)
                }
        }
    }

    fun getVideoDetail(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getVideoDetail(url).catch {
                videoDetailLiveData.postValue(NetworkResult.Error("Exception"))
            }.collect {
                videoDetailLiveData.postValue(it)
            }
        }
    }
}
