/*
 * SplashViewModel loads splash-screen data through HomeRepository and a Room-backed cache,
 * publishing each result in LiveData for the UI to observe. Config loading reads the cache entry
 * keyed by AppData.baseConfigUrl first, falls back to the network, and stores successful network
 * results back under the same key. Quote data is collected from a repository flow for the selected
 * channel's reel URL, with failures routed to errorData. The database property must be assigned
 * before getConfigData runs.
 */
package com.gardania.starnews.hin.viewModel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SplashViewModel (private val homeRepository: HomeRepository): ViewModel() {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException; in getConfigData
     * that is caught by the generic catch and only logged, so no config is published.
     */
    lateinit var database: RoomDataSource

    val apiResponse = MutableLiveData<Any?>()
    val quateToData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<Throwable>()
    val premiumData=MutableLiveData<Any?>()
    private val toastEvent: MutableLiveData<Any?> = SingleLiveEvent<Any?>()
    val premiumUserEvent=SingleLiveEvent<Any?>()

    fun getQuateToData() {
            val promoUrl = AppData.mSelectedChannelConfig?.homeReelUrl
            // With no reel URL on the selected channel, no request is made and neither
            // quateToData nor errorData changes.
            promoUrl?.let { baseUrl ->
                FirebaseCrashlytics.registerLogs("SplashViewModel  getQuateToData() api ",  baseUrl)
                viewModelScope.launch {
                    // The catch operator only handles exceptions from upstream of it, so an
                    // exception thrown inside collect would not reach errorData.
                    homeRepository.getQuateToData(baseUrl)
                        .catch { error ->
                                error.message?.let {
                                    FirebaseCrashlytics.registerLogs("SplashViewModel  getQuateToData() error ",
                                        it)
                                }
                            errorData.value = error
                        }
                        .collect { response ->
                                quateToData.value = response
                        }
                }
            }

    }

     fun getConfigData(context: Context) {
         FirebaseCrashlytics.registerLogs("SplashViewModel",
             "config Api = ${AppData.baseConfigUrl}")
         viewModelScope.launch {
             try {
                 val localData = database.getConfigData(AppData.baseConfigUrl)
                 // Cached config is used only when the selected channel already has a reel URL
                 localData?.let {
                     if (!AppData.mSelectedChannelConfig?.homeReelUrl.isNullOrEmpty()){
                         apiResponse.value = it
                         // Leaves the coroutine so the network request and cache write below are
                         // skipped.
                         return@launch
                     }
                 }
                 // Reached when nothing is cached for the URL or the selected channel has no reel
                 // URL yet.
                 val data = homeRepository.getConfigData()
                 FirebaseCrashlytics.registerLogs("SplashViewModel", "config data = $data")
                 when (data) {
                     is NetworkResult.Success -> {
                         // A null payload makes the !! throw, which the catch block logs;
                         // apiResponse keeps its old value and nothing is saved.
                         apiResponse.value = data.data!!
                         database.saveConfigData(AppData.baseConfigUrl, data.data)
                     }
                     is NetworkResult.Error -> {
                         FirebaseCrashlytics.registerLogs(
                             "SplashViewModel",
                             "config data network error")
                         // Runs on the main thread because viewModelScope dispatches there, which
                         // Toast requires.
                         Toast.makeText(
                             context,
                             "Something went wrong, please try later",
                             Toast.LENGTH_SHORT
                         ).show()
                     }
                     else -> {}
                 }

             } catch (e: java.lang.Exception) {
                 e.message?.let {
                     FirebaseCrashlytics.registerLogs(
                         "SplashViewModel getConfigData() = ",
                         it
                     )
                 }
             }
         }
     }
     fun getPremiumUserData(userId:String,channelId:String){
         viewModelScope.launch(Dispatchers.IO){
             // postValue is used because this coroutine runs on Dispatchers.IO, off the main
             // thread, where setting the value directly is not allowed.
             premiumUserEvent.postValue(homeRepository.getPremiumUserData(userId,channelId))

         }

     }


}
