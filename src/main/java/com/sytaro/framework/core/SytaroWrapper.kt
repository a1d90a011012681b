/*
 * Keeps one process-wide wrapper that holds the client id, accent colour, configuration and a
 * repository built from two API helpers. Instance methods read the stored session id from
 * PluginPreferences and call the repository on the IO dispatcher, returning null when the call
 * throws. Both login flows open WebViewActivity with request code 1234 on the activity's main
 * executor, using a URL built from the configured user URL. autoLogin first makes sure a login
 * challenge is stored. configure must run before getSytaroInstance, changeClientId and
 * getSharedPreferences, which throw an Error otherwise.
 */
package com.sytaro.framework.core

import android.app.Activity
import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sytaro.api.ApiHelper
import com.sytaro.api.ApiHelperEvent
import com.sytaro.api.RetrofitBuilder
import com.sytaro.api.RetrofitBuilderEvent
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.helpers.PluginPreferences
import com.sytaro.models.LoginChallengeCreateRequest
import com.sytaro.models.LogoutResponse
import com.sytaro.models.PassDetails
import com.sytaro.models.SubscriptionDetails
import com.sytaro.models.UserDetails
import com.sytaro.repository.SytaroRepo
import com.sytaro.views.WebViewActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import crypto.Encryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.util.UUID

