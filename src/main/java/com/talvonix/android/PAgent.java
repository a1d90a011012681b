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
     * Minimum gap in seconds between uploads started through flush().
     */
    private static int USER_FLUSH_TIME = 60;
    private static c agentService;
    public static String _AppKey = "";

    /**
     * These match the Gender codes and the values setGender accepts.
     */
    public static String F="F";
    public static String M="M";
    public static String O="O";

    public enum Gender
    {

        Men("M"),
        women("F"),
        others("O");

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
    public static String TalvonixGetKey(Context m) {
        String myApiKey = "";
        try {
            ApplicationInfo ai = m.getPackageManager().getApplicationInfo(m.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            myApiKey = bundle.getString("appkey", "");
            z.a("PAgent myApiKey Value is: --------- " + myApiKey);
            _AppKey = myApiKey;
            z.b("PAgent myApiKey Value is: ---TalvonixGetKey------ " + _AppKey);
            // Written into i.c().d as well, matching what init does with the key.
            i.c().d  = _AppKey;
        } catch (PackageManager.NameNotFoundException e) {
            z.a("PAgent Failed to load meta-data, NameNotFound: ------- " + e.getMessage());
        } catch (NullPointerException e) {
            z.a("PAgent Failed to load meta-data, NullPointer: ------- " + e.getMessage());
        }
        return myApiKey;
    }

    public static void deferredDeepLink(Context context ) {
        String data = i.c().f;
        C p = new C(data);
        F  afChk = new F(context);
        B afPref = new B(context);
        String PkName   = afPref.f();
        String ActName  = afPref.b();
        String applicationUri = afPref.c();
        String Partner  = afPref.e();
        String campId   = afPref.a();
        Uri u = null;
        if(!TextUtils.isEmpty(PkName) && !TextUtils.isEmpty(ActName) && !TextUtils.isEmpty(applicationUri) && !i.c().w) {
            u = Uri.parse(applicationUri);
        try {
            z.a("deferred Deeplink Start");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(applicationUri));
            intent.setClassName(PkName,ActName);
            // Required because the context need not be an Activity, and starting an activity from
            // a non-Activity context without NEW_TASK throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TalvoNixDataUrl",applicationUri);
            context.startActivity(intent);
            // Counted only when startActivity returned without throwing.
            DeferredDeepLinkCount(campId,Partner);
        } catch (ActivityNotFoundException e) {
            z.a("ActivityNotFoundException" + e.getMessage());
        } catch (Exception e) {
            z.a("deferredDeeplink" +e.getMessage());
        }
        finally {
            // Set in finally so a launch that throws still counts as done; no further launch is
            // tried while i.c().w stays true.
            i.c().w = true;
            z.a("pepper_deferredDeeplink finally");
            afChk.h("");
            afChk.c("");
            afChk.d("");
        }
        }
    }

    /**
     * Sends a "_deferred" event with the campaign and partner ids and then asks for a flush, which
     * is still limited by USER_FLUSH_TIME.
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
                z.a("onDeferredDeepLink Exception :----------" + e.getMessage());
            }
        }
    }

    public static String getVersion() {
        return "4.1.4";
    }

    ///Uploads the log at most once every USER_FLUSH_TIME seconds
    public static void flush() {
        String errorMsg = null;
        // Milliseconds are divided down to seconds so the value is in the same unit as i.c().u and
        // USER_FLUSH_TIME.
        if (checkIfToFlush(System.currentTimeMillis() / 1000, USER_FLUSH_TIME)) {
            // The window is claimed before this context check, so a flush attempted before init
            // still holds off the next one for USER_FLUSH_TIME seconds.
            Context context = i.c().o;
            if (context != null) {
                z.a("ACTION_UPLOAD_LOG_IMMEDIATE-----------call-------------PAgent-------------");
                c.a(context, 10).a("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
            }else {
                errorMsg = "PAgent didn't initialized";
            }
        }else {
            // This text hard-codes 60; keep it in step with USER_FLUSH_TIME.
            errorMsg = "Wait!! Log is sent once in 60 sec";
        }
        if (errorMsg != null) {
            z.b(errorMsg);
        }
    }

    /**
     * Both arguments must be non-null, since unboxing a null Long throws NullPointerException.
     */
    public static Long diffTime(Long time1, Long time2) {
        return time1 - time2 ;
    }

    /**
     * Returns true only when at least timeSec seconds separate beginTime from i.c().u, and moves
     * i.c().u forward only then, so calls inside the window do not push it back. With u = 1000 and
     * timeSec = 60, a call at 1059 returns false and a call at 1060 returns true and sets u to
     * 1060.
     */
    public static boolean checkIfToFlush(Long beginTime, int timeSec) {
        if (diffTime(beginTime, i.c().u) >= timeSec) {
            i.c().u = beginTime;
            return true;
        }
        return false;
    }

    /**
     * Both init overloads run the same sequence; change them together. A null context or a null or
     * empty key only produces an error message, and any exception is swallowed.
     */
    public static void init(Context context, String apiKey, String channelId) {
        try{
            String errorMsg = null;
        if (context != null) {
            z.a();
            V.c = false;
            if (!TextUtils.isEmpty(apiKey)) {
                i.c().d = apiKey;
                i.c().e = channelId;
                _AppKey = apiKey;
                z.a("PAgent init, appkey=" + apiKey + ", channel=" + channelId);
                V.j(context);
                z.b("PAgent-------------Before--" +i.c().A);
                // i.c().o must be set before flush() below, which reports an error instead of
                // uploading while it is null.
                i.c().o = context;
                j.h().a(i.c());
                V.l(context);
                V.r(context);
                V.i(context);
                if (!i.c().V && i.c().v) {
                    // A token stored by onTokenRefresh before init is sent here, once i.c().v is
                    // true and i.c().V is false.
                    FIIDService.sendRegistrationToServer(i.c().y);
                } else {
                    z.a("PAgent fcmupload els calll-------------------");
                }
                c.b(context,10);
                // Kept so setCurrentScreen and removeCurrentScreen can tell that init has run.
                agentService = c.a(context,10);
                agentService.a("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
                c.a(context,10).a("com.pepper.android.ACTION_REGISTER_USER");
                // Flushes when the key matches neither i.c().la nor i.c().ma, or when i.c().ka is
                // true and i.c().b is non-empty.
                if ((!_AppKey.equals(i.c().la) && !_AppKey.equals(i.c().ma)) || (i.c().ka && !TextUtils.isEmpty(i.c().b))) {
                    flush();
                } else {
                    z.a("if else  din't call flush");
                }
            } else {
                errorMsg = "appkey can't be empty";
            }
        } else {
            errorMsg = "context-Incoming error";
        }
        if (errorMsg != null) {
            z.b(errorMsg);
        }
        }catch (Exception e){
            z.a("PAgent_init" + e.getMessage());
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
                z.a();
                V.c = false;
                _AppKey = TalvonixGetKey(context);
                if (!TextUtils.isEmpty(_AppKey)) {
                    i.c().d = _AppKey;
                    i.c().e = channelId;
                    z.a("PAgent init, appkey=" + _AppKey + ", channel=" + channelId);
                    V.j(context);
                    z.b("PAgent-------------Before--" +i.c().A);
                    i.c().o = context;
                    j.h().a(i.c());
                    V.l(context);
                    V.r(context);
                    V.i(context);
                    if (!i.c().V && i.c().v) {
                        FIIDService.sendRegistrationToServer(i.c().y);
                    } else {
                        z.a("PAgent fcmupload els calll-------------------");
                    }
                    c.b(context,10);
                    agentService = c.a(context,10);
                    agentService.a("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
                    c.a(context,10).a("com.pepper.android.ACTION_REGISTER_USER");
                    if ((!_AppKey.equals(i.c().la) && !_AppKey.equals(i.c().ma)) || (i.c().ka && !TextUtils.isEmpty(i.c().b))) {
                        flush();
                    } else {
                        z.a("if else  din't call flush");
                    }
                } else {
                    errorMsg = "appkey can't be empty";
                }
            } else {
                errorMsg = "context-Incoming error";
            }
            if (errorMsg != null) {
                z.b(errorMsg);
            }
        }catch (Exception e){
            z.a("PAgent_init" + e.getMessage());
        }
    }


    /**
     * Event builders differ only in the k tag, the V method that fills i, and which j.h() method
     * stores the event. Names pass through V.c only when the key equals i.c().na.
     */
    public static void onComputingEvent(String name, Map<String, String> params) {
        try {

            String groupName = name;

            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }

            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.i = String.valueOf(V.d());
            event.j = V.a(V.j(), V.k());
            event.k = "cmpe";
            j.h().b(i.c());
            event.e = V.a(params);
            event.g = 1L;
            j.h().a(event);
            flush();
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }

    public static void onCountingEvent(String name, Map<String, String> params){
        String groupName = name;
        if (_AppKey.equals(i.c().na)) {
            groupName = V.c(groupName);
        }
        onEvent(groupName, params);
        flush();
    }

    public static void onCustomUnique(String name, Map<String, String> params, long hours) {

        try {
            long hourSec = 60*60;
            // Hours become seconds: 24 hours gives 86400. Zero or negative hours are stored
            // unchanged.
            long times = hours*hourSec;

            String groupName = name;
            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }
            // i.c().J is set before the event is stored through j.h().c.
            i.c().J = times;
            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.i = String.valueOf(V.h());
            event.j = V.a(V.j(), V.k());
            event.k = "cue";
            j.h().b(i.c());
            event.e = V.a(params);
            event.g = 1L;
            j.h().c(event);
            flush();
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }


    public static void onDailyUnique(String name, Map<String, String> params) {
        String groupName = name;
        if (_AppKey.equals(i.c().na)) {
            groupName = V.c(groupName);
        }
        onEvent(groupName, params, true);
        flush();
    }

    public static void removeCurrentScreen(Context context,String Whatscreenid) {
        try {
            // Both init and a non-null c.a are required; any exception here is swallowed.
            if (agentService !=null && c.a != null) {
                c.a.b(context,Whatscreenid);
            } else {
                Log.e("PAgent", "Issue in LifeCycleTransaction Remove Screen ");
            }
        }catch (Exception e) {

        }
    }

    public static void setCurrentScreen(Context context,String Whatscreenid) {
        try {
            if (agentService !=null && c.a != null) {
                c.a.a(context,Whatscreenid);
            } else {
                Log.e("PAgent", "Issue in LifeCycleTransaction Object Blank");
            }
        }catch (Exception e) {

        }
    }


    public static void onEvent(String name) {
        try {
            String groupName = name;
            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }
            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.g = 1L;
            event.i = String.valueOf(V.c());
            event.j = V.a(V.j(), V.k());
            event.k = "se";
            j.h().b(i.c());
            j.h().a(event);
            z.a("onEvent=" + groupName);
        } catch (Exception e) {
            z.a("PAgent_ionEvent" + e.getMessage());
        }
    }

    public static void onEventEnd(String name) {
        try {
            String groupName = name;
            long endTime = System.currentTimeMillis();
            j.h().a(groupName, endTime);
            z.a("onEventEnd=" + groupName);
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }

    /**
     * Does not flush; callers that need the event sent promptly call flush() themselves.
     */
    public static void onEvent(String name, Map<String, String> params) {
        try {
            String groupName = name;
            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }
            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.i = String.valueOf(V.e());
            event.j = V.a(V.j(), V.k());
            event.k = "ce";
            j.h().b(i.c());
            event.e = V.a(params);
            event.g = 1L;
            j.h().a(event);
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }



    /**
     * Stored through j.h().b rather than j.h().a and tagged "ue".
     */
    public static void onEvent(String name, Map<String, String> params, Boolean flag) {
        try {
            String groupName = name;
            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }
            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.i = String.valueOf(V.g());
            event.j = V.a(V.j(), V.k());
            event.k = "ue";
            j.h().b(i.c());
            event.e = V.a(params);
            event.g = 1L;
            j.h().b(event);
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }

    public static void onPermanentUnique(String name, Map<String, String> params) {
        try {
            String groupName = name;
            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }
            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.i = String.valueOf(V.i());
            event.j = V.a(V.j(), V.k());
            event.k = "pue";
            j.h().b(i.c());
            event.e = V.a(params);
            event.g = 1L;
            j.h().d(event);
            flush();
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }

    public static void onSimpleEvent(String name) {
        String groupName = name;
        if (_AppKey.equals(i.c().na)) {
            groupName = V.c(groupName);
        }
        onEvent(groupName);
        flush();
    }


    public static void onResume(Context context) {
        if (context != null) {
            String name = getActivityName(context);
            W lifeCycle = new W();
            lifeCycle.b = name;
            lifeCycle.c = "";
            lifeCycle.f = System.currentTimeMillis();
            lifeCycle.d = V.j();
            lifeCycle.e = V.k();
            z.a(name + " onResume...");
        } else {
            z.b("Agent not initialized");
        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            String name = getActivityName(context);
            // Records the current time in milliseconds against the activity name.
            j.h().b(name, System.currentTimeMillis());
            z.a(name + " onPause...");
        } else {
            z.b("Agent Not initialized...");
        }
    }



    /**
     * Expects the default Object.toString form "package.ClassName@hash":
     * "com.example.MainActivity@1a2b" gives "MainActivity". Without an '@' after the last '.'
     * substring throws, and neither onResume nor onPause catches it.
     */
    private static String getActivityName(Context context) {
        String name = context.toString();
        return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
    }



    /**
     * The amount is sent as its decimal string under the "_revenue" event name.
     */
    public static void onRevenue(int value) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(value));
        onRevenueEvent("_revenue", params);
    }

    public static void onRevenueEvent(String name, Map<String, String> params) {
        try {
            String groupName = name;
            if (_AppKey.equals(i.c().na)) {
                groupName = V.c(groupName);
            }
            l event = new l();
            event.b = groupName;
            event.f = System.currentTimeMillis();
            event.c = V.j();
            event.d = V.k();
            event.i = String.valueOf(V.f());
            event.j = V.a(V.j(), V.k());
            j.h().b(i.c());
            event.e = V.a(params);
            event.g = 1L;
            j.h().a(event);
        } catch (Exception e) {
            z.a("PAgent_init" + e.getMessage());
        }
    }

    public static void setDebugEnabled(boolean debug) {
        i.c().h = debug;
    }



    public static void setLocation(long longitude, long latitude) {
        // Latitude goes to m and longitude to l, the reverse of the parameter order.
        i.c().m = latitude;
        i.c().l = longitude;
    }

    public static void setReportLocationEnabled(boolean report) {
        i.c().k = report;
    }


    /**
     * Stored as seconds in i.c().i.
     */
    public static void setSessionTimeout(int seconds) {
        i.c().i = seconds;
    }


    ///  for FCm push notification


    public static void onTokenRefresh(String reMessageID) {
        try {
            // Marks the token as pending (v = true); init uploads it when i.c().V is false.
            i.c().y = reMessageID;
            i.c().v = true;
            j.h().b(i.c());
        } catch (Exception e) {
            z.a("Exception thrown in pagent onTokenRefresh()", e);
        }
    }

    ///  DeeplinkCount
    public static void onDeepLink(Context context) {
        try {
            // The context must be an Activity; any other Context throws ClassCastException, which
            // the catch below absorbs.
            Intent intent = ((Activity) context).getIntent();
            String deepLink=intent.getDataString();
            z.a("test_onDeepLink():------------- " + deepLink);
            if (intent != null) {
                String data = intent.getDataString();

                z.a("pepper_onDeepLink():------------- " + data);
                Map<String, String> mapCpn = new LinkedHashMap<>();
                final String[] split = data.split("\\?")[1].split("&");
                for (String asplit : split) {
                    final int idx = asplit.indexOf("=");
                    if (idx < 0) {
                        continue;
                    }
                    mapCpn.put(URLDecoder.decode(asplit.substring(0, idx), "UTF-8"), URLDecoder.decode(asplit.substring(idx + 1), "UTF-8"));
                }

                if (mapCpn.containsKey("c") && mapCpn.containsKey("p")) {
                    String campaignId = mapCpn.get("c");
                    String partnerId = mapCpn.get("p");

                    Map<String, String> deeplinkMap = new HashMap<>();
                    deeplinkMap.put("campaignOpenId", campaignId);
                    deeplinkMap.put("partnerId", partnerId);
                    // Sent only when both "c" and "p" are present, and not flushed here; it goes
                    // out with the next successful flush.
                    onEvent("_reengagement", deeplinkMap);
                } else {
                    z.a("deeplink_else :------------c & p null");
                }

            } else {
                z.a("deeplink_else:------------actionview" + Intent.ACTION_VIEW);
            }
        } catch (Exception e) {
            z.a("Exception thrown in DeepLink", e);
            z.a("Deeplink_Exception:----------" + e.getMessage());
        }

    }


    /**
     * A null or empty uid returns "" and leaves i.c().da unchanged; otherwise the uid is stored
     * and returned.
     */
    public static String setClientUserId(String uid)
    {
        if (TextUtils.isEmpty(uid)){
            uid = "";
        }
        else
        {
            i.c().da = uid;
            j.h().b(i.c());
        }
        return uid;
    }



    public static void setAge(Context context, int year, int month, int date)
    {
        try {
            B afPref = new B(context);
            String user;
            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            // Calendar months are zero-based, so month 0 is January.
            dob.set(year, month,date);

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
                z.a("setAge-------------------if" + user);
                String partnerId   = afPref.e();
                String campaignId  = afPref.a();
                // With no stored campaign id, "-1" is sent for both campaignOpenId and partnerId;
                // setAge, setGender, setPhoneno and setEmail all follow this rule.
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
                z.a("setAge-------------------else age null");
            }
        }catch (Exception e){
            z.a("setAge Exception-----"+e.getMessage());
        }
    }


    public static void setAge(Context context, int yearold){
        try {
            B afPref = new B(context);
            String year = new Integer(yearold).toString();
            if (!TextUtils.isEmpty(year)){
                z.a("setAge-------------------if" + year);
                String partnerId   = afPref.e();
                String campaignId  = afPref.a();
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
                z.a("setAge-------------------else age null");
            }
        }catch (Exception e){
            z.a("setAge Exception-----"+e.getMessage());
        }
    }


    /**
     * Accepts exactly "M", "F" or "O", case-sensitive, matching the Gender codes. Any other value
     * sends nothing and returns null; a null gender throws NullPointerException from the switch,
     * which is not caught here.
     */
    public static Gender setGender(Context context,String gender)  {
        B afPref = new B(context);
        String partnerId   = afPref.e();
        String campaignId  = afPref.a();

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
            z.a("getDay------else----chk--");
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
        z.a("getDay--------final----" + gender);
        return null;
    }


    public static void setPhoneno(Context context,String no) {
        try{
        B afPref = new B(context);
        String user;
        user = String.valueOf(no);
        if (!TextUtils.isEmpty(user)){
            z.a("setPhoneno-------------------if" + user);
            String partnerId   = afPref.e();
            String campaignId  = afPref.a();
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
            z.a("setPhoneNo-------------------else age null");
        }
    }catch (Exception e){
        z.a("setPhoneNo Exception-----"+e.getMessage());
    }



    }


    ////////////////  for setEmail
    public static void setEmail(Context context,String email) {
        try{
            B afPref = new B(context);

            if (!TextUtils.isEmpty(email)){
                z.a("setPhoneno-------------------if" + email);
                String partnerId   = afPref.e();
                String campaignId  = afPref.a();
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
                z.a("setPhoneNo-------------------else age null");
            }
        }catch (Exception e){
            z.a("setPhoneNo Exception-----"+e.getMessage());
        }

    }

    //////// for check permission for IMEI
    public static void allowPermissionIMEI(Context context, Boolean isPermission)
    {
        // A null Boolean throws NullPointerException on unboxing; V.k runs only when the value is
        // true.
        if(isPermission)
        {
            V.k(context);
        }
    }

    public static String getMediaSource(){
        String ret = "";
        try{


            C pref = new C(i.c().f);
            ret = pref.a;
            z.a("Referrer---------------ret------" + ret);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Any exception leaves the result as "".
        return ret;
    }


}
