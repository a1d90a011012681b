/*
 * Loads home-feed pages from the repository flow and reports them through a single callback
 * listener instead of LiveData. Initial loads go to onResult and load-more pages go to
 * onLoadMoreResult. An exception in either flow becomes one generic error. setResultListener
 * should be called before fetching, because emissions that arrive with no listener are dropped.
 */
package com.gardania.starnews.hin.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeViewModel constructor(private val homeRepository: HomeRepository) : ViewModel() {
    interface ResultListener {
        fun onError(result: NetworkResult<FeatureNews>)

        fun onResult(result: NetworkResult<FeatureNews>)

        fun onLoadMoreResult(result: NetworkResult<FeatureNews>)
    }

    /**
     * Each setResultListener call replaces this. Collection stops when viewModelScope is
     * cancelled, so no callbacks follow clearing.
     */
    private var resultListener: ResultListener? = null

    fun fetchHomeApiData(
        url: String,
    ) {
        viewModelScope.launch {
            homeRepository.getHomeAPIData(url)
                .catch {
                    resultListener?.onError(NetworkResult.Error("Exception"))
                }
                .collect {
                    resultListener?.onResult(it)
                }
        }
    }

    fun fetchHomeApiDataLoadMore(
        url: String,
    ) {
        viewModelScope.launch {
            homeRepository.getHomeAPIData(
                url
            )
                .catch {
                    resultListener?.onError(NetworkResult.Error("Exception"))
                }
                .collect {
                    resultListener?.onLoadMoreResult(it)
                }
        }
    }

    fun setResultListener(contract: ResultListener) {
        resultListener = contract
    }
}
