/*
 * Wraps Android and java.net lookups used across the SDK: connectivity checks through the global
 * context, local IP addresses, a permission check, lenient readers for Bundle and Map values, URL
 * and list formatting, and an image loader. Time is kept against an NTP server: the first
 * getCurrentNtpTime call starts one background query, and every later call adds the offset it
 * measured to the device clock. Network and permission checks return false, and address lookups
 * return null, when the context or the lookup is missing.
 */
package com.elveto.cmsdkCore.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.elveto.cmsdkCore.configuration.Configuration;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Device, network and value helpers of the SDK.
 */
public final class Utils {

    private static final String TAG = "Utils";

    /** Difference between the NTP server's clock and the device's, once a sync has succeeded. */
    private static volatile long sNtpOffsetMs = 0;
    /**
     * Set on the first call before the host is read, so later calls start no further sync, and an
     * empty host means none is tried again.
     */
    private static volatile boolean sNtpSyncStarted = false;

    private Utils() {
    }

    /**
     * Returns null while Configuration.GLOBALCONTEXT is unset, which makes all three connectivity
     * checks below return false.
     */
    private static NetworkInfo activeNetwork() {
        Context context = Configuration.GLOBALCONTEXT;
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isDeviceOnline() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // Any other connected type, such as Ethernet, makes both this and is3GConnected false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is3GConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getIpv4() {
        return localAddress(false);
    }

    public static String getLocalIpV6() {
        return localAddress(true);
    }

    /**
     * Returns the first non-loopback address of the wanted family in interface enumeration order,
     * or null when there is none or enumeration throws.
     */
    private static String localAddress(boolean v6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    if (v6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        String host = address.getHostAddress();
                        // IPv6 link-local addresses carry a zone after '%', so "fe80::1%wlan0"
                        // becomes "fe80::1".
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "localAddress", e);
        }
        return null;
    }

    public static boolean checkCoarseLocationPermission() {
        Context context = Configuration.GLOBALCONTEXT;
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return the current time in ms by the NTP server's clock. The first call starts a sync with
     * {@link Configuration#getNtpHost()} in the background; until it succeeds the device clock is used.
     */
    public static long getCurrentNtpTime() {
        if (!sNtpSyncStarted) {
            sNtpSyncStarted = true;
            final String host = Configuration.getNtpHost();
            if (!TextUtils.isEmpty(host)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        syncNtp(host);
                    }
                }, "cmsdk-ntp").start();
            }
        }
        // The offset stays 0 until syncNtp stores one, so before a successful sync this equals
        // System.currentTimeMillis().
        return System.currentTimeMillis() + sNtpOffsetMs;
    }

    /** One SNTP (RFC 4330) query; the offset is kept only when the server answers. */
    private static void syncNtp(String host) {
        // NTP counts seconds from 1900 and Java from 1970; this is the gap between the two.
        final long secondsFrom1900To1970 = 2208988800L;
        try (DatagramSocket socket = new DatagramSocket()) {
            // receive waits at most 5 s; a timeout throws into the catch and the stored offset
            // keeps its value.
            socket.setSoTimeout(5000);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            InetAddress address = InetAddress.getByName(host);
            long requestTime = System.currentTimeMillis();
            // Port 123 is the standard NTP port.
            socket.send(new DatagramPacket(buffer, buffer.length, address, 123));
            // The reply is read into the same 48-byte buffer and overwrites the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long seconds = 0, fraction = 0;
            // Bytes 40–43 and 44–47 hold the server's transmit timestamp (seconds, then binary
            // fraction) in big-endian order; & 0xFF stops a byte such as 0xFF being sign-extended
            // to -1.
            for (int i = 40; i < 44; i++) seconds = (seconds << 8) | (buffer[i] & 0xFF);
            for (int i = 44; i < 48; i++) fraction = (fraction << 8) | (buffer[i] & 0xFF);
            // The fraction counts units of 2^-32 s, so 0x80000000 gives 500 ms; a seconds value
            // one more than the 1900–1970 gap gives 1000 ms.
            long serverTime = (seconds - secondsFrom1900To1970) * 1000L + (fraction * 1000L >>> 32);
            // Assumes the round trip is symmetric: sent at 1000, received at 1200 and server time
            // 1500 give an offset of 1500 - 1100 = 400 ms.
            sNtpOffsetMs = serverTime - (requestTime + responseTime) / 2;
        } catch (Exception e) {
            Logger.log(TAG, "NTP sync failed with " + host, e);
        }
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null) return defaultValue;
        Object value = bundle.get(key);
        // Non-string values go through toString, so an int 5 becomes "5"; a missing key or a null
        // value gives the default.
        return value == null ? defaultValue : value.toString();
    }

    public static String getString(Map<?, ?> map, String key, String defaultValue) {
        if (map == null) return defaultValue;
        Object value = map.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** Reads a flag sent as a boolean, a number (non-zero is true) or text ("true"/"1"). */
    public static boolean getBoolean(Map<?, ?> map, String key, boolean defaultValue) {
        if (map == null) return defaultValue;
        Object value = map.get(key);
        if (value == null) return defaultValue;
        if (value instanceof Boolean) return (Boolean) value;
        // Numbers are truncated first, so 0.5 reads as false and 2.5 as true.
        if (value instanceof Number) return ((Number) value).longValue() != 0;
        String text = value.toString().trim();
        // Any other text, such as "yes" or "0", gives false rather than the default.
        return text.equalsIgnoreCase("true") || text.equals("1");
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** Adds http:// to an address given without a scheme. */
    public static String validateHttpUrl(String url) {
        if (url == null) return null;
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) return trimmed;
        return "http://" + trimmed;
    }

    public static void logArray(String tag, String message, List<?> items) {
        // Items are joined with "," and no space, so [1, 2] is logged as "1,2" directly after the
        // message.
        Logger.log(tag, message + (items == null ? "null" : TextUtils.join(",", items)));
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Downloads an image from the URL given to execute and shows it in the image view.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        private final ImageView imageView;

        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used. A missing or empty URL, or a failed download, gives
            // null.
            if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) return null;
            try (InputStream in = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.log(TAG, "DownloadImageTask: " + urls[0], e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the main thread, so the view can be updated here; a null
            // bitmap leaves the current image in place.
            if (result != null && imageView != null) {
                imageView.setImageBitmap(result);
            }
        }
    }
}
