/*
 * Keeps the SDK's persistent settings in one SharedPreferences file and its larger state as
 * Java-serialized files in app-private storage. One static instance is handed out by getInstance
 * and may be bound to a process tag. getKey prefixes preference keys, and buildFileName prefixes
 * file names, with that tag so each tag keeps its own values; a few keys are read without the
 * prefix and are shared by every tag. Setters write through one shared Editor and commit right
 * away, while getters read back with defaults that often fall back to Configuration. The stored
 * server clock offset feeds the timestamps the class formats, and several entries (network
 * operator, reco profile, registration throttle) carry their own expiry times.
 */
package com.elveto.cmsdkCore.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elveto.cmsdkCore.events.ConsumptionEvent;
import com.elveto.cmsdkCore.logic.events.ActiveConsumptionEventsTracker;
import com.elveto.cmsdkCore.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class created to save persistent data (SharedPreferences) or retrieve this data
 *
 */
public class PersistentConfiguration
{
   /**
    * Created once in the constructor and reused by every setter, so puts made by any method are
    * written by whichever commit or apply runs next on this instance.
    */
   private SharedPreferences.Editor editor;
   /**
    * Loaded in the constructor from a private preferences file whose name comes from
    * Configuration.getAppType().
    */
   private SharedPreferences sharedPreferences;
   private static final String TAG = "PersistentConfiguration";
   
   private static final String GCM_KEY = "gcm_key";
   private static final String HMS_KEY = "hms_key";
   private final String dateFormatUTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";
   /**
    * The 'Z' is a literal, so each formatter built from this pattern must be given the UTC zone
    * for the suffix to be true.
    */
   private final String datFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
   
   private static final String GCM_KEY_ON_REGISTERED = "gcm_key_registered";
   private static final String HMS_KEY_ON_REGISTERED = "hms_key_registered";
   
   /**
    * Base names for serialized files; buildFileName adds the process tag, and per-event files
    * append the event id, e.g. id "42" gives consumptionevent_serialized_cmsdk_id_42.
    */
   private static final String SERIALIZED_CONSUMPTION_EVENTS_IDS_FILE_NAME = "consumptioneventsIDs_serialized_cmsdk";
   private static final String SERIALIZED_CONSUMPTION_EVENT_BYID_FILE_NAME = "consumptionevent_serialized_cmsdk_id_";
   private static final String SERIALIZED_ERROR_CONTAINERS_FILE_NAME = "errorContainers_serialized_cmsdk";
   
   private static final String SERIALIZED_SET_USER_EXTRA = "set_user_extra_cmsdk";
   private static final String SERIALIZED_UPDATE_DEVICE_EXTRA = "update_device_extra_cmsdk";
   private static final String SERIALIZED_UPDATE_REAL_USER_EXTRA = "update_user_extra_cmsdk";
   private static final String SERIALIZED_UPDATE_SILENT_USER_EXTRA = "update_silent_user_extra_cmsdk";
   
   private static final String TIME_DELTA = "timeDeltaLong";
   /**
    * In-memory copy of the last delta set through this instance, in milliseconds; Long.MIN_VALUE
    * means it was never set.
    */
   private long timeDelta = Long.MIN_VALUE;//not set yet
   /**
    * 60*60*24*356 = 30,758,400 seconds; getTimeDelta multiplies by 1000 because deltas are kept in
    * milliseconds.
    */
   private static final long MAX_TIME_DELTA_SECS = (long) 60 * 60 * 24 * 356 * 1;//max limit -  1 year
   
   private static final String HARDWARE_ID = "hardware_id";
   private static final String HARDWARE_ID_TYPE = "hardware_id_type";
   
   //runtime enable/disable mode flag 
   private final static String CMSDK_DISABLED_MODE = "cmsdk_disabled_mode_by_server_side";
   
   private static final String EVENTS_BATCH_SIZE = "events_delivery_batch_size";
   private static final String EVENTS_BATCH_TIME = "events_delivery_batch_time";
   private static final String RECORD_FOR_INTERVAL_DELAY_SECONDS = "record_for_interval_delay_seconds";
   
   //States
   private static final String first_login = "first_login";
   
   //storage last deliver time
   private static final String last_delivery_time = "last_delivery_time";
   
   //custom event value
   private static final String named_value_header = "named_value_";
   
   //default number of ads by zone
   private static final String default_ad_number_by_zone = "default_ad_number_by_zone";
   
   //campaign refresh period
   private static final String campaign_refresh_period = "campaign_refresh_period";
   private static final String campaign_server_refresh_period = "campaign_server_refresh_period";
   
   private static final String REFRESH_STARTUP_SEQ_MINUTES = "refresh_startup_seq_minutes";
   
   private static final String NOTIFICATION_RCPT_INTERVAL_MIN = "notification_rcpt_interval_min";
   private static final String NOTIFICATION_RCPT_INTERVAL_MAX = "notification_rcpt_interval_max";
   
   /**
    * These three reco profile keys are used without getKey, so every process tag reads and writes
    * the same values.
    */
   private static final String KEY_RECO_PROFILE_TS = "reco_profile_ts";
   private static final String KEY_RECO_PROFILE_TTL = "reco_profile_ttl";
   private static final String KEY_RECO_PROFILE_VALUE = "reco_profile_value";
   
   private static final String app_config_named_value_header = "app_config_named_value_";
   
   private static final String EXTERNAL_SLIENT_USERNAME = "external_silent_username";

   public static final String SESSION_CREATE_PASSKEY = "new_passkey";
   
   private static final String KEY_THROTTLE_REGISTRATION = "throttle_registration";
   private static final String KEY_UPDATE_EXTRA_DATA_ON_REGISTER = "update_extra_data_later";
   
   
   /**
    * Read and written without getKey, so it is shared across process tags, as is the
    * reported-upgrade key below.
    */
   private static final String KEY_CHECK_UPGRADE_FROM_V1 = "check_upgrade_from_v1";
   
   
   private static final String KEY_APP_VER_ON_SESSION = "app_ver_on_session";
   private static final String KEY_WAS_REPORTED_UPGRADE_FROM_APP_VERSION = "reported_upgrade_from_app_version";
      
