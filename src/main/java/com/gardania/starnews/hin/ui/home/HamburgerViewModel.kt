/*
 * Fetches premium-user and side-menu data through the repository and keeps the latest result of
 * each in its own LiveData for observers.
 */
package com.gardania.starnews.hin.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HamburgerViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    val premiumUserData = MutableLiveData<Any?>()

    fun fetchPremiumUserData(userId: String,channelId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The value is posted rather than assigned because this coroutine runs on the IO
            // dispatcher, off the main thread.
            premiumUserData.postValue(homeRepository.getPremiumUserData(userId,channelId))
        }
    }

    val apiResponse = MutableLiveData<NetworkResult<Any>>()

    fun fetchSideMenuData(url: String) {
        viewModelScope.launch {
            // viewModelScope launches on the main thread, so direct assignment is allowed here.
            apiResponse.value = homeRepository.getTopTapData(url)
        }
    }
}
