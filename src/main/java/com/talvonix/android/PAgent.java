/*
 * Static entry point of an Android analytics agent. init puts the app key, channel and context
 * into the shared AgentConfig.get() singleton and binds AgentStore to it. It then starts a
 * session, requests the install referrer, schedules AgentService work and may start an upload. The
 * event methods build AgentEvent records stamped with session id, device id, a per-kind counter
 * and a key. They save the config and pass each record to AgentStore through different add
 * methods, and many then call flush, which asks AgentService to upload at most once per
 * USER_FLUSH_TIME seconds. The profile setters and deep-link handlers turn values into
 * "_"-prefixed events tagged with campaign and partner ids from DeferredLinkReader. flush can
 * upload only after init has stored a context, and screen tracking works only after init has set
 * agentService.
 */
package com.talvonix.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PAgent {
    /**
     * Minimum number of seconds between uploads. checkIfToFlush compares it against
     * AgentConfig.get().lastFlushSeconds, so both must stay in seconds.
     */
    private static int USER_FLUSH_TIME = 60;
    /**
     * Set by either init overload. setCurrentScreen and removeCurrentScreen treat a non-null value
     * as the sign that init has run.
     */
    private static AgentService agentService;
    /**
     * Starts non-null, so the _AppKey.equals(...) grouping checks in the event methods can run
     * before init without throwing. Both init overloads and TalvonixGetKey overwrite it.
     */
    public static String _AppKey = "";

    /**
     * Public mutable strings holding the same codes as the Gender constants. setGender switches on
     * string literals and does not read these fields.
     */
    public static String F="F";
    public static String M="M";
    public static String O="O";

    /**
     * Each constant carries the one-letter code that setGender matches. setGender returns the
     * constant for the code it handled, or null for any other input.
     */
    public enum Gender
    {

        Men("M"),
        women("F"),
        others("O");

        /**
         * One-letter code: Men is "M", women is "F" and others is "O", the same literals setGender
         * accepts.
         */
        public final String code;
        Gender(String code) {
            this.code = code;
        }

    }


    /**
     * Reads "appkey" from the application's manifest meta-data. Returns "" when the package is not
     * found or there is no meta-data bundle; when the bundle lacks "appkey", "" is stored and
     * returned.
     */
    public static String TalvonixGetKey(Context context) {
        // Starting value returned whenever one of the catch blocks below runs, because the
        // assignment at 55 is never reached on those paths.
        String myApiKey = "";
        try {
            // The GET_META_DATA flag is what makes the platform fill ai.metaData. Without it
            // metaData is null, and the next lines end in the NullPointerException branch.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            myApiKey = bundle.getString("appkey", "");
            AgentLog.debug("PAgent myApiKey Value is: --------- " + myApiKey);
            _AppKey = myApiKey;
            AgentLog.error("PAgent myApiKey Value is: ---TalvonixGetKey------ " + _AppKey);
            // Written into AgentConfig.get().appKey as well, matching what init does with the key.
            AgentConfig.get().appKey  = _AppKey;
        } catch (PackageManager.NameNotFoundException e) {
            AgentLog.debug("PAgent Failed to load meta-data, NameNotFound: ------- " + e.getMessage());
        } catch (NullPointerException e) {
            AgentLog.debug("PAgent Failed to load meta-data, NullPointer: ------- " + e.getMessage());
        }
        return myApiKey;
    }

    /**
     * Replays a stored deferred deep link once per process state. It reads package name, activity
     * class and data URL from DeferredLinkReader and launches that activity directly. A
     * "_deferred" event with the stored open id and partner id is counted only after a successful
     * launch.
     */
    public static void deferredDeepLink(Context context ) {
        String data = AgentConfig.get().referrer;
        ReferrerParser p = new ReferrerParser(data);
        DeferredLinkWriter afChk = new DeferredLinkWriter(context);
        DeferredLinkReader afPref = new DeferredLinkReader(context);
        String PkName   = afPref.pkgName();
        String ActName  = afPref.className();
        String applicationUri = afPref.dataUrl();
        String Partner  = afPref.partnerId();
        String campId   = afPref.openId();
        Uri u = null;
        // All three launch fields must be non-empty and no attempt may have been made yet.
        // Otherwise the method does nothing and leaves the flag unchanged, so a later call can
        // still launch once the values are stored.
        if(!TextUtils.isEmpty(PkName) && !TextUtils.isEmpty(ActName) && !TextUtils.isEmpty(applicationUri) && !AgentConfig.get().deferredLinkTried) {
            u = Uri.parse(applicationUri);
        try {
            AgentLog.debug("deferred Deeplink Start");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(applicationUri));
            // setClassName makes the intent explicit, so it goes to exactly that package and
            // activity instead of being resolved among ACTION_VIEW handlers.
            intent.setClassName(PkName,ActName);
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example
            // the application context. Without it, startActivity throws and the generic catch
            // below logs it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The URL travels twice: as the intent data and as the "TalvoNixDataUrl" extra, so the
            // target can read it from either place.
            intent.putExtra("TalvoNixDataUrl",applicationUri);
            context.startActivity(intent);
            // Reached only when startActivity returned normally. An ActivityNotFoundException or
            // any other failure skips the "_deferred" count.
            DeferredDeepLinkCount(campId,Partner);
        } catch (ActivityNotFoundException e) {
            AgentLog.debug("ActivityNotFoundException" + e.getMessage());
        } catch (Exception e) {
            AgentLog.debug("deferredDeeplink" +e.getMessage());
        }
        finally {
            // Set in finally so a launch that throws still counts as done; no further launch is
            // tried while AgentConfig.get().deferredLinkTried stays true.
            AgentConfig.get().deferredLinkTried = true;
            AgentLog.debug("pepper_deferredDeeplink finally");
            // Only the three launch fields are cleared. Partner id and open id stay stored, so
            // setAge, setGender, setPhoneno and setEmail keep attaching them to later profile
            // events.
            afChk.setPkgName("");
            afChk.setClassName("");
            afChk.setDataUrl("");
        }
        }
    }

    /**
     * A null or empty campaignId records nothing. partnerId is stored as given, even when empty or
     * null. The event goes through onEvent(name, params) with kind "ce", and the following flush
     * is still subject to the USER_FLUSH_TIME window.
     */
    public static void DeferredDeepLinkCount(String campaignId, String PartnerId) {

        if(!TextUtils.isEmpty(campaignId)) {
            try {
                Map<String, String> deferredMap = new HashMap<>();
                deferredMap.put("campaignOpenId", campaignId);
                deferredMap.put("partnerId", PartnerId);
                onEvent("_deferred", deferredMap);
                flush();
            } catch (Exception e) {
                AgentLog.debug("onDeferredDeepLink Exception :----------" + e.getMessage());
            }
        }
    }

    public static String getVersion() {
        // Fixed agent version string, returned unchanged on every call.
        return "4.1.4";
    }

    ///Uploads the log at most once every USER_FLUSH_TIME seconds
    public static void flush() {
        // Holds at most one failure reason, which is logged once at the end. A successful upload
        // request leaves it null.
        String errorMsg = null;
        // Milliseconds are divided down to seconds so the value is in the same unit as AgentConfig.get().lastFlushSeconds and
        // USER_FLUSH_TIME.
        if (checkIfToFlush(System.currentTimeMillis() / 1000, USER_FLUSH_TIME)) {
            Context context = AgentConfig.get().context;
            if (context != null) {
                AgentLog.debug("ACTION_UPLOAD_LOG_IMMEDIATE-----------call-------------PAgent-------------");
                // The upload is requested as an AgentService action string, using the same
                // getInstance arguments as init.
                AgentService.getInstance(context, 10).perform("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
            }else {
                // checkIfToFlush has already advanced lastFlushSeconds when this branch runs. A
                // call made before init therefore also starts a new window, and the next call
                // within USER_FLUSH_TIME takes the wait branch.
                errorMsg = "PAgent didn't initialized";
            }
        }else {
            errorMsg = "Wait!! Log is sent once in 60 sec";
        }
        if (errorMsg != null) {
            AgentLog.error(errorMsg);
        }
    }

    /**
     * Plain subtraction of boxed Longs. A null time1 or time2 throws NullPointerException on
     * unboxing. Example: 1060 minus 1000 gives 60.
     */
    public static Long diffTime(Long time1, Long time2) {
        return time1 - time2 ;
    }

    /**
     * Returns true only when at least timeSec seconds separate beginTime from AgentConfig.get().lastFlushSeconds, and moves
     * AgentConfig.get().lastFlushSeconds forward only then, so calls inside the window do not push it back. With lastFlushSeconds = 1000 and
     * timeSec = 60, a call at 1059 returns false and a call at 1060 returns true and sets lastFlushSeconds to
     * 1060.
     */
    public static boolean checkIfToFlush(Long beginTime, int timeSec) {
        if (diffTime(beginTime, AgentConfig.get().lastFlushSeconds) >= timeSec) {
            AgentConfig.get().lastFlushSeconds = beginTime;
            return true;
        }
        return false;
    }

    /**
     * Checks context first, then apiKey, and performs setup in a fixed order. The device id is
     * loaded before it is logged, the context is stored before the store is bound and before
     * flush, and the session starts before the install and token steps. Job scheduling and the
     * lifecycle and user registration actions follow, and the conditional flush comes last. Any
     * exception is caught and logged only at debug level, so a failure partway through leaves the
     * earlier steps applied.
     */
    public static void init(Context context, String apiKey, String channelId) {
        try{
            String errorMsg = null;
        if (context != null) {
            AgentLog.initStarted();
            // Set back to false on every init call, before the key is checked.
            AgentHelper.stopped = false;
            if (!TextUtils.isEmpty(apiKey)) {
                AgentConfig.get().appKey = apiKey;
                AgentConfig.get().channel = channelId;
                _AppKey = apiKey;
                AgentLog.debug("PAgent init, appkey=" + apiKey + ", channel=" + channelId);
                // Loaded before the debug line below, so the logged AgentConfig.get().deviceId is
                // the freshly loaded value.
                AgentHelper.loadDeviceId(context);
                AgentLog.error("PAgent-------------Before--" +AgentConfig.get().deviceId);
                // AgentConfig.get().context must be set before flush() below, which reports an error instead of
                // uploading while it is null.
                AgentConfig.get().context = context;
                // The store is bound to the same config singleton that every event method later
                // saves through AgentStore.get().saveConfig.
                AgentStore.get().bind(AgentConfig.get());
                AgentHelper.startSession(context);
                AgentHelper.requestInstallReferrer(context);
                AgentHelper.countInstall(context);
                if (!AgentConfig.get().tokenUploading && AgentConfig.get().tokenPending) {
                    // A token stored by onTokenRefresh before init is sent here, once AgentConfig.get().tokenPending is
                    // true and AgentConfig.get().tokenUploading is false.
                    FIIDService.sendRegistrationToServer(AgentConfig.get().pushToken);
                } else {
                    AgentLog.debug("PAgent fcmupload els calll-------------------");
                }
                // The job is scheduled before the AgentService instance is fetched and kept in
                // agentService for the screen-tracking methods.
                AgentService.scheduleJob(context,10);
                agentService = AgentService.getInstance(context,10);
                agentService.perform("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
                // The user registration action uses a fresh getInstance call with the same
                // arguments as the lifecycle registration above.
                AgentService.getInstance(context,10).perform("com.pepper.android.ACTION_REGISTER_USER");
                // Flushes when the key matches neither AgentConfig.get().noFlushAppKey nor AgentConfig.get().otherNoFlushAppKey, or when AgentConfig.get().flushOnceRegistered is
                // true and AgentConfig.get().userId is non-empty.
                if ((!_AppKey.equals(AgentConfig.get().noFlushAppKey) && !_AppKey.equals(AgentConfig.get().otherNoFlushAppKey)) || (AgentConfig.get().flushOnceRegistered && !TextUtils.isEmpty(AgentConfig.get().userId))) {
                    flush();
                } else {
                    AgentLog.debug("if else  din't call flush");
                }
            } else {
                // With an empty key nothing is configured. This call neither stores the context
                // nor schedules the service.
                errorMsg = "appkey can't be empty";
            }
        } else {
            errorMsg = "context-Incoming error";
        }
        if (errorMsg != null) {
            AgentLog.error(errorMsg);
        }
        }catch (Exception e){
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
     }


    /**
     * Same sequence as the other init, with the key read from the manifest meta-data "appkey"
     * through TalvonixGetKey.
     */
    public static void init(Context context, String channelId) {
        try {
            String errorMsg = null;
            if (context != null) {
                AgentLog.initStarted();
                AgentHelper.stopped = false;
                // TalvonixGetKey already writes _AppKey and AgentConfig.get().appKey itself.
                // Assigning its return value here keeps _AppKey equal to what it returned,
                // including the initial value it returns when reading fails.
                _AppKey = TalvonixGetKey(context);
                // From here on the steps and their order match the three-argument init, with the
                // manifest key in place of the apiKey argument.
                if (!TextUtils.isEmpty(_AppKey)) {
                    AgentConfig.get().appKey = _AppKey;
                    AgentConfig.get().channel = channelId;
                    AgentLog.debug("PAgent init, appkey=" + _AppKey + ", channel=" + channelId);
                    AgentHelper.loadDeviceId(context);
                    AgentLog.error("PAgent-------------Before--" +AgentConfig.get().deviceId);
                    AgentConfig.get().context = context;
                    AgentStore.get().bind(AgentConfig.get());
                    AgentHelper.startSession(context);
                    AgentHelper.requestInstallReferrer(context);
                    AgentHelper.countInstall(context);
                    if (!AgentConfig.get().tokenUploading && AgentConfig.get().tokenPending) {
                        FIIDService.sendRegistrationToServer(AgentConfig.get().pushToken);
                    } else {
                        AgentLog.debug("PAgent fcmupload els calll-------------------");
                    }
                    AgentService.scheduleJob(context,10);
                    agentService = AgentService.getInstance(context,10);
                    agentService.perform("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
                    AgentService.getInstance(context,10).perform("com.pepper.android.ACTION_REGISTER_USER");
                    if ((!_AppKey.equals(AgentConfig.get().noFlushAppKey) && !_AppKey.equals(AgentConfig.get().otherNoFlushAppKey)) || (AgentConfig.get().flushOnceRegistered && !TextUtils.isEmpty(AgentConfig.get().userId))) {
                        flush();
                    } else {
                        AgentLog.debug("if else  din't call flush");
                    }
                } else {
                    errorMsg = "appkey can't be empty";
                }
            } else {
                errorMsg = "context-Incoming error";
            }
            if (errorMsg != null) {
                AgentLog.error(errorMsg);
            }
        }catch (Exception e){
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }


    /**
     * Event builders differ only in the kind tag, the AgentHelper method that fills number, and which AgentStore.get() method
     * stores the event. Names pass through AgentHelper.groupedName only when the key equals AgentConfig.get().groupedNamesAppKey.
     */
    public static void onComputingEvent(String name, Map<String, String> params) {
        try {

            String groupName = name;

            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }

            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.number = String.valueOf(AgentHelper.nextComputingEventNumber());
            // The key is derived from the session id and device id fetched again here, the same
            // values stamped into the event just above.
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            event.kind = "cmpe";
            AgentStore.get().saveConfig(AgentConfig.get());
            event.params = AgentHelper.paramsJson(params);
            event.count = 1L;
            AgentStore.get().add(event);
            // The event has already gone to AgentStore.get().add. If flush falls inside its
            // USER_FLUSH_TIME window, it only logs the wait message.
            flush();
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }

    /**
     * No try surrounds this grouping check, so an exception from AgentConfig.get() or
     * AgentHelper.groupedName reaches the caller. onEvent(name, params) repeats the same check, so
     * with the grouped key the name passes through AgentHelper.groupedName twice.
     */
    public static void onCountingEvent(String name, Map<String, String> params){
        String groupName = name;
        if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
            groupName = AgentHelper.groupedName(groupName);
        }
        onEvent(groupName, params);
        flush();
    }

    public static void onCustomUnique(String name, Map<String, String> params, long hours) {

        try {
            // hours is converted to seconds. For example, hours = 24 gives 24 * 3600 = 86400, and
            // a negative hours value gives a negative window.
            long hourSec = 60*60;
            long times = hours*hourSec;

            String groupName = name;
            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }
            // AgentConfig.get().customUniqueSeconds is set before the event is stored through AgentStore.get().addInWindow.
            AgentConfig.get().customUniqueSeconds = times;
            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.number = String.valueOf(AgentHelper.nextCustomUniqueNumber());
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            event.kind = "cue";
            AgentStore.get().saveConfig(AgentConfig.get());
            event.params = AgentHelper.paramsJson(params);
            event.count = 1L;
            // AgentStore.get().addInWindow stores the event under kind "cue" after the window
            // length has been placed in the config and saved.
            AgentStore.get().addInWindow(event);
            flush();
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }


    /**
     * The grouping happens here and again inside the three-argument onEvent. The true argument
     * only selects that overload, whose body does not read the flag, so the event is always stored
     * through AgentStore.get().addDaily.
     */
    public static void onDailyUnique(String name, Map<String, String> params) {
        String groupName = name;
        if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
            groupName = AgentHelper.groupedName(groupName);
        }
        onEvent(groupName, params, true);
        flush();
    }

    public static void removeCurrentScreen(Context context,String Whatscreenid) {
        try {
            // Both init and a non-null AgentService.lifecycleService are required; any exception here is swallowed.
            if (agentService !=null && AgentService.lifecycleService != null) {
                AgentService.lifecycleService.screenLeft(context,Whatscreenid);
            } else {
                Log.e("PAgent", "Issue in LifeCycleTransaction Remove Screen ");
            }
        }catch (Exception e) {

        }
    }

    /**
     * Counterpart of removeCurrentScreen. It passes the same screen id to
     * AgentService.lifecycleService.screenShown, and it also does nothing beyond logging if init
     * has not set agentService or lifecycleService is null.
     */
    public static void setCurrentScreen(Context context,String Whatscreenid) {
        try {
            if (agentService !=null && AgentService.lifecycleService != null) {
                AgentService.lifecycleService.screenShown(context,Whatscreenid);
            } else {
                Log.e("PAgent", "Issue in LifeCycleTransaction Object Blank");
            }
        }catch (Exception e) {

        }
    }


    /**
     * Simple event with kind "se", no parameters and no flush. onSimpleEvent wraps it and flushes
     * afterwards.
     */
    public static void onEvent(String name) {
        try {
            String groupName = name;
            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }
            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.count = 1L;
            event.number = String.valueOf(AgentHelper.nextSimpleEventNumber());
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            event.kind = "se";
            AgentStore.get().saveConfig(AgentConfig.get());
            AgentStore.get().add(event);
            AgentLog.debug("onEvent=" + groupName);
        } catch (Exception e) {
            AgentLog.debug("PAgent_ionEvent" + e.getMessage());
        }
    }

    /**
     * No grouping step here. Under groupedNamesAppKey the raw name reaches
     * AgentStore.get().endEvent, while events stored by the builders carry grouped names.
     */
    public static void onEventEnd(String name) {
        try {
            String groupName = name;
            long endTime = System.currentTimeMillis();
            AgentStore.get().endEvent(groupName, endTime);
            AgentLog.debug("onEventEnd=" + groupName);
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }

    /**
     * Counting event with kind "ce" and no flush. DeferredDeepLinkCount, onCountingEvent and the
     * profile setters flush after calling it, but onDeepLink does not.
     */
    public static void onEvent(String name, Map<String, String> params) {
        try {
            String groupName = name;
            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }
            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.number = String.valueOf(AgentHelper.nextCountingEventNumber());
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            event.kind = "ce";
            AgentStore.get().saveConfig(AgentConfig.get());
            event.params = AgentHelper.paramsJson(params);
            event.count = 1L;
            AgentStore.get().add(event);
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }



    /**
     * Stored through AgentStore.get().addDaily rather than AgentStore.get().add and tagged "ue".
     */
    public static void onEvent(String name, Map<String, String> params, Boolean flag) {
        try {
            String groupName = name;
            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }
            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.number = String.valueOf(AgentHelper.nextDailyUniqueNumber());
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            event.kind = "ue";
            AgentStore.get().saveConfig(AgentConfig.get());
            event.params = AgentHelper.paramsJson(params);
            event.count = 1L;
            AgentStore.get().addDaily(event);
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }

    /**
     * Permanent unique event with kind "pue", stored through AgentStore.get().addOnce and followed
     * by flush.
     */
    public static void onPermanentUnique(String name, Map<String, String> params) {
        try {
            String groupName = name;
            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }
            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.number = String.valueOf(AgentHelper.nextPermanentUniqueNumber());
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            event.kind = "pue";
            AgentStore.get().saveConfig(AgentConfig.get());
            event.params = AgentHelper.paramsJson(params);
            event.count = 1L;
            AgentStore.get().addOnce(event);
            flush();
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }

    /**
     * Same double grouping as onCountingEvent. onEvent(name) checks the key again, then flush
     * runs.
     */
    public static void onSimpleEvent(String name) {
        String groupName = name;
        if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
            groupName = AgentHelper.groupedName(groupName);
        }
        onEvent(groupName);
        flush();
    }


    public static void onResume(Context context) {
        if (context != null) {
            // getActivityName has no try. If the context's toString lacks "@", the exception
            // reaches the caller of onResume.
            String name = getActivityName(context);
            ActivityVisit lifeCycle = new ActivityVisit();
            lifeCycle.name = name;
            lifeCycle.screen = "";
            lifeCycle.time = System.currentTimeMillis();
            lifeCycle.sessionId = AgentHelper.sessionId();
            lifeCycle.deviceId = AgentHelper.deviceId();
            AgentLog.debug(name + " onResume...");
        } else {
            AgentLog.error("Agent not initialized");
        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            String name = getActivityName(context);
            // The pause is recorded with the derived activity name and the current time in
            // milliseconds.
            AgentStore.get().notePause(name, System.currentTimeMillis());
            AgentLog.debug(name + " onPause...");
        } else {
            AgentLog.error("Agent Not initialized...");
        }
    }



    /**
     * Takes the text between the last "." and the first "@" of context.toString(). For example,
     * "com.example.MainActivity@1a2b" gives "MainActivity". With no "@", indexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    private static String getActivityName(Context context) {
        String name = context.toString();
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }



    /**
     * The amount is sent as a decimal string. For example, 250 becomes {"amount": "250"} under the
     * event name "_revenue".
     */
    public static void onRevenue(int value) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(value));
        onRevenueEvent("_revenue", params);
    }

    /**
     * Unlike the other builders, this one never assigns event.kind and does not flush. The number
     * comes from its own revenue counter.
     */
    public static void onRevenueEvent(String name, Map<String, String> params) {
        try {
            String groupName = name;
            if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
                groupName = AgentHelper.groupedName(groupName);
            }
            AgentEvent event = new AgentEvent();
            event.name = groupName;
            event.time = System.currentTimeMillis();
            event.sessionId = AgentHelper.sessionId();
            event.deviceId = AgentHelper.deviceId();
            event.number = String.valueOf(AgentHelper.nextRevenueEventNumber());
            event.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
            AgentStore.get().saveConfig(AgentConfig.get());
            event.params = AgentHelper.paramsJson(params);
            event.count = 1L;
            AgentStore.get().add(event);
        } catch (Exception e) {
            AgentLog.debug("PAgent_init" + e.getMessage());
        }
    }

    public static void setDebugEnabled(boolean debug) {
        AgentConfig.get().debug = debug;
    }



    /**
     * Longitude goes into AgentConfig.get().l and latitude into AgentConfig.get().m. Both
     * parameters are long, so callers holding fractional degrees must convert them first.
     */
    public static void setLocation(long longitude, long latitude) {
        AgentConfig.get().m = latitude;
        AgentConfig.get().l = longitude;
    }

    public static void setReportLocationEnabled(boolean report) {
        AgentConfig.get().reportLocation = report;
    }


    /**
     * Stored as seconds in AgentConfig.get().sessionTimeout.
     */
    public static void setSessionTimeout(int seconds) {
        AgentConfig.get().sessionTimeout = seconds;
    }


    ///  for FCm push notification


    public static void onTokenRefresh(String reMessageID) {
        try {
            // Marks the token as pending (tokenPending = true); init uploads it when AgentConfig.get().tokenUploading is false.
            AgentConfig.get().pushToken = reMessageID;
            AgentConfig.get().tokenPending = true;
            // Persisted through AgentStore.get().saveConfig, the same call the event builders use,
            // right after the token and the pending flag are set.
            AgentStore.get().saveConfig(AgentConfig.get());
        } catch (Exception e) {
            AgentLog.debug("Exception thrown in pagent onTokenRefresh()", e);
        }
    }

    ///  DeeplinkCount
    public static void onDeepLink(Context context) {
        try {
            // The context must be an Activity. Any other Context throws ClassCastException, which
            // the catch below only logs.
            Intent intent = ((Activity) context).getIntent();
            String deepLink=intent.getDataString();
            AgentLog.debug("test_onDeepLink():------------- " + deepLink);
            if (intent != null) {
                String data = intent.getDataString();

                AgentLog.debug("pepper_onDeepLink():------------- " + data);
                Map<String, String> mapCpn = new LinkedHashMap<>();
                final String[] split = data.split("\\?")[1].split("&");
                for (String asplit : split) {
                    final int idx = asplit.indexOf("=");
                    // Pieces without "=" are skipped. For duplicate names, the later value
                    // replaces the earlier one in the LinkedHashMap.
                    if (idx < 0) {
                        continue;
                    }
                    // URLDecoder turns "+" into a space and "%xx" sequences into characters, for
                    // both name and value. A malformed "%" sequence throws and ends the whole
                    // method in the catch.
                    mapCpn.put(URLDecoder.decode(asplit.substring(0, idx), "UTF-8"), URLDecoder.decode(asplit.substring(idx + 1), "UTF-8"));
                }

                // Both "c" and "p" must be present. The "_reengagement" event goes through onEvent
                // with kind "ce" and no flush.
                if (mapCpn.containsKey("c") && mapCpn.containsKey("p")) {
                    String campaignId = mapCpn.get("c");
                    String partnerId = mapCpn.get("p");

                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", campaignId);
                    deeplinkMap.put("partnerId", partnerId);
                    onEvent("_reengagement", deeplinkMap);
                } else {
                    AgentLog.debug("deeplink_else :------------c & p null");
                }

            } else {
                AgentLog.debug("deeplink_else:------------actionview" + Intent.ACTION_VIEW);
            }
        } catch (Exception e) {
            AgentLog.debug("Exception thrown in DeepLink", e);
            AgentLog.debug("Deeplink_Exception:----------" + e.getMessage());
        }

    }


    /**
     * A null or empty uid returns "" and leaves AgentConfig.get().clientUserId unchanged; otherwise the uid is stored
     * and returned.
     */
    public static String setClientUserId(String uid)
    {
        if (TextUtils.isEmpty(uid)){
            uid = "";
        }
        else
        {
            AgentConfig.get().clientUserId = uid;
            AgentStore.get().saveConfig(AgentConfig.get());
        }
        return uid;
    }



    public static void setAge(Context context, int year, int month, int date)
    {
        try {
            DeferredLinkReader afPref = new DeferredLinkReader(context);
            String user;
            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            // Calendar months are zero-based, so month 0 is January. A lenient Calendar rolls
            // out-of-range values forward, so month 12 lands in January of the following year.
            dob.set(year, month,date);

            // Starts from the plain year difference and corrects it below. For example, a birth
            // month index of 5 and day 20 with today at month index 5 and day 10, thirty years
            // apart, gives 30, then 29.
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

            // Subtracts a year when today's month and day fall before the birth month and day,
            // giving one less than the year difference.
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            user = new Integer(age).toString();
            if (!TextUtils.isEmpty(user)){
                AgentLog.debug("setAge-------------------if" + user);
                String partnerId   = afPref.partnerId();
                String campaignId  = afPref.openId();
                // Without a stored open id, campaignOpenId and partnerId are both sent as "-1".
                // With one, the stored partner id is sent as read, even if empty.
                if(TextUtils.isEmpty(campaignId)){
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", "-1");
                    deeplinkMap.put("partnerId", "-1");
                    deeplinkMap.put("_age", user);
                    onEvent("_age", deeplinkMap);
                }
                else {
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", campaignId);
                    deeplinkMap.put("partnerId", partnerId);
                    deeplinkMap.put("_age", user);
                    onEvent("_age", deeplinkMap);
                }
                flush();
            }
            else {
                AgentLog.debug("setAge-------------------else age null");
            }
        }catch (Exception e){
            AgentLog.debug("setAge Exception-----"+e.getMessage());
        }
    }


    /**
     * Sends the given number directly as "_age" with no date arithmetic, using the same campaign
     * and partner fallback as the date-based overload.
     */
    public static void setAge(Context context, int yearold){
        try {
            DeferredLinkReader afPref = new DeferredLinkReader(context);
            String year = new Integer(yearold).toString();
            if (!TextUtils.isEmpty(year)){
                AgentLog.debug("setAge-------------------if" + year);
                String partnerId   = afPref.partnerId();
                String campaignId  = afPref.openId();
                if(TextUtils.isEmpty(campaignId)){
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", "-1");
                    deeplinkMap.put("partnerId", "-1");
                    deeplinkMap.put("_age", year);
                    onEvent("_age", deeplinkMap);
                }
                else {
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", campaignId);
                    deeplinkMap.put("partnerId", partnerId);
                    deeplinkMap.put("_age", year);
                    onEvent("_age", deeplinkMap);
                }
                flush();
            }
            else {
                AgentLog.debug("setAge-------------------else age null");
            }
        }catch (Exception e){
            AgentLog.debug("setAge Exception-----"+e.getMessage());
        }
    }


    /**
     * Matches exactly "M", "F" or "O", case-sensitively, and sends "Male", "Female" or "Others"
     * under "_gender" before returning the matching constant. Any other string logs and returns
     * null. A null gender throws NullPointerException from the switch, which this method does not
     * catch.
     */
    public static Gender setGender(Context context,String gender)  {
        DeferredLinkReader afPref = new DeferredLinkReader(context);
        String partnerId   = afPref.partnerId();
        String campaignId  = afPref.openId();

        if(TextUtils.isEmpty(campaignId)){
            switch (gender) {
                case "M":
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", "-1");
                    deeplinkMap.put("partnerId", "-1");
                    deeplinkMap.put("_gender", "Male");
                    onEvent("_gender", deeplinkMap);
                    flush();
                    return Gender.Men;

                case "F":
                    Map<String, String> deeplinkFmap = new HashMap<>();
                    deeplinkFmap.put("campaignOpenId", "-1");
                    deeplinkFmap.put("partnerId", "-1");
                    deeplinkFmap.put("_gender", "Female");
                    onEvent("_gender", deeplinkFmap);
                    flush();
                    return Gender.women;

                case "O":
                    Map<String, String> deeplinkOmap = new HashMap<>();
                    deeplinkOmap.put("campaignOpenId", "-1");
                    deeplinkOmap.put("partnerId", "-1");
                    deeplinkOmap.put("_gender", "Others");
                    onEvent("_gender", deeplinkOmap);
                    flush();
                    return Gender.others;
            }
        }
        else {
            AgentLog.debug("getDay------else----chk--");
            switch (gender) {
                case "M":
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", campaignId);
                    deeplinkMap.put("partnerId", partnerId);
                    deeplinkMap.put("_gender", "Male");
                    onEvent("_gender", deeplinkMap);
                    flush();
                    return Gender.Men;
                case "F":
                    Map<String, String> deeplinkMap1 = new HashMap<>();
                    deeplinkMap1.put("campaignOpenId", campaignId);
                    deeplinkMap1.put("partnerId", partnerId);
                    deeplinkMap1.put("_gender", "Female");
                    onEvent("_gender", deeplinkMap1);
                    flush();
                    return Gender.women;

                case "O":

                    Map<String, String> deeplinkMap2 = new HashMap<>();
                    deeplinkMap2.put("campaignOpenId", campaignId);
                    deeplinkMap2.put("partnerId", partnerId);
                    deeplinkMap2.put("_gender", "Others");
                    onEvent("_gender", deeplinkMap2);
                    flush();
                    return Gender.others;
            }

        }
        AgentLog.debug("getDay--------final----" + gender);
        return null;
    }


    public static void setPhoneno(Context context,String no) {
        try{
        DeferredLinkReader afPref = new DeferredLinkReader(context);
        String user;
        // String.valueOf with a null String argument returns the text "null". That text is
        // non-empty, so it is sent as the phone number.
        user = String.valueOf(no);
        if (!TextUtils.isEmpty(user)){
            AgentLog.debug("setPhoneno-------------------if" + user);
            String partnerId   = afPref.partnerId();
            String campaignId  = afPref.openId();
            if(TextUtils.isEmpty(campaignId)){
                Map<String, String> deeplinkMap = new HashMap<>();
                deeplinkMap.put("campaignOpenId", "-1");
                deeplinkMap.put("partnerId", "-1");
                deeplinkMap.put("_phoneno", user);
                onEvent("_phoneno", deeplinkMap);
            }
            else {
                Map<String, String> deeplinkMap = new HashMap<>();
                deeplinkMap.put("campaignOpenId", campaignId);
                deeplinkMap.put("partnerId", partnerId);
                deeplinkMap.put("_phoneno", user);
                onEvent("_phoneno", deeplinkMap);
            }
            flush();
        }
        else {
            AgentLog.debug("setPhoneNo-------------------else age null");
        }
    }catch (Exception e){
        AgentLog.debug("setPhoneNo Exception-----"+e.getMessage());
    }



    }


    ////////////////  for setEmail
    public static void setEmail(Context context,String email) {
        try{
            DeferredLinkReader afPref = new DeferredLinkReader(context);

            if (!TextUtils.isEmpty(email)){
                AgentLog.debug("setPhoneno-------------------if" + email);
                String partnerId   = afPref.partnerId();
                String campaignId  = afPref.openId();
                if(TextUtils.isEmpty(campaignId)){
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", "-1");
                    deeplinkMap.put("partnerId", "-1");
                    deeplinkMap.put("_email", email);
                    onEvent("_email", deeplinkMap);
                }
                else {
                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", campaignId);
                    deeplinkMap.put("partnerId", partnerId);
                    deeplinkMap.put("_email", email);
                    onEvent("_email", deeplinkMap);
                }
                flush();
            }
            else {
                AgentLog.debug("setPhoneNo-------------------else age null");
            }
        }catch (Exception e){
            AgentLog.debug("setPhoneNo Exception-----"+e.getMessage());
        }

    }

    //////// for check permission for IMEI
    public static void allowPermissionIMEI(Context context, Boolean isPermission)
    {
        // A null Boolean throws NullPointerException on unboxing; AgentHelper.usePlatformDeviceId runs only when the value is
        // true.
        if(isPermission)
        {
            AgentHelper.usePlatformDeviceId(context);
        }
    }

    /**
     * Parses AgentConfig.get().referrer afresh on every call. If parsing throws, the stack trace
     * is printed and the initial value of ret is returned.
     */
    public static String getMediaSource(){
        String ret = "";
        try{


            ReferrerParser pref = new ReferrerParser(AgentConfig.get().referrer);
            ret = pref.mediaSource;
            AgentLog.debug("Referrer---------------ret------" + ret);
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }


}
