/*
 * Loads podcast details through the repository's video-detail flow and posts each result to one of
 * two LiveData fields, so observers can tell a first load from a resumed one.
 */
package com.gardania.starnews.hin.ui.detailPages.podcast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PodcastPlayerViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    val podCastData = MutableLiveData<NetworkResult<Any>>()
    val resumedPodCastData = MutableLiveData<NetworkResult<Any>>()
    val podCastStatus = MutableLiveData<Boolean>()


    fun getPodCastData(url: String) {
        viewModelScope.launch {
            // An upstream exception reaches the empty catch, which ends collection without posting
            // anything.
            homeRepository.getVideoDetail(url).catch { }.collect{
                podCastData.value = (it)
            }
        }
    }

    fun getResumedPodCastData(url: String) {
        viewModelScope.launch {
            // Same request as getPodCastData; only the target LiveData differs.
            homeRepository.getVideoDetail(url).catch { }.collect{
                resumedPodCastData.value = (it)
            }
        }
    }


}
