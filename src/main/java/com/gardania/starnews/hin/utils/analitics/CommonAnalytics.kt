/*
 * Sends screen-view, action and user-profile analytics to Firebase Analytics and MoEngage.
 * addDynamicEvents puts its non-null arguments into a Bundle, optionally after a set of shared
 * nodes (content language, platform, login status, theme). It then hands the Bundle to
 * logGA4ActionEventsNEW, which logs it inside a Utils.io block. setGA4UserProperty and
 * updateMoEngageUserEvents push user-level attributes read from PreferenceStore, getUserData and
 * the passed models. jsonObjectToBundle turns a JSON event description into a string Bundle and
 * recomputes a few keys at call time.
 */
package com.gardania.starnews.hin.utils.analitics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.JsonObject
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.UserGender
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.model.user.SubscriptionData
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.toFirstNameAndLastName
import app.audio.PreferenceStore

/**
 * Holds no fields of its own; every value it sends is read at call time from ABPLiveApplication,
 * CommonUtils, PreferenceStore or the arguments.
 */
object CommonAnalytics {
    /**
     * Each non-null argument is stored under its own key, so an omitted argument leaves no key at
     * all. For example, addDynamicEvents(screen_name = "home") with the other defaults logs
     * "screen_view" with the four common nodes plus screen_name=home.
     */
    fun addDynamicEvents(
        event_name: String? = "screen_view",
        screen_name: String? = null,
        screen_class: String? = null,
        content_title: String? = null,
        content_type: String? = null,
        cluster: String? = null,
        category: String? = null,
        nav_name_level: String? = null,
        nav_cta_text: String? = null,
        clicked_widget_details: String? = null,
        cta_buttom_text: String? = null,
        method: String? = null,
        addCommonNode: Boolean = false,
        isFBNode: Boolean = true,
        bundle: Bundle? = null,
        shareType: String? = null,
        source: String? = null,
        login_type: String? = null
    ) {
        // A caller-supplied bundle is filled in place, so the caller's object is changed and its
        // existing keys survive unless a key below overwrites them.
        val bundle = bundle ?: Bundle()
        // putAll runs before the specific arguments. Common nodes therefore overwrite same-named
        // keys already in a caller bundle, and the arguments written afterward override both.
        if (isFBNode)
            bundle.putAll(getCommonGA4DynamicNodes())
        screen_name?.let {
            bundle.putString("screen_name", it)
        }
        shareType?.let {
            bundle.putString("share_type", it)
        }
        screen_class?.let {
            bundle.putString("screen_class", it)
        }
        content_title?.let {
            bundle.putString("content_title", it)
        }
        cluster?.let {
            bundle.putString("cluster", it)
        }
        category?.let {
            bundle.putString("category", it)
        }
        content_type?.let {
            bundle.putString("content_type", it)
        }

        nav_name_level?.let {
            bundle.putString("nav_name_level", it)
        }
        nav_cta_text?.let {
            bundle.putString("nav_cta_text", it)
        }

        clicked_widget_details?.let {
            bundle.putString("clicked_widget_details", it)
        }
        cta_buttom_text?.let {
            bundle.putString("cta_buttom_text", it)
        }
        method?.let {
            bundle.putString("method", it)
        }
        source?.let {
            bundle.putString("source", it)
        }
        login_type?.let {
            bundle.putString("login_type", it)
        }

        // A null event_name is sent as the empty string rather than skipping the log.
        logGA4ActionEventsNEW(
            event_name ?: "",
            bundle,
            addCommonNode
        )
    }

    private fun bundleToMoEngageProperties(bundle: Bundle?): Properties? {
        val attrsObject = Properties()
        if (bundle != null){
            try {
                val properties = Properties()
                val keys = bundle.keySet()
                for (key in keys) {
                    val value = bundle[key]
                    properties.addAttribute(key, value)
                }
                return properties
            } catch (e: Exception) {
                return attrsObject
            }
        }

        return null
    }

    /**
     * Rebuilt on every call, so a login or theme change shows up in the next event.
     * content_language is the lowercased current channel id and stays null when no channel is set.
     */
    private fun getCommonGA4DynamicNodes(): Bundle {
        val content_language = CommonUtils.currentChannelId?.lowercase()
        val login_status = if (isUserLoggedIn()) "loggedin" else "non-loggedin"
        var browsing_mode = if (CommonUtils.isDarkTheme(ABPLiveApplication.appContext)) "dark" else "light"
        return bundleOf(
            "content_language" to content_language,
            "browsing_platform" to "app_aos",
            "login_status" to login_status,
            "browsing_mode" to browsing_mode
        )
    }

