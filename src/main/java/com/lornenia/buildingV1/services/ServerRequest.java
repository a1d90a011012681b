/*
 * Sends the app's JSON POST uploads (registration, subscription, batch events) and a configuration
 * GET, each on a new background thread so the caller returns at once and gets no result back.
 * Every path checks network availability, opens the connection through open, sets a 30-second
 * connect timeout and reads the body with getString. The outcome is recorded only as side effects:
 * synched flags written by setSynchedState, the in-process preference flags
 * "registrationSubscriptionAlarmInProcessed" and "batchAlarmInProcessed", and rows in
 * DatabaseHandler. Only the configuration request hands its response on, through a
 * ResponseListener.
 */
package com.lornenia.buildingV1.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.util.ApiCall;
import com.lornenia.buildingV1.util.CryptLib;
import com.lornenia.buildingV1.util.LorneniaConstants;
import com.lornenia.buildingV1.util.LorneniaUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

/**
 * Holds only static members. The type constants below are the requestType values that callers pass
 * and that setSynchedState matches on.
 */
public class ServerRequest implements LorneniaConstants.DatabaseRecordsSyncState {

    /**
     * Milliseconds, so 30 seconds. It is applied only through setConnectTimeout, so it bounds
     * connecting and not the wait for the response.
     */
    public static final int CONNECTION_TIME_OUT = 30000;
    /**
     * Only 1, 2 and 5 map to a synched preference key in setSynchedState.
     */
    public static final int REGISTRATION_TYPE = 1;
    public static final int SUBSCRIPTION_TYPE = 2;
    /**
     * The Constant USER_REGISTRATION_TYPE.
     */
    public static final int USER_REGISTRATION_TYPE = 5;
    public static final int BATCH_EVENT = 6;

    /**
     * Tells executeSubscriptionRequest whether the JSON is a replay of a stored record (7) or a
     * fresh request (8). On failure, only 8 inserts a new database row.
     */
    public final static int COME_FROM_DATABASE = 7;
    public final static int COME_FROM_ONLINE = 8;

