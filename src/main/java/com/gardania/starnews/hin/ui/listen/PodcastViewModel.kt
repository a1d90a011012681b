/*
 * Loads the podcast feed for the selected channel and exposes its state through one LiveData that
 * starts as Loading. getData collects the repository flow on the IO dispatcher and posts each
 * result there, and getPodcastData hands observers that same instance.
 */
package com.gardania.starnews.hin.ui.listen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PodcastViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    private var podcastData = MutableLiveData<NetworkResult<Any>>(NetworkResult.Loading())
    fun getData() {
        val podcasts_url =  AppData.mSelectedChannelConfig?.podcasts_url ?: ""
        viewModelScope.launch(Dispatchers.IO) {


            // A missing or empty URL ends the coroutine without posting, so observers keep the
            // last state, which is Loading at first.
            if (podcasts_url.isEmpty()) {
                return@launch
            }

            homeRepository.getPodCastAPIData(podcasts_url)
                .catch {
                    podcastData.postValue(NetworkResult.Error("Exception"))
                }
                .collect() {
                    podcastData.postValue(it)
                }
        }
    }

    fun getPodcastData(): MutableLiveData<NetworkResult<Any>> {
        return podcastData
    }


}
