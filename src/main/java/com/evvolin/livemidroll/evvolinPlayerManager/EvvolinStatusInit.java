/*
 * Loads the channel config for PlayerManager. readConfig sends a GET to the config URL on one
 * lazily built Volley queue and uses Gson to parse the reply into a map of channel name to
 * ChannelModel. It merges that map into the shared map and marks reading as done, then calls each
 * waiting listener once and drops it. A failed request also calls and drops every listener, but
 * leaves the done flag unchanged. getNetworkType uses the context saved by readConfig.
 */
package com.evvolin.livemidroll.evvolinPlayerManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evvolin.constants.EvvolinConstants;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.evvolin.model.ChannelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the SDK config (EvvolinConstants.CONFIG_URL: a JSON object of channels keyed by name) into
 * EvvolinConstants.newChannelMap, then tells each listener registered while it was read.
 */
public class EvvolinStatusInit {

    public interface EvvolinLoadListener {
        void onConfigLoaded();
    }

    /**
     * Listeners are one-shot: each is called once by the next reply, success or error, and then
     * removed.
     */
    private static final List<EvvolinLoadListener> loadListeners = new ArrayList<>();
    private static RequestQueue queue;
    private static Context appContext;

    /**
     * Duplicates are kept, so the same listener added twice is called twice.
     */
    public static void setEvvolinLoadListener(EvvolinLoadListener listener) {
        loadListeners.add(listener);
    }

    /**
     * First read, from a player's constructor.
     */
    public static void callingConfig(Context context, String channelName) {
        // channelName is not used by readConfig, which always loads the whole config.
        readConfig(context, channelName);
    }

    public static void readConfig(Context context, String channelName) {
        // The application context is stored, so this static field does not hold on to an Activity
        // passed in.
        appContext = context.getApplicationContext();
        if (queue == null) {
            queue = Volley.newRequestQueue(appContext);
        }
        // at the app's host setting (starnews.host) when that is set, as the app's other requests
        queue.add(new StringRequest(Request.Method.GET, VolleyHelper.toConfiguredHost(EvvolinConstants.CONFIG_URL), response -> {
            Map<String, ChannelModel> channels = new Gson().fromJson(response, new TypeToken<Map<String, ChannelModel>>() {}.getType());
            // putAll merges, so channels from an earlier read stay unless the new reply replaces
            // them.
            EvvolinConstants.newChannelMap.putAll(channels);
            // Set only on success; after an error the PlayerManager constructors still see the
            // config as unread and defer again.
            EvvolinConstants.isConfigReadingCompleted = true;
            // The list is copied and cleared before any callback runs, so a listener registered
            // during onConfigLoaded waits for the next read.
            List<EvvolinLoadListener> waiting = new ArrayList<>(loadListeners);
            loadListeners.clear();
            for (EvvolinLoadListener listener : waiting) {
                listener.onConfigLoaded();
            }
        }, error -> {
            error.printStackTrace();
            // Listeners get the same onConfigLoaded call on failure; only isConfigReadingCompleted
            // tells the two outcomes apart.
            List<EvvolinLoadListener> waiting = new ArrayList<>(loadListeners);
            loadListeners.clear();
            for (EvvolinLoadListener listener : waiting) {
                listener.onConfigLoaded();
            }
        }));
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", or "" when unknown or offline.
     */
    public static String getNetworkType() {
        // Gives "" until readConfig has stored a context.
        if (appContext == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only the listed subtypes get a specific name. Any other mobile subtype, for example
        // HSPA, falls to "3G", and PlayerManager.stopAdsWhenSlowNetwork then disables midroll
        // tags.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "";
            default:
                return "3G";
        }
    }
}
