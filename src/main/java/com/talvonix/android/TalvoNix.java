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
	private static c agentService;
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
			z.a("TalvoNix myApiKey Value is: --------- "+appkey);
			_AppKey=appkey;
			i.c().d=_AppKey;
			z.b("TalvoNix myApiKey Value is: ---TalvonixGetKey------ "+_AppKey);
		} catch (PackageManager.NameNotFoundException e) {
			z.a("TalvoNix Failed to load meta-data, NameNotFound: ------- " + e.getMessage());
		} catch (NullPointerException e) {
			z.a("TalvoNix Failed to load meta-data, NullPointer: ------- " + e.getMessage());
		}
		return appkey;
	}

	/*
    * check if deeplink data is not null handled deferred deeplink event
    */
	public static void deferredDeepLink(Context context) {

		String deferredDeeplink = i.c().f;

		new C(deferredDeeplink);
		F sharedpref = new F(context);
		B deeplinkUtiliy = new B(context);
		String packageName = deeplinkUtiliy.f();
		String className = deeplinkUtiliy.b();
		String deeplinkUrl = deeplinkUtiliy.c();
		String partnerId = deeplinkUtiliy.e();
		String campaignOpenId = deeplinkUtiliy.a();

		// All three stored values must be non-empty, and no attempt may have been made yet in this
		// process.
		if (!"".equals(packageName) && !"".equals(className) && !"".equals(deeplinkUrl) && i.c().w == false) {

			Uri.parse(deeplinkUrl);

			try {
				z.a("deferred Deeplink Start");

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
				intent.setClassName(packageName, className);
				// Android requires this flag when an activity is started from a context that is
				// not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// Counted only after startActivity returns without throwing.
				DeferredDeepLinkCount(campaignOpenId, partnerId);
			} catch (ActivityNotFoundException activityException) {
				z.a("ActivityNotFoundException" + activityException.getMessage());
			} catch (Exception e) {
				z.a("deferredDeeplink" + e.getMessage());
			} finally {
				// Runs whether or not the launch worked. The flag and the three cleared preference
				// values mean a stored deferred link is tried once and not retried after a
				// failure.
				i.c().w = true;
				z.a("pepper_deferredDeeplink finally");
				sharedpref.h("");
				sharedpref.c("");
				sharedpref.d("");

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
				z.a("onDeferredDeepLink Exception :----------" + e.getMessage());
			}
		}

	}

	public static String getMediaSource()
	{
		// Returns "" if reading the referrer throws.
		String refferer="";
		try {
			C checkobj = new C(i.c().f);
			refferer=checkobj.a;
			z.a("Referrer---------------ret------"+refferer);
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

			W ontime = new W();
			ontime.b = activityName;
			ontime.c= "";
			ontime.f=System.currentTimeMillis();
			ontime.d= V.j();
			ontime.e= V.k();
			z.a(activityName + " onResume...");
		}  else {
			z.b("Agent not initialized");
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
			j.h().b(activityName, System.currentTimeMillis());
			z.a(activityName + " onPause...");
		} else {
			z.b("Agent Not initialized...");
		}
	}

	/**
	 * Sets the session timeout interval
	 * @param  minutes  New timeout interval
	 */
	public static void setSessionTimeout(int minutes)
	{
		// Stored as given; no conversion from minutes happens here.
		i.c().i=minutes;
	}


    /**
     * This method is to set token for application
     *
     **/
	public static void onTokenRefresh(String token) {
		try{
			String refreshedToken=token;
			i.c().y=refreshedToken;
			// Setting v makes the next init send this token to the server.
			i.c().v=true;
			j.h().b(i.c());
		}catch (Exception e){
			z.a("Exception thrown in TalvoNix onTokenRefresh()", e);
		}
	}

	/*
     * Allow Permission for IMEI number
     */
	public static void allowPermissionIMEI(Context context,Boolean flag)
	{
		// Flag can get the status of permission for IMEI data collection
		if(flag)
			V.k(context);
	}

	/*
    *  Sets the location information used by agent
    */
	public static void setLocation(long latitude, long langitude)
	{
		i.c().m=langitude;
		i.c().l=latitude;
	}

	public static void setReportLocationEnabled(boolean on)
	{
		i.c().k=on;
	}

	public static void setDebugEnabled(boolean on)
	{
		i.c().h=on;
	}

	public static String setClientUserId(String userId)
	{
		// Null or empty leaves the stored client id unchanged and returns "".
		if(TextUtils.isEmpty(userId))
		{
			userId="";
		}else
		{
			i.c().da=userId;
			j.h().b(i.c());
		}
		return userId;
	}

	public static void setCurrentScreen(Context context, String screenName)
	{
		try {
			if (agentService != null && c.a != null) {
				c.a.a(context, screenName);
			} else {
				Log.e("TalvoNix", "Issue in LifeCycleTransaction Object Blank");
			}
		} catch (Exception e) {
		}
	}

	public static void removeCurrentScreen(Context context, String screenName)
	{
		try {
			if (agentService != null && c.a != null) {
				c.a.b(context, screenName);
			} else {
				Log.e("TalvoNix", "Issue in LifeCycleTransaction Remove Screen ");
			}
		} catch (Exception e) {
		}
	}

	public static void setAge(Context cxt, int year,int month,int day)
	{
		try{

			B objpus = new B(cxt);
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
				z.a("setAge-------------------if"+str_Age);
				String partnerId = objpus.e();
				String campaignOpenId = objpus.a();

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
				z.a("setAge-------------------else age null");
			}

		}catch(Exception e){
			z.a("setAge Exception-----"+e.getMessage());
		}
	}

	public static void setAge(Context cxt, int age)
	{
		try{
			B objpus = new B(cxt);
			String str_Age=new Integer(age).toString();
			if(!TextUtils.isEmpty(str_Age))
			{
				z.a("setAge-------------------if"+str_Age);
				String partnerId = objpus.e();
				String campaignOpenId = objpus.a();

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
				z.a("setAge-------------------else age null");
			}

		}catch(Exception e){
			z.a("setAge Exception-----"+e.getMessage());
		}
	}

	public static void setEmail(Context cxt, String email)
	{
		try{
			B objpus = new B(cxt);
			if(!TextUtils.isEmpty(email))
			{
				z.a("setPhoneno-------------------if"+email);
				String partnerId = objpus.e();
				String campaignOpenId = objpus.a();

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
				z.a("setPhoneNo-------------------else age null");
			}

		}catch(Exception e){
			z.a("setPhoneNo Exception-----"+e.getMessage());
		}
	}

	public static void setPhoneno(Context cxt, String phoneno)
	{
		try{
			B objpus = new B(cxt);
			// String.valueOf turns a null number into the text "null". That is not empty, so it is
			// still sent.
			String str_Phoneno=String.valueOf(phoneno);
			if(!TextUtils.isEmpty(str_Phoneno))
			{
				z.a("setPhoneno-------------------if"+str_Phoneno);
				String partnerId = objpus.e();
				String campaignOpenId = objpus.a();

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
				z.a("setPhoneNo-------------------else age null");
			}

		}catch(Exception e){
			z.a("setPhoneNo Exception-----"+e.getMessage());
		}
	}

	/*
	 * Sends the gender event for "M", "F" or "O"; any other value returns null
	 */
	public static Gender setGender(Context cxt, String gender)
	{
		B objpus = new B(cxt);
		String partnerId = objpus.e();
		String campaignOpenId = objpus.a();
		String eventCampaignOpenId = "-1";
		String eventPartnerId = "-1";

		// Without a stored campaign open id, both attribution fields are sent as "-1". The other
		// profile setters use the same fallback.
		if(!TextUtils.isEmpty(campaignOpenId))
		{
			z.a("getDay------else----chk--");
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
		z.a("getDay--------final----"+gender);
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
			// When the app key equals i.c().na, the event name goes through V.c before it is
			// stored.
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.g = 1;
			instance.i = String.valueOf(V.c());
			instance.j = V.a(V.j(), V.k());
			// The k tag marks the event kind: "se" here, and "ce", "cmpe", "pue", "ue" and "cue"
			// in the other builders. Permanent, daily and custom unique events are stored through
			// j.h().d, b and c instead of a.
			instance.k = "se";
			// The shared settings object is written out before the event is stored, on every event
			// call.
			j.h().b(i.c());
			j.h().a(instance);
			z.a("onEvent=" + event);
		}catch(Exception e)
		{
			z.a("TalvoNix_ionEvent"+e.getMessage());
		}
	}

	public static void onSimpleEvent(String event)
	{
		onEvent(_AppKey.equals(i.c().na)? V.c(event): event);
		flush();
	}

	public static void onCountingEvent(String event, Map<String, String> attributes)
	{
		onEvent(_AppKey.equals(i.c().na)? V.c(event): event, attributes);
		flush();
	}

	public static void onEventEnd(String event)
	{
		try{
		j.h().a(event, System.currentTimeMillis());
		z.a("onEventEnd="+event);
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
		}

	}

	/**
	 * Does not flush; onCountingEvent is the variant that also requests an upload.
	 */
	public static void onEvent(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.i = String.valueOf(V.e());
			instance.j = V.a(V.j(), V.k());
			instance.k = "ce";
			j.h().b(i.c());
			String longdata = V.a(attributes);
			instance.e = longdata;
			instance.g = 1;
			j.h().a(instance);

		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
		}
	}

	/*
     * Computing Event Methods
     * Computing Method should be called when an operation is processed and provide the instance of that
     */
	public static void onComputingEvent(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.i = String.valueOf(V.d());
			instance.j = V.a(V.j(), V.k());
			instance.k = "cmpe";
			j.h().b(i.c());
			String longdata = V.a(attributes);
			instance.e = longdata;
			instance.g = 1;
			j.h().a(instance);
			flush();
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
		}
	}

	/*
     * Permanent Unique Events one that can occur only for one time. For example first logged in on application
     */
	public static void onPermanentUnique(String event, Map<String, String> attributes)
	{
		try {
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.i = String.valueOf(V.i());
			instance.j = V.a(V.j(), V.k());
			instance.k = "pue";
			j.h().b(i.c());
			String longdata = V.a(attributes);
			instance.e = longdata;
			instance.g = 1;
			j.h().d(instance);
			flush();
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
		}
	}
	/*
     * Daily Unique Event For the events that can occur only once the day
     */
	public static void onDailyUnique(String event, Map<String, String> attributes)
	{
		onEvent(_AppKey.equals(i.c().na)? V.c(event): event,attributes,true);
		flush();
	}
	public static void onEvent(String event, Map<String, String> attributes, Boolean blnDailyUnique)
	{
		try {
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.i = String.valueOf(V.g());
			instance.j = V.a(V.j(), V.k());
			instance.k = "ue";
			j.h().b(i.c());
			String longdata = V.a(attributes);
			instance.e = longdata;
			instance.g = 1;

			j.h().b(instance);

		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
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
			// to the shared i.c().J, so the last call sets the window for every custom unique
			// event.
			start_time = start_time * 60 * 60;
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			i.c().J = start_time;

			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.i = String.valueOf(V.h());
			instance.j = V.a(V.j(), V.k());
			instance.k = "cue";
			j.h().b(i.c());
			String longdata = V.a(attributes);
			instance.e = longdata;
			instance.g = 1;
			j.h().c(instance);
			flush();
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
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
			if (_AppKey.equals(i.c().na)) {
				event = V.c(event);
			}
			l instance = new l();
			instance.b = event;
			instance.f = System.currentTimeMillis();
			instance.c = V.j();
			instance.d = V.k();
			instance.i = String.valueOf(V.f());
			instance.j = V.a(V.j(), V.k());
			j.h().b(i.c());
			String longdata = V.a(attributes);
			instance.e = longdata;
			instance.g = 1;
			j.h().a(instance);
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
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
			z.a("test_onDeepLink():------------- "+curl);
			   if(intent != null) {
				   String queryString = intent.getDataString();
				   z.a("pepper_onDeepLink():------------- " + queryString);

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
					   z.a("deeplink_else :------------c & p null");
					   return ;
			   		}
				   Map<String, String> pepper = new HashMap<String, String>();
				   pepper.put("campaignOpenId", campaignOpenId);
				   pepper.put("partnerId", partnerId);
				   onEvent("_reengagement", pepper);
					}else
				   {
					   z.a("deeplink_else:------------actionview"+ Intent.ACTION_VIEW);
				   }


		} catch(Exception e)
		{
			z.a("Exception thrown in DeepLink", e);
			z.a("Deeplink_Exception:----------"+e.getMessage());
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
			Context cxt = i.c().o;
			if (cxt != null) {
				z.a("ACTION_UPLOAD_LOG_IMMEDIATE-----------call-------------TalvoNix-------------");
				c serviceInstance = c.a(cxt, 10);
				serviceInstance.a("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
			} else {
				z.b("TalvoNix didn't initialized");
			}
		}else
		{
			z.b("Wait!! Log is sent once in 60 sec");
		}
	}

	/**
	 * Rate limit for uploads, in seconds. It returns true only when at least waitIntervalSec have
	 * passed since the stored time i.c().u, and only then moves that stored time forward. With u
	 * at 950 and a wait of 60, a call at 1000 (diff 50) returns false and leaves u alone. A call
	 * at 1010 (diff 60) returns true and sets u to 1010.
	 */
	public static boolean checkIfToFlush(Long currentTime, int waitIntervalSec){
		if(diffTime(currentTime,i.c().u)>=waitIntervalSec) {
			i.c().u = currentTime;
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
			z.a();
			V.c=false;
			if(!TextUtils.isEmpty(apikey)) {

				i.c().d = apikey;
				i.c().e = appMarket;
				_AppKey=apikey;
				z.a("TalvoNix init, appkey=" + apikey + ", channel=" + appMarket);

				V.j(cxt);
				z.b("TalvoNix-------------Before--" + i.c().A);

				// The context must be stored before j.h().a(i.c()) and before any flush, because
				// flush does nothing while i.c().o is null.
				i.c().o = cxt;
				j.h().a(i.c());


				V.l(cxt);
				V.r(cxt);
				V.i(cxt);
				/*
				 * call for gtoken creation only if the following condition is
				 * satisfied
				 */
				if (!i.c().V&& i.c().v) {
					// The token is sent only when onTokenRefresh has set i.c().v and i.c().V is
					// false.
					FIIDService.sendRegistrationToServer(i.c().y);
				} else {
					z.a("TalvoNix fcmupload els calll-------------------");
				}

				// c.b runs before c.a. The agentService set here must be non-null for
				// setCurrentScreen and removeCurrentScreen to act.
				c.b(cxt, 10);
				agentService = c.a(cxt, 10);

				// Register Lifecycle
				agentService
						.a("com.pepper.android.ACTION_REGISTER_LIFECYCLE");

				// Register User
				c.a(cxt, 10).a("com.pepper.android.ACTION_REGISTER_USER");

			// For keys equal to i.c().la or i.c().ma the first flush is skipped, unless i.c().ka
			// is true and i.c().b is non-empty.
			if((_AppKey.equals(i.c().la)
					|| _AppKey.equals(i.c().ma)) && !(i.c().ka && !TextUtils.isEmpty(i.c().b))){
				z.a("if else  din't call flush");
			} else {
				flush();
			}
		}else {
				z.b("appkey can't be empty");
			}
		}else {
			z.b("context-Incoming error");
		}
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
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
				z.a();
				V.c=false;
				// The key comes from the "appkey" meta-data entry. A missing or empty entry stops
				// init here.
				_AppKey=TalvonixGetKey(cxt);
				if(!TextUtils.isEmpty(_AppKey)) {

					i.c().d = _AppKey;
					i.c().e = appMarket;
					z.a("TalvoNix init, appkey=" + _AppKey + ", channel=" + appMarket);

					V.j(cxt);
					z.b("TalvoNix-------------Before--" + i.c().A);

					i.c().o = cxt;
					j.h().a(i.c());


					V.l(cxt);
					V.r(cxt);
					V.i(cxt);

				/*
				 * call for gtoken creation only if the following condition is
				 * satisfied
				 */
					if (!i.c().V&& i.c().v) {
						FIIDService.sendRegistrationToServer(i.c().y);
					} else {
						z.a("TalvoNix fcmupload els calll-------------------");
					}

					c.b(cxt, 10);
					agentService = c.a(cxt, 10);

					// Register Lifecycle
					agentService
							.a("com.pepper.android.ACTION_REGISTER_LIFECYCLE");

					// Register User
					c.a(cxt, 10).a("com.pepper.android.ACTION_REGISTER_USER");

					if((_AppKey.equals(i.c().la)
							|| _AppKey.equals(i.c().ma)) && !(i.c().ka && !TextUtils.isEmpty(i.c().b))){
						z.a("if else  din't call flush");
					} else {
						flush();
					}
				}else {
					z.b("appkey can't be empty");
				}
			}else {
				z.b("context-Incoming error");
			}
		} catch (Exception e) {
			z.a("TalvoNix_init" + e.getMessage());
		}
	}
}
