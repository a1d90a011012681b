/*
 * Holds one service per application context and funnels named actions from callers such as
 * FirstRunTask onto a single worker thread, so registration, upload and lifecycle setup never
 * overlap. Upload first runs register, so a device without a user id asks for one before its
 * events go out; both go through post, which sends JSON and parses the JSON reply. The user id is
 * kept through AgentStore.saveConfig, and uploaded events leave the AgentStore queue only after a
 * 2xx answer.
 */
package com.talvonix.android;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.io.VolleyHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the agent's actions one at a time off the main thread: registering the device with the
 * server for a user id, uploading the queued events, following the activities. Its server is at
 * the preference "serverUrl" of "talvonix" (default: the string sdks_talvonix_server_url), or at the app's host
 * setting (starnews.host) when that is set.
 */
class AgentService {
    /** Follows the screens once the lifecycle is registered. */
    static AgentService lifecycleService;
    private static AgentService instance;
    /**
     * One thread serves all instances, so actions run in the order perform was called, each after
     * the last has finished.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Context context;
    private final int timeoutSeconds;

    private AgentService(Context context, int timeoutSeconds) {
        this.context = context;
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * A new service is made only when none exists or the application context differs; otherwise
     * the timeout argument is ignored, e.g. getInstance(ctx, 10) then getInstance(ctx, 30) keeps
     * 10 seconds.
     */
    static synchronized AgentService getInstance(Context context, int timeoutSeconds) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AgentService(app, timeoutSeconds);
        }
        return instance;
    }

    /** Schedules AppJobService to run every given number of minutes (the platform's least is 15). */
    static void scheduleJob(Context context, int minutes) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The minute count is also the job id, so a job already pending under that id is left as
        // it is rather than scheduled again.
        if (scheduler != null && scheduler.getPendingJob(minutes) == null) {
            scheduler.schedule(new JobInfo.Builder(minutes, new ComponentName(context, AppJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(minutes * 60_000L).build());
        }
    }

    void perform(String action) {
        worker.execute(() -> {
            try {
                // Actions match by suffix, so a prefixed name such as
                // "com.pepper.android.ACTION_REGISTER_USER" selects register; any other name does
                // nothing.
                if (action.endsWith("ACTION_REGISTER_LIFECYCLE")) {
                    lifecycle();
                } else if (action.endsWith("ACTION_REGISTER_USER")) {
                    register();
                } else if (action.endsWith("ACTION_UPLOAD_LOG_IMMEDIATE")) {
                    upload();
                }
            } catch (Exception e) {
                // Failures, including a non-2xx answer or a reply without "user", are only written
                // to the debug log, and the action is not retried here.
                AgentLog.debug(action + " failed", e);
            }
        });
    }

    /** A screen is shown: recorded as a "_screen" event. */
    void screenShown(Context context, String screen) {
        Map<String, String> params = new HashMap<>();
        params.put("screen", screen);
        PAgent.onEvent("_screen", params);
    }

    /** The screen is left: the "_screen" event gets its duration. */
    void screenLeft(Context context, String screen) {
        PAgent.onEventEnd("_screen");
    }

    private void lifecycle() {
        // Callbacks are registered at most once per process, and only when the held context is an
        // Application; lifecycleService is set either way.
        if (lifecycleService == null && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityResumed(Activity activity) { PAgent.onResume(activity); }
                @Override public void onActivityPaused(Activity activity) { PAgent.onPause(activity); }
                @Override public void onActivityCreated(Activity activity, Bundle state) { }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
        }
        lifecycleService = this;
    }

    /** Gets a user id for this device from the server, once. */
    private void register() throws Exception {
        AgentConfig config = AgentConfig.get();
        // An existing user id or a missing app key ends it at once, so calling it before every
        // upload costs no request once registered.
        if (!TextUtils.isEmpty(config.userId) || TextUtils.isEmpty(config.appKey)) {
            return;
        }
        JSONObject reply = post("/register", new JSONObject().put("appkey", config.appKey).put("channel", config.channel)
                .put("device", AgentHelper.deviceId()).put("referrer", config.referrer).put("clientUser", config.clientUserId));
        // getString throws when the reply lacks "user", as it does for an empty reply, leaving
        // userId empty for the next try.
        config.userId = reply.getString("user");
        AgentStore.get().saveConfig(config);
    }

    /** Uploads the queued events; they stay queued when the server does not take them. */
    private void upload() throws Exception {
        register();
        List<AgentEvent> events = AgentStore.get().queued();
        if (events.isEmpty()) {
            return;
        }
        JSONArray batch = new JSONArray();
        for (AgentEvent event : events) {
            batch.put(event.toJson());
        }
        AgentConfig config = AgentConfig.get();
        post("/events", new JSONObject().put("appkey", config.appKey).put("user", config.userId).put("device", AgentHelper.deviceId()).put("events", batch));
        // Removes by count rather than clearing, because events queued while the post ran sit
        // after the snapshot and must stay; if post throws this line is skipped and all stay
        // queued.
        AgentStore.get().removeFirst(events.size());
    }

    JSONObject post(String path, JSONObject body) throws Exception {
        // The preference wins over the string resource; the joined base and path then go through
        // VolleyHelper.toConfiguredHost.
        String base = context.getSharedPreferences("talvonix", Context.MODE_PRIVATE)
                .getString("serverUrl", context.getString(R.string.sdks_talvonix_server_url));
        HttpURLConnection connection = (HttpURLConnection) new URL(VolleyHelper.toConfiguredHost(base + path)).openConnection();
        // Both timeouts are in ms, e.g. 10 seconds from FirstRunTask gives 10000 for connect and
        // again for read.
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // Integer division picks the status class: 200 and 204 give 2 and pass, while 304 or 500
        // give 3 or 5 and throw.
        if (code / 100 != 2) {
            connection.disconnect();
            throw new java.io.IOException(path + " answered " + code);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        }
        String text = reply.toString("UTF-8").trim();
        // An empty body gives an empty object instead of a parse error.
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