   private static final String KEY_CONSUMER_USERNAME_TO_RELOGIN  = "consumer_username_to_relogin";
   private static final String KEY_CONSUMER_USERNAME_SIGNUP_TYPE_TO_RELOGIN  = "consumer_signup_type_to_relogin";
   private static final String KEY_CONSUMER_USERNAME_MERGE_DATA_TO_RELOGIN  = "consumer_merge_data_to_relogin";
   private static final String KEY_CONSUMER_USERNAME_PROFILE_TO_RELOGIN  = "consumer_profile_to_relogin";
   private static final String KEY_CONSUMER_USERNAME_PROFILE_IS_CHILD_TO_RELOGIN  = "consumer_profile_is_child_to_relogin";
   
   //set application code for override
   private static final String KEY_SET_APP_CODE_FOR_OVERRIDE = "set_app_code_for_override";
   //application code for override
   private static final String KEY_APP_CODE_FOR_OVERRIDE = "app_code_for_override";
   private static final String KEY_OVERRIDDEN_APP_CODE = "overridden_app_code";
   
   private static final String KEY_UPDATE_USER_EXTRA_DATA_ON_SET_USER = "update_user_extra_data_on_set_user";
   private static final String KEY_UPDATE_USER_EXTRA_DATA_ON_REGISTER = "update_user_extra_data_on_register";
   private static final String KEY_SHOULD_USE_BLOCKING_PARTNER_INFO = "should_use_blocking_partner_info";

   private static final String NETWORK_OPERATOR_CACHE_TIME = "network_operator_cache_time";
   private static final String NETWORK_OPERATOR_CACHE_VALUE = "network_operator_cache_value";
   private static final String SCHEDULED_SPECIAL_FLUSH_JOB_ID = "scheduled_special_flush_job_id";

   /**
    * Null or empty means no prefix on keys or file names.
    */
   private String processTag = null;
   
   /**
    * Volatile so the unlocked null check in getInstance() sees a fully built instance made by
    * another thread.
    */
   private static volatile PersistentConfiguration mInstance;
   
   /**
    * Returns the instance for the given tag, building a new one when the stored instance has
    * another tag; an empty tag defers to the no-argument getInstance().
    */
   public static PersistentConfiguration getInstance(String processName) 
   {
      if(TextUtils.isEmpty(processName) )
      {
         return getInstance();
      }
      
      // One class-wide lock guards the single static slot whatever tag is requested.
      synchronized(PersistentConfiguration.class) // limit to single lock for all possible instances
      {
         // Reused only when the tag matches exactly; otherwise the slot is replaced, and callers
         // still holding the old object keep using the old tag's keys.
         if(mInstance != null && processName.equals(mInstance.processTag))
            return mInstance;
         
         mInstance = new PersistentConfiguration(processName);
      }
      
      return mInstance;
   }
   
   /**
    * Returns whatever instance is stored, even one created earlier with a tag; an untagged
    * instance is built only when none exists yet.
    */
   public static PersistentConfiguration getInstance() 
   {
      if (mInstance == null)
      {
         synchronized (PersistentConfiguration.class)
         {
            if (mInstance == null)
            {
               mInstance = new PersistentConfiguration(null /* default process name */);
            }
         }
      }
      return mInstance;
   }       
   
   /**
    * Needs Configuration.GLOBALCONTEXT to be set before the first getInstance call, because the
    * preferences are opened here.
    */
   private PersistentConfiguration(String processTag)
   {
      this.processTag = processTag;
                  
      sharedPreferences = Configuration.GLOBALCONTEXT.getSharedPreferences(Configuration.getAppType(), Context.MODE_PRIVATE);
      editor = sharedPreferences.edit();
   }
     
   /**
    * Writes pending edits asynchronously, whereas the setters below use commit, which writes
    * synchronously.
    */
   public void apply()
   {
      editor.apply();
   }
   
   /**
    * For processTag "remote", key "gcm_key" becomes "remote__gcm_key"; with no tag the key is used
    * as is.
    */
   private String getKey(String key)
   {
      if(TextUtils.isEmpty(processTag))
         return key;
      else
         return processTag + "__" + key;      
   }
   
   /**
    * Returns the server-minus-device clock offset in milliseconds, preferring the stored
    * preference, then the in-memory copy, else 0.
    */
   public long getTimeDelta()
   {
      long delta = sharedPreferences.getLong(getKey(TIME_DELTA), Long.MIN_VALUE);
      // The Long.MIN_VALUE test must come first: Math.abs(Long.MIN_VALUE) stays negative and would
      // pass the range check. A stored 5000 is returned; a value of 400 days in milliseconds
      // exceeds 30,758,400,000 and is skipped.
      if(delta > Long.MIN_VALUE && Math.abs(delta) < MAX_TIME_DELTA_SECS * 1000)//return only if timeDelta is set and less than max time delta
         return delta;
      
      // Reached when the preference is missing or out of range; the same range limit applies to
      // the in-memory copy.
      if(timeDelta > Long.MIN_VALUE && Math.abs(timeDelta) < MAX_TIME_DELTA_SECS * 1000)
         return timeDelta;
      
      return 0;
   }
   
   /**
    * Commits synchronously so the offset is on disk before the call returns.
    */
   private void setTimeDelta(long delta)
   {
      editor.putLong(getKey(TIME_DELTA), delta);
      // Kept in memory so getTimeDelta can still return it if the stored preference is missing.
      timeDelta = delta;//backup
      editor.commit();
      Logger.log(TAG, "setTimeDelta: " + delta);
   }
   
   /**
    * Formats the current instant shifted by the clock offset, as a UTC string in datFormat.
    */
   public String getTimeStamp()
   {
      SimpleDateFormat df = new SimpleDateFormat(datFormat, Locale.US);
      df.setTimeZone(TimeZone.getTimeZone("UTC"));
      
      long delta = getTimeDelta();
      
      // With no offset the result equals getLocalTime(), the plain device time in UTC.
      if(delta != 0)
      {
         long currentTimeMilis = (new Date()).getTime();
         currentTimeMilis += delta;
         return df.format(currentTimeMilis);
      }
      
      return getLocalTime();
   }
   
