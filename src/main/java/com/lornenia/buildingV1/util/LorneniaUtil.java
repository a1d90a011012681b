/*
 * Gathers device facts (serial numbers, package and OS version, geocoded location, accounts) and
 * decides when queued subscription and batch requests are sent. Two integer preferences,
 * "registrationSubscriptionAlarmInProcessed" and "batchAlarmInProcessed", act as 0/1 guards:
 * fireSubscriptionEvent and fireBatchEvent send only when their flag is 0, and set it to 1 first.
 * isNetworkAvailables resets both flags to 0 whenever there is no connection. The subscription
 * path goes fireSubscriptionEvent, then registrtionSubscriptionEvent, which sends a pending type 1
 * request or falls through to callApi, which tries type 7, then type 5, and otherwise clears the
 * flag.
 */
package com.lornenia.buildingV1.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.DeviceLocation;
import com.lornenia.buildingV1.models.SingleCallData;
import com.lornenia.buildingV1.services.ServerRequest;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LorneniaUtil implements LorneniaConstants.JsonKey {

    /**
     * Log tag used when the Geocoder lookup fails.
     */
    public static final String LORNENIA_TAG = "Tagging";

    /**
     * Reads the "ro.serialno" system property through reflection on the hidden
     * SystemProperties.get(String); any failure prints the stack trace and returns null.
     */
    public static String getSerialNumber() {
        String serialNumber = null;
        try {

            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            serialNumber = (String) get.invoke(c, "ro.serialno");
            System.out.println();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return serialNumber;
    }


    /**
     * Tries the "ril.serialnumber" property with "unknown" as default. When the result is null,
     * blank or "unknown", it falls back to Build.getSerial on API 26 and up, or to getSerialNumber
     * below that. Any exception is swallowed, and the last value assigned is returned, possibly
     * null or "unknown".
     */
    public static String getManufacturerSerialNumber(){
        String manufacturerSerialNo = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class,String.class);
            manufacturerSerialNo = (String) get.invoke(c,"ril.serialnumber","unknown");

            if(manufacturerSerialNo==null || manufacturerSerialNo.trim().equalsIgnoreCase("unknown") || manufacturerSerialNo.trim().equals("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manufacturerSerialNo = getSerilaNumberForOreoAndAbove();
                }
                else {
                    manufacturerSerialNo = getSerialNumber();
                }
            }
            System.out.print(manufacturerSerialNo);
        } catch (Exception ignored) {
        }

        return manufacturerSerialNo;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static String getSerilaNumberForOreoAndAbove(){
        String manufacturerSerialNo;
        try {
            manufacturerSerialNo = Build.getSerial();
            LorneniaLogger.commonLog("Serial Number by oreo=="+manufacturerSerialNo);
        } catch (SecurityException e) {
            manufacturerSerialNo = null;
            LorneniaLogger.mobileNumberLog("Exception to get serial number=="+e.getMessage());
            e.printStackTrace();
        }

        return manufacturerSerialNo;
    }

    /**
     * Looks up this app's own package with flags 0; returns null on any failure.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception ignored) {
        }

        return packageInfo;
    }

    /**
     * Scans the public constants of Build.VERSION_CODES and returns the name of the first, in
     * reflection order, whose value equals SDK_INT; e.g. SDK_INT 28 gives "P". Returns "" when
     * none match or reflection fails.
     */
    public static String getOsVersionCodeName() {
        String osVersionCodeName = "";
        try {
            int version = (Build.VERSION.SDK_INT);
            String codeName = "";
            for (Field field : Build.VERSION_CODES.class.getFields()) {
                if (codeName.isEmpty() && field.getInt(null) == version) {
                    codeName = field.getName();
                }
            }

            osVersionCodeName = codeName;

        } catch (Exception ignored) {}
        return osVersionCodeName;
    }


    /**
     * Geocoder.getFromLocation blocks on network I/O, so the lookup runs on a new thread and this
     * method returns before the DeviceLocation singleton is filled. Only the first address is
     * used. An empty result leaves the singleton unchanged, and only IOException is caught.
     */
    public static void fillDeviceLocation(final Location location, final Context context) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (null != listAddresses && listAddresses.size() > 0) {
                        Address address = listAddresses.get(0);
                        DeviceLocation deviceLocation = DeviceLocation.getInstance();
                        deviceLocation.setCity(address.getLocality());
                        deviceLocation.setCountry(address.getCountryName());
                        deviceLocation.setState(address.getAdminArea());
                        // Latitude and longitude are stored as decimal strings, e.g. 12.5 becomes
                        // "12.5".
                        deviceLocation.setLat("" + location.getLatitude());
                        deviceLocation.setLong("" + location.getLongitude());
                        LorneniaLogger.commonLog("City==" + address.getLocality());
                        LorneniaLogger.commonLog("State==" + address.getAdminArea());
                    }
                } catch (IOException e) {
                    Log.e(LORNENIA_TAG, "Unable connect to Geocoder", e);
                }
            }
        };

        thread.start();
    }


    /**
     * Normalizes values before JSONObject.put: null and a JSONObject with no keys both become
     * JSONObject.NULL, because put with a Java null removes the key instead of writing a JSON
     * null. Every other value passes through unchanged, including an empty string.
     */
    public static Object getJsonValue(Object value) {
        LorneniaLogger.jsonCommontLog("start  getsJsonValue=="+value);
        Object finalValue = value;

        if (value instanceof JSONObject) {
            if(!((JSONObject)value).keys().hasNext())
                finalValue = JSONObject.NULL;
        } else if(value == null){
            finalValue = JSONObject.NULL;
        }
        LorneniaLogger.jsonCommontLog("end  getsJsonValue=="+finalValue);
        return finalValue;
    }


    /**
     * True when an active network exists and is connected or connecting. As a side effect, being
     * offline resets both in-progress flags to 0, so the first fire call after connectivity
     * returns can send again.
     */
    public static boolean isNetworkAvailables(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if(!isConnected){
            LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed", 0, context);
            LorneniaPreferenceManager.putInt("batchAlarmInProcessed", 0, context);
        }
        return isConnected;
    }


        /**
         * Does nothing without a stored deviceId. It tries the pending subscription call first,
         * sent as type 7, then the single call of type 5. When neither has request JSON, it clears
         * the subscription in-progress flag.
         */
        public static void callApi(final Context context){

        String deviceId= LorneniaPreferenceManager.getString("deviceId", context);
        if(!TextUtils.isEmpty(deviceId)){
            DatabaseHandler.getInstance(context).updateAllSubscriptionRecords();
            SingleCallData singleCallData = DatabaseHandler.getInstance(context).getSubsctiptionSingleCallData();

            if(!TextUtils.isEmpty(singleCallData.getRequestJson())){
                try {
                    JSONObject payloadDataJsonObject = new JSONObject(singleCallData.getRequestJson());
                    // getString throws JSONException when "_dev" or a key is missing, which the
                    // catch below only logs; a JSON null reads back as the string "null", hence
                    // the checks that follow.
                    String deviceIdInRequestJson = payloadDataJsonObject.getJSONObject("_dev").getString("id");
                    String fireBaseTokenInRequestJson = payloadDataJsonObject.getJSONObject("_dev").getString("regId");
                    if(deviceIdInRequestJson==null || deviceIdInRequestJson.equalsIgnoreCase("null") || deviceIdInRequestJson.equalsIgnoreCase("")){
                        // A missing id or regId is filled from the stored deviceId and
                        // fireBaseToken; getJsonValue turns an absent value into an explicit JSON
                        // null rather than dropping the key.
                        payloadDataJsonObject.getJSONObject("_dev").put("id", LorneniaUtil.getJsonValue(deviceId));
                    }
                    if(fireBaseTokenInRequestJson==null || fireBaseTokenInRequestJson.equalsIgnoreCase("null") || fireBaseTokenInRequestJson.equalsIgnoreCase("")){
                        payloadDataJsonObject.getJSONObject("_dev").put("regId", LorneniaUtil.getJsonValue(LorneniaPreferenceManager.getString("fireBaseToken", context)));
                    }

                    LorneniaLogger.commonLog("executeSubscriptionRequest call Api");
                    ServerRequest.executeSubscriptionRequest(singleCallData.getUrl(), payloadDataJsonObject.toString(), 7,context, singleCallData.getRequestType());
                }catch (JSONException jsonException){
                    LorneniaLogger.commonLog("Exception in callApi for subscription");
                    LorneniaLogger.commonLog(jsonException.getMessage());
                    LorneniaLogger.commonLog("****************************");
                }

            }else{
                SingleCallData callData  = DatabaseHandler.getInstance(context).getSingleCallData(5);
                LorneniaLogger.commonLog("else part of callApi is run");
                if(!TextUtils.isEmpty(callData.getRequestJson())){
                    ServerRequest.executeRequest(callData.getUrl(), callData.getRequestJson(), 5, context);
                }else{
                    subscriptionCallIfAlarmExist(context);
                }

            }
        }
    }



    /**
     * The epoch millisecond count does not depend on the calendar's time zone, so choosing UTC
     * does not change the value; 0 is returned only if the lookup throws.
     */
    public static long getCurrentTimeInMs(){
        long milliSecond =0;
        try{
            Calendar calendar= Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            milliSecond = calendar.getTimeInMillis();

        }catch (Exception e){}
        return milliSecond;
    }

    /**
     * Refreshes the batch event records in the database before handing off to
     * ApiCall.batchLoadEvent.
     */
    public static void batchLoadEvent(final Context context) {
        LorneniaLogger.commonLog("called batchLoad Event");
        DatabaseHandler.getInstance(context).updateAllBatchEventRecords();
        ApiCall.batchLoadEvent(context);
    }

    /**
     * Runs only when online. A pending type 1 call is sent on a new thread; otherwise callApi runs
     * synchronously on the caller's thread.
     */
    public static void registrtionSubscriptionEvent(final Context context){
        if(isNetworkAvailables(context)) {
            DatabaseHandler.getInstance(context).updateAllSubscriptionRecords();
            SingleCallData singleCallData = DatabaseHandler.getInstance(context).getSingleCallData(1);
            if (!TextUtils.isEmpty(singleCallData.getRequestJson())){
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        ServerRequest.executeRequest(singleCallData.getUrl(), singleCallData.getRequestJson(), 1, context);
                    }
                });
                thread.start();
            }else{
                callApi(context);
            }
        }
    }




    /**
     * Resets the subscription in-progress flag from 1 to 0; any other value is left as it is.
     */
    public static void subscriptionCallIfAlarmExist(Context context){
        if (LorneniaPreferenceManager.getInt("registrationSubscriptionAlarmInProcessed", context) == 1) {
            LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed",  0, context);
        }
    }


    /**
     * Local time in 24-hour form, e.g. "14:05:09" for 2:05:09 PM.
     */
    public static String getCurrentTimeInSpecificFormat(){
        String currentTimeStamp="";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        currentTimeStamp = sdf.format(c.getTime());
        return  currentTimeStamp;
    }

    /**
     * The flag is set to 1 before batchLoadEvent, so a repeat call sees it and returns. It goes
     * back to 0 when isNetworkAvailables finds no connection.
     */
    public static void fireBatchEvent(final Context context) {
        if (isNetworkAvailables(context)) {
            LorneniaLogger.commonLog("called fireBatchEvent method");
            int alarmState = LorneniaPreferenceManager.getInt("batchAlarmInProcessed", context);
            LorneniaLogger.commonLog("called batch alarm state=="+alarmState);

            if (alarmState == 0) {
                LorneniaPreferenceManager.putInt("batchAlarmInProcessed", 1, context);
                batchLoadEvent(context);
            }
        }
    }

    /**
     * Same guard as fireBatchEvent, applied to the subscription flag: 0 means mark it 1 and send,
     * while 1 means a send is under way and the call returns.
     */
    public static void fireSubscriptionEvent(final Context context){
        if(isNetworkAvailables(context)) {
            if (LorneniaPreferenceManager.getInt("registrationSubscriptionAlarmInProcessed", context) == 0) {
                LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed", 1, context);
                registrtionSubscriptionEvent(context);
            }
        }
    }

    /**
     * Parses both strings as dd-MM-yyyy and returns toDate minus fromDate in whole days. Rounding
     * makes a 23- or 25-hour day across a clock change still count as one. E.g. a toDate four days
     * after fromDate gives 4, and the reverse gives -4. Null, empty or unparsable input returns
     * -2.
     */
    public static int countNumberOfDaysBetweenTowDates(final String fromDate, final String toDate){
        if (fromDate != null && !fromDate.isEmpty() && toDate != null && !toDate.isEmpty()){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            long diff = 0;
            try{
                Date parsedFromDate = simpleDateFormat.parse(fromDate);
                Date parsedToDate = simpleDateFormat.parse(toDate);
                diff = parsedToDate.getTime() - parsedFromDate.getTime();
            }catch (Exception e){
                return -2;
            }
            return (int) Math.round(diff/(double)(24 * 60 * 60 * 1000));
        }else
            return -2;
    }

    /**
     * Formats today with the given pattern after zeroing hour, minute and second, so patterns with
     * a time part show midnight; milliseconds are not cleared. A null or empty pattern, or one
     * SimpleDateFormat rejects, yields "".
     */
    public static String getCurrentDate(final String format){
        if (format != null && !format.isEmpty()){
            String currentDate = "";
            try {
                SimpleDateFormat date = new SimpleDateFormat(format, Locale.getDefault());
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                currentDate = date.format(cal.getTime());
            }catch (Exception e){

            }
            return currentDate;
        }else
            return "";
    }

    /**
     * Returns the versionCode of this app's own package.
     */
    public static int getAppVersionCode(Activity activity){
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }

    /**
     * Same lookup as the Activity overload, but returns 0 when it fails.
     */
    public static int getAppVersionCode(Context context){
        try{
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes the name and type of each account AccountManager returns to standard output and the
     * mobile-number log; any exception is logged by its message only.
     */
    public static void logAccounts(Context context) {
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccounts();
            for (Account account : accounts) {
                String accountNamename = account.name;
                String accountType = account.type;
                System.out.println("Accounts : " + accountNamename + ", " + accountType);
                LorneniaLogger.mobileNumberLog("AccountNamme=="+accountNamename);
                LorneniaLogger.mobileNumberLog("AccountType=="+accountType);
            }

        }catch (Exception e){
            LorneniaLogger.mobileNumberLog("Mobile Exception=="+e.getMessage());
        }
    }


}
