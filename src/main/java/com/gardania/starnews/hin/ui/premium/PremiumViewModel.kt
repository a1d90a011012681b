/*
 * Runs the premium subscription screen's network calls and publishes each result through LiveData
 * for the screen to observe. Each public call method launches a coroutine in viewModelScope,
 * awaits one HomeRepository call and stores its result. Calls on Dispatchers.IO publish with
 * postValue, while addCart and getSubscriptionPlans stay on viewModelScope's main dispatcher and
 * assign value directly. createOrderParams builds the map that createOrder sends. trackEvent
 * builds an event JSON and passes it to collectSytaroEvent for sending.
 */
package com.gardania.starnews.hin.ui.premium

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.premium.ABPCartModel
import com.gardania.starnews.hin.model.premium.ABPOrderModel
import com.gardania.starnews.hin.model.PremiumBaseModel
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.SingleLiveEvent
import com.gardania.starnews.hin.utils.getUserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.PreferenceStore

class PremiumViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    val apiResponse = MutableLiveData<NetworkResult<PremiumBaseModel>>()
    val plansResponse = MutableLiveData<Plans>()
    val addCartEvent: SingleLiveEvent<NetworkResult<ABPCartModel>> = SingleLiveEvent()
    val createOrderEvent: SingleLiveEvent<NetworkResult<ABPOrderModel>> = SingleLiveEvent()
    val updateOrderStatusEvent: SingleLiveEvent<NetworkResult<BaseNetworkResponse>> = SingleLiveEvent()
    private val consentEvent: SingleLiveEvent<Any> = SingleLiveEvent()
    private val eventTracking: SingleLiveEvent<Any> = SingleLiveEvent()
    private val paymentEvent: SingleLiveEvent<Any> = SingleLiveEvent()
    private val consentResponse: MutableLiveData<Any> = MutableLiveData()
    val premiumUserDataResponse: MutableLiveData<NetworkResult<UserSubscriptionBaseModel>> = MutableLiveData()


    /**
     * Wraps the single event in a one-element array under "messageBody", giving
     * {"messageBody":[{...event...}]}, then sends it on the IO dispatcher; postValue is required
     * because the write happens off the main thread.
     */
    private fun collectSytaroEvent(eventTrackingData: JsonObject) {
        val mainObject = JsonObject()
        val messageBodyArray = JsonArray()
        messageBodyArray.add(eventTrackingData)
        mainObject.add("messageBody", messageBodyArray)

        viewModelScope.launch(Dispatchers.IO) {
            consentResponse.postValue(homeRepository.collectEvent(mainObject))
        }
    }

    fun addCart(data: HashMap<String, Any?>) {
        // viewModelScope defaults to the main dispatcher, so the result can be assigned to value
        // directly instead of being posted.
        viewModelScope.launch {
            addCartEvent.value = homeRepository.addCart(data)
        }
    }

    /**
     * Builds the event payload from fixed device fields plus the given event fields, then sends
     * it; userId, contentId and clickAction are added only when non-null, so absent values are
     * omitted rather than sent as JSON null.
     */
    fun trackEvent(
        eventType: String,
        eventLocation: String,
        contentId: String? = null,
        clickAction: String? = null,
        userId: String? = null,
        apiCall: (JsonObject.() -> Unit)? = null
    ) {

        //Track Event Api
        val eventTrackingData = JsonObject().apply {
            addProperty("osVersion", Build.VERSION.RELEASE)
            addProperty("osName", "ANDROID")
            addProperty("mobileModel", CommonUtils.getDeviceName())
            addProperty("deviceType", "MOBILE")
            // Falls back to an empty string when no value is stored under "abp_UUID".
            addProperty("anonId", PreferenceStore.get("abp_UUID", ""))
            addProperty("clientId", "YOUR_CLIENT_ID")
            addProperty("eventType", eventType)
            addProperty("eventLocation", eventLocation)
            userId?.let {
                addProperty("userId", it)
            }
            contentId?.let {
                addProperty("contentId", it)
            }
            clickAction?.let {
                addProperty("clickAction", it)
            }
        }

        // apiCall runs with the built object as receiver after every standard field is set, so any
        // property it adds under an existing name replaces that value before sending.
        apiCall?.invoke(eventTrackingData)

        collectSytaroEvent(eventTrackingData)

    }

    fun createOrder(data: HashMap<String, Any?>) {
        // Runs on IO and posts the result, so observers receive it on the main thread after the
        // post.
        viewModelScope.launch(Dispatchers.IO) {
            createOrderEvent.postValue(homeRepository.createOrder(data))
        }
    }

    fun getPremiumUserData(userId: String, channelId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            premiumUserDataResponse.postValue(
                homeRepository.getPremiumUserData(
                    userId,
                    channelId
                )
            )
        }

    }


    fun getSubscriptionPlans(url: String) {
        // Same main-dispatcher pattern as addCart; the url is passed through unchanged to the
        // repository.
        viewModelScope.launch {
            apiResponse.value = homeRepository.getSubscriptionPlans(url)
        }
    }


    /**
     * Builds the order request body from the chosen plan. Fields wrapped in string templates turn
     * a null plan or null field into the text "null", while fields passed without templates stay
     * null in the map. For example, with selectedPlan null, "packageId" becomes "null" but
     * "package_currency" is null.
     */
    fun createOrderParams(
        selectedPlan: Plans?,
        cartId: String?,
        isRecurring: Boolean
    ): HashMap<String, Any?> {

        val userDataResp = getUserData()
        // abpId is an empty string when no user data is stored or it has no abpId.
        val abpId = userDataResp?.abpId ?: ""
        return hashMapOf(
            "payment_service" to "razorpay",
            "user_login_id" to abpId,
            "abp_cart_id" to cartId,
            "final_price" to "${selectedPlan?.final_price}",
            "packageDescription" to "${selectedPlan?.packageDescription}",
            "packageDuration" to "${selectedPlan?.packageDuration}",
            "packageFinalPrice" to "${selectedPlan?.total_price}",
            "packageId" to "${selectedPlan?.package_id}",
            "packageName" to "${selectedPlan?.package_name}",
            "package_currency" to selectedPlan?.package_currency,
            "package_discount" to "${selectedPlan?.package_discount}",
            "package_discountType" to selectedPlan?.package_discountType,
            "package_english" to selectedPlan?.package_english,
            "package_price" to "${selectedPlan?.final_price}",
            "package_slug" to "${selectedPlan?.package_slug}",
            "package_status" to selectedPlan?.package_status,
            "productName" to "${selectedPlan?.productName}",
            "product_description" to "${selectedPlan?.productDescription}",
            "product_english" to selectedPlan?.productEnglish,
            "product_id" to "${selectedPlan?.productId}",
            "product_image" to selectedPlan?.productImage,
            "product_slug" to "${selectedPlan?.productSlug}",
            "product_status" to selectedPlan?.productStatus,
            "is_recurring" to if (isRecurring) "1" else "0",
            "device_type" to Constants.USER_CONSTANT.DEVICE_TYPE,
        )
    }

    fun updateOrderStatus(data: JsonObject) {
        // Posts from IO like createOrder; the caller supplies the complete JSON body.
        viewModelScope.launch(Dispatchers.IO) {
            updateOrderStatusEvent.postValue(homeRepository.updateOrderStatus(data))
        }
    }

}
