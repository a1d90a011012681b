/*
 * Loads reel feeds from HomeRepository into the reels LiveData and puts ad placeholder entries
 * into each page of reels. Flow errors are swallowed by catch, so a failed load leaves reels
 * unchanged. insertAds keeps itemOffset between calls, so spacing carries over from one page to
 * the next. Callers pass the running total of items already shown.
 */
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

    val reels: MutableLiveData<NetworkResult<QuateTo>> =
        MutableLiveData()

    /**
     * The total list size just after the last inserted ad. It stays 0 until an ad is added.
     */
    private var itemOffset = 0

    // Inserts an ad placeholder after every four reels for non-subscribed users
    fun insertAds(
        newItems: List<QuateToModel>,
        hasLiveTvItems: Boolean,
        currentTotalItems: Int
    ): List<QuateToModel> {
        val adsList: MutableList<QuateToModel> = ArrayList()
        val adCode = AppData.mSelectedChannelConfig
        // Ads need a channel config with a non-empty watch ad code and the "isUserSubscribed"
        // preference false. Otherwise every new item passes through unchanged.
        if (adCode != null && adCode.adcode_watch.isNullOrEmpty()
                .not() && PreferenceStore.getBoolean("isUserSubscribed", false).not()
        ) {
            if (newItems.isNotEmpty()) {
                // Example: currentTotalItems 0 with 10 reels puts ads before reels 5 and 9, giving 12 items
                // and itemOffset 10. A next call with currentTotalItems 12 resumes at count 2.
                var count: Int = currentTotalItems - itemOffset
                // One fewer item is counted when hasLiveTvItems is set, which moves the next ad
                // one reel later.
                if (hasLiveTvItems) count--

                for (i in newItems.indices) {
                    if (count == 4) {
                        val jsonObject = JsonObject()
                        val quateToModel =
                            QuateToModel("", "ads", data_layer = jsonObject)

                        adsList.add(quateToModel)
                        itemOffset = currentTotalItems + adsList.size
                        count = 0
                    }
                    adsList.add(newItems[i])
                    count++
                }
            }
        } else {
            adsList.addAll(newItems)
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
                    // A result whose data has no response is dropped, so observers never get it.
                    if (it.data?.response != null)
                        reels.postValue(it)
                }
        }
    }
}
