/*
 * Loads the live TV video list for the selected channel and exposes it as LiveData that starts in
 * the Loading state. The repository's flow is collected in viewModelScope, and each emitted result
 * is posted as it arrives.
 */
package com.gardania.starnews.hin.ui.LiveTv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class LiveTvViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    private var resultLiveData: MutableLiveData<NetworkResult<Any>> = MutableLiveData(NetworkResult.Loading())
    val getResultLiveData get() = resultLiveData

    fun getData() {
        viewModelScope.launch {
            // With no selected channel config the coroutine ends quietly and the LiveData stays at
            // Loading.
            val param = AppData.mSelectedChannelConfig ?: return@launch
            homeRepository.getVideoListData(param.liveTvDetail)
                .catch {
                   // Any upstream exception replaces the stream with a single Error carrying the
                   // text "Exception"; postValue hands the value to the main thread.
                   getResultLiveData.postValue(NetworkResult.Error("Exception"))
                }
                .collect {
                   getResultLiveData.postValue(it)

                }
        }
    }
}
