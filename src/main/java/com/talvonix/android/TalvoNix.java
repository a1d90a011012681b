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

/*
 * class to handle all public interfaces. Makes for simpler handling in one pace.
 */
public class TalvoNix {
	private static AgentService agentService;
	public static  String _AppKey="";
	public static  String M="M";
	public static  String F="F";
	public static  String O="O";

	public static enum Gender{Men("M"),women("F"),others("O");
		public final String value;
		private Gender(String  value)
		{
			this.value=value;
		}
	};


	private static int USER_FLUSH_TIME =60;


	/*
	 * Reads the app key from the "appkey" meta-data entry of the application
	 */
	public static String TalvonixGetKey(Context context) {
		String appkey = "";
		try {
			// A NullPointerException from a missing meta-data bundle is caught, and "" is
			// returned. A missing entry gives "".
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			appkey = bundle.getString("appkey", "");
			AgentLog.debug("TalvoNix myApiKey Value is: --------- "+appkey);
			_AppKey=appkey;
			AgentConfig.get().appKey=_AppKey;
			AgentLog.error("TalvoNix myApiKey Value is: ---TalvonixGetKey------ "+_AppKey);
		} catch (PackageManager.NameNotFoundException e) {
			AgentLog.debug("TalvoNix Failed to load meta-data, NameNotFound: ------- " + e.getMessage());
		} catch (NullPointerException e) {
			AgentLog.debug("TalvoNix Failed to load meta-data, NullPointer: ------- " + e.getMessage());
		}
		return appkey;
	}

	/*
    * check if deeplink data is not null handled deferred deeplink event
    */
	public static void deferredDeepLink(Context context) {

		String deferredDeeplink = AgentConfig.get().referrer;

		new ReferrerParser(deferredDeeplink);
		DeferredLinkWriter sharedpref = new DeferredLinkWriter(context);
		DeferredLinkReader deeplinkUtiliy = new DeferredLinkReader(context);
		String packageName = deeplinkUtiliy.pkgName();
		String className = deeplinkUtiliy.className();
		String deeplinkUrl = deeplinkUtiliy.dataUrl();
		String partnerId = deeplinkUtiliy.partnerId();
		String campaignOpenId = deeplinkUtiliy.openId();

		// All three stored values must be non-empty, and no attempt may have been made yet in this
		// process.
		if (!"".equals(packageName) && !"".equals(className) && !"".equals(deeplinkUrl) && AgentConfig.get().deferredLinkTried == false) {

			Uri.parse(deeplinkUrl);

			try {
				AgentLog.debug("deferred Deeplink Start");

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
				intent.setClassName(packageName, className);
				// Android requires this flag when an activity is started from a context that is
				// not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// Counted only after startActivity returns without throwing.
				DeferredDeepLinkCount(campaignOpenId, partnerId);
			} catch (ActivityNotFoundException activityException) {
				AgentLog.debug("ActivityNotFoundException" + activityException.getMessage());
			} catch (Exception e) {
				AgentLog.debug("deferredDeeplink" + e.getMessage());
			} finally {
				// Runs whether or not the launch worked. The flag and the three cleared preference
				// values mean a stored deferred link is tried once and not retried after a
				// failure.
				AgentConfig.get().deferredLinkTried = true;
				AgentLog.debug("pepper_deferredDeeplink finally");
				sharedpref.setPkgName("");
				sharedpref.setClassName("");
				sharedpref.setDataUrl("");

			}
		}
	}

	/*
	 * Reports the open of a deferred deep link
	 */
	public static void DeferredDeepLinkCount(String campaignOpenId, String partnerId) {

		// An empty id sends nothing. Otherwise the event is flushed right away, subject to the 60
		// second limit.
		if (!"".equals(campaignOpenId)) {

			try {
				Map<String, String> pepper = new HashMap<String, String>();
				pepper.put("campaignOpenId", campaignOpenId);
				pepper.put("partnerId", partnerId);
				onEvent("_deferred", pepper);
				flush();

			} catch (Exception e) {
				AgentLog.debug("onDeferredDeepLink Exception :----------" + e.getMessage());
			}
		}

	}

