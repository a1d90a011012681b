/*
 * Turns incoming link strings into navigation commands for the home screen, and loads the app
 * config and the reel list. Link handling ends in one of three places: a string on
 * navigationEvents, a raw URL on deepLinkEvent, or a network fetch whose result is stored in
 * AppData and announced through quateToData. Config comes from the Room cache when present,
 * otherwise from the repository, and a fresh copy is stored in the cache. The shared AppData
 * object holds channel, link and config state, which these methods read and write alongside the
 * LiveData fields. The activity must assign database before any config method runs.
 */
package com.gardania.starnews.hin.viewModel

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.model.quateto.QuateTo
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AbpUrlUtil
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.SingleLiveEvent
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.getNewsIdFromDeepLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivityViewModel(private val repository: HomeRepository) : ViewModel() {

    private var sourceType: String = ""
    /**
     * Holds the channel name parsed from the last "live-tv" link; handleNewsDeepLink uses its own
     * local of the same name and leaves this field unchanged.
     */
    private var channelNameFromUrl: String = ""
    private var deepLink: String = ""
    private var postUrl: String = ""

    /**
     * Carries the commands "redirectToHome", "redirectToChannelSelection" and "livetv"; it is set
     * with value, so callers must be on the main thread.
     */
    val navigationEvents = MutableLiveData<String>()
    val apiResponse = MutableLiveData<AppConfig>()
    private val _deepLinkEvent = SingleLiveEvent<String>()
    private val _quateToData = MutableLiveData<DeepLinkEvent.DeepLinkData>()

    val configState = MutableLiveData<HomeEvent>()
    /**
     * Receives true after updateConfigData stores a fresh config; as a SingleLiveEvent, each value
     * is meant to reach an observer once.
     */
    val deepLinkData: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()

    /**
     * Must be assigned before getConfigData, handleDeferredDeepLink or a successful callConfigApi
     * runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var database: RoomDataSource
    /**
     * Branches are tested in order and only the first match runs, so a URL containing "live-tv"
     * goes down the live-tv path even if it also contains a numeric news id.
     */
    fun handleDeepLink(it: String) {
        when {
            it == "https://newsportal.example/liveTv" || it == "http://applink.example/t8kukz" -> {
                AppData.fromShareLink = true
                redirectToHome()
            }
            it.contains("live-tv") -> {
                sourceType = "live-tv"
                AppData.fromShareLink = true
                channelNameFromUrl = AbpUrlUtil.getChannelNameFromWebsiteUrl(it)

                // If the link's channel is already selected, the app goes straight home; otherwise
                // it stores the new channel and asks for channel selection.
                if (AppData.channelName == channelNameFromUrl)
                    redirectToHome()
                else {
                    AppData.channelName = channelNameFromUrl
                    navigationEvents.value = "redirectToChannelSelection"
                }
            }
            it.contains("abplive://") -> {
                try {
                    val link = it.substring(it.indexOf("//") + "//".length)
                    if (link.contains("languageselect")) {
                        redirectToHome()
                    }
                } catch (exp: Exception) {
                    redirectToHome()
                }
            }
            // This branch is taken only when the id extracted from the link contains a digit.
            it.contains("abp") && Utils.isDigitContainInUrl(getNewsIdFromDeepLink(it)) -> {
                handleNewsDeepLink(it)
            }
            (it.startsWith("https") || it.startsWith("http")) && it.contains("abp") -> {
                // The remaining http(s) links containing "abp" are passed through to the activity;
                // postValue allows this from any thread.
                _deepLinkEvent.postValue(it)
            }
            else -> {
                redirectToHome()
            }
        }
     }

    /**
     * The empty catch swallows flow errors, so a failed request emits nothing and leaves
     * AppData.deepLinkData as it was.
     */
    private fun executeGetRequest(url: String, channelName: String) {
        viewModelScope.launch {
            repository.getSharedLinkData(
                    url = url,
            ).catch {}
                    .collect {

                        if (it?.data?.response != null) {
                            AppData.deepLinkData = it.data.response
                            // AppData.deepLinkData is updated on every non-null response.
                            // quateToData is notified only when the link arrived through a new
                            // intent.
                            if (AppData.isFromNewIntent) {
                                _quateToData.value = DeepLinkEvent.DeepLinkData(isNavigateFromDeepLink = true, language = channelName)
                            }
                        }

                    }
        }
    }

    /**
     * Any exception here is only printed, so a failing link produces no navigation event.
     */
    private fun handleNewsDeepLink(it: String) {
        deepLink = it
        try {
            if (it.contains("/")){
                val id = getNewsIdFromDeepLink(it)
                val channelNameFromUrl = AbpUrlUtil.getChannelNameFromWebsiteUrl(it)

                if (Utils.isDigitContainInUrl(id)) {
                    // For links on the film host, every "english" in the post URL is replaced, so
                    // ".../english/..." becomes ".../filmportal/...".
                    postUrl = AbpUrlUtil.getPostUrl(id, channelNameFromUrl)
                    if (it.contains("http://www.filmportal.example") || it.contains("https://www.filmportal.example")) {
                        postUrl = postUrl.replace("english", "filmportal")
                    }
                    executeGetRequest(postUrl, channelNameFromUrl)
                } else {
                    // With no digit in the id, the link is handled like a live-tv link: home if
                    // the channel matches, channel selection otherwise.
                    AppData.fromShareLink = true
                    if (AppData.channelName == channelNameFromUrl)
                        redirectToHome()
                    else {
                        AppData.channelName = channelNameFromUrl
                        navigationEvents.value = "redirectToChannelSelection"
                    }
                }

            } else {
                // A link without any "/" cannot hold an id or channel, so it goes straight home.
                redirectToHome()
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    private fun redirectToHome() {
        navigationEvents.value = "redirectToHome"
    }
    val quateToData: MutableLiveData<DeepLinkEvent.DeepLinkData>
        get() = _quateToData
    val deepLinkEvent: SingleLiveEvent<String>
        get() = _deepLinkEvent

    sealed class DeepLinkEvent {
        data class DeepLinkData(val isNavigateFromDeepLink: Boolean, val language: String) : DeepLinkEvent()
    }

    sealed class HomeEvent {
        data class StickyAdBehaviour(val isPodcastVisible: Boolean) : HomeEvent()
    }

    /**
     * Always fetches on Dispatchers.IO, then switches to Main to save the config and signal
     * deepLinkData; a success with null data returns without either step.
     */
    private suspend fun updateConfigData() {

            val response = withContext(Dispatchers.IO) {
                repository.getConfigData()
            }

        // Errors are only logged, and any other result type is ignored.
        when (response) {
            is NetworkResult.Success -> {
                withContext(Dispatchers.Main) {
                    val responseData = response.data ?: return@withContext
                    val baseConfigUrl = AppData.baseConfigUrl

                    database.saveConfigData(baseConfigUrl, responseData)
                    deepLinkData.postValue(true)

                }
                }

            is NetworkResult.Error -> {
                FirebaseCrashlytics.registerLogs("HomeActivityViewModel", "config data network error")
            }
            else -> {}
        }
    }
    fun checkForDeferred2() {

         println("checkForDeferred()")
    }

    fun callConfigApi() {
        // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            updateConfigData()
        }
    }

    fun getQuateToData() {
        // Does nothing when the selected channel has no homeReelUrl.
        AppData.mSelectedChannelConfig?.homeReelUrl?.let { url ->
            FirebaseCrashlytics.registerLogs("SplashViewModel  getQuateToData() api ", url)
            viewModelScope.launch {
                repository.getQuateToData(url)
                        .catch { error ->
                            error.message?.let { message ->
                                FirebaseCrashlytics.registerLogs("SplashViewModel  getQuateToData() error ", message)
                            }
                        }
                        .collect { result ->
                            if (result.data?.response != null
                                    && (result.data as QuateTo).response!!.isNotEmpty()) {
                                // Only a non-empty response replaces the list, so an empty or
                                // failed fetch keeps the previous reels.
                                AppData.quateToModelList = (result.data as QuateTo).response as MutableList<QuateToModel>
                            }
                        }
            }
        }
    }

    fun getLanguageLogo(context: Context): Drawable? {
       return ImageUtil.getLanguageLogo(context)
    }
    fun flipLogo(view: ImageView?, context: Context) {
        // The logo is flipped for every channel name other than "English".
        if (AppData.channelName != "English") {
            Utils.flipImage(view, context)
        }
    }
    /**
     * Works cache-first: a cached config for baseConfigUrl is published without any network call;
     * otherwise the fetched config is published and then saved under the same key.
     */
    fun getConfigData() {
        viewModelScope.launch {
            var configData = database.getConfigData(AppData.baseConfigUrl)
            if (configData != null) {
                apiResponse.value = configData
            } else {
                val response = repository.getConfigData()
                FirebaseCrashlytics.registerLogs("HomeActivityViewModel", "config data = $response")
                when (response) {
                    is NetworkResult.Success -> {
                        val configData = response.data
                        configData?.let {
                            apiResponse.value = configData
                            val baseConfigUrl = AppData.baseConfigUrl
                            database.saveConfigData(baseConfigUrl, configData)
                        }
                    }
                    is NetworkResult.Error -> {
                        FirebaseCrashlytics.registerLogs("HomeActivityViewModel", "config data network error")
                    }
                    else -> {}
                }
            }
        }
    }
    /**
     * Acts only when a config is already cached for baseConfigUrl; without one the link is
     * dropped. Links ending in "/live-tv" emit "livetv" directly instead of going through
     * handleDeepLink.
     */
    fun handleDeferredDeepLink(deepLink: String) {
        viewModelScope.launch {
            val configData = database.getConfigData(AppData.baseConfigUrl)
            configData?.let {
                if (deepLink.endsWith("/live-tv")) {
                    navigationEvents.value = "livetv"
                } else {
                    handleDeepLink(deepLink)
                }
            }
        }
    }
}
