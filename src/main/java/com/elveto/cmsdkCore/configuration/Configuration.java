package com.elveto.cmsdkCore.configuration;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.elveto.cmsdkCore.util.Logger;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

/**
 * Global configurations file.
 */
public class Configuration {

    private static final String TAG = Configuration.class.getSimpleName();

    private static final String WEB_SERVICE_URL_PROTOCOL_HTTP = "http://";
    private static final String WEB_SERVICE_URL_PROTOCOL = "https://";

    private static final String WEB_SERVICE_URL_SERVERS_PATH = "/web_services/apps/";

    private static final String WEB_SERVICE_URL_JSONRPC_FOLDER = "/jsonrpc/";

    private static String WEB_SERVICE_VERSION = null;

    public static final int COMPACT_PLAYER_GAP_PERCENTS = 25;
    public static final long DELAY_UPDATE_PROGRESS_MS = 500;

    public static final String[] VALIDATE_PERMISSION = new String[]{
            (Manifest.permission.INTERNET),
            (Manifest.permission.ACCESS_NETWORK_STATE),
            (Manifest.permission.WAKE_LOCK)
    };

    public static String VIDEO_URL_FOLDER_NAME = "video_url";
    public static String IMAGES_URL_FOLDER_NAME = "images_url";
    public static String IMAGES_FOLDER_NAME = "images";
    public static String CAMPAIGNS_FOLDER_NAME = "campaigns";
    public static String PUBLIC_TRACKS_FOLDER_NAME = "tracks";
    public static String SAVED_IMAGES_FOLDER_NAME = "albums/saved";
    public static String DISK_CACHE_IMAGES_FOLDER_NAME = "albums/disk_cache";
    public static String DISK_CACHE_PLAYER_IMAGES_FOLDER_NAME = "albums_player/disk_cache";
    public static String DISK_CACHE_COMPACTPLAYER_IMAGES_FOLDER_NAME = "albums_compactplayer/disk_cache";
    public static String DISK_CACHE_CONTEXTMENU_IMAGES_FOLDER_NAME = "albums_contextmenu/disk_cache";
    public static String DISK_CACHE_ADV_IMAGES_FOLDER_NAME = "adv_images/disk_cache";
    public static String DISK_CACHE_URL_IMAGES_FOLDER_NAME = "url_images/disk_cache";

    //MultiMediaObject supported types
    public static String[] SUPPORTED_MEDIA_TYPES = new String[]{".mp3", ".m4a", ".mpga"};

    public static String TMP_EXT = ".tmp";

    //The size in megabyte (Mb).
    public static long INTERNAL_MEMORY_UPPER_LIMIT = 10L;

    //The size in megabyte (Mb).
    public static long EXTERNAL_MEMORY_UPPER_LIMIT = 10L;

    //Bitmap cache
    private static int BITMAP_CACHE_PERCENT_OF_MEMORY_TO_ALLOCATE = 25;
    //default disk size 10Mb
    private static long BITMAP_CACHE_DISK_SIZE = 10 * 1024 * 1024;
    public static int QAULITY_OF_BITMAP_CACHE = 70;
    public static Bitmap.CompressFormat BITMAP_COMPRESSION_TYPE = Bitmap.CompressFormat.PNG;

    //Global app context
    public static Context GLOBALCONTEXT;

    //Webservice uses https by default
    public static boolean GLOBAL_USE_HTTPS = true;

    /**
     * 160 KiB = 163840 bytes.
     */
    public static final int DOWNLOAD_BUF_SIZE = 1024 * 160;

    public static final String CODE = "code";
    private static final String IMEI = "imei";
    private static final String DEVICE_OS = "Android";

    public static int IS_APP_DEBUGGABLE = -1;
    private static String APP_VERSION = null;
    private static String HARDWARE_ID = null;

    private static String DEVICE_OS_OVERRIDE = null;

    private static String USER_AGENT = null;