@Keep
class SytaroWrapper private constructor(
    val application: Application,
    var clientId: String,
    val colorAccent: Int,
    val configuration: SytaroConfiguration
) {
    private val TAG = "SytaroWrapper"

    /**
     * Every account call in this class goes through this one repository, built once per wrapper.
     */
    internal val repo =
        SytaroRepo(ApiHelper(RetrofitBuilder.apiService), ApiHelperEvent(RetrofitBuilderEvent.apiServiceEvent))
    val crashlytics: FirebaseCrashlytics = Firebase.crashlytics

    // Creates and stores a login challenge only when none is stored yet
    private suspend fun prepareLoginChallenge() =
        crashlytics.log("INFO prepareLoginChallenge:  ").let {
            // The challenge is read under the SytaroConfiguration simple-name key, and a new one
            // is made only when that read is empty, so a stored challenge is reused across logins.
            val loginChallenge =
                PluginPreferences.getLoginChallenge(SytaroConfiguration::class.java.simpleName)
            if (loginChallenge.isEmpty()) {
                // The local challenge is the millisecond timestamp directly followed by a random
                // UUID string, so two calls in the same millisecond still differ.
                val challenge = System.currentTimeMillis().toString() + UUID.randomUUID() + ""
                // The value is stored before the request, so a failed request still leaves a
                // non-empty challenge and later calls won't make another one.
                PluginPreferences.setLoginChallenge(challenge)

                try {
                    val requestChallenge = withContext(Dispatchers.IO) {
                        // The redirect URI carries the client id encrypted, turned into UTF-8
                        // bytes, Base64-encoded without line breaks and then URI-encoded, so
                        // characters such as '+', '/' and '=' survive inside the query.
                        repo.createLoginChallenge(
                            LoginChallengeCreateRequest(
                                challenge,
                                "paywall://home?id=" +
                                        Uri.encode(Base64.encodeToString(
                                            Encryptor.encrypt(clientId)
                                                .toByteArray(StandardCharsets.UTF_8),
                                            Base64.NO_WRAP
                                        ))
                            )
                        )
                    }
                    // The server's id replaces the local challenge only when it is non-empty;
                    // otherwise the locally generated string stays stored.
                    if (requestChallenge.loginChallengeId.isNotEmpty()) {
                        PluginPreferences.setLoginChallenge(requestChallenge.loginChallengeId)
                    }
                } catch (e: Exception) {
                    // Failures are logged and recorded but not rethrown, so autoLogin carries on
                    // with whatever challenge is stored.
                    e.printStackTrace()
                    e.printStackTrace()
                    crashlytics.log("ERROR prepareLoginChallenge:  $e")
                    crashlytics.recordException(e)
                }
            }
        }

    suspend fun getPassDetails(): PassDetails? {
        return try {
            // The session id is read inside the IO block, and any exception from the read or the
            // request turns into a null result.
            withContext(Dispatchers.IO) {
                val sessionId = PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName)
                repo.getPassDetails(sessionId, clientId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getSubscriptionDetails(): SubscriptionDetails? {
        return try {
            withContext(Dispatchers.IO) {
                val sessionId = PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName)
                repo.getSubscriptionDetails(sessionId, clientId)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * This follows the same pattern as getPassDetails and uses the current clientId, which
     * changeClientId may have replaced since configure.
     */
    suspend fun getUserDetails(): UserDetails? {
        return try {
            withContext(Dispatchers.IO) {
                val sessionId = PluginPreferences.getSessionId(
                    SytaroConfiguration::class.java.simpleName
                )
                repo.getUserDetails(sessionId, clientId)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Keep
    fun isLoggedIn(): Boolean {
        val userId =
            PluginPreferences.getUserId(SytaroConfiguration::class.java.simpleName)
        // The logged-in state is decided only from the locally stored user id, with no server
        // request; both null and empty mean logged out.
        return !userId.isNullOrEmpty()
    }

    @Keep
    suspend fun logoutUser(): LogoutResponse? {
        return try {
            val response = withContext(Dispatchers.IO) {
                val sessionId =
                    PluginPreferences.getSessionId(SytaroConfiguration::class.java.simpleName)
                repo.logoutUser(sessionId)
            }
            // Local login data is cleared only after the repository call returns; if it throws,
            // the catch returns null and the stored session, user and challenge remain.
            PluginPreferences.setLoginChallenge("")
            PluginPreferences.setSessionId("")
            PluginPreferences.setUserId("")
            PluginPreferences.setClientUserId("")
            PluginPreferences.setUserType("")

            response
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Keep
    suspend fun autoLogin(
        email: String = "",
        phoneNumber: String = "",
        activity: Activity,
        tempToken: String
    ) {
        crashlytics.log("INFO generateTempToken")

        try {
            // The challenge is read back after preparation, so the URL gets either the server's
            // challenge id, the local fallback string or a value stored earlier.
            withContext(Dispatchers.IO) { prepareLoginChallenge() }
            val loginChallenge =
                PluginPreferences.getLoginChallenge(SytaroConfiguration::class.java.simpleName)

            // Posting to the main executor lets this suspend function start the activity from any
            // dispatcher; the result comes back under request code 1234, the same code
            // onlyLoginFlow uses.
            ContextCompat.getMainExecutor(activity).execute {
                // Only phone and email are URI-encoded here; the temp token, client id and
                // challenge go into the URL unchanged.
                activity.startActivityForResult(
                    Intent(activity, WebViewActivity::class.java)
                        .putExtra(
                            WebViewActivity.redirectUrlKey,
                            "${SytaroConfiguration.getUserUrl(SytaroConfiguration.TAG)!!}auto-login-user?id=${tempToken}&clientId=$clientId&phone=${Uri.encode(phoneNumber)}&email=${Uri.encode(email)}&loginChallengeId=$loginChallenge"
                        ),
                    1234
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            crashlytics.log("ERROR autoLogin: $e")
            crashlytics.recordException(e)
        }
    }


    /**
     * Unlike autoLogin, this flow prepares no login challenge and sends the stored anonymous id
     * with flags marking a mobile, login-only page.
     */
    fun onlyLoginFlow(clientActivity: Activity) {
        val anonId = PluginPreferences.getAnonId(SytaroConfiguration::class.java.simpleName)
        ContextCompat.getMainExecutor(clientActivity).execute {
            clientActivity.startActivityForResult(
                Intent(clientActivity, WebViewActivity::class.java)
                    .putExtra(
                        WebViewActivity.redirectUrlKey,
                        "${SytaroConfiguration.getUserUrl(SytaroConfiguration.TAG)!!}paywall-login?clientId=$clientId&anonId=$anonId&mobileView=true&onlyLoginFlow=true"
                    ),
                1234
            )
        }
    }

    @Keep
    companion object {

        /**
         * This singleton is shared by every companion function; it is set only by configure.
         */
        private var INSTANCE: SytaroWrapper? = null

        fun configure(
            application: Application,
            clientId: String,
            colorAccent: Int = Color.parseColor("#bb0000"),
            appMode: SytaroConfiguration.APP_MODE = SytaroConfiguration.APP_MODE.PROD,
            apiMode: SytaroConfiguration.MODE = SytaroConfiguration.MODE.PRODUCTION
        ): SytaroWrapper? {
            // The initializer runs on every configure call, even when an instance already exists.
            SytaroInitializer.initialize(application)
            // Only the first call creates the wrapper; later calls ignore their arguments and
            // return the existing instance, so a different client id needs changeClientId.
            if (INSTANCE == null) INSTANCE =
                SytaroWrapper(application, clientId, colorAccent, SytaroConfiguration(appMode, apiMode))
            return INSTANCE
        }

        fun getSytaroInstance(
            callingActivity: Activity,
            parentView: ConstraintLayout,
            containerView: FrameLayout,
            popUpContainer: FrameLayout,
            meterBannerContainer: FrameLayout,
            contentId: String,
            onSytaroListener: OnSytaroListener,
            subContentId: String = "",
            pages: ArrayList<String> = arrayListOf(""),
            categories: ArrayList<String> = arrayListOf(""),
            tags: ArrayList<String> = arrayListOf(""),
            title: String = "",
            description: String = ""

        ): Sytaro {
            // An Error is thrown rather than an Exception, so callers' catch (Exception) blocks
            // won't catch it.
            if (INSTANCE == null) {
                throw Error("Configure SytaroWrapper first!")
            }
            // The configured wrapper is handed to Sytaro.initialize together with the caller's
            // views, listener and content metadata.
            return Sytaro.initialize(
                INSTANCE!!,
                callingActivity,
                parentView,
                containerView,
                popUpContainer,
                meterBannerContainer,
                contentId,
                onSytaroListener,
                subContentId,
                pages,
                categories,
                tags,
                title,
                description
            )
        }

        fun changeClientId(clientId: String) {
            if (INSTANCE == null) {
                throw Error("Configure SytaroWrapper first!")
            }
            // Replacing the id affects later repository calls, login URLs and newly created
            // challenges, but not a challenge that is already stored.
            INSTANCE?.clientId = clientId
        }

        /**
         * Before configure this returns null, whereas the other accessors throw.
         */
        fun getINSTANCE(): SytaroWrapper? {
            return INSTANCE
        }

        fun getSharedPreferences(): SharedPreferences {
            if (INSTANCE == null) {
                throw Error("Configure SytaroWrapper first!")
            }
            // All plugin preferences live in the private "SytaroPlugin" file of the configured
            // application.
            return INSTANCE!!.application.getSharedPreferences("SytaroPlugin", MODE_PRIVATE)
        }
    }
}
