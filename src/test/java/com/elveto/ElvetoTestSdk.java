package com.elveto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.os.Looper;

import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.gardania.starnews.hin.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK for a test: its singletons fresh, its settings (web_service_url and the app's
 * app_code and partner_id) pointing at a loopback stand-in, and a session opened with it.
 */
public final class ElvetoTestSdk {

    /**
     * Class names relative to com.elveto. reset loads each one with Class.forName, so a name that
     * does not resolve makes reset throw ClassNotFoundException.
     */
    private static final String[] SINGLETONS = {
            "cmsdk.managers.CMSDKManager", "cmsdkCore.managers.CMSDKCoreManager", "cmsdkCore.managers.access.SignupManager",
            "cmsdkCore.managers.events.EventManager", "cmsdkCore.managers.tags.TagManager",
            "cmsdkCore.managers.tags.TagReadingManager", "cmsdkCore.managers.events.ConsumptionStateManager",
            "cmsdkCore.managers.markers.MarkerManager", "cmsdkCore.managers.util.ConnectivityControlManager",
            "cmsdkCore.managers.util.ToastManager", "cmsdkCore.configuration.PersistentConfiguration",
            "cmsdkCore.configuration.PersistentOldConfiguration", "cmsdkCore.db.CMSDKDatabaseHelper",
            "cmsdkCore.db.SQLDatabaseManager", "cmsdkCore.integrations.PlayerContextController",
            "cmsdkCore.logic.events.ActiveConsumptionEventsTracker", "cmsdkCore.logic.location.LocationFetchManager",
            "cmsdkCore.logic.partnerAppConfig.PartnerAppConfigFetcher", "cmsdk.managers.inbox.InboxManager",
            "cmsdk.managers.push.PushNotificationManager", "cmsdk.managers.push.SamplePlaybackManager",
            "cmsdk.managers.playlists.PlaylistsManager", "cmsdk.logic.fcm.FCMManager", "cmsdk.logic.hms.HMSManager",
            "cmsdkCore.managers.comm.base.RequestsPipelineManager", "cmsdkCore.managers.comm.base.RequestRetryManager"};

    private ElvetoTestSdk() {
    }

    /** Inits the SDK against the stand-in and waits until its start-up sequence has reached the stand-in. */
    public static Application start(JsonRpcStandIn standIn, boolean withInbox) throws Exception {
        System.clearProperty("starnews.host"); // a host setting left by another test would take the SDK elsewhere
        // Runs before anything else, so no manager from an earlier test survives into this init.
        reset();
        // Keyed by string resource id: withSettings answers getString for these ids and passes any
        // other id on to the real resources.
        Map<Integer, String> settings = new HashMap<>();
        settings.put(R.string.web_service_url, standIn.hostAndPort());
        settings.put(R.string.app_code, "test_app");
        settings.put(R.string.partner_id, "test_partner");
        Application base = RuntimeEnvironment.getApplication();
        // On a device the framework defines these; Robolectric's package manager knows only those added.
        for (String permission : Configuration.VALIDATE_PERMISSION) {
            PermissionInfo info = new PermissionInfo();
            info.name = permission;
            shadowOf(base.getPackageManager()).addPermissionInfo(info);
        }
        // An installed app has the version its build gave it; sessions are bound to it.
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).versionName = "1.0";
        Application app = withSettings(base, settings);
        Configuration.activateFallbackToHttp();
        // NTP time sync and automatic push-token fetching are turned off; withInbox is passed as
        // the third initialization flag.
        CMSDKTypes.InitializationParams params = new CMSDKTypes.InitializationParams(false, false, withInbox)
                .setSyncTimeWithNtpServer(false);
        params.withPushTokenAutoFetching = false;
        // init receives the wrapped application, so the SDK reads the overridden settings through
        // its resources.
        CMSDKManager.getInstance().init(app, params);
        waitFor(() -> SignupManager.getInstance().hasActiveSession() && startupReported(standIn));
        return app;
    }

    private static boolean startupReported(JsonRpcStandIn standIn) {
        for (JSONObject event : standIn.acceptedEvents) {
            if (AppEvent.CMSDKInternalEventTypes._startup_seq.name().equals(event.optString("event_type"))) return true;
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(10_000, condition);
    }

    public static void waitFor(long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once
        // after a single final idle. Past the deadline it throws an AssertionError naming the
        // timeout, for example 10000 ms for the one-argument form.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
            // Robolectric's paused main looper runs posted tasks only when idled; the 20 ms sleep
            // lets background threads progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The application with some string settings of its own. */
    private static Application withSettings(final Application base, final Map<Integer, String> settings) {
        Resources baseResources = base.getResources();
        // Only the one-argument getString is overridden: listed ids return their values, and any
        // other lookup goes to resources built from the base assets, metrics and configuration.
        final Resources resources = new Resources(baseResources.getAssets(), baseResources.getDisplayMetrics(),
                baseResources.getConfiguration()) {
            @Override
            public String getString(int id) {
                String value = settings.get(id);
                return value != null ? value : super.getString(id);
            }
        };
        // The instance initializer attaches the base context at construction.
        // getApplicationContext returns the wrapper itself, so code that goes through it still
        // sees the overridden resources.
        return new Application() {
            {
                attachBaseContext(base);
            }

            @Override
            public Resources getResources() {
                return resources;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }

    /** Drops the SDK's process-wide singletons, as a new process starts without them. */
    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName("com.elveto." + name);
            for (Field field : type.getDeclaredFields()) {
                // Clears only static, non-final, reference-typed fields named mInstance or
                // starting with mDatabase; final fields are skipped and primitives cannot hold
                // null.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()
                        && (field.getName().equals("mInstance") || field.getName().startsWith("mDatabase"))) {
                    // Needed because the fields may be private.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The map is emptied in place rather than replaced, so code holding it still finds the
        // same map.
        Field counts = Class.forName("com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher").getDeclaredField("mapTableCounts");
        counts.setAccessible(true);
        ((Map<?, ?>) counts.get(null)).clear();
        // Dropped so no context from an earlier start remains for the next init.
        Configuration.GLOBALCONTEXT = null;
    }
}