    /**
     * Fills the global app context.
     *
     * @param context
     */
    public static void init(@NonNull Context context) {

        // The context must be assigned first. checkManifest uses it, and getUserAgent returns null
        // without it. If checkManifest throws, GLOBALCONTEXT stays set.
        GLOBALCONTEXT = context;
        checkManifest(context);
        //Fill userAgent
        getUserAgent();
    }

    /**
     * Checks whether manifest has permissions defined.
     *
     * @param context
     */
    private static void checkManifest(@NonNull Context context) {

        PackageManager pm = context.getPackageManager();

        for (String permission : Configuration.VALIDATE_PERMISSION) {

            try {
                // Any name the app's manifest does not request aborts init with
                // IllegalStateException; the loop stops at the first such name.
                String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requested == null || !Arrays.asList(requested).contains(permission))
                    throw new PackageManager.NameNotFoundException(permission);
            } catch (PackageManager.NameNotFoundException nfe) {
                throw new IllegalStateException("Application does not define permission " + permission);
            }
        }

    }

    /**
     * @param https whether to use https connection
     * @return the default webservice url.
     */
    @Nullable
    public static String getWebServiceUrl(boolean https) {

        if (GLOBALCONTEXT == null)
            return null;

        final String webServiceUrl = GLOBALCONTEXT.getResources().getString(R.string.web_service_url);

        // The app's host setting (starnews.host), when set, takes the web service's place, as for the app's other requests.
        return VolleyHelper.toConfiguredHost((https ? WEB_SERVICE_URL_PROTOCOL : WEB_SERVICE_URL_PROTOCOL_HTTP)
                + webServiceUrl + WEB_SERVICE_URL_SERVERS_PATH
                + getWebServiceVersion() + WEB_SERVICE_URL_JSONRPC_FOLDER);
    }

    @Nullable
    public static String getWebServiceHead() {

        if (GLOBALCONTEXT == null)
            return null;

        String webServiceUrl = GLOBALCONTEXT.getResources().getString(R.string.web_service_url);

        if (TextUtils.isEmpty(webServiceUrl))
            return webServiceUrl;

        // Keeps the text before the domain suffix: "abc" plus the suffix gives "abc". A missing
        // suffix (-1) or one at index 0 returns the whole string.
        int dotIndex = webServiceUrl.indexOf(".elveto.com");

        //Found the domain suffix after a non-empty head
        if (dotIndex > 0) {

            return webServiceUrl.substring(0, dotIndex);
        }

        return webServiceUrl;
    }

    /**
     * Switches {GLOBAL_USE_HTTPS} off, so the non-secure HTTP path is used.
     * The flag is true by default.
     */
    public static void activateFallbackToHttp() {

        GLOBAL_USE_HTTPS = false;
    }

    /**
     * @return the default webservice version.
     */
    public static String getWebServiceVersion() {

        if (GLOBALCONTEXT == null)
            return null;

        // Read once and cached; later resource changes are not seen. No value is cached while
        // there is no context.
        if (WEB_SERVICE_VERSION != null)
            return WEB_SERVICE_VERSION;

        WEB_SERVICE_VERSION = GLOBALCONTEXT.getResources().getString(R.string.web_service_url_version);

        return WEB_SERVICE_VERSION;
    }

    public static int getConnectionTimeout() {

        if (GLOBALCONTEXT == null) {
            return 10000;
        }
        // 10000 is used only without a context; a non-numeric resource throws
        // NumberFormatException.
        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.connection_timeout));
    }

    /**
     * Builds the application user string.
     *
     * @return provides an app user-agent string.
     */
    public static String getUserAgent() {

        if (GLOBALCONTEXT == null)
            return null;

        // If the system property is null, USER_AGENT stays null and the property is read again on
        // the next call.
        final String ua = USER_AGENT == null ?

                System.getProperty("http.agent")

                : USER_AGENT;

        USER_AGENT = ua;

        return ua;
    }

    @NonNull
    public static String getDeviceModelName() {

        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        final String product = Build.PRODUCT;

        return manufacturer + ' ' + model + " (" + product + ')';
    }

    /**
     * Provides the app type of the CMSDK.
     *
     * @param signupTypeSuffix the custom suffix provided for a custom signup call. If not provided, the customary logic will
     *                         work.
     * @return "CMSDK" followed by the suffix, if any.
     */
    @Nullable
    public static String getOldAppType(String signupTypeSuffix) {

        if (GLOBALCONTEXT == null)
            return null;

        if (!TextUtils.isEmpty(signupTypeSuffix))
            return "CMSDK" + signupTypeSuffix;

        return "CMSDK";
    }

    /**
     * @return current app version. (VersionName)
     */
    @Nullable
    public static String getAppVersion() {

        if (GLOBALCONTEXT == null)
            return null;

        // Only a non-empty version is cached. Failures return placeholders that are not cached, so
        // later calls retry the lookup.
        if (!TextUtils.isEmpty(APP_VERSION))
            return APP_VERSION;

        try {

            APP_VERSION = GLOBALCONTEXT
                    .getPackageManager().getPackageInfo(GLOBALCONTEXT.getApplicationContext().getPackageName(), 0).versionName;

            return APP_VERSION;

        } catch (PackageManager.NameNotFoundException nnf) {
            return "xx.xx.xx.xx";
        } catch (NullPointerException nnf) {
            return "zz.zz.zz.zz";
        }

    }

    /**
     * @return whether app is debuggable or not.
     */
    public static boolean isAppDebuggable() {

        if (GLOBALCONTEXT == null)
            return false;

        if (1 == IS_APP_DEBUGGABLE)
            return true;

        // Tri-state cache: -1 is unknown, 1 is debuggable, 0 is not. The field is public, so
        // setting it to 0 or 1 skips the lookup.
        if (IS_APP_DEBUGGABLE == -1) {
            try {

                ApplicationInfo info = GLOBALCONTEXT
                        .getPackageManager().getApplicationInfo(GLOBALCONTEXT.getApplicationContext().getPackageName(), 0);
                // Tests the FLAG_DEBUGGABLE bit of the application flags.
                IS_APP_DEBUGGABLE = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE)) ? 1 : 0;

            } catch (PackageManager.NameNotFoundException e) {
                IS_APP_DEBUGGABLE = 0;
            }
        }

        return 1 == IS_APP_DEBUGGABLE;
    }

    /**
     * @return CMSDK version code.
     */
    public static String getSdkVersion() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.sdk_ver);
    }


    /**
     * Returns the default signup type for user.
     *
     * @return type start of the signup type for user.
     */
    @NonNull
    public static String getDefaultSignupTypeForUser() {

        // Returns "" rather than null, to keep the @NonNull contract.
        if (GLOBALCONTEXT == null)
            return "";

        return GLOBALCONTEXT.getResources().getString(R.string.signup_type_user_default);
    }

    /**
     * Returns the default signup type for silent.
     *
     * @return type start of the signup type for silent user.
     */
    public static String getDefaultSignupTypeForSilent() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.signup_type_silent_default);
    }


    public static String getLCid() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.lc_id);
    }

    /**
     * Provides a partner Id value for signup call.
     *
     * @return the value of partnerId.
     */
    @Nullable
    public static String getPartnerId() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.partner_id);
    }

    /**
     * Checks if the partnerId value is a non-empty and non-default.
     *
     * @return whether given partnerId value is being set.
     */
    public static boolean checkPartnerIdIsNotDefault() {

        if (GLOBALCONTEXT == null)
            return false;

        final String partnerId = getPartnerId();

        // True only if partnerId is non-empty and differs from the default resource, ignoring
        // case.
        return !TextUtils.isEmpty(partnerId) && !partnerId.equalsIgnoreCase(GLOBALCONTEXT.getResources().getString(R.string.cmsdk_partner_id_default));
    }


    /**
     * @return the version for web service.
     */
    public static String getWSVersion() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.ws_ver);
    }

    /**
     * @return the requested API.
     */
    public static String getAPI() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.api);
    }

    /**
     * @return the requested format for a response.
     */
    public static String getFormat() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.format);
    }


    /**
     * @return the event interval period flushing check.
     */
    public static long getEventIntervalPeriod() {

        // 120000 ms is 2 minutes; used only without a context.
        if (GLOBALCONTEXT == null)
            return 120000L;

        return Long.parseLong(GLOBALCONTEXT.getResources().getString(R.string.flush_period));
    }

    /**
     * @return the timer interval for checking TTL of a campaigns.
     */
    public static long getCampaignBucketRefreshIntervalPeriod() {

        // 1800000 ms is 30 minutes.
        if (GLOBALCONTEXT == null)
            return 1800000L;

        return Long.parseLong(GLOBALCONTEXT.getResources().getString(R.string.campaign_refresh_period));
    }

    /**
     * @return the timer interval for fetching new campaigns.
     */
    public static long getCampaignFetchIntervalPeriod() {

        if (GLOBALCONTEXT == null)
            return 1800000L;

        return Long.parseLong(GLOBALCONTEXT.getResources().getString(R.string.campaign_server_refresh_period));
    }

    public static String getAppCode() {

        if (GLOBALCONTEXT == null)
            return null;

        return GLOBALCONTEXT.getResources().getString(R.string.app_code);
    }


    /**
     * Checks if the appCode value is a non-empty and non-default.
     *
     * @return whether given appCode value is not default.
     */
    public static boolean checkAppCodeIsNotDefault() {

        if (GLOBALCONTEXT == null)
            return false;

        final String code = getAppCode();

        // True only if the code is non-empty and differs from the default resource, ignoring case.
        return !TextUtils.isEmpty(code) && !code.equalsIgnoreCase(GLOBALCONTEXT.getResources().getString(R.string.cmsdk_app_code_default));
    }

    /**
     * @return the number of the Events in a flushed batch.
     */
    public static int getEventBatchSize() {

        if (GLOBALCONTEXT == null)
            return 1000;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.event_flush_batch_size));
    }

    /**
     * Defines number of retries if {500} server error is encountered on sending of the batch.
     *
     * @return the number of attempts.
     */
    public static int getEventMaxDeliveryAttemptsOn500() {

        if (GLOBALCONTEXT == null)
            return 5;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.event_delivery_attempts_on_500));
    }

    /**
     * Defines the seconds of timeout for checking recordForRead table consecutively
     *
     * @return delay in seconds between insert and check
     */
    static int getRecordForReadIntervalDelaySeconds() {

        if (GLOBALCONTEXT == null)
            return 60;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.recordForReadIntervalDelaySeconds));
    }

    /**
     * @param zoneName zone to check default number settings for.
     * @return the default number regarding an advertisement (banners counter) in a particular zone.
     */
    @IntRange(from = -1, to = Integer.MAX_VALUE)
    public static int getDefaultAdNumberByZone(String zoneName) {

        // An empty zone gives -1, the lower bound of @IntRange. Any non-empty zone gets the same
        // resource value.
        if (TextUtils.isEmpty(zoneName))
            return -1;

        return Integer.valueOf(GLOBALCONTEXT.getResources().getString(R.string.default_placement_display_num));
    }

    public static long getInboxRequestLimit() {

        if (GLOBALCONTEXT == null)
            return 100L;

        return Long.parseLong(GLOBALCONTEXT.getResources().getString(R.string.inbox_request_limit));
    }

    public static long getInboxKeepInHeapMaxLimit() {

        if (GLOBALCONTEXT == null)
            return 100L;

        return Long.parseLong(GLOBALCONTEXT.getResources().getString(R.string.inbox_keep_in_heap_limit));
    }


    public static int getSilentUsernameLimit() {

        if (GLOBALCONTEXT == null)
            return 50;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.silent_username_limit));
    }

    public static int getPlaylistsMaxNumber() {

        if (GLOBALCONTEXT == null)
            return 1000;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.playlists_max_number));
    }

    public static int getPlaylistsMaxContentNumber() {

        if (GLOBALCONTEXT == null)
            return 1000;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.playlists_max_content_number));
    }

    public static int getTagsMaxPerTableNumber() {

        if (GLOBALCONTEXT == null)
            return 1000000;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.cmsdk_max_tags_per_table_number));
    }

    public static int getEventsMaxPerTableNumber() {

        if (GLOBALCONTEXT == null)
            return 1000000;

        return Integer.parseInt(GLOBALCONTEXT.getResources().getString(R.string.cmsdk_max_events_per_table_number));
    }

    public static long getPlayerBitmapCacheDiskSize() {

        return BITMAP_CACHE_DISK_SIZE;
    }


        /* **************************************************** DEVICE META **********************************************************************/

    /**
     * @return the IMEI of the device, if allowed and available.
     */
    @Nullable
    public static String getImei() {

        if (GLOBALCONTEXT == null)
            return null;

        String deviceIMEI = null;

        // The IMEI is read only when sensitive data is allowed and READ_PHONE_STATE is granted.
        // Any Throwable is logged and the result stays null.
        if (shouldIncludeSensitiveData()) {

            try {

                if (ContextCompat.checkSelfPermission(GLOBALCONTEXT, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager tManager = (TelephonyManager) GLOBALCONTEXT.getSystemService(Context.TELEPHONY_SERVICE);

                    if (tManager != null) {

                        deviceIMEI = tManager.getDeviceId();
                    }

                } else {

                    Logger.log(TAG, "permission READ_PHONE_STATE has NOT been granted!");
                }

            } catch (Throwable th) {

                Logger.log(TAG, "getImei: exception on trying to fetch IMEI", th);
            }
        } else {

            Logger.log(TAG, "getImei:shouldIncludeSensitiveData=false");
        }

        return deviceIMEI;
    }

    /**
     * @return mobile network operator name.
     */
    @Nullable
    public static String getNetworkOperatorName() {

        if (GLOBALCONTEXT == null)
            return null;

        TelephonyManager tManager = (TelephonyManager) GLOBALCONTEXT.getSystemService(Context.TELEPHONY_SERVICE);

        return tManager != null ? tManager.getNetworkOperatorName() : null;
    }


    /**
     * Returns the hardware ID: the persisted one, else the IMEI if sensitive data
     * may be included, else a generated random ID.
     *
     * @return String containing IMEI or GENERATED ID
     */
    @Nullable
    public static String getHardwareId() {

        if (GLOBALCONTEXT == null)
            return null;

        // Lookup order: memory, then persisted value, then IMEI, then a generated ID. Once
        // HARDWARE_ID is set, later calls skip all the lookups.
        if (HARDWARE_ID == null) {

            //First check persistent storage
            String hardwareId = PersistentConfiguration.getInstance().getHardwareID();

            if (!TextUtils.isEmpty(hardwareId)) {

                HARDWARE_ID = hardwareId;
                return hardwareId;
            }

            if (shouldIncludeSensitiveData()) {

                try {

                    if (ContextCompat.checkSelfPermission(GLOBALCONTEXT, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        TelephonyManager tManager = (TelephonyManager) GLOBALCONTEXT
                                .getSystemService(Context.TELEPHONY_SERVICE);

                        if (tManager != null && !TextUtils.isEmpty(tManager.getDeviceId()))
                            HARDWARE_ID = tManager.getDeviceId();

                        // Stored with type "imei" so callers can tell the ID's source.
                        PersistentConfiguration.getInstance().setHardwareID(HARDWARE_ID);
                        PersistentConfiguration.getInstance().setHardwareIDType(IMEI);

                    } else {
                        Logger.log(TAG, "permission READ_PHONE_STATE has NOT been granted!");
                    }
                } catch (Throwable th) {

                    Logger.log(TAG, "getHardwareId: exception on trying to fetch deviceId", th);
                }
            } else {

                Logger.log(TAG, "getHardwareId:shouldIncludeSensitiveData=false");
            }
        }

        // Also reached when the IMEI is denied, empty or throws. The generated ID is stored with
        // type "code", so it is reused through the persisted value.
        if (TextUtils.isEmpty(HARDWARE_ID)) {

            Logger.log(TAG, "generateRandomDeviceId!");

            HARDWARE_ID = Configuration.generateRandomDeviceId();
            PersistentConfiguration.getInstance().setHardwareID(HARDWARE_ID);
            PersistentConfiguration.getInstance().setHardwareIDType(CODE);
        }

        return HARDWARE_ID;
    }


    /**
     * Method that generates an id for the device based on a random number in [0, 10^9)
     * followed by the current date in milliseconds.
     *
     * @return String containing the deviceId
     */
    private static String generateRandomDeviceId() {

        // There is no separator, so the length varies with the random part: 42 and 1000 give
        // "421000".
        return String.valueOf(new SecureRandom().nextInt(1000000000))
                .concat(String.valueOf((new Date()).getTime()));
    }

    /**
     * Generate a new random event id
     *
     * @return a random number, "-" and the current date in milliseconds
     */
    public static String generateRandomEventId() {

        // Same parts as the device ID but joined by "-": 42 and 1000 give "42-1000".
        return String.valueOf(new SecureRandom().nextInt(1000000000))
                .concat("-")
                .concat(String.valueOf(new Date().getTime()));

    }

    /**
     * @return current Device OS.
     */
    public static String getDeviceOS() {

        // A set override replaces "Android" for every later call.
        if (DEVICE_OS_OVERRIDE != null)
            return DEVICE_OS_OVERRIDE;

        return DEVICE_OS;
    }

    public static void setDeviceOsOverride(@NonNull String osOverride) {

        DEVICE_OS_OVERRIDE = osOverride;
    }

    /**
     * @return OS version major numbers of the current Device.
     */
    public static String getDeviceOSVersion() {

        return Build.VERSION.RELEASE;
    }

    public static String getPDFUrlWorkaround() {

        if (GLOBALCONTEXT == null)
            return "";

        return GLOBALCONTEXT.getResources().getString(R.string.pdf_image_url_workaround);
    }

    public static boolean isLocationFetchingOn() {

        if (GLOBALCONTEXT == null)
            return true;

        return Boolean.parseBoolean(GLOBALCONTEXT.getResources().getString(R.string.location_fetching_on));
    }

    /**
     * @return whether CMSDK is configured to run in disabled mode.
     */
    public static boolean isInDisabledMode() {

        if (GLOBALCONTEXT == null)
            return false;

        return Boolean.parseBoolean(GLOBALCONTEXT.getResources().getString(R.string.cmsdk_disabled_mode));
    }

    public static boolean shouldIncludeSensitiveData() {

        // Without a context this defaults to true, unlike isInDisabledMode, which defaults to
        // false.
        if (GLOBALCONTEXT == null)
            return true;

        // Boolean.parseBoolean gives true only for "true" in any case; any other text gives false.
        return Boolean.parseBoolean(GLOBALCONTEXT.getResources().getString(R.string.include_sensitive_extra));
    }

    public static long getUninterruptedPlayIntervalMs() {

        if (GLOBALCONTEXT == null)
            return 5 * 60 * 1000L;

        // The resource holds seconds: "300" gives 300000 ms, equal to the 5-minute default used
        // without a context.
        return Long.parseLong(GLOBALCONTEXT.getString(R.string.uninterruptedPlayIntervalSeconds)) * 1000L;
    }

    public static String getNtpHost() {

        if (GLOBALCONTEXT == null)
            return null;

        // With the app's host setting, its host in place of the time server.
        return java.net.URI.create(VolleyHelper.toConfiguredHost("ntp://" + GLOBALCONTEXT.getResources().getString(R.string.ntp_host_address))).getHost();
    }

    public static String getAppType() {

        return "CMSDK_v1";
    }

    public static long getTimeIntervalItemViewed() {

        return 10000L;
    }
}
