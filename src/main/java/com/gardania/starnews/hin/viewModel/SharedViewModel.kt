/*
 * Backs the poll screens. getPollTableData and sendPollData each launch a coroutine in
 * viewModelScope that calls a HomeRepository method and stores its result in pollTableResult or
 * sendPollResult for observers. resolveThemeColor picks a colour string for the current light or
 * dark theme.
 */
package com.gardania.starnews.hin.viewModel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.roomDb.tables.PollTable
import com.gardania.starnews.hin.util.Util
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.SingleLiveEvent
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isUserLoggedIn

import kotlinx.coroutines.launch

class SharedViewModel(private val repository: HomeRepository) : ViewModel() {
    val pollData = MutableLiveData<Any>()
    private val submitResult = MutableLiveData<Any>()
    val pollEvent = SingleLiveEvent<Any?>()
    val messageEvent = SingleLiveEvent<Any?>()
    val colorData = MutableLiveData<Any>()
    val settingsData = MutableLiveData<Any>()
    val profileData = MutableLiveData<Any>()
    val sendPollResult=MutableLiveData<Any>()
    val pollTableResult=MutableLiveData<Any>()
  fun getPollTableData(id: String) {

        viewModelScope.launch {
       // viewModelScope runs on the main dispatcher, so .value can be set directly instead of
       // through postValue.
       pollTableResult .value=  repository.getPollTableData(id)
        }

    }
    /**
     * In dark mode darkColor is preferred, falling back to lightColor and then black. In light
     * mode, or with a null context, lightColor or black is used. For example, dark mode with a
     * null darkColor and a lightColor of "#FFFFFF" returns "#FFFFFF".
     */
    fun resolveThemeColor(lightColor: String?, darkColor:String?, context: Context?): String = when {
        context != null -> {
            val isDarkMode = CommonUtils.isDarkTheme(context)
            if (isDarkMode) darkColor ?: lightColor ?: "#000000" else lightColor ?: "#000000"
        }
        else -> lightColor ?: "#000000"
    }.toString()

    fun sendPollData(pollModel: PollTable)  {
        val hashMap: HashMap<String, Any?> = HashMap()
        hashMap.put("poll_id",pollModel.poll_id)
        hashMap.put("user_id",
            if (isUserLoggedIn()) getUserData()?.abpId else "")
        hashMap.put("platform", Constants.USER_CONSTANT.DEVICE_TYPE)
        // The device's ANDROID_ID, as the app's other requests send it, so repeated votes from one
        // device carry the same device_id.
        hashMap.put("device_id", Util.getDeviceID())
        hashMap.put("channel_id",
            AppData.getChannelNumber(AppData.getChannelName().lowercase()))
        hashMap.put("option_id",pollModel.id)
        viewModelScope.launch {
            sendPollResult.value = repository.sendPollData(pollModel,hashMap)
        }


    }

}