   /**
    * Shifts the given instant by getTimeDelta(); for example, with a delta of -2000 a when of X ms
    * is formatted as X-2000 ms.
    */
   public String buildTimeStamp(Date when)
   {
      SimpleDateFormat df = new SimpleDateFormat(datFormat, Locale.US);
      df.setTimeZone(TimeZone.getTimeZone("UTC"));
      
      long delta = getTimeDelta();
      long currentTimeMilis = when.getTime();
      currentTimeMilis += delta;
      return df.format(currentTimeMilis);
   }
   
   public String buildTimeStampNoDelta(Date when)
   {
      SimpleDateFormat df = new SimpleDateFormat(datFormat, Locale.US);
      df.setTimeZone(TimeZone.getTimeZone("UTC"));
      
      long delta = getTimeDelta();
      long currentTimeMilis = when.getTime();
      currentTimeMilis += delta;
      return df.format(currentTimeMilis);
   }
   
   /**
    * Formats the given instant in UTC with no offset applied.
    */
   public String buildTimeStampNoDeltaEx(Date when)
   {
      SimpleDateFormat df = new SimpleDateFormat(datFormat, Locale.US);
      df.setTimeZone(TimeZone.getTimeZone("UTC"));
      
      long currentTimeMilis = when.getTime();
      return df.format(currentTimeMilis);
   }
   
   /**
    * Device clock formatted in UTC; also used by setTimeDelta(String) as the local reference
    * point.
    */
   public String getLocalTime()
   {
      SimpleDateFormat df = new SimpleDateFormat(datFormat, Locale.US);
      df.setTimeZone(TimeZone.getTimeZone("UTC"));
      
      return df.format((new Date()).getTime());
   }
   
   /**
    * Derives the offset from a server timestamp string in datFormat and stores it with
    * setTimeDelta(long).
    */
   public void setTimeDelta(String date)
   {   
      // Null or empty input leaves the previous offset unchanged.
      if(TextUtils.isEmpty(date))
      {
         return;
      }
      
      try
      {
         // This formatter keeps the default zone, but both strings are parsed with it, so the same
         // zone shift applies to each and drops out of the difference.
         SimpleDateFormat df = new SimpleDateFormat(datFormat, Locale.US);
         Date parse = df.parse(date);      
         Date localDate = df.parse(getLocalTime());      
            
         // Both strings have second precision; a server string 10 seconds ahead of the local one
         // gives a delta of 10000.
         long delta = parse.getTime() - localDate.getTime();
               
         // Any parse failure jumps to the catch below before this call, so a bad string never
         // replaces the stored offset.
         setTimeDelta(delta);
      }
      catch (Throwable e)
      {
         e.printStackTrace();
      }
   }
   
   public void setHardwareID(String hardwareID)
   {
      editor.putString(getKey(HARDWARE_ID), hardwareID);
      editor.commit();
   }
   
   public String getHardwareID()
   {
      // Null when no hardware id has been stored.
      String hardwareID = sharedPreferences.getString(getKey(HARDWARE_ID), null);
      
      return hardwareID;
   }
   
   public void setHardwareIDType(String type)
   {
      editor.putString(getKey(HARDWARE_ID_TYPE), type);
      editor.commit();
   }
   
   public String getHardwareIDType()
   {
      // Defaults to "code" when no type has been stored.
      String type = sharedPreferences.getString(getKey(HARDWARE_ID_TYPE), "code");
      
      return type;
   }
   
   /**
    * Uses the untagged key; true only when a version was stored and it equals currentAppVersion,
    * so an empty stored value always gives false.
    */
   public boolean checkReportedUpgradeFrom(String currentAppVersion)
   {
      String reportedUpgradeFromAppVersion = sharedPreferences.getString(KEY_WAS_REPORTED_UPGRADE_FROM_APP_VERSION, null);
      if(TextUtils.isEmpty(reportedUpgradeFromAppVersion))
         return false;
      
      return reportedUpgradeFromAppVersion.equals(currentAppVersion);
   }
   
   public void setReportedUpgradeFrom(String currentAppVersion)
   {
      editor.putString(KEY_WAS_REPORTED_UPGRADE_FROM_APP_VERSION, currentAppVersion);
      editor.commit();
      Logger.log(TAG, "setReportedUpgradeFrom: [" + currentAppVersion + "]");
   }
   
   /**
    * Synchronized with setRecoProfileValue; an empty stored string is reported as null, the same
    * as never set.
    */
   public synchronized String getRecoProfileValue()
   {
      String value = sharedPreferences.getString(KEY_RECO_PROFILE_VALUE, null);
      if(TextUtils.isEmpty(value))
         return null;//no value has been set
      
      return value;
   }
   
   /**
    * Stores the value together with the current time, which restarts the TTL checked by
    * shouldUpdateRecoProfile.
    */
   public synchronized void setRecoProfileValue(String profileValue)
   {
      editor.putString(KEY_RECO_PROFILE_VALUE, profileValue);
      editor.putLong(KEY_RECO_PROFILE_TS, (new Date()).getTime());
      editor.commit();
      Logger.log(TAG, "setRecoProfileValue: [" + profileValue + "]");
   }
   
   /**
    * A timestamp of 0 or less means never fetched or forced. Otherwise, for a stored time T and
    * the default TTL of 86400 s, the profile is due once now reaches T + 86,400,000 ms.
    */
   public boolean shouldUpdateRecoProfile()
   {
      long ts = sharedPreferences.getLong(KEY_RECO_PROFILE_TS, 0);
      if(ts <= 0)
         return true;
      
      long currentTime = (new Date()).getTime();
      long delta = 1000 * getRecoProfileTtlSeconds();
      
      return currentTime >= ts + delta;
   }
   
   /**
    * Zeroing the timestamp makes shouldUpdateRecoProfile return true on its next call.
    */
   public void setForceUpdateRecoProfile()
   {
      editor.putLong(KEY_RECO_PROFILE_TS, 0);
      editor.commit();
      Logger.log(TAG, "setForceUpdateRecoProfile");
   }
   
