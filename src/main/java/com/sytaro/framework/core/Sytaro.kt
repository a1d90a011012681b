/*
 * Decides whether the current user may read one article and then shows a paywall, registration
 * paywall, metering banner or pop-up inside the host's containers, or hides them and reports
 * success. checkContentAccess or checkSubscriptions checks the ids, sets the mode flags and
 * contentConsumptionRequest, and calls handledIntent. handledIntent launches a coroutine that runs
 * validateLoginChallenge, then checkAndShowPaywall, then checkAndShowSubscription in subscription
 * mode. Network calls go through wrapper.repo on Dispatchers.IO and view work runs on Main. State
 * is shared through the PaywallState and PopupState objects and the PluginPreferences store (anon
 * id, session id, login challenge, user type). Click handlers send an analytics event, make sure a
 * login challenge exists, then open WebViewActivity with request code 1234.
 */
package com.sytaro.framework.core

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding2.ToolbarBinding
import callbacks.MeterBannerCallback
import callbacks.NewPaywallCallback
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.callbacklistener.RegistrationPaywallCallback
import com.sytaro.helpers.PluginPreferences
import com.sytaro.models.ContentConsumptionRequest
import com.sytaro.models.Journey
import com.sytaro.models.Configuration
import com.sytaro.models.MeterBannerConfig
import com.sytaro.models.MeterBannerData
import com.sytaro.models.PageViewEvent
import com.sytaro.models.PageViewMessageBody
import com.sytaro.models.PaywallClickEvent
import com.sytaro.models.PaywallClickMessageBody
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.PaywallViewEvent
import com.sytaro.models.PaywallViewMessageBody
import com.sytaro.models.PopUpResponse
import com.sytaro.models.PopUpViewEvent
import com.sytaro.models.PopUpViewMessageBody
import com.sytaro.models.SubscriptionAccessResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import com.sytaro.views.WebViewActivity
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import resources.DrawableIds
import resources.LayoutIds
import retrofit2.HttpException
import state.PaywallState
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import renderer.PaywallRenderer
import state.PopupState

/**
 * Keep stops code shrinking from removing or renaming the class. Its constructor is private, so
 * instances come only from initialize.
 */