	public static String getMediaSource()
	{
		// Returns "" if reading the referrer throws.
		String refferer="";
		try {
			ReferrerParser checkobj = new ReferrerParser(AgentConfig.get().referrer);
			refferer=checkobj.mediaSource;
			AgentLog.debug("Referrer---------------ret------"+refferer);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return refferer;
	}

	/*
     * return the version of the sdk
     */
	public static String getVersion() {
		return "4.1.4";
	}

	/*
     * on resume call should be called in all the activities
     */
	public static void onResume(Context activity_context) {

		if(activity_context != null) {
			String activityName = getActivityName(activity_context);

			ActivityVisit ontime = new ActivityVisit();
			ontime.name = activityName;
			ontime.screen= "";
			ontime.time=System.currentTimeMillis();
			ontime.sessionId= AgentHelper.sessionId();
			ontime.deviceId= AgentHelper.deviceId();
			AgentLog.debug(activityName + " onResume...");
		}  else {
			AgentLog.error("Agent not initialized");
		}

	}

    /*
     * On pause should be called in al ll the activities as on resume
     */
	public static void onPause(Context activity_context)
	{
		if(activity_context != null) {
			String activityName = getActivityName(activity_context);
			// Records the pause time for this activity name; this call is not wrapped in a catch.
			AgentStore.get().notePause(activityName, System.currentTimeMillis());
			AgentLog.debug(activityName + " onPause...");
		} else {
			AgentLog.error("Agent Not initialized...");
		}
	}

	/**
	 * Sets the session timeout interval
	 * @param  minutes  New timeout interval
	 */
	public static void setSessionTimeout(int minutes)
	{
		// Stored as given; no conversion from minutes happens here.
		AgentConfig.get().sessionTimeout=minutes;
	}


    /**
     * This method is to set token for application
     *
     **/
	public static void onTokenRefresh(String token) {
		try{
			AgentConfig.get().pushToken=token;
			// Setting tokenPending makes the next init send this token to the server.
			AgentConfig.get().tokenPending=true;
			AgentStore.get().saveConfig(AgentConfig.get());
		}catch (Exception e){
			AgentLog.debug("Exception thrown in TalvoNix onTokenRefresh()", e);
		}
	}

	/*
     * Allow Permission for IMEI number
     */
	public static void allowPermissionIMEI(Context context,Boolean flag)
	{
		// Flag can get the status of permission for IMEI data collection
		if(flag)
			AgentHelper.usePlatformDeviceId(context);
	}

	/*
    *  Sets the location information used by agent
    */
	public static void setLocation(long latitude, long langitude)
	{
		AgentConfig.get().m=langitude;
		AgentConfig.get().l=latitude;
	}

	public static void setReportLocationEnabled(boolean on)
	{
		AgentConfig.get().reportLocation=on;
	}

	public static void setDebugEnabled(boolean on)
	{
		AgentConfig.get().debug=on;
	}

	public static String setClientUserId(String userId)
	{
		// Null or empty leaves the stored client id unchanged and returns "".
		if(TextUtils.isEmpty(userId))
		{
			userId="";
		}else
		{
			AgentConfig.get().clientUserId=userId;
			AgentStore.get().saveConfig(AgentConfig.get());
		}
		return userId;
	}

	public static void setCurrentScreen(Context context, String screenName)
	{
		try {
			if (agentService != null && AgentService.lifecycleService != null) {
				AgentService.lifecycleService.screenShown(context, screenName);
			} else {
				Log.e("TalvoNix", "Issue in LifeCycleTransaction Object Blank");
			}
		} catch (Exception e) {
		}
	}

	public static void removeCurrentScreen(Context context, String screenName)
	{
		try {
			if (agentService != null && AgentService.lifecycleService != null) {
				AgentService.lifecycleService.screenLeft(context, screenName);
			} else {
				Log.e("TalvoNix", "Issue in LifeCycleTransaction Remove Screen ");
			}
		} catch (Exception e) {
		}
	}

	public static void setAge(Context cxt, int year,int month,int day)
	{
		try{

			DeferredLinkReader linkReader = new DeferredLinkReader(cxt);
			Calendar dob = Calendar.getInstance();
			Calendar today = Calendar.getInstance();

			// Calendar months start at 0, so January is 0 here.
			dob.set(year,month, day);

			int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);


			// The year difference drops by one while today's month and day are before the birthday's.
			if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
					|| (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
					&& today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
				age--;
			}

			String str_Age=new Integer(age).toString();
			if(!TextUtils.isEmpty(str_Age))
			{
				AgentLog.debug("setAge-------------------if"+str_Age);
				String partnerId = linkReader.partnerId();
				String campaignOpenId = linkReader.openId();

				if(TextUtils.isEmpty(campaignOpenId))
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", "-1");
					pepper.put("partnerId", "-1");
					pepper.put("_age", str_Age);
					onEvent("_age", pepper);

				}else
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", campaignOpenId);
					pepper.put("partnerId", partnerId);
					pepper.put("_age", str_Age);
					onEvent("_age", pepper);
				}
				flush();

			}else
			{
				AgentLog.debug("setAge-------------------else age null");
			}

		}catch(Exception e){
			AgentLog.debug("setAge Exception-----"+e.getMessage());
		}
	}

	public static void setAge(Context cxt, int age)
	{
		try{
			DeferredLinkReader linkReader = new DeferredLinkReader(cxt);
			String str_Age=new Integer(age).toString();
			if(!TextUtils.isEmpty(str_Age))
			{
				AgentLog.debug("setAge-------------------if"+str_Age);
				String partnerId = linkReader.partnerId();
				String campaignOpenId = linkReader.openId();

				if(TextUtils.isEmpty(campaignOpenId))
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", "-1");
					pepper.put("partnerId", "-1");
					pepper.put("_age", str_Age);
					onEvent("_age", pepper);

				}else
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", campaignOpenId);
					pepper.put("partnerId", partnerId);
					pepper.put("_age", str_Age);
					onEvent("_age", pepper);
				}
				flush();

			}else
			{
				AgentLog.debug("setAge-------------------else age null");
			}

		}catch(Exception e){
			AgentLog.debug("setAge Exception-----"+e.getMessage());
		}
	}

	public static void setEmail(Context cxt, String email)
	{
		try{
			DeferredLinkReader linkReader = new DeferredLinkReader(cxt);
			if(!TextUtils.isEmpty(email))
			{
				AgentLog.debug("setPhoneno-------------------if"+email);
				String partnerId = linkReader.partnerId();
				String campaignOpenId = linkReader.openId();

				if(TextUtils.isEmpty(campaignOpenId))
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", "-1");
					pepper.put("partnerId", "-1");
					pepper.put("_email", email);
					onEvent("_email", pepper);

				}else
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", campaignOpenId);
					pepper.put("partnerId", partnerId);
					pepper.put("_email", email);
					onEvent("_email", pepper);
				}
				flush();

			}else
			{
				AgentLog.debug("setPhoneNo-------------------else age null");
			}

		}catch(Exception e){
			AgentLog.debug("setPhoneNo Exception-----"+e.getMessage());
		}
	}

	public static void setPhoneno(Context cxt, String phoneno)
	{
		try{
			DeferredLinkReader linkReader = new DeferredLinkReader(cxt);
			// String.valueOf turns a null number into the text "null". That is not empty, so it is
			// still sent.
			String str_Phoneno=String.valueOf(phoneno);
			if(!TextUtils.isEmpty(str_Phoneno))
			{
				AgentLog.debug("setPhoneno-------------------if"+str_Phoneno);
				String partnerId = linkReader.partnerId();
				String campaignOpenId = linkReader.openId();

				if(TextUtils.isEmpty(campaignOpenId))
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", "-1");
					pepper.put("partnerId", "-1");
					pepper.put("_phoneno", str_Phoneno);
					onEvent("_phoneno", pepper);

				}else
				{
					Map<String, String> pepper = new HashMap<String, String>();
					pepper.put("campaignOpenId", campaignOpenId);
					pepper.put("partnerId", partnerId);
					pepper.put("_phoneno", str_Phoneno);
					onEvent("_phoneno", pepper);
				}
				flush();

			}else
			{
				AgentLog.debug("setPhoneNo-------------------else age null");
			}

		}catch(Exception e){
			AgentLog.debug("setPhoneNo Exception-----"+e.getMessage());
		}
	}

	/*
	 * Sends the gender event for "M", "F" or "O"; any other value returns null
	 */
	public static Gender setGender(Context cxt, String gender)
	{
		DeferredLinkReader linkReader = new DeferredLinkReader(cxt);
		String partnerId = linkReader.partnerId();
		String campaignOpenId = linkReader.openId();
		String eventCampaignOpenId = "-1";
		String eventPartnerId = "-1";

		// Without a stored campaign open id, both attribution fields are sent as "-1". The other
		// profile setters use the same fallback.
		if(!TextUtils.isEmpty(campaignOpenId))
		{
			AgentLog.debug("getDay------else----chk--");
			eventCampaignOpenId = campaignOpenId;
			eventPartnerId = partnerId;
		}

		// Matching is exact and case-sensitive: "m" falls to the default and returns null with
		// nothing sent. A null gender throws NullPointerException from the switch, which this
		// method does not catch.
		switch (gender)
		{
			case "M":
			{
				Map<String, String> pepper = new HashMap<String, String>();
				pepper.put("campaignOpenId", eventCampaignOpenId);
				pepper.put("partnerId", eventPartnerId);
				pepper.put("_gender", "Male");
				onEvent("_gender", pepper);
				flush();
				return Gender.Men;
			}
			case "F":
			{
				Map<String, String> pepper = new HashMap<String, String>();
				pepper.put("campaignOpenId", eventCampaignOpenId);
				pepper.put("partnerId", eventPartnerId);
				pepper.put("_gender", "Female");
				onEvent("_gender", pepper);
				flush();
				return Gender.women;
			}
			case "O":
			{
				Map<String, String> pepper = new HashMap<String, String>();
				pepper.put("campaignOpenId", eventCampaignOpenId);
				pepper.put("partnerId", eventPartnerId);
				pepper.put("_gender", "Others");
				onEvent("_gender", pepper);
				flush();
				return Gender.others;
			}
			default:
				break;
		}
		AgentLog.debug("getDay--------final----"+gender);
		return null;
	}

	private static String getActivityName(Context cxt)
	{

		// Relies on the default Object.toString form "package.ClassName@hash", so
		// "com.example.MainActivity@1a2b" gives "MainActivity". A toString without '@' makes
		// substring throw, and onResume and onPause do not catch it.
		String arr = cxt.toString();
		int loc = arr.lastIndexOf(".");
		int loc1 = arr.indexOf("@");
		return arr.substring(loc+1,loc1);
	}

	/*
     * Event calling methods
     */
	public static void onEvent(String event)
	{
		try {
			// When the app key equals AgentConfig.get().groupedNamesAppKey, the event name goes through AgentHelper.groupedName before it is
			// stored.
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.count = 1;
			instance.number = String.valueOf(AgentHelper.nextSimpleEventNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			// The kind tag marks the event kind: "se" here, and "ce", "cmpe", "pue", "ue" and "cue"
			// in the other builders. Permanent, daily and custom unique events are stored through
			// AgentStore.get().addOnce, addDaily and addInWindow instead of add.
			instance.kind = "se";
			// The shared settings object is written out before the event is stored, on every event
			// call.
			AgentStore.get().saveConfig(AgentConfig.get());
			AgentStore.get().add(instance);
			AgentLog.debug("onEvent=" + event);
		}catch(Exception e)
		{
			AgentLog.debug("TalvoNix_ionEvent"+e.getMessage());
		}
	}

	public static void onSimpleEvent(String event)
	{
		onEvent(_AppKey.equals(AgentConfig.get().groupedNamesAppKey)? AgentHelper.groupedName(event): event);
		flush();
	}

	public static void onCountingEvent(String event, Map<String, String> attributes)
	{
		onEvent(_AppKey.equals(AgentConfig.get().groupedNamesAppKey)? AgentHelper.groupedName(event): event, attributes);
		flush();
	}

	public static void onEventEnd(String event)
	{
		try{
		AgentStore.get().endEvent(event, System.currentTimeMillis());
		AgentLog.debug("onEventEnd="+event);
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}

	}

	/**
	 * Does not flush; onCountingEvent is the variant that also requests an upload.
	 */
	public static void onEvent(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.number = String.valueOf(AgentHelper.nextCountingEventNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			instance.kind = "ce";
			AgentStore.get().saveConfig(AgentConfig.get());
			instance.params = AgentHelper.paramsJson(attributes);
			instance.count = 1;
			AgentStore.get().add(instance);

		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}

	/*
     * Computing Event Methods
     * Computing Method should be called when an operation is processed and provide the instance of that
     */
	public static void onComputingEvent(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.number = String.valueOf(AgentHelper.nextComputingEventNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			instance.kind = "cmpe";
			AgentStore.get().saveConfig(AgentConfig.get());
			instance.params = AgentHelper.paramsJson(attributes);
			instance.count = 1;
			AgentStore.get().add(instance);
			flush();
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}

	/*
     * Permanent Unique Events one that can occur only for one time. For example first logged in on application
     */
	public static void onPermanentUnique(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.number = String.valueOf(AgentHelper.nextPermanentUniqueNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			instance.kind = "pue";
			AgentStore.get().saveConfig(AgentConfig.get());
			instance.params = AgentHelper.paramsJson(attributes);
			instance.count = 1;
			AgentStore.get().addOnce(instance);
			flush();
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}
	/*
     * Daily Unique Event For the events that can occur only once the day
     */
	public static void onDailyUnique(String event, Map<String, String> attributes)
	{
		onEvent(_AppKey.equals(AgentConfig.get().groupedNamesAppKey)? AgentHelper.groupedName(event): event,attributes,true);
		flush();
	}
	public static void onEvent(String event, Map<String, String> attributes, Boolean blnDailyUnique)
	{
		try {
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.number = String.valueOf(AgentHelper.nextDailyUniqueNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			instance.kind = "ue";
			AgentStore.get().saveConfig(AgentConfig.get());
			instance.params = AgentHelper.paramsJson(attributes);
			instance.count = 1;

			AgentStore.get().addDaily(instance);

		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}

	/*
     * @param:Interval param For the events that can occur for particular interval
     * We should register this events saying able to track unique events for only those many hours
     */
	public static void onCustomUnique(String event, Map<String, String> attributes, long start_time)
	{
		try {
			// The interval is taken in hours and kept in seconds: 24 becomes 86400. It is written
			// to the shared AgentConfig.get().customUniqueSeconds, so the last call sets the window for every custom unique
			// event.
			start_time = start_time * 60 * 60;
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentConfig.get().customUniqueSeconds = start_time;

			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.number = String.valueOf(AgentHelper.nextCustomUniqueNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			instance.kind = "cue";
			AgentStore.get().saveConfig(AgentConfig.get());
			instance.params = AgentHelper.paramsJson(attributes);
			instance.count = 1;
			AgentStore.get().addInWindow(instance);
			flush();
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}

	/*
	**Revenue Events Method */

	public static void onRevenue(int revenue)
	{
		Map<String, String> attributes = new HashMap<String, String>();
		// The amount is sent as a decimal string under "amount", and no flush follows.
		attributes.put("amount", String.valueOf(revenue));
		onRevenueEvent("_revenue", attributes);
	}

	/*
     * Revenue Event with specific name and attributes
     */
	public static void onRevenueEvent(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(AgentConfig.get().groupedNamesAppKey)) {
				event = AgentHelper.groupedName(event);
			}
			AgentEvent instance = new AgentEvent();
			instance.name = event;
			instance.time = System.currentTimeMillis();
			instance.sessionId = AgentHelper.sessionId();
			instance.deviceId = AgentHelper.deviceId();
			instance.number = String.valueOf(AgentHelper.nextRevenueEventNumber());
			instance.key = AgentHelper.eventKey(AgentHelper.sessionId(), AgentHelper.deviceId());
			AgentStore.get().saveConfig(AgentConfig.get());
			instance.params = AgentHelper.paramsJson(attributes);
			instance.count = 1;
			AgentStore.get().add(instance);
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}

	/*
     * Deep Linking Events
     * Reads the "c" and "p" query parameters of the launch intent and reports a re-engagement event
     */
	public static void onDeepLink(Context context)
	{
		String campaignOpenId="";
		String partnerId="";
		Intent intent = null;
		try {
			// The context must be an Activity; anything else throws and ends in the catch below
			// without an event.
			intent = ((Activity) context).getIntent();

			String curl = intent.getDataString();
			AgentLog.debug("test_onDeepLink():------------- "+curl);
			   if(intent != null) {
				   String queryString = intent.getDataString();
				   AgentLog.debug("pepper_onDeepLink():------------- " + queryString);

				   Map<String, String> map = new LinkedHashMap<String, String>();
				   String key;
				   String value;


				   // Only the text after the first '?' is parsed. A data string with no '?' throws
				   // on queryParams[1] and sends nothing; a pair without '=' is skipped.
				   String[] queryParams = queryString.split("\\?");


					   String[] array = queryParams[1].split("&");

					   for (String pair: array)
					   {
						   int pos=pair.indexOf("=");
						   if (pos < 0) {
							   continue;
						   }
						   key=pair.substring(0, pos);
						   value=pair.substring(pos+1);
						   // Keys and values are URL-decoded as UTF-8, and a repeated key keeps
						   // its last value. For "x?c=12&p=7" the event gets campaignOpenId "12"
						   // and partnerId "7".
						   map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8")) ;
					   }

				   // Both c and p must be present, otherwise no re-engagement event is sent. This
				   // event is stored but not flushed here.
				   if(map.containsKey("c") && map.containsKey("p"))
				   {
					   campaignOpenId = map.get("c");
					   partnerId = map.get("p");
				   }else
				   {
					   AgentLog.debug("deeplink_else :------------c & p null");
					   return ;
			   		}
				   Map<String, String> pepper = new HashMap<String, String>();
				   pepper.put("campaignOpenId", campaignOpenId);
				   pepper.put("partnerId", partnerId);
				   onEvent("_reengagement", pepper);
					}else
				   {
					   AgentLog.debug("deeplink_else:------------actionview"+ Intent.ACTION_VIEW);
				   }


		} catch(Exception e)
		{
			AgentLog.debug("Exception thrown in DeepLink", e);
			AgentLog.debug("Deeplink_Exception:----------"+e.getMessage());
		}
	}

	/*
     *   call the global collection pool instance method for requesting the pool
     */
	public static void flush()
	{
		// Times are passed in whole seconds to match the interval. A call inside the 60 second
		// window requests no upload at all; it is not deferred, so the next upload waits for a
		// later flush call.
		if(checkIfToFlush(System.currentTimeMillis()/1000, USER_FLUSH_TIME)) {
			Context cxt = AgentConfig.get().context;
			if (cxt != null) {
				AgentLog.debug("ACTION_UPLOAD_LOG_IMMEDIATE-----------call-------------TalvoNix-------------");
				AgentService serviceInstance = AgentService.getInstance(cxt, 10);
				serviceInstance.perform("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
			} else {
				AgentLog.error("TalvoNix didn't initialized");
			}
		}else
		{
			AgentLog.error("Wait!! Log is sent once in 60 sec");
		}
	}

	/**
	 * Rate limit for uploads, in seconds. It returns true only when at least waitIntervalSec have
	 * passed since the stored time AgentConfig.get().lastFlushSeconds, and only then moves that stored time forward. With lastFlushSeconds
	 * at 950 and a wait of 60, a call at 1000 (diff 50) returns false and leaves lastFlushSeconds alone. A call
	 * at 1010 (diff 60) returns true and sets lastFlushSeconds to 1010.
	 */
	public static boolean checkIfToFlush(Long currentTime, int waitIntervalSec){
		if(diffTime(currentTime,AgentConfig.get().lastFlushSeconds)>=waitIntervalSec) {
			AgentConfig.get().lastFlushSeconds = currentTime;
			return true;
		}
		return false;
	}

	public static Long diffTime(Long currentTime, Long lastUpdatedTime){
		return (currentTime-lastUpdatedTime);
	}



	/**
	 * Starts the agent.
	 * @param  cxt   android context.
	 * @param  apikey  app key
	 * @param  appMarket  channel name
	 */
	public static void init(Context cxt,  String apikey,String appMarket)
	{
		try{

		if (cxt != null) {
			AgentLog.initStarted();
			AgentHelper.stopped=false;
			if(!TextUtils.isEmpty(apikey)) {

				AgentConfig.get().appKey = apikey;
				AgentConfig.get().channel = appMarket;
				_AppKey=apikey;
				AgentLog.debug("TalvoNix init, appkey=" + apikey + ", channel=" + appMarket);

				AgentHelper.loadDeviceId(cxt);
				AgentLog.error("TalvoNix-------------Before--" + AgentConfig.get().deviceId);

				// The context must be stored before AgentStore.get().bind(AgentConfig.get()) and before any flush, because
				// flush does nothing while AgentConfig.get().context is null.
				AgentConfig.get().context = cxt;
				AgentStore.get().bind(AgentConfig.get());


				AgentHelper.startSession(cxt);
				AgentHelper.requestInstallReferrer(cxt);
				AgentHelper.countInstall(cxt);
				/*
				 * call for gtoken creation only if the following condition is
				 * satisfied
				 */
				if (!AgentConfig.get().tokenUploading&& AgentConfig.get().tokenPending) {
					// The token is sent only when onTokenRefresh has set AgentConfig.get().tokenPending and AgentConfig.get().tokenUploading is
					// false.
					FIIDService.sendRegistrationToServer(AgentConfig.get().pushToken);
				} else {
					AgentLog.debug("TalvoNix fcmupload els calll-------------------");
				}

				// AgentService.scheduleJob runs before AgentService.getInstance. The agentService set here must be non-null for
				// setCurrentScreen and removeCurrentScreen to act.
				AgentService.scheduleJob(cxt, 10);
				agentService = AgentService.getInstance(cxt, 10);

				// Register Lifecycle
				agentService
						.perform("com.pepper.android.ACTION_REGISTER_LIFECYCLE");

				// Register User
				AgentService.getInstance(cxt, 10).perform("com.pepper.android.ACTION_REGISTER_USER");

			// For keys equal to AgentConfig.get().noFlushAppKey or AgentConfig.get().otherNoFlushAppKey the first flush is skipped, unless AgentConfig.get().flushOnceRegistered
			// is true and AgentConfig.get().userId is non-empty.
			if((_AppKey.equals(AgentConfig.get().noFlushAppKey)
					|| _AppKey.equals(AgentConfig.get().otherNoFlushAppKey)) && !(AgentConfig.get().flushOnceRegistered && !TextUtils.isEmpty(AgentConfig.get().userId))){
				AgentLog.debug("if else  din't call flush");
			} else {
				flush();
			}
		}else {
				AgentLog.error("appkey can't be empty");
			}
		}else {
			AgentLog.error("context-Incoming error");
		}
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}

	/**
	 * Starts the agent with the app key read from the application meta-data.
	 * @param  cxt   android context.
	 * @param  appMarket  channel name
	 */
	public static void init(Context cxt,  String appMarket)
	{
		try{

			if (cxt != null) {
				AgentLog.initStarted();
				AgentHelper.stopped=false;
				// The key comes from the "appkey" meta-data entry. A missing or empty entry stops
				// init here.
				_AppKey=TalvonixGetKey(cxt);
				if(!TextUtils.isEmpty(_AppKey)) {

					AgentConfig.get().appKey = _AppKey;
					AgentConfig.get().channel = appMarket;
					AgentLog.debug("TalvoNix init, appkey=" + _AppKey + ", channel=" + appMarket);

					AgentHelper.loadDeviceId(cxt);
					AgentLog.error("TalvoNix-------------Before--" + AgentConfig.get().deviceId);

					AgentConfig.get().context = cxt;
					AgentStore.get().bind(AgentConfig.get());


					AgentHelper.startSession(cxt);
					AgentHelper.requestInstallReferrer(cxt);
					AgentHelper.countInstall(cxt);

				/*
				 * call for gtoken creation only if the following condition is
				 * satisfied
				 */
					if (!AgentConfig.get().tokenUploading&& AgentConfig.get().tokenPending) {
						FIIDService.sendRegistrationToServer(AgentConfig.get().pushToken);
					} else {
						AgentLog.debug("TalvoNix fcmupload els calll-------------------");
					}

					AgentService.scheduleJob(cxt, 10);
					agentService = AgentService.getInstance(cxt, 10);

					// Register Lifecycle
					agentService
							.perform("com.pepper.android.ACTION_REGISTER_LIFECYCLE");

					// Register User
					AgentService.getInstance(cxt, 10).perform("com.pepper.android.ACTION_REGISTER_USER");

					if((_AppKey.equals(AgentConfig.get().noFlushAppKey)
							|| _AppKey.equals(AgentConfig.get().otherNoFlushAppKey)) && !(AgentConfig.get().flushOnceRegistered && !TextUtils.isEmpty(AgentConfig.get().userId))){
						AgentLog.debug("if else  din't call flush");
					} else {
						flush();
					}
				}else {
					AgentLog.error("appkey can't be empty");
				}
			}else {
				AgentLog.error("context-Incoming error");
			}
		} catch (Exception e) {
			AgentLog.debug("TalvoNix_init" + e.getMessage());
		}
	}
}