   /**
    * 
    * @return ttl in seconds
    */
   public long getRecoProfileTtlSeconds()
   {
      // Defaults to one day, 86400 seconds, when no TTL has been stored.
      return sharedPreferences.getLong(KEY_RECO_PROFILE_TTL, 24 * 60 * 60 /* in seconds */);
   }
   
   public void setRecoProfileTtlSeconds(long ttlSeconds)
   {
      editor.putLong(KEY_RECO_PROFILE_TTL, ttlSeconds);
      editor.commit();
   }

   public void setShouldUseBlockingPartnerInfo(boolean value)
   {
      editor.putBoolean(getKey(KEY_SHOULD_USE_BLOCKING_PARTNER_INFO), value);
      editor.commit();
   }
   
   public boolean shouldUseBlockingPartnerInfo()
   {
      // Defaults to true when nothing has been stored.
      return sharedPreferences.getBoolean(getKey(KEY_SHOULD_USE_BLOCKING_PARTNER_INFO), true); /* default YES: use blocking version of partner info */
   }

   /**
    * Stores the absolute time until which registration is held back; zero or negative minutes
    * clear it.
    */
   public void setThrottleRegistration(int minutes)
   {
      if (minutes <= 0)
      {
         editor.putLong(getKey(KEY_THROTTLE_REGISTRATION), 0);
         editor.commit();
         return;
      }
      
      long currentTime = (new Date()).getTime();
      // For minutes = 10 this is now + 600,000 ms.
      long throttleTime = currentTime + minutes * 60 * 1000 /* minutes */;
      
      editor.putLong(getKey(KEY_THROTTLE_REGISTRATION), throttleTime);
      editor.commit();
   }
   
   /**
    * Absolute time in milliseconds, or 0 when no throttle is set.
    */
   public long getThrottleRegistrationMoment()
   {
      return sharedPreferences.getLong(getKey(KEY_THROTTLE_REGISTRATION), 0);
   }
   
   /**
    * True only while a throttle time is stored and the current time is still before it; afterwards
    * it reads false without the value being cleared.
    */
   public boolean shouldThrottleRegistration()
   {
      long throttleTime = sharedPreferences.getLong(getKey(KEY_THROTTLE_REGISTRATION), 0);
      if (throttleTime <= 0)
         return false;
      
      long currentTime = (new Date()).getTime();

      return currentTime < throttleTime;
   }
   
   /**
    * Each of these flags defaults to false and is committed as soon as it is set.
    */
   public void setUpdateDeviceExtraDataOnRegister(boolean value)
   {
      editor.putBoolean(getKey(KEY_UPDATE_EXTRA_DATA_ON_REGISTER), value);
      editor.commit();
   }
   
   public boolean getUpdateDeviceExtraDataOnRegister()
   {
      return sharedPreferences.getBoolean(getKey(KEY_UPDATE_EXTRA_DATA_ON_REGISTER), false);
   }
   
   public void setUpdateUserExtraDataOnSetUser(boolean value)
   {
      editor.putBoolean(getKey(KEY_UPDATE_USER_EXTRA_DATA_ON_SET_USER), value);
      editor.commit();
   }
   
   public boolean getUpdateUserExtraDataOnSetUser()
   {
      return sharedPreferences.getBoolean(getKey(KEY_UPDATE_USER_EXTRA_DATA_ON_SET_USER), false);
   }

   public void setUpdateUserExtraDataOnRegister(boolean value)
   {
      editor.putBoolean(getKey(KEY_UPDATE_USER_EXTRA_DATA_ON_REGISTER), value);
      editor.commit();
   }
   
   public boolean getUpdateUserExtraDataOnRegister()
   {
      return sharedPreferences.getBoolean(getKey(KEY_UPDATE_USER_EXTRA_DATA_ON_REGISTER), false);
   }

   /**
    * Set to true by setAppCodeForOverride and back to false by resetSettingOfOverriddenAppCode.
    */
   public boolean shouldSetAppCodeForOverride()
   {
      return sharedPreferences.getBoolean(getKey(KEY_SET_APP_CODE_FOR_OVERRIDE), false);
   }
   
   public String getAppCodeForOverride()
   {
      return sharedPreferences.getString(getKey(KEY_APP_CODE_FOR_OVERRIDE), null);
   }
   
   /**
    * Clears only the flag; the code stored by setAppCodeForOverride is still returned by
    * getAppCodeForOverride.
    */
   public void resetSettingOfOverriddenAppCode()
   {
      editor.putBoolean(getKey(KEY_SET_APP_CODE_FOR_OVERRIDE), false);
      editor.commit();
   }
   
   /**
    * Stores the code and raises the flag in one commit; an empty code changes nothing.
    */
   public void setAppCodeForOverride(String appCode)
   {
      if(!TextUtils.isEmpty(appCode))
      {
         Logger.log(TAG, "setAppCodeForOverride: " + appCode);

         editor.putString(getKey(KEY_APP_CODE_FOR_OVERRIDE), appCode);
         editor.putBoolean(getKey(KEY_SET_APP_CODE_FOR_OVERRIDE), true);
         editor.commit();
      }
   }
   
   /**
    * The code stored here is what getAppCode returns; an empty code is ignored.
    */
   public void setOverriddenAppCode(String appCode)
   {
      if(!TextUtils.isEmpty(appCode))
      {
         Logger.log(TAG, "setOverriddenAppCode: " + appCode);
         
         editor.putString(getKey(KEY_OVERRIDDEN_APP_CODE), appCode);
         editor.commit();
      }
   }
   
   /**
    * Returns the overridden code when one is stored, otherwise Configuration.getAppCode().
    */
   public String getAppCode()
   {
      String overriddenAppCode = sharedPreferences.getString(getKey(KEY_OVERRIDDEN_APP_CODE), null);
      if(TextUtils.isEmpty(overriddenAppCode))
         overriddenAppCode = Configuration.getAppCode();
      
      return overriddenAppCode;
   }
   
   /**
    * True when a non-empty relogin username is stored.
    */
   public boolean hasConsumerUsernameToRelogin()
   {
      String consumerUsername = getConsumerUsernameToRelogin();
      if(TextUtils.isEmpty(consumerUsername))
         return false;
      
      Logger.log(TAG, "hasConsumerUsernameToRelogin: " + consumerUsername);
      return true;
   }
   