    /**
     * Each JSON entry becomes a string in the Bundle. Primitives are stringified, while JSON null,
     * arrays and objects become "". A null jsonObject gives an empty Bundle. An exception ends the
     * loop silently and returns only the entries added so far.
     */
    fun jsonObjectToBundle(context: Context, jsonObject: JsonObject?, screenClass: String?): Bundle {
        val bundle = Bundle()
        try {
            if (jsonObject != null){
                for ((key, value) in jsonObject.entrySet()) {
                    // asString renders numbers and booleans as text, e.g. 5 becomes "5" and true
                    // becomes "true".
                    val valueStr = if (!value.isJsonNull && value.isJsonPrimitive)
                        value.asJsonPrimitive.asString
                    else ""

                    // These keys ignore their JSON value and are matched case-sensitively; only
                    // the exact "SCREEN_CLASS" is replaced by screenClass. For example,
                    // {"login_status":"x","title":5} for a logged-in user yields
                    // login_status=loggedin and title=5.
                    val finalVal = when (key) {
                        "login_status" -> {
                            if (isUserLoggedIn()) "loggedin" else "non-loggedin"
                        }
                        "SCREEN_CLASS" -> {
                            screenClass ?: ""
                        }
                        "browsing_mode" -> {
                            if (CommonUtils.isDarkTheme(context)) "dark" else "light"
                        }
                        "browsing_platform" -> {
                            "app_aos"
                        }
                        else -> valueStr
                    }

                    bundle.putString(key, finalVal.toString())
                }
            }

        } catch (e: java.lang.Exception) {
        }
        return bundle
    }

    internal fun logGA4Events(gaEventName: String, bundle: Bundle?) {
    }

    /**
     * Logging happens inside the Utils.io block, so nothing is sent to Firebase when
     * firebaseAnalytics is null.
     */
    private fun logGA4ActionEventsNEW(keyName: String, bundle: Bundle?, addCommonNode: Boolean) {
        Utils.io {
            logGA4Events(keyName, bundle)

            ABPLiveApplication.appContext.firebaseAnalytics?.logEvent(keyName, bundle)
        }
    }

    /**
     * Unlike the Firebase senders in this object, this call is not wrapped in Utils.io; the
     * properties go straight to MoEAnalyticsHelper.trackEvent.
     */
    fun logMoEngageEvents(keyName: String, properties: Properties) {
        MoEAnalyticsHelper.trackEvent(ABPLiveApplication.appContext, keyName, properties);
    }


