/*
 * Resolves and caches two device identifiers for ad requests: an advertising id and a subscriber
 * uid. Phones read the advertising id by reflection from the Google Play services
 * AdvertisingIdClient. They then take the uid from memory or preferences, or from a network call
 * made only on a matching ISP. Set-top boxes read both ids from a content provider, with the
 * advertising id client as a fallback. Results, flags and the pending-task list live in the
 * companion, so all callers share one state, while each instance owns its timeout executor.
 * Callers register cancelable tasks with startUidFetchHandler, and a fetch outcome or a two-second
 * timeout cancels them through cancelUidFetchHandler.
 */
package com.galsavik.jioads.controller

import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.ads.request.AdListener2
import app.adview.AdLoadCallback
import app.adview.CancelableTask
import app.audio.Logger
import app.audio.PreferenceStore
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.Utility
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Kept as a process-wide singleton through getInstance; reset drops it so the next getInstance
 * builds a fresh controller and pending list.
 */
internal class UidFetchController {

    /**
     * Everything here is static, so values fetched by one controller outlive it unless reset
     * clears them; reset clears only advertisingId, uid, pendingListeners and instance.
     */
    companion object UidFetchCompanion {
        private var instance: UidFetchController? = null
        /**
         * Mirrors the last limit-ad-tracking answer from the advertising id client or the secure
         * setting; fetchUid consults it before any uid lookup.
         */
        private var limitAdTracking = false
        /**
         * Raised during the phone and STB lookups and lowered on each of their exits; read through
         * isFetchingAdvid.
         */
        private var fetchingAdvid = false

        /**
         * Creates the controller and a fresh pending list on first use or after reset.
         * secureRequest is overwritten on every call, so later requests from any controller use
         * the most recent caller's value.
         */
        @Synchronized
        fun getInstance(isSecure:Boolean): UidFetchController? {
            if (instance == null) {
                pendingListeners = ArrayList()
                instance = UidFetchController()
            }
            secureRequest = isSecure
            return instance
        }

        /**
         * Guards against overlapping uid lookups: fetchUid and fetchAdvidUidForStb raise it, and
         * their completion paths lower it.
         */
        private var uidInProgress = false
        /**
         * Forwarded to every AdListener2 request made by this class.
         */
        private var secureRequest = false
        private var advertisingId: String? = null
        private var uid: String? = null
        /**
         * Holds tasks registered by startUidFetchHandler until cancelUidFetchHandler cancels and
         * clears them; null after reset.
         */
        private var pendingListeners: ArrayList<CancelableTask>? = null
        /**
         * Only stored and returned here; nothing in this class reads it.
         */
        private var sessionToken: String? = null
        fun getAdvertisingId(): String? {
            return advertisingId
        }

        fun setSessionToken(sessionToken: String?) {
            UidFetchCompanion.sessionToken = sessionToken
        }

        fun getSessionToken(): String? {
            return sessionToken
        }

        /**
         * A non-empty uid makes fetchUid skip its lookup entirely.
         */
        fun setUid(uid: String?) {
            UidFetchCompanion.uid = uid
        }

        fun setUidInProgress(uidInProgress: Boolean) {
            UidFetchCompanion.uidInProgress = uidInProgress
        }

        fun getUid(): String? {
            return uid
        }

        fun isFetchingAdvid(): Boolean {
            return fetchingAdvid
        }

        fun isLimitAdTracking(): Boolean {
            return limitAdTracking
        }

        fun isUidInProgress(): Boolean {
            return uidInProgress
        }

        /**
         * Runs on the timer thread two seconds after startUidFetchHandler scheduled it, so pending
         * tasks are cancelled even if no fetch result arrives.
         */
        private fun runFetchHandler(controller: UidFetchController) {
            Logger.log.logDebug("Inside run of uidFetchHandler")
            controller.cancelUidFetchHandler()
        }

    }

    /**
     * A single-thread scheduled executor that exists only while a timeout is pending; each
     * instance has its own.
     */
    private var uidTimer: ScheduledExecutorService? = null
    /**
     * The last subscriber id parsed from the network, held per instance unlike the companion uid.
     */
    private var subscriberId:String? = null

    /**
     * Looks up the static getAdvertisingIdInfo by reflection and invokes it with a null receiver.
     * It returns the library's info object, or null when the lookup or the call throws an
     * Exception; callers read its fields by reflection too.
     */
    private fun loadAdvertisingClient(context: Context?): Any? {
        var adInfo: Any? = null
        try {
            val getAdvertisingIdInfo = AdvertisingIdClient::class.java.getMethod("getAdvertisingIdInfo", Context::class.java)
            adInfo = getAdvertisingIdInfo.invoke(null, context)
        } catch (e: Exception) {
            Logger.log.logError("AdvertisingIdClient dependency not found")
        }
        return adInfo

    }