   public void setConsumerUsernameToRelogin(String consumerUsername)
   {
      Logger.log(TAG, "setConsumerUsernameToRelogin: " + consumerUsername);
      editor.putString(getKey(KEY_CONSUMER_USERNAME_TO_RELOGIN), consumerUsername);
      editor.commit();
   }
   
   public String getConsumerUsernameToRelogin()
   {
      return sharedPreferences.getString(getKey(KEY_CONSUMER_USERNAME_TO_RELOGIN), null);
   }
   
   public void setConsumerSignupTypeToRelogin(String signupType)
   {
      // Stored as an empty string, so afterwards the getter returns "" rather than null; null
      // means the value was never set.
      if(TextUtils.isEmpty(signupType))
         signupType = "";
      
      Logger.log(TAG, "setConsumerSignupTypeToRelogin: " + signupType);
      editor.putString(getKey(KEY_CONSUMER_USERNAME_SIGNUP_TYPE_TO_RELOGIN), signupType);
      editor.commit();
   }
   
   public String getConsumerSignupTypeToRelogin()
   {
      return sharedPreferences.getString(getKey(KEY_CONSUMER_USERNAME_SIGNUP_TYPE_TO_RELOGIN), null);
   }
   
   public void setConsumerMergeDataToRelogin(boolean value)
   {
      Logger.log(TAG, "setConsumerMergeDataToRelogin: " + value);
      editor.putBoolean(getKey(KEY_CONSUMER_USERNAME_MERGE_DATA_TO_RELOGIN), value);
      editor.commit();
   }
   
   public boolean getConsumerUsernameMergeDataToRelogin()
   {
      // Defaults to true when nothing has been stored.
      return sharedPreferences.getBoolean(getKey(KEY_CONSUMER_USERNAME_MERGE_DATA_TO_RELOGIN), true);
   }
   
   public void setConsumerProfileToRelogin(String profile)
   {
      // Empty input is stored as "", so the getter returns null only when the value was never set.
      if(TextUtils.isEmpty(profile))
         profile = "";
      
      Logger.log(TAG, "setConsumerProfileToRelogin: " + profile);
      editor.putString(getKey(KEY_CONSUMER_USERNAME_PROFILE_TO_RELOGIN), profile);
      editor.commit();
   }
   
   public String getConsumerProfileToRelogin()
   {
      return sharedPreferences.getString(getKey(KEY_CONSUMER_USERNAME_PROFILE_TO_RELOGIN), null);
   }
   
   public void setConsumerIsChildProfileToRelogin(boolean value)
   {
      Logger.log(TAG, "setConsumerIsChildProfileToRelogin: " + value);
      editor.putBoolean(getKey(KEY_CONSUMER_USERNAME_PROFILE_IS_CHILD_TO_RELOGIN), value);
      editor.commit();
   }
   
   public boolean getConsumerUsernameIsChildProfileToRelogin()
   {
      return sharedPreferences.getBoolean(getKey(KEY_CONSUMER_USERNAME_PROFILE_IS_CHILD_TO_RELOGIN), false);
   }
   
   /**
    * Each setter commits on its own, so the fields are written one after another; the extra map
    * goes to a serialized file rather than to preferences.
    */
   public void saveConsumerUserToRelogin(String username, String signupType, boolean mergeData, Map<String, String> extra, String profile, boolean isChild)
   {
      setConsumerUsernameToRelogin(username);
      setConsumerSignupTypeToRelogin(signupType);
      setConsumerMergeDataToRelogin(mergeData);
      serializeSetUserExtra(extra);
      setConsumerProfileToRelogin(profile);
      setConsumerIsChildProfileToRelogin(isChild);
   }
   
   public boolean shouldCheckUpgradeFromV1()
   {
      // Untagged key; stays true until disableCheckUpgradeFromV1 stores false.
      return sharedPreferences.getBoolean(KEY_CHECK_UPGRADE_FROM_V1, true);
   }
   
   public void disableCheckUpgradeFromV1()
   {
      editor.putBoolean(KEY_CHECK_UPGRADE_FROM_V1, false);
      editor.commit();
   }
   
   public String getGCMKey()
   {
      // Defaults to an empty string, not null, as do the other push key getters below.
      return sharedPreferences.getString(getKey(GCM_KEY), "");
   }
   
   public void setGCMkey(String GCMKey)
   {
      editor.putString(getKey(GCM_KEY), GCMKey);
      editor.commit();
   }   
   
   public String getGCMKeyOnRegistered()
   {
      // Kept under a separate preference from getGCMKey, so the current key and this one can
      // differ.
      return sharedPreferences.getString(getKey(GCM_KEY_ON_REGISTERED), "");
   }
   
   public void setGCMkeyOnRegistered(String GCMKey)
   {
      editor.putString(getKey(GCM_KEY_ON_REGISTERED), GCMKey);
      editor.commit();
   }     
   
   public String getHMSKey()
   {
      return sharedPreferences.getString(getKey(HMS_KEY), "");
   }
   
   public void setHMSkey(String HMSKey)
   {
      editor.putString(getKey(HMS_KEY), HMSKey);
      editor.commit();
   }   
   
   public String getHMSKeyOnRegistered()
   {
      // Kept under a separate preference from getHMSKey, so the two values can differ.
      return sharedPreferences.getString(getKey(HMS_KEY_ON_REGISTERED), "");
   }
   
   public void setHMSkeyOnRegistered(String HMSKey)
   {
      editor.putString(getKey(HMS_KEY_ON_REGISTERED), HMSKey);
      editor.commit();
   }     
   
   public String getExternalSilentUsername()
   {
      // Null when no username has been stored.
      return sharedPreferences.getString(getKey(EXTERNAL_SLIENT_USERNAME), null);
   }
   
   public void setExternalSilentUsername(String ExternalSilentUsername)
   {
      editor.putString(getKey(EXTERNAL_SLIENT_USERNAME), ExternalSilentUsername);
      editor.commit();
   }   
   