@Keep
class Sytaro private constructor(
  internal val wrapper: SytaroWrapper,
  val clientActivity: Activity,
  private val clientRootView: ConstraintLayout,
  internal val clientContainerView: FrameLayout,
  private val popUpContainer: FrameLayout,
  private val meterBannerContainer: FrameLayout,
  private val contentId: String,
  private val onSytaroListener: OnSytaroListener,
  private val title: String?,
  private val categories: java.util.ArrayList<String>?,
  private val sections: java.util.ArrayList<String>?,
  private val tags: java.util.ArrayList<String>?,
  private val url: String?,
  private val authorName: String?
) {
  /**
   * Used only as the log tag in logEmbeddedSubscriptions.
   */
  private val TAG = "SytaroPlugin"
  /**
   * True after checkContentAccess and false after checkSubscriptions. When false,
   * checkAndShowPaywall skips storing and showing the paywall template, and handledIntent also
   * runs checkAndShowSubscription.
   */
  internal var isForPaywall = true
  private var canSubscribe = true
  /**
   * Set by both entry points and passed unchanged to every paywall and meter banner renderer.
   */
  private var showClose = false
  private var selectedTierIndex = -1
  /**
   * Created once by showFab and added to the root layout; later calls only make it visible again.
   */
  private var sytaroFABView: View? = null
  /**
   * Holds the view returned by the meter banner renderer. While it is non-null, showMeterBanner
   * re-shows it instead of rendering again, and hideClientViews hides it.
   */
  internal var sytaroView: View? = null
  /**
   * A one-element list built by pageViewEvent. pageExitEvent mutates and resends the same element,
   * and paywallConfig and the meter action id write their ids into it. It is null until the first
   * page view, and while null no exit event is sent.
   */
  private var pageViewEventMessage: List<PageViewMessageBody>? = null
  /**
   * Replaced by a fresh scope on every handledIntent call. Pop-up clicks, the meter banner view
   * event and the renderers use whichever scope is current, and onDestroy checks that one was ever
   * created.
   */
  private lateinit var scope: CoroutineScope
  /**
   * Set after the first inflation, so later loadPopUp calls on this instance do nothing.
   */
  private var popUpView: View? = null
  /**
   * Must be assigned by checkContentAccess or checkSubscriptions before paywallDetailsResponse or
   * paywallConfig run, otherwise reading it throws UninitializedPropertyAccessException.
   */
  internal lateinit var contentConsumptionRequest: ContentConsumptionRequest

  /**
   * Reset to 0 on Main at the start of every checkAndShowPaywall run.
   */
  var scrollDepth: Int = 0

  lateinit var sytaroCallback: SytaroInitializer

  lateinit var newPaywallCallback: NewPaywallCallback

  //Registration Paywall
  lateinit var registrationPaywallCallback: RegistrationPaywallCallback

  //Regular Paywall
  lateinit var regularPaywallCallback: PaywallRenderer

  //MeterBanner
  lateinit var meterBannerCallback: MeterBannerCallback

  companion object {

    /**
     * Only the most recent instance is kept. Each initialize replaces it without touching the
     * previous instance's views or scope.
     */
    private var INSTANCE: Sytaro? = null

    /**
     * Builds a new instance for one activity and content id and makes it the singleton returned by
     * getInstance.
     */
    fun initialize(
      wrapper: SytaroWrapper,
      callingActivity: Activity,
      parentView: ConstraintLayout,
      containerView: FrameLayout,
      popUpContainer: FrameLayout,
      meterBannerContainer: FrameLayout,
      contentId: String,
      onSytaroListener: OnSytaroListener,
      title: String?,
      categories: java.util.ArrayList<String>?,
      sections: java.util.ArrayList<String>?,
      tags: java.util.ArrayList<String>?,
      url: String?,
      authorName: String?
    ): Sytaro {
      INSTANCE = Sytaro(
        wrapper,
        callingActivity,
        parentView,
        containerView,
        popUpContainer,
        meterBannerContainer,
        contentId,
        onSytaroListener,
        title,
        categories,
        sections,
        tags,
        url,
        authorName
      )
      // INSTANCE was assigned just above and is never set back to null, so this non-null cast
      // succeeds.
      return getInstance() as Sytaro
    }

    /**
     * Returns null until initialize has been called once in the process.
     */
    fun getInstance(): Sytaro? {
      return INSTANCE
    }
  }

  /**
   * Check content access(paywall)
   */
  fun checkContentAccess(
    title: String? = "",
    url: String? = "",
    canSubscribe: Boolean = true,
    showClose: Boolean = false
  ) {
    wrapper.crashlytics.log("INFO checkContentAccess: ")
    // An empty client id stops the check before any state changes. It is reported through a toast,
    // a Crashlytics exception and the listener's onError.
    if (wrapper.clientId.isEmpty()) {
      toast("Client ID is invalid, please check again")
      wrapper.crashlytics.recordException(Exception("Client ID is invalid, please check again"))
      onSytaroListener.onError(
        wrapper.clientId,
        contentId,
        "Client ID is invalid, please check again"
      )
      return;
    }

    // The same handling applies to an empty content id; both checks run before the mode flags are
    // touched.
    if (contentId.isEmpty()) {
      wrapper.crashlytics.recordException(Exception("Content/Article ID not found, please check content/article id"))
      toast("Content/Article ID not found, please check content/article id")
      onSytaroListener.onError(
        wrapper.clientId,
        contentId, "Content/Article ID not found, please check content/article id"
      )
      return;
    }
    // Flags are stored only after validation passes, so a rejected call leaves the previous mode
    // in place.
    this.isForPaywall = true
    this.canSubscribe = canSubscribe
    this.showClose = showClose

    // The defaults are empty strings, but an explicit null title or url throws
    // NullPointerException at the !! operators.
    contentConsumptionRequest =
      ContentConsumptionRequest(contentId, wrapper.clientId, title!!, url!!)

    // With no stored session the host is asked to sign the user in, but the check still continues
    // anonymously.
    if (PluginPreferences.getSessionId(SytaroConfiguration.TAG).isEmpty()) {
      onSytaroListener.onSignIn(wrapper.clientId, contentId)
    }

    handledIntent()
  }

  /**
   * Check if the user is subscribed
   */
  fun checkSubscriptions(title: String = "", url: String = "", showClose: Boolean = false) {
    wrapper.crashlytics.log("INFO checkSubscriptions: ")
    // If the first child of the client container is already visible, the call returns and no new
    // check starts.
    if (clientContainerView.childCount > 0 && clientContainerView.getChildAt(0).visibility == View.VISIBLE) {
      return
    }

    // The same id checks as checkContentAccess, without the Crashlytics exception records.
    if (wrapper.clientId.isEmpty()) {
      toast("Client ID is invalid, please check again")
      onSytaroListener.onError(
        wrapper.clientId,
        contentId,
        "Client ID is invalid, please check again"
      )
      return;
    }

    if (contentId.isEmpty()) {
      toast("Content/Article ID not found, please check content/article id")
      onSytaroListener.onError(
        wrapper.clientId,
        contentId,
        "Content/Article ID not found, please check content/article id"
      )
      return;
    }
    // Subscription mode: checkAndShowPaywall will not store or show a paywall template, and
    // handledIntent runs checkAndShowSubscription afterwards.
    this.isForPaywall = false
    this.showClose = showClose

    contentConsumptionRequest =
      ContentConsumptionRequest(contentId, wrapper.clientId, title, url)

    if (PluginPreferences.getSessionId(SytaroConfiguration.TAG).isEmpty()) {
      onSytaroListener.onSignIn(wrapper.clientId, contentId)
    }

    handledIntent()
  }

  /**
   * Starts the access check in a fresh coroutine scope
   */
  fun handledIntent() {
    wrapper.crashlytics.log("INFO handledIntent: ")
    // A new SupervisorJob scope is created for each call; the previous scope is not cancelled
    // here, so an earlier check can still be running. With no dispatcher given, the launch runs on
    // Dispatchers.Default.
    scope = CoroutineScope(SupervisorJob())
    scope.launch {
      // The login challenge is exchanged first so that any session id it yields is stored before
      // the journey request reads it.
      validateLoginChallenge()
      checkAndShowPaywall()
      if (!isForPaywall) {
        checkAndShowSubscription()
      }
    }
  }

  internal suspend fun checkAndShowPaywall() {
    // User Onboarding
    wrapper.crashlytics.log("INFO checkAndShowPaywall:  ")
    // This variable holds the anonymous id, not an address. On the first run a random UUID is
    // generated and saved so that all later events reuse it.
    var ipAddress = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (ipAddress.isEmpty()) {
      ipAddress = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(ipAddress)
    }

    // An empty stored session id is sent to the journey request as null.
    val sessionId = PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName).ifEmpty { null }

    // A null or empty client user id is sent as null.
    val clientUserId = PluginPreferences.getClientUserId(SytaroConfiguration::class.java.simpleName)
      .takeUnless { it.isNullOrEmpty() }

    // Reset the page state before checking the journey
    withContext(Dispatchers.Main) {
      // Runs on Main because showFab creates or shows a view.
      scrollDepth = 0
      showFab()
    }

    val response: Journey? =
      withContext(Dispatchers.IO) {
        // A failed journey call is reported through onApiException and becomes null. The rest of
        // the method still runs with a null response, which leads to the paywall path further
        // down.
        try {
          journeyResponse(ipAddress, sessionId, clientUserId)
        } catch (e: Exception) {
          e.printStackTrace()
          onApiException(e)
          null
        }
      }

    // A server-side error is reported to the listener, but processing continues with the same
    // response.
    response?.error?.let { error ->
      if (error == "content-not-created") {
        onPluginError("Content/Article ID ${wrapper.clientId} not found, please make sure you pass a valid title and url")
      } else {
        onPluginError(error)
      }
    }

    // unlocked from pass
    if (response?.unlockedWithPass == true) {
      PaywallState.unlockType = "PASS"
      // unlocked from subscription
    } else if (response?.unlockedWithSubscription == true) {
      PaywallState.unlockType = "SUB"
      // unlocked from registration
    } else if (response?.unlockedWithRegwall == true) {
      PaywallState.unlockType = "REGWALL"
      // unlocked from content purchase
    } else if (response?.unlockedWithContent == true) {
      PaywallState.unlockType = "CONTENT"
      // unlocked from metering banner
    } else if (response?.unlockedWithPageViewMeter == true) {
      PaywallState.unlockType = "PVM"
    } else if (response?.unlockedWithSubscription == false && response.unlockedWithRegwall == false && response.unlockedWithContent == false && response.unlockedWithPass == false
      && response.signature != ""
    ) {
      PaywallState.unlockType = "UJF"
    }

    //set meter action id
    response?.meteringAction?.data?.actionId?.let {
      PaywallState.meterActionId = it
      pageViewEventMessage?.get(0)?.paywallId = it
    }

    //set content url
    response?.content?.url?.let {
      PaywallState.url = it
    }

    // sending PAGE-VIEW and PAGE-EXIT events
    withContext(Dispatchers.IO) {
      // Both journey flags must be non-null for either event to be sent. The exit event goes first
      // because it reuses the previous page-view message, which pageViewEvent then replaces.
      if (response != null && (response.pageExitAtJourney != null && response.pageViewAtJourney != null)) {
        if (response.pageExitAtJourney) {
          pageExitEvent()
        }

        if (response.pageViewAtJourney) {
          pageViewEvent(response)
        }
      }
    }

    // showing Pop-Up action
    val popUpResponse: PopUpResponse? =
      withContext(Dispatchers.IO) {
        try {
          popUpResponse(response)
        } catch (e: Exception) {
          e.printStackTrace()
          onApiException(e)
          null
        }
      }
    if (popUpResponse?.type == "MOBILE") {
      // loadPopUp touches views and so needs Main; popUpViewEvent switches to IO for its own
      // request.
      withContext(Dispatchers.Main) {
        loadPopUp(popUpResponse)
        popUpViewEvent()
      }
    }

    //update existing session if the session exists
    withContext(Dispatchers.IO) {
      // The stored session is refreshed with the server, and replaced only when the server returns
      // a non-empty id; failures are reported but do not stop the flow.
      if (PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName).isNotEmpty()) {
        try {
          val sessionResponse =
            wrapper.repo.refreshSession(PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName))

          if (sessionResponse.sessionId.isNotEmpty()) {
            PluginPreferences.setSessionId(sessionResponse.sessionId)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          onApiException(e)
        }
      }
    }

    // A signature means the server decided access. A response with no session clears the stored
    // session id. With positive accessTimeLeft and no page-view meter unlock, the method checks
    // content consumption and returns; for example, 30 left and not meter-unlocked means no
    // paywall is fetched.
    if (response?.signature != null) {
      if (!response.sessionExists) {
        PluginPreferences.setSessionId("")
      }
      PaywallState.freeAccess = response.freeAccess
      PaywallState.sessionExists = response.sessionExists
      PaywallState.stepCount = response.meteringAction?.data?.variables?.stepCount
      if (response.accessTimeLeft!! > 0 && !(response.unlockedWithPageViewMeter)) {
        // when we have free access time, checking the content consumption request
        withContext(Dispatchers.Main) { validateContentConsumption() }
        return
      }
    }

    // fetching paywall details from the API
    val paywallDetailsResponse: PaywallDetailsResponse =
      withContext(Dispatchers.IO) {
        try {
          paywallDetailsResponse()
        } catch (e: Exception) {
          e.printStackTrace()
          onApiException(e)
          PaywallDetailsResponse()
        }
      }

    // A missing journey or any unlock other than the page-view meter leads to the paywall path; a
    // meter unlock shows the metering banner instead.
    if (response == null || !response.unlockedWithPageViewMeter) {

      // Fetch paywall configuration from the API
      val paywallConfig: PaywallConfig? =
        withContext(Dispatchers.IO) {
          // Returns null when the journey has no paywall action id, and also on a request failure
          // after reporting it.
          try {
            paywallConfig(response)
          } catch (e: Exception) {
            e.printStackTrace()
            onApiException(e)
            null
          }
        }
      try {

        // Subscription URL and domain are saved whenever details have no error, in both modes;
        // onSoftSubscribeClick and onCustomPaywallSubscriptionClick read them later.
        if (paywallDetailsResponse.error.isEmpty()) {

          PaywallState.subscriptionUrl = paywallDetailsResponse.subscriptionUrl
          PaywallState.subscriptionDomain = paywallDetailsResponse.subscriptionDomain
          if (isForPaywall) {
            // store the template's cta count, paywall type, paywall id and display type
            val template = paywallConfig?.data?.configuration?.mobile?.templateId
            PaywallState.numOfCta = template?.number_of_cta!!
            PaywallState.paywallType = template!!.paywallType
            PaywallState.paywallId = template._id
            PaywallState.templateId = template._id
            PaywallState.paywallDisplayType = template.displayType
            if (paywallConfig != null) {
              withContext(Dispatchers.Main) {
                // checkTimer returns "" only for a TIMER paywall whose end time has already
                // passed, and in that case nothing is shown.
                val timer = checkTimer(paywallConfig)
                if (timer != "") {
                  showPaywall(paywallDetailsResponse, paywallConfig)
                }
              }
            }
          }
        }
      } catch (e: Exception) {
        // Any exception in the block above is logged, and the paywall is still shown when a config
        // was fetched; this call is not wrapped in withContext(Dispatchers.Main).
        wrapper.crashlytics.log("ERROR $e")
        if (paywallConfig != null) {
          showPaywall(paywallDetailsResponse, paywallConfig)
        }
      }
    } else {
      // When the page view meter applies, show the metering banner
      val meterBannerConfig: MeterBannerConfig =
        withContext(Dispatchers.IO) {
          try {
            // meterBannerConfig returns null when the journey has no mobile action id. The !!
            // turns that into an exception, which becomes an empty default config.
            meterBannerConfig(response)!!
          } catch (e: Exception) {
            e.printStackTrace()
            onApiException(e)
            MeterBannerConfig(MeterBannerData(configuration = Configuration()))
          }
        }

      withContext(Dispatchers.Main) { showMeterBanner(meterBannerConfig) }
    }
  }

  internal suspend fun checkAndShowSubscription() {
    wrapper.crashlytics.log("INFO checkSubscriptionAccess: ")

    // Exceptions escaping fetchAndShowSubscriptionAccess are only logged to Crashlytics here and
    // are not passed to onApiException.
    try {
      withContext(Dispatchers.IO) {
        fetchAndShowSubscriptionAccess()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      wrapper.crashlytics.log("ERROR : $e")
    }
  }

  /**
   * Called on Main from checkAndShowPaywall when free access time remains. Unlike
   * checkAndShowSubscription, failures here are reported to the listener.
   */
  internal suspend fun validateContentConsumption() {
    coroutineScope {
      try {
        fetchAndShowSubscriptionAccess()
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  internal fun loadPopUp(response: PopUpResponse?) {
    if (popUpView == null) {
      // The pop-up layout is inflated straight into popUpContainer because attachToParent is true.
      val binding: ToolbarBinding = DataBindingUtil.inflate(
        LayoutInflater.from(clientActivity),
        LayoutIds.popUpLayout,
        popUpContainer,
        true
      )
      val layoutParams = binding.containerFrame.layoutParams as ConstraintLayout.LayoutParams

      // image size depends on the pop-up position
      var width = 800
      var height = 300
      when (response?.position?.toInt()) {
        1 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }
        2 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          height = 1000
        }
        3 -> {
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        }
        4 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
          width = 500
        }
        5 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
          width = 500
        }
        6 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
          width = 500
        }
        7 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
          width = 500
        }
        8 -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          width = 900
          height = 700
        }
        else -> {
          layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          height = 1000
        }
      }
      // The edited params must be assigned back for the new constraints to take effect.
      binding.containerFrame.layoutParams = layoutParams
      binding.rootLayout.visibility = View.VISIBLE
      // Close hides the pop-up and logs a close event in the current scope; popUpView stays set,
      // so the pop-up is not inflated again on this instance.
      binding.actionButton.setOnClickListener {
        binding.rootLayout.visibility = View.GONE
        scope.launch { popUpCloseEvent() }
      }
      // resize followed by centerCrop fills the exact computed size and crops the overflow.
      Picasso.get().load(response?.imageUrl).resize(width, height).centerCrop().into(binding.imageView)
      // Tapping the image opens the pop-up link in WebViewActivity and logs a click event.
      binding.imageView.setOnClickListener {
        clientActivity.startActivityForResult(
          Intent(clientActivity, WebViewActivity::class.java)
            .putExtra(WebViewActivity.redirectUrlKey, response?.link),
          1234
        )
        scope.launch { popUpClickEvent() }
      }
      popUpView = binding.root
    }
  }

  internal suspend fun validateLoginChallenge() {
    wrapper.crashlytics.log("INFO validateLoginChallenge: ")
    // Runs only when a login challenge was stored earlier by prepareLoginChallenge. The challenge
    // is exchanged for a session and user id, and both must be non-empty before either is saved.
    if (PluginPreferences.getLoginChallenge(SytaroConfiguration::class.java.simpleName).isNotEmpty()) {
      try {
        val response =
          withContext(Dispatchers.IO) {
            loginChallengeResponse()
          }

        if (response.sessionId.isNotEmpty() && response.userId.isNotEmpty()) {
          PluginPreferences.setSessionId(response.sessionId)
          PluginPreferences.setUserId(response.userId)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  internal fun onPluginSuccess() {
    wrapper.crashlytics.log("INFO onPluginSuccess: ")
    onSytaroListener.onSuccess(wrapper.clientId, contentId)
  }

  private fun onPluginError(error: String) {
    // The error is always set as a Crashlytics custom key. Debug builds also show it as a toast,
    // and the listener is told in every mode.
    wrapper.crashlytics.setCustomKeys { key("error", error) }

    if (wrapper.configuration.app == SytaroConfiguration.APP_MODE.DEBUG) {
      toast(error)
    } else {
      wrapper.crashlytics.setCustomKeys {
        key("error", error)
      }
    }

    onSytaroListener.onError(wrapper.clientId, contentId, error)
  }

  internal fun onApiException(it: Exception) {
    wrapper.crashlytics.recordException(Exception("onApiException: $it"))

    var message = ""
    // Only some failures get a message. HTTP 409 gives a client id message, and HTTP 500 uses the
    // "error" field of the JSON body. Other HTTP codes and other exceptions keep the empty
    // message, which is still sent to the listener. For example, a 500 body of {"error":"x"} gives
    // "x".
    if (it is HttpException) {
      val errorJsonString = it.response()?.errorBody()
      if (it.code() == 409) {
        message = "Client ID ${wrapper.clientId} is invalid, please check again"
      } else if (it.code() == 500) {
        try {
          // org.json parses the unquoted fallback leniently, so a missing body yields "Something
          // went wrong". Reading string() consumes the error body.
          message = JSONObject(errorJsonString?.string() ?: "{error:Something went wrong}").optString("error")
        } catch (e: Exception) {
          e.printStackTrace()
          message = it.localizedMessage as String
        }
      }
    } else if (it is UnknownHostException) {
      message = "Check internet connection"
    }
    wrapper.crashlytics.recordException(Exception(message))
    onPluginError(message)
  }

  private fun toast(message: String) {
    // Posted to the main executor so that callers on background dispatchers can show a toast.
    ContextCompat.getMainExecutor(wrapper.application).execute {
      Toast.makeText(wrapper.application, message, Toast.LENGTH_SHORT).show()
    }
  }

  internal suspend fun pageViewEvent(journey: Journey?) {
    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }

    val storedUserType = PluginPreferences.getUserType(SytaroConfiguration::class.java.simpleName)
    // The height of the whole device screen in pixels, taken from system resources rather than the
    // activity.
    val heightPixels = Resources.getSystem().displayMetrics.heightPixels
    val userType = if (storedUserType.isEmpty()) "NEW" else storedUserType

    val storedUnlockType = PaywallState.unlockType
    // An empty unlock type is sent as null.
    val unlockType = if (storedUnlockType.isEmpty()) null else storedUnlockType

    // The arguments are positional and must follow the field order of PageViewMessageBody.
    pageViewEventMessage = listOf(
      PageViewMessageBody(
        unlockType,
        anonId,
        null,
        wrapper.clientId,
        contentId,
        "Mobile",
        "PAGE",
        "VIEW",
        userId,
        Build.MODEL,
        "Android",
        Build.VERSION.RELEASE,
        heightPixels,
        "APP",
        BooleanConverter.toInt(PaywallState.freeAccess),
        0,
        BooleanConverter.toInt(PaywallState.sessionExists),
        System.getProperty("http.agent"),
        null,
        userType,
        journey?.content?.url,
        journey?.content?.authorName,
        journey?.content?.title,
        journey?.content?.tags,
        journey?.content?.sections,
        journey?.content?.categories
      )
    )
    PluginPreferences.setUserType("REPEAT")

    // The message is kept in pageViewEventMessage so that pageExitEvent and the action id writes
    // can reuse it later.
    val pageViewEvent = pageViewEventMessage?.let {
      PageViewEvent(
        it,
        "demoTopic"
      )
    }

    if (pageViewEvent != null) {
      withContext(Dispatchers.IO) {
        try {
          wrapper.repo.pageViewEvent(pageViewEvent)
        } catch (e: Exception) {
          e.printStackTrace()
          onApiException(e)
        }
      }
    }
  }

  internal suspend fun pageExitEvent() {
    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)

    // The same object as the last page view is changed to EXIT with the current user id, so the
    // shared message stays an exit until pageViewEvent rebuilds it. If no page view was built yet,
    // nothing is sent.
    pageViewEventMessage?.get(0)?.eventType = "EXIT"
    pageViewEventMessage?.get(0)?.userId = userId

    val pageExitEvent = pageViewEventMessage?.let {
      PageViewEvent(
        it,
        "demoTopic"
      )
    }

    if (pageExitEvent != null) {
      withContext(Dispatchers.IO) {
        try {
          wrapper.repo.pageViewEvent(pageExitEvent)
        } catch (e: Exception) {
          e.printStackTrace()
          onApiException(e)
        }
      }
    }
  }

  internal suspend fun popUpClickEvent() {

    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }

    // A null content URL is sent as an empty string.
    val popUpClickEvent = PopUpViewEvent(
      listOf(
        PopUpViewMessageBody(
          anonId = anonId,
          clientId = wrapper.clientId,
          eventType = "CLICK",
          popupId = PopupState.popupId,
          url = PaywallState.url ?: "",
          userId = userId,
          clickAction = "POPUP_REDIRECT"
        )
      )
    )

    withContext(Dispatchers.IO) {
      try {
        wrapper.repo.popUpViewEvent(popUpClickEvent)
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  internal suspend fun popUpCloseEvent() {

    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }

    // This is also sent as a "CLICK" event; only clickAction POPUP_CLOSE tells it apart from a
    // redirect click.
    val popUpCloseEvent = PopUpViewEvent(
      listOf(
        PopUpViewMessageBody(
          anonId = anonId,
          clientId = wrapper.clientId,
          eventType = "CLICK",
          popupId = PopupState.popupId,
          url = PaywallState.url ?: "",
          userId = userId,
          clickAction = "POPUP_CLOSE"
        )
      )
    )

    withContext(Dispatchers.IO) {
      try {
        wrapper.repo.popUpViewEvent(popUpCloseEvent)
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  internal suspend fun popUpViewEvent() {
    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }
    // Unlike the click events, a null URL is passed through unchanged.
    val popUpViewEvent = PopUpViewEvent(
      listOf(
        PopUpViewMessageBody(
          anonId = anonId,
          clientId = wrapper.clientId,
          eventType = "VIEW",
          popupId = PopupState.popupId,
          url = PaywallState.url,
          userId = userId,
          clickAction = null
        )
      )
    )
    withContext(Dispatchers.IO) {
      try {
        wrapper.repo.popUpViewEvent(popUpViewEvent)
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  @Keep
  internal fun showPaywall(
    paywallDetailsResponse: PaywallDetailsResponse,
    config: PaywallConfig
  ) {

    // The host is notified before any view is built.
    onSytaroListener.onShowPaywall("PAYWALL", "VIEW", PaywallState.paywallDisplayType, PaywallState.paywallType, PaywallState.paywallId)
    wrapper.crashlytics.log("INFO showPaywall: ")

    // Tracking the Paywall screen view
    CoroutineScope(SupervisorJob()).launch {
      paywallViewEvent()
    }
    // The renderer is chosen by PaywallState.paywallType: "REGWALL" goes to the registration
    // renderer, anything else to the regular one. Both lateinit callbacks must be assigned before
    // this point.
    val paywallView = if (sytaroView == null) {
      if (PaywallState.paywallType == "REGWALL") {
        registrationPaywallCallback.showRegistrationPaywall(
          clientActivity, clientRootView, clientContainerView,
          paywallDetailsResponse, config, showClose, scope, INSTANCE,
          onSytaroListener, wrapper, contentId
        )
      } else {
        regularPaywallCallback.showPaywall(
          clientActivity, clientRootView, clientContainerView,
          paywallDetailsResponse, config, showClose, scope, INSTANCE,
          onSytaroListener, wrapper, contentId
        )
      }
    } else {
      clientContainerView.visibility = View.VISIBLE
      sytaroView?.visibility = View.VISIBLE
      sytaroView
    }
    // If the renderer returned null, the same renderer is called a second time with the same
    // arguments.
    if (paywallView == null) {
      if (PaywallState.paywallType == "REGWALL") {
        registrationPaywallCallback.showRegistrationPaywall(
          clientActivity,
          clientRootView,
          clientContainerView,
          paywallDetailsResponse,
          config,
          showClose,
          scope,
          INSTANCE,
          onSytaroListener,
          wrapper,
          contentId
        )
      } else {

        //fetching and putting the Regular Paywall into the View
        regularPaywallCallback.showPaywall(
          clientActivity, clientRootView, clientContainerView,
          paywallDetailsResponse, config, showClose, scope, INSTANCE,
          onSytaroListener, wrapper, contentId
        )
      }
    }

  }

  /**
   * Only a "TIMER" paywall can be suppressed. Its end time is parsed with a pattern of weekday,
   * month, day, year, time, the literal GMT and a zone offset followed by a space. A future time
   * keeps the paywall type; a past time returns "". A parse failure treats the timer as still
   * running.
   */
  private fun checkTimer(selectedTier: PaywallConfig): String {
    //when timer is active
    return if (selectedTier.data.configuration.mobile.templateId.paywallType == "TIMER") {

      // when timer is ticking
      try {
        val date = SimpleDateFormat(
          "EEE MMM d yyyy HH:mm:ss 'GMT'Z ", Locale.ENGLISH
        ).parse(
          selectedTier.data.configuration.mobile.json.timerValue.time
        ) as Date
        if (date.time - System.currentTimeMillis() > 0) {
          PaywallState.paywallType
        } else ""
      } catch (e: Exception) {
        PaywallState.paywallType
      }
    } else {
      PaywallState.paywallType
    }
  }

  // Showing metering banner into the view
  internal fun showMeterBanner(config: MeterBannerConfig) {
    // The host is notified first, then the view event is sent in the shared scope, which
    // handledIntent must already have created.
    onSytaroListener.onShowMeterBanner("MeterBanner", "VIEW", "METERING_BANNER", PaywallState.meterActionId)
    wrapper.crashlytics.log("INFO showPaywall: ")
    // Tracking the Metering Banner view
    scope.launch {
      meterBannerView()
    }

    // An existing banner view is re-shown inside meterBannerContainer rather than rendered again.
    var paywallView = if (sytaroView == null) {
      meterBannerCallback.showMeterBannerCall(
        clientActivity, clientRootView, meterBannerContainer,
        config, showClose, scope, INSTANCE,
        onSytaroListener, wrapper, contentId
      )
    } else {
      meterBannerContainer.visibility = View.VISIBLE
      sytaroView?.visibility = View.VISIBLE
      sytaroView
    }
    // A null result from the renderer triggers one more render attempt.
    if (paywallView == null) {
      paywallView = meterBannerCallback.showMeterBannerCall(
        clientActivity, clientRootView, meterBannerContainer,
        config, showClose, scope, INSTANCE,
        onSytaroListener, wrapper, contentId
      )
    }
    // Stored so that later calls reuse the banner and hideClientViews can hide it.
    sytaroView = paywallView
  }

  suspend fun onLoginClick() {
    wrapper.crashlytics.log("INFO launchBuyNowScreen: ")
    paywallClickEvent("CONTENT")
    // The string is appended to the login URL right after the challenge id, in the same slot that
    // purchase modes use.
    prepareLoginChallenge("&onlyLoginFlow=true")
  }

  suspend fun onSoftSubscribeClick(subscribeUrl: String = PaywallState.subscriptionUrl) {
    paywallClickEvent("SUBS")
    wrapper.crashlytics.log("INFO launchSubscribeScreen: ")
    val anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)
    // onlyLoginFlow=false only makes sure a challenge exists in preferences; no login page is
    // opened, so the challenge read below is filled in.
    prepareLoginChallenge(onlyLoginFlow = false)

    // appending the login challenge, anon id and paywall id to the subscription page url
    val uri = subscribeUrl + if (subscribeUrl.contains("?")) {
      "&loginChallenge=${PluginPreferences.getLoginChallenge(SytaroConfiguration.TAG)}&anonId=${anonId}&paywallId=${
        PaywallState.paywallId
      }"
    } else {
      "?loginChallenge=${PluginPreferences.getLoginChallenge(SytaroConfiguration.TAG)}&anonId=${anonId}&paywallId=${
        PaywallState.paywallId
      }"
    }

    // The activity is started on the main thread because this suspend function may be running on
    // any dispatcher.
    ContextCompat.getMainExecutor(clientActivity).execute {

      // navigating user to the subscription page
      wrapper.crashlytics.log("INFO subscribe: uri=$uri ")
      clientActivity.startActivityForResult(
        Intent(clientActivity, WebViewActivity::class.java)
          .putExtra(WebViewActivity.redirectUrlKey, uri),
        1234
      )
    }
  }

  suspend fun onBuyPassClick() {
    wrapper.crashlytics.log("INFO launchBuyPassScreen: ")
    paywallClickEvent("PASS")
    prepareLoginChallenge("&purchaseMode=PASS")
  }

  suspend fun onBuyNowClick() {
    wrapper.crashlytics.log("INFO launchBuyNowScreen: ")
    paywallClickEvent("CONTENT")
    prepareLoginChallenge()
  }

  suspend fun onRegistrationPaywall(
    phone: String = "",
    email: String = "",
    name: String = ""
  ) {
    wrapper.crashlytics.log("INFO launchRegistrationScreen: ")
    // Registration clicks are logged with type "PASS".
    paywallClickEvent("PASS")
    // The values are concatenated as-is. For example, phone "1", email "a" and name "b" give
    // &userDetails={"phoneNumber":"1","email":"a","name":"b"}.
    val userDetails =
      "&userDetails={" + "\"phoneNumber\":" + "\"" + phone + "\"" + "," + "\"email\":" + "\"" + email + "\"" + "," + "\"name\":" + "\"" + name + "\"" + "}"
    prepareLoginChallenge(userDetails)
  }

  /** The call to action was pressed while the chosen slot names no plan the paywall knows: the app is told. */
  fun onNoPlanSelected() {
    wrapper.crashlytics.log("INFO noPlanSelected: ")
    onSytaroListener.onError(wrapper.clientId, contentId, "No plan selected")
  }

  private fun hideFab() {
    sytaroFABView?.visibility = View.GONE
  }

  suspend fun onCustomPaywallSubscriptionClick(slug: String) {
    paywallClickEvent("SUBS")
    wrapper.crashlytics.log("INFO launchSubscribeScreen: ")
    val anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    // A challenge is ensured without opening the login page, so the URL below carries it.
    prepareLoginChallenge(onlyLoginFlow = false)

    // Stage and sandbox modes use fixed hosts, and every other mode uses the domain from the
    // paywall details response. That domain stays unset until checkAndShowPaywall has stored it.
    val baseUrl = if (SytaroConfiguration.apiMode == SytaroConfiguration.MODE.STAGE) {
      "subs-stage.example"
    } else if (SytaroConfiguration.apiMode == SytaroConfiguration.MODE.SANDBOX) {
      "subs-sandbox.example"
    } else {
      PaywallState.subscriptionDomain
    }

    // Built from the chosen host, the slug as the path, and query parameters for client, content,
    // challenge, anon and paywall ids.
    val subscriptionUrl =
      "https://$baseUrl/$slug?clientId=${wrapper.clientId}&clientContentId=$contentId&loginChallenge=${PluginPreferences.getLoginChallenge(SytaroConfiguration.TAG)}&anonId=${anonId}&paywallId=${PaywallState.paywallId}"

    ContextCompat.getMainExecutor(clientActivity).execute {

      // navigating user to the subscription page
      wrapper.crashlytics.log("INFO subscribe: uri=$subscriptionUrl ")
      wrapper.crashlytics.log("INFO subscriptionDomain: uri=$baseUrl ")
      clientActivity.startActivityForResult(
        Intent(clientActivity, WebViewActivity::class.java)
          .putExtra(WebViewActivity.redirectUrlKey, subscriptionUrl),
        1234
      )
    }
  }

  suspend fun meterBannerClick() {
    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }

    // Sent as a raw JSON body through repo.event instead of a typed model. org.json turns the
    // nested map and array into JSON objects and arrays.
    val meterBannerClickEvent = mapOf(
      "topic" to "demoTopic",
      "messageBody" to arrayOf(
        mapOf(
          "osVersion" to Build.VERSION.RELEASE,
          "osName" to "Android",
          "mobileModel" to Build.MODEL,
          "deviceType" to "Mobile",
          "userAgent" to System.getProperty("http.agent"),
          "url" to PaywallState.url,
          "anonId" to anonId,
          "paywallId" to PaywallState.meterActionId,
          "paywallType" to "METERING_BANNER",
          "contentId" to contentId,
          "clientId" to wrapper.clientId,
          "eventType" to "CLICK",
          "eventLocation" to "PAYWALL",
          "userId" to userId,
          "clickAction" to "METERING_BANNER_CROSSBTN"
        )
      )
    )
    //creating json string from metering banner click data
    val requestBody = JSONObject(meterBannerClickEvent).toString().toRequestBody(
      "application/json; charset=utf-8".toMediaTypeOrNull()
    )

    withContext(Dispatchers.IO) {
      try {
        wrapper.repo.event(requestBody)
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  internal suspend fun meterBannerView() {
    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }
    // The same shape as meterBannerClick, with eventType VIEW and no clickAction; showMeterBanner
    // launches it.
    val meterBannerView = mapOf(
      "topic" to "demoTopic",
      "messageBody" to arrayOf(
        mapOf(
          "osVersion" to Build.VERSION.RELEASE,
          "osName" to "Android",
          "mobileModel" to Build.MODEL,
          "deviceType" to "Mobile",
          "userAgent" to System.getProperty("http.agent"),
          "url" to PaywallState.url,
          "anonId" to anonId,
          "paywallId" to PaywallState.meterActionId,
          "paywallType" to "METERING_BANNER",
          "contentId" to contentId,
          "clientId" to wrapper.clientId,
          "eventType" to "VIEW",
          "eventLocation" to "PAYWALL",
          "userId" to userId
        )
      )
    )
    //creating json string from metering banner view data
    val requestBody =
      JSONObject(meterBannerView).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    withContext(Dispatchers.IO) {
      try {
        wrapper.repo.event(requestBody)
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
  }

  suspend fun paywallClickEvent(type: String) {

    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    val anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)

    // Only the "GOOGLE" type also passes the paywall, content and client ids to the host listener.
    if (type == "GOOGLE") {
      onSytaroListener.eventParams(
        PaywallState.paywallId,
        contentId,
        PaywallState.paywallType,
        wrapper.clientId,
        anonId
      )
    }

    // The arguments are positional and must follow the field order of PaywallClickMessageBody.
    val messageBody = listOf(
      PaywallClickMessageBody(
        anonId,
        type,
        wrapper.clientId,
        contentId,
        "Mobile",
        "PAYWALL",
        "CLICK",
        Build.MODEL,
        PaywallState.numOfCta,
        "Android",
        Build.VERSION.RELEASE,
        PaywallState.paywallDisplayType,
        PaywallState.paywallId,
        PaywallState.paywallType,
        System.getProperty("http.agent"),
        null,
        PaywallState.url,
        userId
      )
    )
    // When the page was unlocked by the page-view meter, the click is relabelled as a metering
    // banner click that carries the meter action id, with no display type or CTA count.
    if (PaywallState.unlockType == "PVM") {
      messageBody[0].apply {
        this.paywallType = "METERING_BANNER"
        this.paywallId = PaywallState.meterActionId
        this.paywallDisplayType = null
        this.numOfCta = null
      }
    }
    val paywallClickEvent = PaywallClickEvent(messageBody, "demoTopic")

    // There is no dispatcher switch here, so the request runs in the caller's coroutine context.
    try {
      wrapper.repo.paywallClickEvent(paywallClickEvent)
    } catch (e: Exception) {
      e.printStackTrace()
      onApiException(e)
    }
  }

  internal suspend fun paywallViewEvent() {

    val userId = PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
    var anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)
    if (anonId.isEmpty()) {
      anonId = UUID.randomUUID().toString()
      PluginPreferences.setAnonId(anonId)
    }

    // Crashlytics reports are tagged with the anon id from here on.
    wrapper.crashlytics.setUserId(anonId)

    val paywallViewEvent =
      PaywallViewEvent(
        listOf(
          PaywallViewMessageBody(
            anonId,
            wrapper.clientId,
            contentId,
            "Mobile",
            "PAYWALL",
            "VIEW",
            Build.MODEL,
            PaywallState.numOfCta,
            "Android",
            Build.VERSION.RELEASE,
            PaywallState.paywallDisplayType,
            PaywallState.paywallId,
            PaywallState.paywallType,
            System.getProperty("http.agent"),
            null,
            PaywallState.url,
            userId
          )
        ), "demoTopic"
      )

    try {
      wrapper.repo.paywallViewEvent(paywallViewEvent)
    } catch (e: Exception) {
      e.printStackTrace()
      onApiException(e)
    }
  }

  private suspend fun prepareLoginChallenge(purchaseMode: String = "", onlyLoginFlow: Boolean = true) {
    wrapper.crashlytics.log("INFO prepareLoginChallenge:  ")
    val anonId: String = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)
    // An existing stored challenge is reused and allows the login page straight away.
    var loginChallenge = PluginPreferences.getLoginChallenge(SytaroConfiguration::class.java.simpleName)

    // the login page is opened only when a login challenge is available
    var callUserLoginApi = true
    // checking whether login challenge is available in shared prefs
    if (loginChallenge.isEmpty()) {
      loginChallenge = "" + System.currentTimeMillis() + UUID.randomUUID()
      PluginPreferences.setLoginChallenge(loginChallenge)
      callUserLoginApi = false
      try {
        val response = withContext(Dispatchers.IO) {
          PrepareLoginChallengeSessionCheckCoroutine(this@Sytaro, Ref.ObjectRef<String>().also { it.element = loginChallenge }).run()
        }

        if (response.loginChallengeId.isNotEmpty()) {
          callUserLoginApi = true
          // updating login challenge id into the memory as it is available in the API response
          PluginPreferences.setLoginChallenge(response.loginChallengeId)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        onApiException(e)
      }
    }
    // The page opens only when both conditions hold. For example, onSoftSubscribeClick passes
    // onlyLoginFlow=false, so it never opens the page here.
    if (onlyLoginFlow && callUserLoginApi) {

      withContext(Dispatchers.Main) {
        // purchaseMode is appended directly after the challenge id, for example
        // "&purchaseMode=PASS".
        val loginUrl =
          "https://login.example/login?loginChallengeId=$loginChallenge$purchaseMode&clientId=${wrapper.clientId}&clientContentId=$contentId&anonId=$anonId&paywallId=${PaywallState.paywallId}"

        //opening the register and login page
        clientActivity.startActivityForResult(
          Intent(clientActivity, WebViewActivity::class.java)
            .putExtra(WebViewActivity.redirectUrlKey, loginUrl),
          1234
        )
      }
    }
  }

  private fun showFab() {
    if (sytaroFABView == null) {
      // The button is 200x200 raw pixels with 16 px margins, anchored to the bottom right of the
      // client root layout.
      val button = View(clientActivity)
      button.id = View.generateViewId()
      button.background = ContextCompat.getDrawable(wrapper.application, DrawableIds.fab)

      // Define the layout parameters for the button view
      val layoutParams = ConstraintLayout.LayoutParams(200, 200)
      layoutParams.rightToRight = clientRootView.id
      layoutParams.bottomToBottom = clientRootView.id
      layoutParams.endToEnd = clientRootView.id
      layoutParams.rightMargin = 16
      layoutParams.bottomMargin = 16
      button.layoutParams = layoutParams


      // Opens the user URL from SytaroConfiguration; the !! throws if no URL is set when the
      // button is tapped.
      button.setOnClickListener {
        clientActivity.startActivityForResult(
          Intent(clientActivity, WebViewActivity::class.java)
            .putExtra(
              WebViewActivity.redirectUrlKey,
              SytaroConfiguration.getUserUrl(SytaroConfiguration.TAG)!!
            ),
          1234
        )
      }
      // Add the button view to the root layout
      clientRootView.addView(button)
      sytaroFABView = button
    } else {
      sytaroFABView?.visibility = View.VISIBLE
    }
  }

  fun onDestroy() {
    // The exit event is sent only if some check has created a scope, and it uses the most recent
    // one.
    if (::scope.isInitialized) scope.launch {
      pageExitEvent()
    }
  }

  private suspend fun journeyResponse(
    anonId: String,
    sessionId: String?,
    userId: String?
  ): Journey? {
    // The arguments are positional; the boolean false and the 0 are fixed values for every journey
    // request.
    return wrapper.repo.getJourney(
      wrapper.clientId,
      anonId,
      false,
      0,
      contentId,
      sessionId,
      userId,
      title,
      categories,
      sections,
      tags,
      url,
      authorName
    )

  }

  private suspend fun meterBannerConfig(journeyResponse: Journey): MeterBannerConfig? {
    // Returns null when the journey has no mobile metering action.
    val meterId = journeyResponse.meteringAction?.data?.conditions?.mobileAction?.actionId
      ?: return null
    return wrapper.repo.getMeterBannerConfig(meterId)
  }

  private suspend fun paywallConfig(journeyResponse: Journey?): PaywallConfig? {
    val paywallActionId =
      journeyResponse?.actionId?.data?.actionId ?: return null
    // Runs after pageViewEvent in checkAndShowPaywall, so the id is written into the message that
    // was just sent and reaches the server only with a later exit event.
    pageViewEventMessage?.get(0)?.paywallId = paywallActionId
    return wrapper.repo.getPaywallConfig(contentConsumptionRequest.clientId, paywallActionId)
  }

  /**
   * The ids come from contentConsumptionRequest, which must already be assigned.
   */
  private suspend fun paywallDetailsResponse() =
    wrapper.repo.getPaywallDetails(
      contentConsumptionRequest.clientId,
      contentConsumptionRequest.clientContentId,
      PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName)
    )

  private suspend fun popUpResponse(journeyResponse: Journey?): PopUpResponse? {
    val popupId = journeyResponse?.popupAction?.data?.popupActionId ?: return null
    // The id is recorded before fetching so that the later view, click and close events carry it.
    PopupState.popupId = popupId
    return wrapper.repo.getPopup(popupId)
  }

  /**
   * Touches views, so callers switch to Main first; it also reports success to the host.
   */
  private suspend fun hideClientViews() {
    clientContainerView.visibility = View.GONE
    sytaroView?.visibility = View.GONE
    onPluginSuccess()
  }

  private suspend fun logEmbeddedSubscriptions(): Int? {
    val subscriptionsResponse = wrapper.repo.getEmbeddedSubscriptions(wrapper.clientId)
    // Returns the value of Log.i, not anything taken from the response.
    return Log.i(TAG, "checkSubscriptions: subscriptionsResponse - $subscriptionsResponse")
  }

  internal suspend fun showSubscriptionAccess(subscriptionAccessResponse: SubscriptionAccessResponse?) {

    subscriptionAccessResponse?.let {

      // This error is reported, but processing continues with the signature check.
      if (subscriptionAccessResponse.error.contentEquals("content-not-created")) {
        onPluginError("Content/Article ID ${contentConsumptionRequest.clientContentId} not found, please make sure you pass a valid title and url")
      }

      // A non-empty signature grants access: the containers are hidden and success is reported.
      // Otherwise, in subscription mode, only the embedded subscriptions are logged, and the
      // listener is not told anything.
      if (subscriptionAccessResponse.signature?.isNotEmpty() == true) {
        withContext(Dispatchers.Main) {
          hideClientViews()
        }
        return
      } else {
        if (!isForPaywall) {
          withContext(Dispatchers.IO) {
            logEmbeddedSubscriptions()
          }
        }
      }

    }
  }
}