    /**
     * Every exit must clear uidInProgress: onSuccess and onError clear it at their ends, and the
     * non-matching network branch clears it directly. Otherwise fetchUid would refuse all later
     * requests as already processing.
     */
    private fun fetchUidFromNetwork(context: Context?, listener: AdLoadCallback?) {

        // fetching the uid

        val url = "https://api.acme.example/v2/users/me?app-name=YOUR_APP_NAME"
        val uidRequestListener: NetworkTaskListener = object : NetworkTaskListener {

            override fun onSuccess(response: String?, headers: Map<*, *>?) {
                // Marks a response that parsed but lacked sessionAttributes, user or subscriberId.
                // It is set only on paths that throw nothing afterwards, so the catch and the flag
                // check never both report for the same response.
                var jsonException = false
                    Logger.log.logDebug("Fill status reported successfully")
                    // Blank bodies count as failure; a body of two spaces trims to empty and
                    // reaches the null-response branch.
                    if (response != null && response.trim() != "") {
                        try {
                            val responseObject = JSONObject(response)
                            val sessionAttributes: JSONObject
                            val user: JSONObject
                            // Each level is checked with isNull first, so a missing or JSON-null
                            // key sets jsonException instead of throwing; for example
                            // {"sessionAttributes":{}} stops at the user check.
                            if (!responseObject.isNull("sessionAttributes")) {
                                sessionAttributes = responseObject.getJSONObject("sessionAttributes")
                                if (!sessionAttributes.isNull("user")) {
                                    user = sessionAttributes.getJSONObject("user")
                                    if (!user.isNull("subscriberId")) {
                                        // Kept on this instance so a later fetchUid can answer
                                        // from it without a network call.
                                        subscriberId = user.getString("subscriberId")
                                        if (subscriberId != null && subscriberId?.trim() != "") {
                                            Logger.log.logDebug("uid-->$subscriberId")
                                            // Stored in the shared companion, so every controller
                                            // and later fetchUid calls see it immediately.
                                            uid = subscriberId!!
                                            Utility.storeUidData(context, "subscriberId_key", subscriberId)
                                            if (listener != null && !TextUtils.isEmpty(uid)) {
                                                listener.onSuccess(uid)
                                            }

                                            reportUidStatus(context, "success", subscriberId)
                                        } else {
                                            Logger.log.logError("uid is NULL from ZLA")
                                            if (listener != null) {
                                                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                                                error.errorDescription = "Not able to fetch uid"
                                                listener.onFailure(error)
                                            }
                                        }
                                    } else {
                                        jsonException = true
                                    }
                                } else {
                                    jsonException = true
                                }
                            } else {
                                jsonException = true
                            }
                        } catch (e: Exception) {
                            reportUidStatus(context, "fail", "")
                            if (listener != null) {
                                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                                error.errorDescription = "Not able to fetch uid"
                                listener.onFailure(error)
                            }
                        }
                        if (jsonException) {
                            reportUidStatus(context, "fail", "")
                            if (listener != null) {
                                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                                error.errorDescription = "Not able to fetch uid"
                                listener.onFailure(error)
                            }
                        }
                    } else {
                        Logger.log.logDebug("ZLA response is null")
                        if (listener != null) {
                            val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                            error.errorDescription = "Not able to fetch uid"
                            listener.onFailure(error)
                        }
                        reportUidStatus(context, "fail", "")
                    }
                uidInProgress = false
            }

            // Transport failures fail the listener and send a fail beacon; errorCode and error are
            // only logged.
            override fun onError(errorCode: Int, error: Any?) {
                Logger.log.logDebug("Error while getting uid-->$errorCode-$error")
                if (listener != null) {
                    val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                    error.errorDescription = "Not able to fetch uid"
                    listener.onFailure(error)
                }
                reportUidStatus(context, "fail", "")
                uidInProgress = false
            }
        }
        // The uid endpoint is called only when the ISP name from Utility equals the literal below,
        // ignoring case; with a null context the else branch fails the request instead.
        val isp = Utility.getISPName(context)
        Logger.log.logDebug("isp-->$isp")
        if (isp != null && isp.equals("jionet", ignoreCase = true) && context != null) {
            // doing uid status report hit
            reportUidStatus(context, "hit", "")
            // Sent without the identifying headers that sendUidRequest adds to beacons; the
            // response arrives in uidRequestListener.
            val httpHandler = AdListener2(context)
            httpHandler.request(0, url.trim(), null, null, 0, uidRequestListener, secureRequest,false)
        } else {
            Logger.log.logDebug("internet is other than Acme so ignoring uid call")
            if (listener != null) {
                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                error.errorDescription = "Not connected with Acme network so can't fetch uid"
                listener.onFailure(error)
            }
            setUidInProgress(false)
        }
    }