   /**
    * Uses a single underscore, e.g. tag "remote" and name "x" give "remote_x", unlike the double
    * underscore in getKey.
    */
   private String buildFileName(String name)
   {
      String fileName = name;
      
      if(!TextUtils.isEmpty(processTag))
         fileName = processTag + "_" + name;
      
      return fileName;
   }

   /**
    * Serialize consumption event IDs
    * 
    * @param eventIDs - list of event IDs
    */
   public synchronized void serializeConsumptionEventIds(Context ctx, ArrayList<String> eventIDs)
   {
      // A null or empty list deletes the file instead of writing it, so
      // deserializeActiveConsumptionEventsIds then returns null.
      if (eventIDs != null && !eventIDs.isEmpty())
      {
         serializeObject(eventIDs, SERIALIZED_CONSUMPTION_EVENTS_IDS_FILE_NAME);
      }
      else
      {
         ctx.deleteFile(buildFileName(SERIALIZED_CONSUMPTION_EVENTS_IDS_FILE_NAME));
      }
   }
   
   /**
    * Serialize a consumption event by its id
    * 
    * @param consumptionEvent - consumption event
    */
   public synchronized void serializeConsumptionEventById(Context ctx, ConsumptionEvent consumptionEvent, String id)
   {
      // A null event deletes that id's file, so deserializeConsumptionEventById then returns null
      // for the id.
      if (consumptionEvent == null)
      {
         ctx.deleteFile(buildFileName(SERIALIZED_CONSUMPTION_EVENT_BYID_FILE_NAME + id));
      }
      else
      {
         serializeObject(consumptionEvent, SERIALIZED_CONSUMPTION_EVENT_BYID_FILE_NAME + id);
      }
   }
   
   /**
    * Serialize consumption events error containers objects
    * 
    * @param containers - error containers
    */
   public synchronized void serializeErrorContainers(Context ctx, ArrayList<ActiveConsumptionEventsTracker.ErrorContainer> containers)
   {
      // A null or empty list deletes the file, so deserializeErrorContainers then returns null.
      if (containers != null && !containers.isEmpty())
      {
         serializeObject(containers, SERIALIZED_ERROR_CONTAINERS_FILE_NAME);
      }
      else
      {
         ctx.deleteFile(buildFileName(SERIALIZED_ERROR_CONTAINERS_FILE_NAME));
      }
   }
   
   public synchronized void serializeSetUserExtra(Map<String, String> setUserExtra)
   {
      // Writes even a null map; it is stored as a null object, and deserializeSetUserExtra returns
      // null for it.
      serializeObject(setUserExtra, SERIALIZED_SET_USER_EXTRA);
   }
   
   public void serializeUpdateDeviceExtraData(Map<String, String> extra)
   {
      // A null map is written as a null object, and the matching deserializer returns null.
      serializeObject(extra, SERIALIZED_UPDATE_DEVICE_EXTRA);
   }
   
   public void serializeUpdateRealUserExtraData(Map<String, String> extra)
   {
      serializeObject(extra, SERIALIZED_UPDATE_REAL_USER_EXTRA);
   }
   
   public void serializeUpdateSilentUserExtraData(Map<String, String> extra)
   {
      serializeObject(extra, SERIALIZED_UPDATE_SILENT_USER_EXTRA);
   }
      
   /**
    * Desrialize consumption set user extra map
    * 
    * @return consumption set user extra map
    */
   public Map<String, String> deserializeSetUserExtra()
   {
      // Null for a missing file, a read error or a non-Map object; only the container type is
      // checked, not the key or value types.
      Object serialized = deserializeObject(SERIALIZED_SET_USER_EXTRA);
      if (!(serialized instanceof Map<?,?>))  
      {
         return null;
      }
      
      return (Map<String, String>)serialized;
   }
   
   public Map<String, String> deserializeUpdateDeviceExtra()
   {
      // Same rules as deserializeSetUserExtra: null when missing, unreadable or not a Map.
      Object serialized = deserializeObject(SERIALIZED_UPDATE_DEVICE_EXTRA);
      if (!(serialized instanceof Map<?,?>))  
      {
         return null;
      }
      
      return (Map<String, String>)serialized;
   }
   
   public Map<String, String> deserializeUpdateSilentUserExtra()
   {
      Object serialized = deserializeObject(SERIALIZED_UPDATE_SILENT_USER_EXTRA);
      if (!(serialized instanceof Map<?,?>))  
      {
         return null;
      }
      
      return (Map<String, String>)serialized;
   }
   
   public Map<String, String> deserializeUpdateRealUserExtra()
   {
      Object serialized = deserializeObject(SERIALIZED_UPDATE_REAL_USER_EXTRA);
      if (!(serialized instanceof Map<?,?>))  
      {
         return null;
      }
      
      return (Map<String, String>)serialized;
   }
   
   
   /**
    * Desrialize consumption event by id
    * 
    * @param id - consumption event id
    * 
    * @return consumption event by id
    */
   public ConsumptionEvent deserializeConsumptionEventById(String id)
   {
      // The id is appended to the base file name; null when the file is missing, unreadable or
      // holds something other than a ConsumptionEvent.
      Object serialized = deserializeObject(SERIALIZED_CONSUMPTION_EVENT_BYID_FILE_NAME + id);
      if (!(serialized instanceof ConsumptionEvent))  
      {
         return null;
      }
      
      return (ConsumptionEvent)serialized;
   }
   
   /**
    * Desrialize consumption event IDs list
    * 
    * @return serialized consumption event IDs list
    */
  public ArrayList<String> deserializeActiveConsumptionEventsIds()
  {
     Object serialized = deserializeObject(SERIALIZED_CONSUMPTION_EVENTS_IDS_FILE_NAME);
     // Only the list type is checked; the element type is assumed to be String.
     if (!(serialized instanceof ArrayList<?>))  
     {
        return null;
     }
     
     return (ArrayList<String>)serialized;
  }
   
   /**
    * Desrialize error containers list
    * 
    * @return serialized error containers list
    */
  public ArrayList<ActiveConsumptionEventsTracker.ErrorContainer> deserializeErrorContainers()
  {
     Object serialized = deserializeObject(SERIALIZED_ERROR_CONTAINERS_FILE_NAME);
     // Only the list type is checked; the elements are assumed to be ErrorContainer objects.
     if (!(serialized instanceof ArrayList<?>))  
     {
        return null;
     }
     
     return (ArrayList<ActiveConsumptionEventsTracker.ErrorContainer>)serialized;
  }
  
