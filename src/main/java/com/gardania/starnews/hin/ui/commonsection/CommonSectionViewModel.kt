/*
 * Fetches home-section data as a flow from the repository inside the view model's scope. Two
 * methods forward each emission and any flow failure to a registered callback, one for first loads
 * and one for load-more pages. The third method posts them into a LiveData instead. Callback
 * results are dropped until setResultCallback is called.
 */
package com.gardania.starnews.hin.ui.commonsection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CommonSectionViewModel(private val repo: HomeRepository) : ViewModel() {

    /**
     * Null until setResultCallback runs, and the safe calls below then skip delivery silently.
     */
    private var callback: CommonSectionViewModel.ResultCallback? = null
    val responseLiveData = MutableLiveData<NetworkResult<FeatureNews>>(NetworkResult.Loading())
    fun fetchDynamicData(
        url: String
    ) {

        viewModelScope.launch {
            repo.getHomeAPIData(url).catch {
                // catch only handles failures upstream of collect, and it reports a fixed message
                // rather than the exception's own.
                callback?.onError(NetworkResult.Error("Exception"))

            }.collect {
                callback?.onResult(it)
            }
        }

    }

    fun fetchDynamicDataLoadMore(
        url: String
    ) {


        viewModelScope.launch {
            repo.getHomeAPIData(url).catch {
                callback?.onError(NetworkResult.Error("Exception"))
            }.collect {
                callback?.onLoadMoreResult(it)
            }
        }


    }
    fun fetchHomeData(
        url: String
    ) {
        viewModelScope.launch {
            repo.getHomeAPIData(url).catch {
                // postValue works off the main thread, but observers may see only the latest of
                // several rapid posts.
                responseLiveData.postValue(NetworkResult.Error("Exception"))

            }.collect {
                responseLiveData.postValue(it)
            }
        }
    }

    fun setResultCallback(contract: ResultCallback) {
        callback = contract
    }

    interface ResultCallback {
        fun onError(result: NetworkResult<Any>)
        fun onResult(result: NetworkResult<Any>)
        fun onLoadMoreResult(result: NetworkResult<Any>)
    }
}