    /**
     * Sends a beacon that is fire-and-forget, since StatusReportListener only logs. The uid is
     * appended only for "success". Example: a phone reporting "fail" sends
     * ...?bst=fail&timestamp=<epoch ms>&dt=1.
     */
    private fun reportUidStatus(context: Context?, status: String, uid: String?) {

        val endTime = System.currentTimeMillis()

        // The status is compared ignoring case, so "SUCCESS" would also carry the uid.
        val url = if (status.equals("success", ignoreCase = true)) {
            "https://beacon.acme.example/beacon/anb.gif?bst=" + status + "&uid=" + uid + "&timestamp=" + endTime
        } else {
            "https://beacon.acme.example/beacon/anb.gif?bst=" + status + "&timestamp=" + endTime
        }
        val urlAppendDTParams: StringBuilder = StringBuilder(url)
        // The device type code is 4 for a television UI mode, which also appends the serial
        // number, 2 for tablets and 1 otherwise; a TV reporting success ends with
        // &dt=4&sn=<serial>.
        if(Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION){
            urlAppendDTParams.append("&dt=4").append("&sn=").append(Utility.getSerialNo())
        }else {
            if (Utility.isDeviceTypeTablet(context)) {
                urlAppendDTParams.append("&dt=2")
            } else {
                urlAppendDTParams.append("&dt=1")
            }
        }
        sendUidRequest(context, urlAppendDTParams.toString(), 0, StatusReportListener())
    }


