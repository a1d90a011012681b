package com.gardania.starnews.hin.ui.quateto.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.gardania.starnews.hin.model.quateto.QuateTo
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.audio.PreferenceStore

class QuateToViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private val reelsLiveData: MutableLiveData<NetworkResult<QuateTo>> =
        MutableLiveData()

    fun getReels(): MutableLiveData<NetworkResult<QuateTo>> {
        return reelsLiveData
    }

    /**
     * Position just past the last inserted ad. It carries the four-reel count across pages.
     */
    private var itemOffset = 0

    // Inserts an ad placeholder after every four reels for non-subscribed users
    fun insertAds(
        quateToReelsData: List<QuateToModel>,
        hasAdsFeedUrl: Boolean,
        position: Int
    ): List<QuateToModel?> {
        val adsList: MutableList<QuateToModel?> = ArrayList()
        val adCode = AppData.mSelectedChannelConfig
        // With no config, no watch ad code, or a subscribed user, the reels are returned
        // unchanged.
        if (adCode != null && adCode.adcode_watch.isNullOrEmpty()
                .not() && PreferenceStore.getBoolean("isUserSubscribed", false).not()
        ) {
            if (quateToReelsData.isNotEmpty()) {
                // Example: position 0 with 10 reels puts ads before reels 5 and 9, giving 12 items
                // and itemOffset 10. A next call with position 12 resumes at count 2.
                var count: Int = position - itemOffset
                if (hasAdsFeedUrl) count--

                for (i in quateToReelsData.indices) {
                    if (count == 4) {
                        val jsonObject = JsonObject()
                        val quateToModel =
                            QuateToModel("", "ads", data_layer = jsonObject)

                        adsList.add(quateToModel)
                        itemOffset = position + adsList.size
                        count = 0
                    }
                    adsList.add(quateToReelsData[i])
                    count++
                }
            }
        } else {
            adsList.addAll(quateToReelsData)
        }
        return adsList
    }

    fun fetchReelsWatchData(feedURL: String) {
        viewModelScope.launch {
            homeRepository.getQuateToData(feedURL)
                .catch {
                    // errors are ignored
                }
                .collect {
                    // Failures are swallowed and results without a response are dropped, so
                    // observers never see an error state.
                    if (it.data?.response != null)
                        reelsLiveData.postValue(it)
                }
        }
    }
}