  /**
   * Serializes one object to a private file named by buildFileName, replacing any earlier content;
   * failures are logged and swallowed, so callers cannot tell whether the write succeeded.
   */
  private void serializeObject(Object serialize, String fileName)
  {
     ObjectOutputStream objectOutputStream = null;
     FileOutputStream fileOutputStream = null;
     try
     {
        // Context.MODE_PRIVATE without the append flag truncates an existing file.
        fileOutputStream = Configuration.GLOBALCONTEXT.openFileOutput(buildFileName(fileName), Context.MODE_PRIVATE);
        
        // ObjectOutputStream writes its stream header at construction, before writeObject.
        objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(serialize);
     }
     catch (Throwable t)
     {
        t.printStackTrace();
        Logger.log(TAG, "serializeObject:" + serialize, t);
     }
     finally
     {
        if (objectOutputStream != null)
        {
           try
           {
              // Closing the object stream first flushes its buffer into the file stream; the file
              // stream is then closed separately in case the object stream was never created.
              objectOutputStream.close();
           }
           catch (Throwable t) {}
        }
        if(fileOutputStream != null)
        {
           try
           {
              fileOutputStream.close();
           }
           catch (Throwable t) {}
        }
     }
  }
  
  /**
   * Reads back one object written by serializeObject, returning null when the file is missing or
   * cannot be read or deserialized.
   */
  private Object deserializeObject(String fileName)
  {
     ObjectInputStream objectInputStream = null;
     FileInputStream fileInputStream = null;
     String fn = fileName;
     try
     {
        // Built inside the try so the catch blocks can log the prefixed file name.
        fn = buildFileName(fileName);
        fileInputStream = Configuration.GLOBALCONTEXT.openFileInput(fn);
        
        objectInputStream = new ObjectInputStream(fileInputStream);
        Object object = objectInputStream.readObject();
        
        return object;
     }
     catch (FileNotFoundException e) 
     {
        // A missing file is the usual result after the serializers delete it, so it is logged
        // without a stack trace.
        Logger.log(TAG, "deserializeObject: file not found: " + fn);
     } 
     catch (Throwable t)
     {
        t.printStackTrace();
        Logger.log(TAG, "deserializeObject: file=" + fn, t);
     }
     finally
     {
        if (objectInputStream != null)
        {
           try
           {
              objectInputStream.close();
           }
           catch (Throwable t) {}
        }
        if(fileInputStream != null)
        {
           try
           {
              fileInputStream.close();
           }
           catch (Throwable t) {}
        }
     }
     
     // Reached only after one of the caught exceptions.
     return null;
  }
  
   public boolean getFirstLogin()
   {
      // Defaults to true until setFirstLogin stores false.
      return sharedPreferences.getBoolean(getKey(first_login), true);
   }
   
   public void setFirstLogin(boolean firstLoginState)
   {
      editor.putBoolean(getKey(first_login), firstLoginState);
      editor.commit();
   }

   public String getLastDeliveryTime()
   {
      // Stored and returned as the caller gave it; null when never set.
      return sharedPreferences.getString(getKey(last_delivery_time), null);
   }
   
   public void setLastDeliveryTime(String time)
   {
      editor.putString(getKey(last_delivery_time), time);
      editor.commit();
   }
   
   /**
    * Uses the key's hashCode, e.g. "abc" hashes to 96354 and gives "named_value_96354"; two keys
    * with the same hash share one slot, and a null key throws NullPointerException.
    */
   private static String buildNamedValuePath(String valueKey)
   {
      String path = named_value_header + String.valueOf(valueKey.hashCode());

      return path;
   }
   
   /**
    * Same hashing as buildNamedValuePath, under a separate prefix so app-config values and named
    * values never share a slot.
    */
   private static String buildAppConfigNamedValuePath(String valueKey)
   {
      String path = app_config_named_value_header + String.valueOf(valueKey.hashCode());

      return path;
   }
   
   public void setNamedValue(String key, long value)
   {
      editor.putLong(getKey(buildNamedValuePath(key)), value);
      editor.commit();
   }
   
   public long getLongNamedValue(String key, long defaultValue)
   {
      return sharedPreferences.getLong(getKey(buildNamedValuePath(key)), defaultValue);
   }
   
   /**
    * One stored number applies to every zone; the zone only chooses the Configuration fallback
    * used when nothing is stored.
    */
   public int getDefaultAdNumberByZone(String zone)
   {
      return sharedPreferences.getInt(getKey(default_ad_number_by_zone), Configuration.getDefaultAdNumberByZone(zone));
   }
      
   public void setDefaultAdNumberByZone(int adNumber)
   {
      editor.putInt(getKey(default_ad_number_by_zone), adNumber);
      editor.commit();
   }
   
   public long getCampaignBucketsRefreshIntervalPeriod()
   {
      // Returns the stored period in milliseconds, or Configuration's default when none is stored.
      return sharedPreferences.getLong(getKey(campaign_refresh_period), Configuration.getCampaignBucketRefreshIntervalPeriod());
   }
   
   public void setCampaignBucketsRefreshIntervalPeriodSecs(int campaignRefreshPeriod)
   {
      // Takes seconds and stores milliseconds, e.g. 300 becomes 300000.
      editor.putLong(getKey(campaign_refresh_period), campaignRefreshPeriod * 1000);
      editor.commit();
   }
   
   public long getCampaignFetchIntervalPeriod()
   {
      return sharedPreferences.getLong(getKey(campaign_server_refresh_period), Configuration.getCampaignFetchIntervalPeriod());
   }
   
   public void setCampaignFetchIntervalPeriodSecs(int campaignServRefreshPeriod)
   {
      // Takes seconds and stores milliseconds, as the campaign refresh setter above does.
      editor.putLong(getKey(campaign_server_refresh_period), campaignServRefreshPeriod * 1000);
      editor.commit();
   }
   
   public void setAppConfigNamedValue(String key, String value)
   {
      editor.putString(getKey(buildAppConfigNamedValuePath(key)), value);
      editor.commit();
   }
   