    /**
     * Builds identifying headers and sends the request through AdListener2; with a null context it
     * calls the listener's onError on the calling thread instead of sending.
     */
    private fun sendUidRequest(context: Context?, url: String, method: Int, listener: NetworkTaskListener) {
        Logger.log.logDebug("uid Beacon Url: $url")

        val headers = HashMap<String, String?>()
        // ifa is included only once an advertising id is known, so beacons sent before the
        // advertising id lookup finishes lack it.
        if (advertisingId != null && !TextUtils.isEmpty(advertisingId)) headers["ifa"] = advertisingId

        headers["vr"] = "AN-1.15.22"

        //Setting UserAgent in headers
        headers["ua"] = Utility.getUserAgent(context)

        headers["ai"] = context?.packageName

        // Splits the operator code after three digits: 310260 gives mcc 310 under the nc header
        // and mnc 260 under the cc header.
        val mccmnc = Utility.getSimOperator(context)
        if (!TextUtils.isEmpty(mccmnc)) {
            Logger.log.logDebug("mccmnc-->$mccmnc")
            var mcc = "0"
            var mnc = "0"
            if (mccmnc != null && !TextUtils.isEmpty(mccmnc)) {
                mcc = mccmnc.substring(0, 3)
                mnc = mccmnc.substring(3)
            }
            Logger.log.logDebug("mcc-->$mcc")
            Logger.log.logDebug("mnc-->$mnc")
            headers["nc"] = mcc
            headers["cc"] = mnc
        }

        if (context != null) {
            val httpHandler = AdListener2(context)
            httpHandler.request(method, url.trim(), null, @Suppress("UNCHECKED_CAST") (headers as Map<String, String>), 0, listener, secureRequest,false)
        } else {
            listener.onError(0, JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_UNKNOWN))
        }

    }

    /**
     * A beacon listener that only logs and changes no state on either outcome.
     */
    private class StatusReportListener : NetworkTaskListener {
        override fun onSuccess(response: String?, headers: Map<*, *>?) {
            Logger.log.logDebug("uid status reported successfully")
        }

        override fun onError(errorCode: Int, error: Any?) {
            Logger.log.logDebug("uid status update failed")
        }
    }

    /**
     * Reads the limit-ad-tracking flag and the id by reflection, updates the shared advertisingId
     * and limitAdTracking, then reports to the listener. Success depends only on advertisingId
     * being non-empty afterwards. When the library call yields null, adInfo is null and
     * advertisingId keeps its old value, so the listener succeeds if an id was fetched before. A
     * null id or a reflection failure falls back to the id in preferences, and errorMsg is used
     * only when that is empty too.
     */
    private fun fetchAdvidForPhone(context: Context?, listener: AdLoadCallback?) {
        Logger.log.logDebug("inside fetchAdvidForPhone")
        // fetching google advid
        var errorMsg = "Error fetching Advertising Id"
        val adInfo = loadAdvertisingClient(context)
        if (adInfo != null) {
            try {
                Logger.log.logWarning("fetching google advid")
                fetchingAdvid = true
                val clazz = adInfo.javaClass
                // arrayOfNulls(0) passes an empty argument array to these no-argument methods.
                val getLAT = clazz.getMethod("isLimitAdTrackingEnabled", *arrayOfNulls(0))
                limitAdTracking = getLAT.invoke(adInfo, *arrayOfNulls(0)) as Boolean
                Logger.log.logDebug("Is LAT enabled " + limitAdTracking)
                // With limit ad tracking on, the id is dropped and passed as null to
                // storeAdTrackingKeys, and no preference fallback is tried.
                if (limitAdTracking) {
                    // if limit ad tracking then pass as null
                    advertisingId = null
                    fetchingAdvid = false
                    Logger.log.logDebug("google: Can't get ADVID")
                    Utility.storeAdTrackingKeys(context, null, limitAdTracking)
                    errorMsg = "Limit ad tracking is enabled in device"
                } else {
                    val getAdId = clazz.getMethod("getId", *arrayOfNulls(0))
                    // The cast to String? lets a null from the library reach the fallback branch
                    // instead of throwing.
                    advertisingId = getAdId.invoke(adInfo, *arrayOfNulls(0)) as String?
                    if (advertisingId == null) {
                        // if ADVID is not fetched then pass null
                        advertisingId = null
                        fetchingAdvid = false
                        Logger.log.logDebug("google: ADVID is null")
                        errorMsg = "Unknown Error fetching ADVID"
                        advertisingId = Utility.getAdvidFromPreferences(context)
                    } else {
                        Utility.storeAdTrackingKeys(context, advertisingId, limitAdTracking)
                        fetchingAdvid = false
                        Logger.log.logWarning("Google Advertisement Id: $advertisingId")
                    }
                }
            } catch (e: Exception) {
                Logger.log.logError("AdvertisingIdClient dependency not found")
                fetchingAdvid = false
                advertisingId = Utility.getAdvidFromPreferences(context)
                errorMsg = "Error fetching ADVID"
            }
        }
        if (listener != null) {
            if (!TextUtils.isEmpty(advertisingId)) {
                listener.onSuccess(advertisingId)
            } else {
                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_ADVID)
                error.errorDescription = errorMsg
                listener.onFailure(error)
            }
        }
    }

    /**
     * Reads the limit-ad-tracking secure setting, which defaults to 2 when absent. A value of 0
     * reads the advertising_id secure string and stores it with tracking allowed, and 2 only logs.
     * Any other value, such as 1, sets limitAdTracking and stores a null id. The local
     * limitAdTracking shadows the companion field, which is why the writes are qualified.
     */
    private fun readFireTvAdvid(context: Context) {
        val contentResolver = context.contentResolver
        val limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking", 2)
        if (limitAdTracking != 0) {
            if (limitAdTracking != 2) {
                UidFetchCompanion.limitAdTracking = true
                Utility.storeAdTrackingKeys(context, null, true)
            } else {
                Logger.log.logDebug("Adv ID not supported on this fire tv " + Build.MODEL + " " + Build.BRAND + " ")
            }
        } else {
            advertisingId = Settings.Secure.getString(contentResolver, "advertising_id")
            UidFetchCompanion.limitAdTracking = false
            Utility.storeAdTrackingKeys(context, advertisingId, UidFetchCompanion.limitAdTracking)
        }
    }

    /**
     * Follows the same reflection sequence as the phone path, but a null id or limit ad tracking
     * leaves advertisingId null with no preference fallback. A success also records the id through
     * storeSubscriberID and sets isReceivedFromCP. The listener is called only when adInfo was
     * obtained; the STB path passes null and relies on the shared advertisingId this sets.
     */
    private fun fetchAdvidForAndroidTv(context: Context?, listener: AdLoadCallback?) {
        Logger.log.logDebug("inside fetchAdvidForAndroidTV")
        val adInfo = loadAdvertisingClient(context)
        var error = "Error fetching ADVID"
        if (adInfo != null) {
            try {
                Logger.log.logWarning("fetching google advid for Android TV")
                val clazz = adInfo.javaClass
                val getLAT = clazz.getMethod("isLimitAdTrackingEnabled", *arrayOfNulls(0))
                limitAdTracking = getLAT.invoke(adInfo, *arrayOfNulls(0)) as Boolean
                Logger.log.logDebug("Is LAT enabled for Android TV $limitAdTracking ")
                if (!limitAdTracking) {
                    val getAdId = clazz.getMethod("getId", *arrayOfNulls(0))
                    advertisingId = getAdId.invoke(adInfo, *arrayOfNulls(0)) as String?
                    if (advertisingId != null) {
                        Utility.storeAdTrackingKeys(context, advertisingId, limitAdTracking)
                        error = ""
                        fetchingAdvid = false
                        Utility.storeSubscriberID(context, "storeAdvertisingId", advertisingId)
                        Utility.storeFetchedFromCPValue(context, "isReceivedFromCP", true)
                        Logger.log.logWarning("Google Advertisement Id for Android TV: $advertisingId")
                    } else {
                        advertisingId = null
                        fetchingAdvid = false
                        Logger.log.logDebug("google: ADVID is null for Android TV")
                        error = "Unknown Error fetching ADVID"
                    }
                } else {
                    advertisingId = null
                    fetchingAdvid = false
                    Logger.log.logDebug("google: Can't get ADVID for Android TV")
                    error = "Limit ad tracking is enabled in device"
                }
            } catch (e: Exception) {
                // A reflection failure keeps whatever advertisingId holds at that point and
                // reports the generic message.
                Logger.log.logError("AdvertisingIdClient dependency not found for Android TV")
                fetchingAdvid = false
            }
            if (listener != null) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    listener.onSuccess(advertisingId)
                } else {
                    val error1 = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_ADVID)
                    error1.errorDescription = error
                    listener.onFailure(error1)
                }
            }
        }
    }

    /**
     * Shuts down this instance's timer, cancels every registered task, then empties the list.
     * Tasks are cancelled only while a timer exists, so a second call does nothing, and neither
     * does a call before startUidFetchHandler. If both the fetch result and the two-second timeout
     * arrive, only the first one cancels. Being synchronized on the controller, it cannot
     * interleave with startUidFetchHandler on the same instance.
     */
    @Synchronized
    fun cancelUidFetchHandler() {

        try{
            if(uidTimer != null) {
                Logger.log.logDebug("Cancelling UID fetch handler")
                // shutdown rather than shutdownNow, so when this runs from the timer's own task
                // that task finishes normally.
                uidTimer!!.shutdown()
                uidTimer = null
                if (pendingListeners != null && !pendingListeners!!.isEmpty()) {
                    for (cancelable in pendingListeners!!) {
                        cancelable.cancel()
                    }
                    if (pendingListeners != null)
                        pendingListeners!!.clear()
                }
            }
        }catch (ex:Exception){
            Logger.log.logError("Exception in cancelUidFetchHandler")
            ex.printStackTrace()
            // The reference is dropped even on failure, so startUidFetchHandler can start a new
            // timer.
            uidTimer = null
        }
    }

    /**
     * Resolves the uid in this order: a disabled service or a lookup already in progress fails at
     * once. After that it tries this instance's subscriberId, then the stored uid, then the
     * network. Each cached hit succeeds synchronously; only the network path raises uidInProgress,
     * which fetchUidFromNetwork lowers.
     */
    fun fetchUid(context: Context?, listener: AdLoadCallback?) {
        try {
            Logger.log.logDebug("inside fetchUid() for Phone")
            if (JioAds.getInstance().isUidServiceDisabled()) {
                if (listener != null) {
                    Logger.log.logDebug("UID service is disabled")
                    val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                    error.errorDescription = "UID service is disabled"
                    listener.onFailure(error)
                }
                return
            }
            if (uidInProgress) {
                if (listener != null) {
                    Logger.log.logError("UID service is already processing")
                    val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                    error.errorDescription = "UID service is already processing"
                    listener.onFailure(error)
                }
                return
            }
            // The lookup is skipped only when both Utility's stored flag and the companion
            // limitAdTracking report limit ad tracking; a stored true with a fresh false still
            // proceeds.
            if (!Utility.isLimitTrackingEnabled(context) || !limitAdTracking) {
                if (TextUtils.isEmpty(uid)) {
                    Logger.log.logDebug("subscriberId is null in UidFetchController so trying to fetch")
                    // subscriberId belongs to this instance, so a value parsed by a controller
                    // discarded through reset is not seen here.
                    if (!TextUtils.isEmpty(subscriberId)) {
                        uid = subscriberId
                        Logger.log.logDebug("uid is not null in UidFetchController class->$uid")
                        listener?.onSuccess(uid)
                        return
                    }
                    val uidFromPreferences = Utility.getUidFromPreferences(context)
                    if (!TextUtils.isEmpty(uidFromPreferences)) {
                        uid = uidFromPreferences
                        Logger.log.logDebug("uid is available in pref.uid->$uidFromPreferences")
                        listener?.onSuccess(uid)
                        return
                    }
                    // Raised before the request, so a second fetchUid during the network call
                    // fails with "already processing".
                    uidInProgress = true
                    Logger.log.logDebug("Getting uid for mobile")
                    fetchUidFromNetwork(context, listener)
                } else {
                    Logger.log.logDebug("uid is not null in JioAdView class")
                }
            }
        } catch (e: Exception) {
            // Exceptions from the checks or from listener callbacks become one failure here; a
            // listener that throws from onSuccess is therefore also sent onFailure.
            Logger.log.logError("Exception while fetching uid->$e")
            if (listener != null) {
                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_UID)
                error.errorDescription = "Not able to fetch uid"
                listener.onFailure(error)
            }
        }
    }

    /**
     * Chains the advertising id lookup into the uid lookup. After a successful id, a uid already
     * in memory or preferences ends the wait through cancelUidFetchHandler. Otherwise fetchUid
     * runs with SubscriberIdCallback, which cancels when it completes. A failed id lookup also
     * cancels and attempts no uid fetch.
     */
    private fun fetchPhoneAdvid(context: Context?) {
        Logger.log.logDebug("inside fetchPhoneAdvid")
        //Fetching ADVID
        fetchAdvidForPhone(context, object : AdLoadCallback {
            override fun onSuccess(data: Any?) {
                Logger.log.logDebug("UidFetchController: Advertising Id received")
                if (JioAds.getInstance().isUidServiceDisabled()) {
                    Logger.log.logDebug("UidFetchController: UID service is disabled")
                    cancelUidFetchHandler()
                } else {
                    //Fetching UID
                    if (TextUtils.isEmpty(uid)) {
                        //If uid is present in prefs, do not make api call
                        uid = Utility.getUidFromPreferences(context)
                        // The preference value was written into the shared uid before this check,
                        // so later callers see it too.
                        if (TextUtils.isEmpty(uid)){
                            fetchUid(context, SubscriberIdCallback(context, this@UidFetchController))
                        } else {
                            Logger.log.logDebug("UidFetchController: Subscriber Id present")
                            cancelUidFetchHandler()
                        }
                    } else {
                        Logger.log.logDebug("UidFetchController: Subscriber Id present")
                        cancelUidFetchHandler()
                    }
                }
            }

            override fun onFailure(errorInfo: JioAdError) {
                Logger.log.logError("UidFetchController: fetchAdvertisingId failure")
                cancelUidFetchHandler()
            }
        })
    }

    /**
     * Both outcomes end the wait; the ids themselves are already in shared state when the callback
     * runs.
     */
    private fun fetchStbAdvidUid(context: Context) {
        Logger.log.logDebug("Inside fetchSTBAdvidUid")
        fetchAdvidUidForStb(context, object : AdLoadCallback {
            override fun onSuccess(data: Any?) {
                Logger.log.logDebug("onSuccess of fetchAdvidUidForSTB")
                cancelUidFetchHandler()
            }

            override fun onFailure(errorInfo: JioAdError) {
                Logger.log.logError("onFailure of fetchAdvidUidForSTB")
                cancelUidFetchHandler()
            }
        })
    }

    /**
     * Registers the task and starts a single-thread timer only if none is running. Two calls
     * within two seconds share one timer, and both tasks are cancelled when it fires or when a
     * fetch finishes first. Because cancellation nulls uidTimer, a task added after it starts a
     * new timer.
     */
    @Synchronized
    fun startUidFetchHandler(cancelable: CancelableTask?) {
        Logger.log.logDebug("Inside startUidFetchHandler")
        pendingListeners?.add(cancelable!!)
        if (uidTimer == null) {
            Logger.log.logDebug("Starting UID Fetch Timer from JioAdView")
            uidTimer = Executors.newScheduledThreadPool(1)
            // Cancels the pending fetch after 2 seconds
            uidTimer!!.schedule({ runFetchHandler(this@UidFetchController) }, 2, TimeUnit.SECONDS)
        }
    }

    /**
     * Raises both in-progress flags, fills uid and advertisingId from preferences, and returns
     * early when both are already settled. Otherwise it reads the first row of a content provider,
     * falling back to the advertising id client when the provider yields nothing. It then stores
     * any new values and lowers both flags on every exit. The listener hears only about the uid:
     * deliverUid succeeds whenever uid is non-empty, and the message passed in is used only when
     * it is empty.
     */
    fun fetchAdvidUidForStb(context: Context, listener: AdLoadCallback?) {
        Logger.log.logDebug("Inside fetchAdvidUidForSTB")
        fetchingAdvid = true
        uidInProgress = true
        // The editor writes to common_prefs, the same store loadStoredAdvertisingId reads.
        val sharedPreferences = PreferenceStore.getPrefs(context, "common_prefs")
        val editor = sharedPreferences.edit()
        // Read once here, before any provider read, so a value written later in this call does not
        // affect the early-return check.
        val isReceivedFromCP = PreferenceStore.readValue(context, 4, "common_prefs", "isReceivedFromCP", false) as Boolean
        var advIdFromCP: String? = null
        var uidFromCP: String? = null
        var cursor: Cursor? = null
        Logger.log.logDebug("Checking subscriberId in sharedPref")
        if (TextUtils.isEmpty(uid)) {
            //If uid is present in prefs, do not make api call from STB
            uid = Utility.getUidFromPreferences(context)
        }
        if (TextUtils.isEmpty(advertisingId)){
            loadStoredAdvertisingId(context)
        }
        try {
            // Settled means an advertising id is available, or was flagged as coming from the
            // provider, and the uid is present or not needed; a stored provider id plus a uid in
            // preferences returns at once without querying.
            if ((isReceivedFromCP || !TextUtils.isEmpty(advertisingId)) && (JioAds.getInstance().isUidServiceDisabled() || !TextUtils.isEmpty(uid))) {
                    Logger.log.logDebug("advid & subscriber id are present")
                    fetchingAdvid = false
                    uidInProgress = false
                    deliverUid(listener, "Exception while computing ADVID or UID for STB")
                    return
            }
            Logger.log.logDebug("Checking in acmeads push service")
            cursor = context.contentResolver.query(Uri.parse("content://com.galsavik.stbadservice.SubscriberIdProvider/cte"), null, null, null, null)
            // An absent provider or an empty result falls back to the advertising id client, which
            // updates advertisingId but gets no listener.
            if (cursor == null || cursor!!.count <= 0) {
                Logger.log.logError("JioAdsPushService contentprovider is null for STB")
                cursor?.close()
                //Below code for Android TV
                fetchAdvidForAndroidTv(context, null)
            } else {
                try {
                    Logger.log.logDebug("Acmeads push service cursor is not null")
                    // Columns are looked up by name, a missing column is skipped rather than read,
                    // and only the first row is used.
                    if (cursor!!.getColumnIndex("advid") >= 0) {
                        Logger.log.logWarning("Attempting to fetch advId from JioAdsPushService content provider for STB")
                        cursor!!.moveToFirst()
                        advIdFromCP = cursor!!.getString(cursor!!.getColumnIndex("advid"))
                        Logger.log.logDebug("JioAdsPushService advid= $advIdFromCP")
                    }
                } catch (exception: Exception) {
                    Logger.log.logError("Exception while getting advid JioAdsPushService for STB")
                    Logger.log.logError(Utility.printStacktrace(exception))
                    fetchAdvidForAndroidTv(context, null)
                }
                try {
                    // subid is read only when the uid service is on and no uid is known, so an
                    // existing uid is never replaced from the provider.
                    if (cursor!!.getColumnIndex("subid") >= 0 && !JioAds.getInstance().isUidServiceDisabled() && TextUtils.isEmpty(uid)){
                        cursor!!.moveToFirst()
                        val subId = cursor!!.getString(cursor!!.getColumnIndex("subid"))
                        if (subId != null && !TextUtils.isEmpty(subId)) {
                            Logger.log.logWarning("JioAdsPushService UID = $subId")
                            uidFromCP = subId
                        }
                    }
                } catch (exception: Exception) {
                    Logger.log.logError("Exception while getting uid from JioAdsPushService for STB")
                    Logger.log.logError(Utility.printStacktrace(exception))
                }
                cursor!!.close()
            }
            // A provider advid is adopted only if nothing filled advertisingId earlier, including
            // the fallback above. It is then stored with isReceivedFromCP so later calls pass the
            // advertising-id half of the early-return check.
            if (TextUtils.isEmpty(advertisingId)) {
                Logger.log.logWarning("ADVID fetched from content provider : $advIdFromCP")
                if (!TextUtils.isEmpty(advIdFromCP)) {
                    advertisingId = advIdFromCP
                    editor.putString("storeAdvertisingId", advertisingId)
                    editor.putBoolean("isReceivedFromCP", true)
                    editor.apply()
                }
            }
            Logger.log.logWarning("ADVID: $advertisingId")
            if (!TextUtils.isEmpty(advertisingId)) {
                Utility.storeAdTrackingKeys(context, advertisingId, limitAdTracking)
            }
            fetchingAdvid = false
            // Entering this block means the uid is still needed; an empty provider value fails
            // with the provider message.
            if (!JioAds.getInstance().isUidServiceDisabled() && TextUtils.isEmpty(uid)) {
                Logger.log.logWarning("UID fetched from content provider : $uidFromCP")
                if (TextUtils.isEmpty(uidFromCP)) {
                    uidInProgress = false
                    deliverUid(listener, "Error fetching Subscriber Id from CP For STB")
                    return
                }
                Logger.log.logDebug("uid present")
                if (TextUtils.isEmpty(uid)) {
                    uid = uidFromCP
                }
                Logger.log.logWarning("UID: $uid")
                if (!TextUtils.isEmpty(uid)) {
                    Utility.storeUidData(context, "subscriberId_key", uid)
                }
                uidInProgress = false
                deliverUid(listener, "Error fetching Subscriber Id For STB")
                return
            }
            // Reached when the uid service is disabled or a uid was already known; with the
            // service disabled and no uid, deliverUid still reports failure.
            Logger.log.logDebug("UID service is disabled or subscriber id is present")
            uidInProgress = false
            deliverUid(listener, "UID service is disabled")
        } catch (ex: Exception) {
            // Provider query errors and other exceptions lower both flags and report through
            // deliverUid, which still succeeds if a uid was known.
            Logger.log.logError("Exception while computing ADVID or UID for STB")
            TextUtils.isEmpty(advertisingId)
            uidInProgress = false
            fetchingAdvid = false
            deliverUid(listener, "Error fetching Advertising Id or Subscriber Id For STB")
        }
    }

    /**
     * The outcome depends only on the shared uid; when it is empty, defaultError becomes the
     * description of an ERROR_FETCHING_ADVID_OR_UID failure.
     */
    private fun deliverUid(listener: AdLoadCallback?, defaultError: String?) {
        Logger.log.logDebug("returning the listener")
        if (listener != null) {
            if (!TextUtils.isEmpty(uid)) {
                listener.onSuccess(uid)
            } else {
                val error = JioAdError.fromType(JioAdError.JioAdErrorType.ERROR_FETCHING_ADVID_OR_UID)
                error.errorDescription = defaultError
                listener.onFailure(error)
            }
        }
    }

    /**
     * Adopts the advertising id stored in common_prefs only when none is in memory and the stored
     * one is non-empty and flagged as from the provider. The local advertisingId shadows the
     * companion field inside the if, so the return reads the companion value after any update.
     * With the flag false, the current value, possibly null, comes back unchanged.
     */
    fun loadStoredAdvertisingId(context: Context): String? {
        if (TextUtils.isEmpty(advertisingId)) {
            val isReceivedFromCP = PreferenceStore.readValue(context, 4, "common_prefs", "isReceivedFromCP", false) as Boolean
            val advertisingId = PreferenceStore.readValue(context, 0, "common_prefs", "storeAdvertisingId", "") as String
            Logger.log.logDebug("isReceivedFromCP : $isReceivedFromCP")
            if (isReceivedFromCP && !TextUtils.isEmpty(advertisingId)) {
                Logger.log.logWarning("stored ADVID : $advertisingId")
                UidFetchCompanion.advertisingId = advertisingId
            }
        }
        return advertisingId
    }

    /**
     * The phone entry point; exceptions thrown synchronously are logged and swallowed, so the
     * caller never sees them.
     */
    fun startPhoneAdvidFetch(context: Context?) {
        try {
            Logger.log.logWarning("Fetching advid for Phone")
            fetchPhoneAdvid(context)
        } catch (e: Exception) {
            Logger.log.logError(Utility.printStacktrace(e))
        }
    }

    /**
     * Reads the id from secure settings only; no listener or timer cancellation is involved.
     */
    fun onFireTvDetected(context: Context) {
        Logger.log.logDebug("Device is fire tv")
        readFireTvAdvid(context)
    }

    /**
     * The STB entry point, with the same swallowing of synchronous exceptions as the phone entry
     * point.
     */
    fun startStbAdvidFetch(context: Context) {
        try {
            Logger.log.logWarning("Fetching advid uid for STB")
            fetchStbAdvidUid(context)
        } catch (e: Exception) {
            Logger.log.logError(Utility.printStacktrace(e))
        }
    }

    fun getSubscriberId(): String? {
        return subscriberId
    }

    /**
     * A non-empty value lets fetchUid answer without a network call while uid is empty.
     */
    fun setSubscriberId(subscriberId: String?) {
        this.subscriberId = subscriberId
    }

    /**
     * Whether the device manufacturer is Amazon
     */
    val isAmazonDevice: Boolean
        get() = Build.MANUFACTURER == "Amazon"

    /**
     * Clears the shared id and uid and drops the pending list without cancelling its tasks. It
     * then stops this instance's timer at once and forgets the singleton. subscriberId,
     * uidInProgress, limitAdTracking, secureRequest and sessionToken keep their values.
     */
    fun reset() {
        Logger.log.logDebug("Destroying UidFetchController")
        advertisingId = null
        uid = null
        if (pendingListeners != null) {
            pendingListeners = null
        }
        // shutdownNow also removes the scheduled two-second task, so runFetchHandler does not run
        // for this instance.
        uidTimer?.shutdownNow()
        uidTimer = null
        instance = null
    }

}
