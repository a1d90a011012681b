/*
 * Keeps the home screen's header-tab and reel data in LiveData and loads them once a channel
 * config exists. getQuateToData is the entry point. Without a reel URL it calls getConfigData,
 * which tries the preferences cache, then the Room store, then the network. It applies the result
 * through AppData and then starts the reel and header-tab loads. The lateinit database must be
 * assigned before getConfigData reaches its coroutine.
 */
package com.gardania.starnews.hin.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.gardania.starnews.hin.model.AppConfigModel
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.model.quateto.QuateTo
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.FirebaseCrashlytics

import app.audio.PreferenceStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class MainFragmentViewModel(private val homeRepository: HomeRepository) : ViewModel() {


    /**
     * Filled by getData from an IO coroutine through postValue, and each call replaces the
     * previous value.
     */
    val apiResponse = MutableLiveData<NetworkResult<HeaderTab>>()
    val quateToResult = MutableLiveData<NetworkResult<QuateTo>>()
    lateinit var database : RoomDataSource

    /**
     * The result is posted as returned, so Error or Loading results from the repository reach
     * observers too.
     */
    fun getData(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            apiResponse.postValue(homeRepository.getTopTapData(url))
        }
    }

    private fun getConfigData() {
        FirebaseCrashlytics.registerLogs(
            "MainFragmentVM",
            "config Api = " + AppData.baseConfigUrl
        )
       try{
           if(AppData.mAppConfig?.channels.isNullOrEmpty()){
               // Fall back to the config cached in preferences
               val appPreferenceJson = PreferenceStore.getString("AppConfigData", "")
               // A missing key yields the empty default, so this length check skips parsing when
               // nothing was cached.
               if (appPreferenceJson.length > 0) {
                   val appPreference = Gson().fromJson(
                       appPreferenceJson,
                       AppConfigModel::class.java
                   )
                   if (appPreference != null && appPreference?.channels != null && appPreference.channels.isNotEmpty()) {
                       // This branch runs when the current config is missing or its channel list
                       // is null or empty; the cached preferences are applied and the database
                       // path below is skipped.
                       if(AppData.mAppConfig?.channels.isNullOrEmpty()){
                           // The selected channel config is read only after setMAppConfig1 and
                           // updateConfigModel have run on the new config.
                           AppData.setMAppConfig1(appPreference)
                           AppData.updateConfigModel()
                           // getQuateToData is called again only when homeReelUrl is now set, so
                           // it goes straight to the request instead of back into getConfigData.
                           AppData.mSelectedChannelConfig?.homeReelUrl?.let { getQuateToData() }
                           AppData.mSelectedChannelConfig?.home_header_tab_url?.let { getData(it) }
                           return
                       }
                   }
               }
           }
           // The surrounding try covers only this launch call, so exceptions thrown inside the
           // coroutine go to the coroutine scope rather than the catch below.
           viewModelScope.launch(Dispatchers.IO) {
               // Check for config data in db
               val config =  database.getConfigData(AppData.baseConfigUrl)
               // With no stored row the config is fetched from the network below.
               if(config != null && config.response !=null){
                   AppData.setMAppConfig1(config.response)
                   AppData.updateConfigModel()
                   AppData.mSelectedChannelConfig?.homeReelUrl?.let { getQuateToData() }
                   AppData.mSelectedChannelConfig?.home_header_tab_url?.let { getData(it) }
                   return@launch
               }
               // The network is queried when no row exists or it holds no response.
               val result = homeRepository.getConfigData()
               FirebaseCrashlytics.registerLogs("MainFragmentVM", "config data = $result")
               when (result) {
                   is NetworkResult.Success -> {
                       if (result.data?.response != null){
                           // The non-null assertions rest on the null check on the line above.
                           AppData.setMAppConfig1(result.data!!.response!!)
                           AppData.updateConfigModel()
                       }
                       // The whole result is stored even when its response is null, and the
                       // follow-up loads run with whatever config AppData already held.
                       database.saveConfigData(AppData.baseConfigUrl,result.data)
                       AppData.mSelectedChannelConfig?.homeReelUrl?.let { getQuateToData() }
                       AppData.mSelectedChannelConfig?.home_header_tab_url?.let { getData(it) }
                   }
                   is NetworkResult.Error -> {
                       // Only logged, so neither LiveData changes and the screen keeps its earlier
                       // state.
                       FirebaseCrashlytics.registerLogs("MainFragmentVM", "config data network error")
                   }
                   is NetworkResult.Loading -> {}
               }
           }
       }catch (ex: Exception){
           ex.message?.let {
               FirebaseCrashlytics.registerLogs(
                   "MainFragmentVM getConfigData() = ", it
               )
           }
       }
    }


    /**
     * When homeReelUrl is missing, this loads the config first, and getConfigData calls back here
     * once a config is set.
     */
    fun getQuateToData() {
        // run with return leaves getQuateToData right after starting the config load, which calls
        // back here once a reel URL exists.
        val url = AppData.mSelectedChannelConfig?.homeReelUrl ?: kotlin.run {
            getConfigData()
            return
        }
        // No dispatcher is given, so this runs on viewModelScope's default dispatcher.
        viewModelScope.launch {
            homeRepository.getQuateToData(url)
                .catch {}
                .collect {
                    // A null or empty list leaves the previous result and quateToModelList
                    // unchanged.
                    if (!it.data?.response.isNullOrEmpty()) {
                        quateToResult.postValue(it)
                        AppData.quateToModelList = it.data?.response as MutableList<QuateToModel>
                    }
                }
        }
    }
}