    /**
     * user_type comes only from the stored isUserSubscribed flag, not from premiumSubscription, so
     * a logged-in user without that flag is still "Anonymous". A null or empty userId skips the ID
     * properties instead of clearing them.
     */
    fun setGA4UserProperty(userId: String?, premiumSubscription: SubscriptionData? = null) {
        Utils.io {
            // The cast requires the stored preference to be a Boolean; the default false applies
            // when it is absent.
            val isUserSubscribed = PreferenceStore.getPreference("isUserSubscribed", false) as Boolean
            val userType = if (isUserSubscribed) "Subscriber - Active" else "Anonymous"
            ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                "user_type",
                userType
            )

            if (!userId.isNullOrEmpty()) {
                ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                    "user_id",
                    userId
                )
                ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                    "abp_userid",
                    userId
                )
            }

            getUserData()?.userName?.let {
                ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                    "name",
                    it
                )
            }

            // Plan properties are written only when premium_subscription is present and the flag,
            // read again here, is true; otherwise any earlier plan_* values are left as they were.
            // Inside apply, pg_order_id, id, start_date and end_date are premium_subscription's
            // fields.
            premiumSubscription?.premium_subscription?.apply {
                if ((PreferenceStore.getPreference("isUserSubscribed", false) as Boolean)) {

                    // Picks the first order whose pg_order_id matches the subscription's; with no
                    // match or no orders, active_plan_name is sent as "".
                    val abporder =
                        premiumSubscription.abporders?.firstOrNull { it.pg_order_id == pg_order_id }

                    ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                        "plan_status",
                        "active"
                    )

                    ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                        "active_plan_name",
                        abporder?.orderdetails?.package_name ?: ""
                    )
                    ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                        "active_plan_id",
                        id ?: ""
                    )

                    ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                        "plan_activation_date",
                        start_date ?: ""
                    )

                    ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                        "plan_expiry_date",
                        end_date ?: ""
                    )

                    // Always "no" whenever plan properties are set.
                    ABPLiveApplication.appContext.firebaseAnalytics?.setUserProperty(
                        "plan_upgrade_available",
                        "no"
                    )
                }
            }

            // The same user_type and ID values are then passed to MoEAnalyticsHelper.i under the
            // same key names used for Firebase.
            val moEHelper = MoEAnalyticsHelper

            // Setting user type
            moEHelper.i(ABPLiveApplication.appContext, "user_type", userType)

            // Setting user ID(s)
            if (!userId.isNullOrEmpty()) {
                moEHelper.i(ABPLiveApplication.appContext, "user_id", userId)
                moEHelper.i(ABPLiveApplication.appContext, "abp_userid", userId)
            }

            val name: String? =
                getUserData()?.userName

            val logMessage = buildString {
                append("User Properties:")
                append("\n1 => user_type: $userType,")
                append("\n2 => user_id: $userId,")
                append("\n3 => abp_userid: $userId")
                append("\n4 => name: $name")
            }
        }
    }


    //Moengage user update event
    fun updateMoEngageUserEvents(userDataResponse: UserDataModel) {
        // Runs only when the user model has a non-null id. Each attribute is passed to a
        // MoEAnalyticsHelper call and also copied into a bundle that is logged to Firebase as
        // "user_data".
        try {
            Utils.io {
                if(userDataResponse.id != null){
                    val bundle = Bundle()
                    MoEAnalyticsHelper.k(
                        ABPLiveApplication.appContext,
                        userDataResponse.userName ?: ""
                    )
                    // A null userName is sent as "" here and to the MoEAnalyticsHelper call above.
                    bundle.putString("user_name", userDataResponse.userName ?: "")
                    // First and last name come from toFirstNameAndLastName on the possibly null
                    // userName.
                    val (firstName, lastName) = userDataResponse.userName.toFirstNameAndLastName()
                    MoEAnalyticsHelper.b(
                        ABPLiveApplication.appContext,
                        firstName
                    )

                    MoEAnalyticsHelper.d(
                        ABPLiveApplication.appContext,
                        lastName
                    )

                    bundle.putString("first_name", firstName)
                    bundle.putString("last_name", lastName)

                    MoEAnalyticsHelper.a(
                        ABPLiveApplication.appContext,
                        userDataResponse.userEmail ?: ""
                    )
                    bundle.putString("email", userDataResponse.userEmail ?: "")
                    // Blank genders are skipped. The match lowercases but does not trim, so
                    // "Female" maps to FEMALE while " male" or "M" map to OTHER. The bundle keeps
                    // the original string.
                    userDataResponse.gender?.let { g ->

                        if(g.trim().isNotEmpty()){
                            MoEAnalyticsHelper.setGender(
                                ABPLiveApplication.appContext,
                                when (g.lowercase()) {
                                    "male" -> UserGender.MALE
                                    "female" -> UserGender.FEMALE
                                    else -> UserGender.OTHER
                                }
                            )

                            bundle.putString("gender", userDataResponse.gender ?: "")
                        }
                    }

                    // The phone is sent only when non-empty. The country code is prepended with no
                    // separator, so a missing code sends the bare number.
                    userDataResponse.phone?.let {
                        if (it.isNotEmpty()) {
                            MoEAnalyticsHelper.e(
                                ABPLiveApplication.appContext,
                                (userDataResponse.countryCode ?: "") + it
                            )
                            bundle.putString(
                                "phone_number",
                                (userDataResponse.countryCode ?: "") + it
                            )
                        }
                    }

                    // City and state are sent only when non-empty, so an empty string leaves the
                    // previous value untouched rather than clearing it.
                    userDataResponse.city?.let {
                        if (it.isNotEmpty()) {
                            MoEAnalyticsHelper.i(ABPLiveApplication.appContext, "city", it)
                            bundle.putString("city", it)
                        }

                    }
                    userDataResponse.state?.let {
                        if (it.isNotEmpty()) {
                            MoEAnalyticsHelper.i(ABPLiveApplication.appContext, "state", it)
                            bundle.putString("state", it)
                        }

                    }

                    // user_name, first_name, last_name and email are always in this event,
                    // possibly as "". gender, phone_number, city and state appear only when they
                    // passed their checks above.
                    ABPLiveApplication.appContext.firebaseAnalytics?.logEvent("user_data", bundle)
                }
            }
        } catch (e: Exception) {
        }
    }


}