    /**
     * Posts a registration-style request on a new thread. After a 200 it sets the synched flag,
     * stores the request as sent and calls LorneniaUtil.callApi. After any other status it clears
     * the flag and the in-process flag but stores nothing. Without a network, or on an exception,
     * it stores the request with state 0 for a later retry.
     */
    public static void executeRequest(final String urL, final String json, final int requestType,
                                      final Context context) {

        // Each call starts its own unpooled thread, and Android forbids network I/O on the main
        // thread. Concurrent calls run in no fixed order, and each writes the shared preference
        // flags.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpCon = null;
                try {
                    // When offline, no connection is attempted and the request is kept with state
                    // 0.
                    if (LorneniaUtil.isNetworkAvailables(context)) {
                        Log.d("Tagging", urL);
                        LorneniaLogger.commonLog("start  request by url==" + urL);
                        LorneniaLogger.commonLog("Request Json==" + json);
                        LorneniaLogger.commonLog("****************************");

                        // Delegates every check to the default verifier, so host checking behaves
                        // as the default would. open installs it only on HTTPS connections.
                        HostnameVerifier hv = new HostnameVerifier() {
                            @Override
                            public boolean verify(String urlHostName, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier()
                                        .verify(urlHostName, session);
                            }
                        };

                        URL url = new URL(urL);
                        // open may rewrite the host, so the server contacted can differ from the
                        // host in urL.
                        httpCon = open(url, hv);
                        httpCon.setConnectTimeout(CONNECTION_TIME_OUT);
                        httpCon.setDoOutput(true);
                        httpCon.setDoInput(true);
                        httpCon.setUseCaches(false);
                        httpCon.setRequestProperty("Content-Type",
                                "application/json");
                        httpCon.setRequestProperty("Accept",
                                "application/json");
                        httpCon.setRequestMethod("POST");
                        httpCon.connect();

                        OutputStream os = null;
                        os = httpCon.getOutputStream();
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                                os);
                        // The writer uses the platform default charset, which on Android is UTF-8.
                        outputStreamWriter.write(json);
                        outputStreamWriter.flush();
                        // Closing the writer also closes os and finishes the request body before
                        // getResponseCode is read.
                        outputStreamWriter.close();

                        int statusCode = httpCon.getResponseCode();
                        // Only exactly 200 counts as success; a 201 or 204 takes the error branch.
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            String responseMessage = getString(httpCon
                                    .getInputStream());

                            if ((REGISTRATION_TYPE == requestType)) {
                                if (!TextUtils.isEmpty(responseMessage)) {
                                    JSONObject registrationJsonObj = new JSONObject(responseMessage);
                                    String lorneniaId = registrationJsonObj.getString("id");

                                    LorneniaLogger.commonLog("Regisrtation successfule with lorneniaId without encryption==" + lorneniaId);
                                    String encryptedLorneniaId = CryptLib.getInstance()
                                            .encryptMsg(lorneniaId);

                                    LorneniaLogger.commonLog("encryptedStringPistatdId==" + encryptedLorneniaId);

                                    // Save encrypted Lornenia id
                                    LorneniaPreferenceManager.putString(
                                            "deviceId", encryptedLorneniaId, context);

                                    LorneniaLogger.commonLog("Encryption1 then decryption then decrypted lorneniaId==" + (CryptLib.getInstance().decryptCipherTextWithRandomIV(encryptedLorneniaId)));
                                    // Runs only after the encrypted id is stored under "deviceId",
                                    // so the guid key is removed only once a replacement exists.
                                    LorneniaPreferenceManager.removeGuidKey(context);
                                    LorneniaLogger.commonLog("encryptedStringPistatdId from preference==" + LorneniaPreferenceManager.getString("deviceId", context));
                                }
                            }

                            // For a requestType other than 1, 2 or 5, this call changes nothing,
                            // but the row is still inserted with state 1 and callApi still runs.
                            setSynchedState(requestType, true, context);
                            DatabaseHandler.getInstance(context).insertRegistrationRequestJson(urL, json, 1, requestType);

                            LorneniaUtil.callApi(context);
                        } else {
                            // getErrorStream can return null. getString then hits a
                            // NullPointerException inside its try and returns "".
                            String responseMessage = getString(httpCon.getErrorStream());
                            LorneniaLogger.commonLog("enter in " + statusCode);
                            LorneniaLogger.commonLog("Url==" + urL);
                            LorneniaLogger.commonLog("responseMessage==" + responseMessage);
                            LorneniaLogger.commonLog("****************************");

                            setSynchedState(requestType, false, context);

                            // This key is shared with executeSubscriptionRequest, so a failure in
                            // either method clears it.
                            LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed", 0, context);
                        }
                    } else {
                        // Unlike the error and exception paths, this branch leaves
                        // registrationSubscriptionAlarmInProcessed unchanged.
                        setSynchedState(requestType, false, context);
                        DatabaseHandler.getInstance(context).insertRegistrationRequestJson(urL, json, 0, requestType);
                    }
                } catch (Exception e) {
                    LorneniaLogger.commonLog("enter in executeRequest exception");
                    LorneniaLogger.commonLog("url==" + urL);
                    LorneniaLogger.commonLog(e.getMessage());
                    LorneniaLogger.commonLog("****************************");
                    setSynchedState(requestType, false, context);
                    DatabaseHandler.getInstance(context).insertRegistrationRequestJson(urL, json, 0, requestType);
                    LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed", 0, context);
                } finally {
                    // Runs on every path, including the offline one where httpCon is still null.
                    if (httpCon != null) {
                        httpCon.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Posts a subscription-style request on a new thread; comeFrom decides what happens to stored
     * records. Failures always clear the subscription synched flag, whatever requestType is.
     * Success never sets any synched flag to true.
     */
    public static void executeSubscriptionRequest(final String urL, final String json, final int comeFrom, final Context context, final int requestType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpCon = null;
                try {
                    if (LorneniaUtil.isNetworkAvailables(context)) {

                        Log.d("Tagging", urL);
                        LorneniaLogger.commonLog("start  request by url==" + urL);
                        LorneniaLogger.commonLog("Request Json==" + json);
                        LorneniaLogger.commonLog("****************************");
                        HostnameVerifier hv = new HostnameVerifier() {
                            @Override
                            public boolean verify(String urlHostName, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier()
                                        .verify(urlHostName, session);
                            }
                        };
                        URL url = new URL(urL);
                        httpCon = open(url, hv);
                        httpCon.setConnectTimeout(CONNECTION_TIME_OUT);
                        httpCon.setDoOutput(true);
                        httpCon.setDoInput(true);
                        httpCon.setUseCaches(false);
                        httpCon.setRequestProperty("Content-Type",
                                "application/json");
                        httpCon.setRequestProperty("Accept",
                                "application/json");
                        httpCon.setRequestMethod("POST");
                        httpCon.connect();
                        OutputStream os = null;
                        os = httpCon.getOutputStream();
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                                os);
                        outputStreamWriter.write(json);
                        outputStreamWriter.flush();
                        outputStreamWriter.close();
                        int statusCode = httpCon.getResponseCode();
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            String responseMessage = getString(httpCon
                                    .getInputStream());
                            LorneniaLogger.commonLog("enter in 200");
                            LorneniaLogger.commonLog("Url==" + urL);
                            LorneniaLogger.commonLog("responseMessage==" + responseMessage);
                            LorneniaLogger.commonLog("****************************");

                            // A stored record was replayed successfully:
                            // deleteOldestSubsctiptionRecords runs, then callApi is called, in
                            // that order.
                            if (comeFrom == COME_FROM_DATABASE) {
                                DatabaseHandler.getInstance(context).deleteOldestSubsctiptionRecords(context);
                                LorneniaUtil.callApi(context);
                            }

                            // Saved only on success and only for type 2, so a failed request never
                            // replaces the last saved JSON.
                            if (requestType == SUBSCRIPTION_TYPE) {
                                // store latest subscription
                                LorneniaPreferenceManager.putString("latestSubscriptionJson", json, context);
                            }
                        } else {
                            String responseMessage = getString(httpCon.getErrorStream());
                            LorneniaLogger.commonLog("enter in " + statusCode);
                            LorneniaLogger.commonLog("Url==" + urL);
                            LorneniaLogger.commonLog("responseMessage==" + responseMessage);
                            LorneniaLogger.commonLog("****************************");

                            setSynchedState(SUBSCRIPTION_TYPE, false, context);

                            // Fresh request: it is kept with state 0. Replay: if requestCounter
                            // equals exactly 5, deleteOldestSubsctiptionRecords runs; any other
                            // value, such as 3, calls putRequestCounterIncremntal instead. Nothing
                            // here resets the counter.
                            if (comeFrom == COME_FROM_ONLINE) {
                                DatabaseHandler.getInstance(context).insertSubscriptionJson(urL, json, 0, requestType);
                            } else {
                                if (LorneniaPreferenceManager.getInt("requestCounter", context) == 5) {
                                    DatabaseHandler.getInstance(context).deleteOldestSubsctiptionRecords(context);
                                } else {
                                    LorneniaPreferenceManager.putRequestCounterIncremntal(context);
                                }

                            }
                            LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed", 0, context);
                        }
                    } else {
                        // A replay made while offline stores nothing, leaves requestCounter alone
                        // and does not clear the in-process flag.
                        setSynchedState(SUBSCRIPTION_TYPE, false, context);
                        if (comeFrom == COME_FROM_ONLINE) {
                            DatabaseHandler.getInstance(context).insertSubscriptionJson(urL, json, 0, requestType);
                        }
                    }
                } catch (Exception e) {
                    // The exception path applies the same store-or-count logic as the non-200
                    // branch.
                    Log.i("Tagging", String.valueOf(e.getMessage()));
                    setSynchedState(SUBSCRIPTION_TYPE, false, context);

                    if (comeFrom == COME_FROM_ONLINE) {
                        DatabaseHandler.getInstance(context).insertSubscriptionJson(urL, json, 0, requestType);
                    } else {
                        if (LorneniaPreferenceManager.getInt("requestCounter", context) == 5) {
                            DatabaseHandler.getInstance(context).deleteOldestSubsctiptionRecords(context);
                        } else {
                            LorneniaPreferenceManager.putRequestCounterIncremntal(context);
                        }
                    }
                    LorneniaPreferenceManager.putInt("registrationSubscriptionAlarmInProcessed", 0, context);
                } finally {
                    if (httpCon != null) {
                        httpCon.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Posts a batch of events on a new thread. When the network is unavailable, nothing runs and
     * batchAlarmInProcessed is left as it was.
     */
    public static void batchLoadRequest(final String urL, final String json, final Context context) {
        new Thread(new Runnable() {

            public void run() {
                HttpURLConnection httpCon = null;
                try {
                    if (LorneniaUtil.isNetworkAvailables(context)) {
                        URL url = new URL(urL);
                        LorneniaLogger.commonLog("start batchLoadRequest by url==" + urL);
                        LorneniaLogger.commonLog("****************************");
                        LorneniaLogger.commonLog("Request Json==" + json);

                        HostnameVerifier hv = new HostnameVerifier() {
                            @Override
                            public boolean verify(String urlHostName, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier()
                                        .verify(urlHostName, session);
                            }
                        };

                        httpCon = open(url, hv);
                        httpCon.setConnectTimeout(CONNECTION_TIME_OUT);
                        httpCon.setDoOutput(true);
                        httpCon.setDoInput(true);
                        httpCon.setUseCaches(false);
                        httpCon.setRequestProperty("Content-Type",
                                "application/json");
                        httpCon.setRequestProperty("Accept",
                                "application/json");
                        httpCon.setRequestMethod("POST");
                        httpCon.connect();

                        OutputStream os = null;
                        os = httpCon.getOutputStream();
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(os);
                        outputStreamWriter.write(json);
                        outputStreamWriter.flush();
                        outputStreamWriter.close();

                        int statusCode = httpCon.getResponseCode();
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            LorneniaLogger.commonLog("Batch Load Sucess");
                            // The success body is read and discarded.
                            getString(httpCon.getInputStream());
                            LorneniaLogger.commonLog("enter in 200");
                            LorneniaLogger.commonLog("Url==" + urL);
                            LorneniaLogger.commonLog("**********************************************");
                            // The fixed count of 15 is passed whatever the number of events in
                            // json.
                            DatabaseHandler.getInstance(context).deleteNumberOfRecords(15);

                            // Runs after the delete, so the next batchLoadEvent call sees the
                            // reduced record set.
                            ApiCall.batchLoadEvent(context);
                        } else {
                            String responseMessage = getString(httpCon
                                    .getErrorStream());

                            LorneniaLogger.commonLog("enter in " + statusCode);
                            LorneniaLogger.commonLog("Url==" + urL);
                            LorneniaLogger.commonLog("ResponseMessage==" + responseMessage);
                            LorneniaLogger.commonLog("**********************************************");

                            LorneniaPreferenceManager.putInt("batchAlarmInProcessed", 0, context);
                        }
                    }
                } catch (Exception e) {
                    // Only the flag is reset. The exception is not logged and no record is
                    // touched.
                    LorneniaPreferenceManager.putInt("batchAlarmInProcessed", 0, context);
                } finally {
                    if (httpCon != null) {
                        httpCon.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes "ab".
     * Any exception is swallowed: a null stream gives "", and a failure partway returns the text
     * read so far. Closing br also closes in.
     */
    public static String getString(InputStream in) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(in));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * Writes state to the key for type 1, 2 or 5. Any other value, such as BATCH_EVENT (6), writes
     * nothing.
     */
    public static void setSynchedState(int requestType, boolean state, Context context) {
        if (requestType == REGISTRATION_TYPE) {
            LorneniaPreferenceManager.putBoolean("isRegistrationRequstSynched", state, context);
        } else if (requestType == SUBSCRIPTION_TYPE) {
            LorneniaPreferenceManager.putBoolean("isSubscriptionRequestSynched", state, context);
        } else if (requestType == USER_REGISTRATION_TYPE) {
            LorneniaPreferenceManager.putBoolean("isUserRegistrationRequestSynched", state, context);
        }
    }

    /**
     * Opens url at the app's host setting (starnews.host) when that is set, as the app's other requests go; an HTTPS
     * connection checks its host with hv.
     */
    private static HttpURLConnection open(URL url, HostnameVerifier hv) throws IOException {
        // The rewritten string is parsed again, so a bad configured host raises
        // MalformedURLException into the caller's catch block. Plain HTTP connections get no
        // verifier.
        HttpURLConnection connection = (HttpURLConnection) new URL(VolleyHelper.toConfiguredHost(url.toString())).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(hv);
        }
        return connection;
    }

    /**
     * This method sends a get request and fetches the response
     * from the server.
     *
     * @param urL     The server url.
     * @param context The application context.
     */
    public static void executeConfigRequest(final String urL, final int requestCode, final Context context, final ResponseListener responseListener) {

        // Runs the GET on a new thread. The listener is called only for a 200 response with the
        // network up. Offline, a non-200 status or any exception produces no callback and no log
        // entry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpCon = null;
                try {

                    if (LorneniaUtil.isNetworkAvailables(context)) {

                        HostnameVerifier hv = new HostnameVerifier() {
                            @Override
                            public boolean verify(String urlHostName, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier()
                                        .verify(urlHostName, session);
                            }
                        };

                        URL url = new URL(urL);
                        httpCon = open(url, hv);
                        httpCon.setConnectTimeout(CONNECTION_TIME_OUT);
                        // No request body is sent and no headers are set.
                        httpCon.setRequestMethod("GET");
                        httpCon.connect();
                        int statusCode = httpCon.getResponseCode();
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            // Stored before the body is read, so the timestamp is saved even when
                            // reading yields "" or the listener is null.
                            LorneniaPreferenceManager.putLong("configRequestDateInMillisecondWithoutTimeStamp", Calendar.getInstance().getTimeInMillis(), context);
                            String responseMessage = getString(httpCon.getInputStream());

                            // Returning the json response to the listener.
                            if (responseListener != null)
                                responseListener.onResponse(requestCode, urL, responseMessage);
                            System.out.print(responseMessage);
                        }
                    }
                } catch (Exception e) {

                } finally {
                    if (httpCon != null) {
                        httpCon.disconnect();
                    }
                }
            }
        }).start();
    }
}