   public String getAppConfigNamedValue(String key, String defaultValue)
   {
      return sharedPreferences.getString(getKey(buildAppConfigNamedValuePath(key)), defaultValue);
   }
   
   public boolean isDisabledCompileTimeOrRunTime()
   {
      // True if either the build-time disabled mode in Configuration or the flag stored by
      // setRuntimeDisabledMode is on.
      return Configuration.isInDisabledMode() || isInRuntimeDisabledMode();
   }
   
   public void setRuntimeDisabledMode(boolean isDisabledModeOnTheServer)
   {
      editor.putBoolean(getKey(CMSDK_DISABLED_MODE), isDisabledModeOnTheServer);
      editor.commit();
   }
   
   public boolean isInRuntimeDisabledMode()
   {
      return sharedPreferences.getBoolean(getKey(CMSDK_DISABLED_MODE), false);
   }

   public int getEventsBatchSize()
   {
      // -1 marks unset; only a positive stored size is used, so storing 0 or a negative value
      // restores the Configuration default.
      int batchSize = sharedPreferences.getInt(getKey(EVENTS_BATCH_SIZE), -1);
      if(batchSize > 0)
         return batchSize;
      
      return Configuration.getEventBatchSize();
   }
   
   public void setEventsBatchSize(int batchSize)
   {
      editor.putInt(getKey(EVENTS_BATCH_SIZE), batchSize);
      editor.commit();
   }
   
   public long getEventsBatchTimeInterval()
   {
      // Only a positive stored interval is used; otherwise Configuration.getEventIntervalPeriod()
      // is returned.
      long batchTime = sharedPreferences.getLong(getKey(EVENTS_BATCH_TIME), -1);
      if(batchTime > 0)
         return batchTime;
      
      return Configuration.getEventIntervalPeriod();
   }
   
   public void setEventsBatchTimeInterval(long batchTime)
   {
      editor.putLong(getKey(EVENTS_BATCH_TIME), batchTime);
      editor.commit();
   }
   
   public int getRecordForIntervalDelaySeconds()
   {
      // Only a positive stored delay is used; otherwise the Configuration default is returned.
      int seconds = sharedPreferences.getInt(getKey(RECORD_FOR_INTERVAL_DELAY_SECONDS), -1);
      if (seconds > 0)
         return seconds;
      
      return Configuration.getRecordForReadIntervalDelaySeconds();
   }
   
   public void setRecordForIntervalDelaySeconds(int seconds)
   {
      editor.putInt(getKey(RECORD_FOR_INTERVAL_DELAY_SECONDS), seconds);
      editor.commit();
   }
   
   public int getRefreshStartupSeqMinutes()
   {
      // Returns -1 when unset; unlike the getters above, no Configuration fallback is applied.
      return sharedPreferences.getInt(getKey(REFRESH_STARTUP_SEQ_MINUTES), -1);
   }
   
   public void setRefreshStartupSeqMinutes(int minutes)
   {
      editor.putInt(getKey(REFRESH_STARTUP_SEQ_MINUTES), minutes);
      editor.commit();
   }  

   public int getNotificationRcptIntervalMinSeconds()
   {
      // Defaults to 300 seconds when no minimum has been stored.
      int min = sharedPreferences.getInt(getKey(NOTIFICATION_RCPT_INTERVAL_MIN), 60 * 5   /* 5 min default */);
      
      return min;
   }
   
   public int getNotificationRcptIntervalMaxSeconds()
   {
      // Defaults to 21600 seconds, six hours, when no maximum has been stored.
      int max = sharedPreferences.getInt(getKey(NOTIFICATION_RCPT_INTERVAL_MAX), 60 * 60 * 6   /* 6hours default */);
      
      return max;
   }
   
   public void setNotificationRcptIntervals(int min, int max)
   {
      // Both bounds go out in one commit; their order is not checked.
      editor.putInt(getKey(NOTIFICATION_RCPT_INTERVAL_MIN), min);
      editor.putInt(getKey(NOTIFICATION_RCPT_INTERVAL_MAX), max);
      editor.commit();
   }

   private long getNetworkOperatorCacheTime()
   {
      // 0 when no operator name has been cached.
      return sharedPreferences.getLong(getKey(NETWORK_OPERATOR_CACHE_TIME), 0);
   }
   
   /**
    * Only a non-empty name is cached, so after an empty fetch the next call fetches again, and the
    * stale cached value is not returned.
    */
   private String fetchAndSaveNetworkOperatorValue()
   {
      String networkOperatorName = Configuration.getNetworkOperatorName();
      if(!TextUtils.isEmpty(networkOperatorName))
         setNetworkOperatorCacheValue(networkOperatorName);
      
      return networkOperatorName;
   }

   /**
    * Returns the cached operator name while it is under 12 hours old, otherwise fetches a fresh
    * one from Configuration.
    */
   public String getNetworkOperatorCacheValue()
   {
      String networkOperatorCacheValue = sharedPreferences.getString(getKey(NETWORK_OPERATOR_CACHE_VALUE), null);
      if(TextUtils.isEmpty(networkOperatorCacheValue))
         return fetchAndSaveNetworkOperatorValue();
      
      long currentTime = (new Date()).getTime();
      // 12 * 60 * 60 * 1000 = 43,200,000 ms.
      long cacheExpirationTimeMilis = 12 * 60 * 60 * 1000L; // 12 hours
      // Math.abs also treats a cache time that lies 12 hours or more in the future as expired, as
      // can happen after the device clock is moved back.
      if(Math.abs(currentTime - getNetworkOperatorCacheTime()) >= cacheExpirationTimeMilis)
         return fetchAndSaveNetworkOperatorValue();
      
      return networkOperatorCacheValue;
   }
   
   private void setNetworkOperatorCacheValue(String networkOperatorName)
   {
      // Value and time are written in one commit so the age check always matches the stored name.
      editor.putString(getKey(NETWORK_OPERATOR_CACHE_VALUE), networkOperatorName);
      editor.putLong(getKey(NETWORK_OPERATOR_CACHE_TIME), (new Date()).getTime());
      editor.commit();
   }
}
