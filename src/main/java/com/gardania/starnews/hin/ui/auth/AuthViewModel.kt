/*
 * Sends user profile and subscription requests through HomeRepository, exposes their results as
 * LiveData, and clears stored sign-in credentials on sign-out. Each public method starts its own
 * coroutine in viewModelScope, so pending work is cancelled when the ViewModel is cleared. Results
 * are delivered with postValue, so they can be set from a background thread.
 */
package com.gardania.starnews.hin.ui.auth

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gardania.starnews.hin.model.user.SubscriptionData
import com.gardania.starnews.hin.model.user.UserData
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private val _userData = MutableLiveData<Any?>()

    private val _userEvent = SingleLiveEvent<HashMap<String, String>?>()
    val userEvent: SingleLiveEvent<HashMap<String, String>?> = _userEvent

    private val _premiumUserData = MutableLiveData<NetworkResult<UserSubscriptionBaseModel>>()
    val premiumData: MutableLiveData<NetworkResult<UserSubscriptionBaseModel>> = _premiumUserData

    private val _statusData = MutableLiveData<SubscriptionData?>()
    val statusData: MutableLiveData<SubscriptionData?> = _statusData

    private val _updateResultEvent = SingleLiveEvent<NetworkResult<UserData>>()
    val updateResult: LiveData<NetworkResult<UserData>> = _updateResultEvent

    /**
     * Maps a UserDataModel into the request body for updateUserData. Optional fields are added
     * only when non-empty: a gender of "" leaves out user_gender, while "F" sends user_gender=F. A
     * null deviceType falls back to Constants.USER_CONSTANT.DEVICE_TYPE, and channel_name is
     * always the lowercased AppData.channelName.
     */
    private fun buildUserParams(user: UserDataModel): HashMap<String, Any?> =
        HashMap<String, Any?>().apply {
            put("user_login_id", user.id)
            put("user_name", user.userName)
            put("user_email", user.userEmail)
            put("user_picture", user.userPicture)
            put("device_type", user.deviceType ?: Constants.USER_CONSTANT.DEVICE_TYPE)

            if (user.gender.isNullOrEmpty().not()) put("user_gender", user.gender ?: "")
            if (user.countryCode.isNullOrEmpty().not()) put("mobile_code", user.countryCode ?: "")
            if (user.phone.isNullOrEmpty().not()) put("user_phone", user.phone ?: "")
            if (user.city.isNullOrEmpty().not()) put("user_city", user.city ?: "")
            if (user.state.isNullOrEmpty().not()) put("user_state", user.state ?: "")

            put("registration_source", "google")
            put("channel_name", AppData.channelName.lowercase())
        }

    fun getPremiumUserData(userId: String, channelId: String) {
        // Runs the repository call on the IO dispatcher; postValue is required here because
        // LiveData.setValue may only be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            _premiumUserData.postValue(homeRepository.getPremiumUserData(userId, channelId))
        }
    }

    fun signOut(credentialManager: CredentialManager?) {
        // A null manager makes this a no-op; otherwise the suspending clearCredentialState runs on
        // the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            credentialManager?.clearCredentialState(ClearCredentialStateRequest())
        }
    }

    fun updateUserData(userDataModel: UserDataModel) {
        // Params are built on the caller's thread before launching. The coroutine uses
        // viewModelScope's default main dispatcher, and the repository result, whether success or
        // error, is posted to updateResult.
        val params = buildUserParams(userDataModel)
        viewModelScope.launch {
            val success = homeRepository.updateUserData(params)
            _updateResultEvent.postValue(success)
        }
    }
}
