/*
 * Runs the analytics agent PAgent on Robolectric against a loopback HTTP server whose /register
 * answers user "u-1" and whose /events keeps a batch's events only while eventsStatus is 200.
 * Before each test, start stores the server URL in the "talvonix" preferences, registers an
 * exported TARGET activity for deep links to start, and resets the process-wide AgentConfig and
 * AgentStore. The tests cover the once-a-minute upload and retry of refused batches, deep links
 * with and without a data URL, queuing without a manifest app key, and the install referrer's
 * deferred link. waitFor and idleWorker let the test thread keep pace with the agent's background
 * work.
 */
package com.talvonix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class PAgentTest {
    /**
     * An activity name the app does not declare; start adds it to the package manager so links can
     * name it.
     */
    private static final String TARGET = "com.example.news.ArticleActivity";

    /**
     * The server thread adds events while the test thread reads them, hence a copy-on-write list.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the server thread sees each change the test makes.
     */
    private volatile int eventsStatus = 200;
    private HttpServer server;
    private Application app;

    /** The agent's server on the loopback: gives a user id, takes event batches answering eventsStatus. */
    @Before
    public void start() throws Exception {
        System.clearProperty("starnews.host"); // a host setting left by another test would take the SDK elsewhere
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/register", exchange -> reply(exchange, 200, "{\"user\":\"u-1\"}"));
        // A refused batch is not recorded but still answered with the refusal status, which reply
        // counts.
        server.createContext("/events", exchange -> {
            JSONObject body = read(exchange);
            if (eventsStatus == 200) {
                JSONArray batch = body.optJSONArray("events");
                for (int n = 0; n < batch.length(); n++) {
                    events.add(batch.optJSONObject(n));
                }
            }
            reply(exchange, eventsStatus, "{}");
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before init reads it.
        app.getSharedPreferences("talvonix", 0).edit()
                .putString("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        ActivityInfo target = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app.getPackageName(), TARGET));
        // Exported so another component may start it.
        target.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(target);
        // the agent lives as long as the process; each test starts it afresh
        AgentConfig.get().context = null;
        AgentConfig.get().appKey = "";
        AgentConfig.get().userId = "";
        AgentConfig.get().referrer = "";
        AgentConfig.get().lastFlushSeconds = 0;
        AgentConfig.get().deferredLinkTried = false;
        // Removing as many as are queued empties the store.
        AgentStore.get().removeFirst(AgentStore.get().queued().size());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void eventsAreQueuedAndUploadedAtMostOnceAMinuteAndKeptWhenRefused() throws Exception {
        PAgent.init(app, "key-1", "web");
        // init registers the device and uploads what is queued, then its worker goes idle
        waitFor(() -> "u-1".equals(AgentConfig.get().userId) && AgentStore.get().queued().isEmpty());
        idleWorker();

        PAgent.onEvent("share", Collections.singletonMap("story", "42"));
        // Init uploaded moments ago, so this flush falls inside the minute and sends nothing.
        PAgent.flush(); // within the minute: nothing is sent
        idleWorker();
        assertEquals(null, named("share"));

        // Moving the last flush time back 60 seconds passes the one-minute gate without waiting.
        AgentConfig.get().lastFlushSeconds -= 60; // a minute later
        eventsStatus = 500;
        PAgent.flush();
        waitFor(() -> refused > 0);
        // The refused batch stays queued: its last event is still "share".
        assertEquals("share", AgentStore.get().queued().get(AgentStore.get().queued().size() - 1).name);

        AgentConfig.get().lastFlushSeconds -= 60;
        eventsStatus = 200;
        PAgent.flush();
        // the server has the batch before the agent has its answer and drops what it sent
        waitFor(() -> named("share") != null && AgentStore.get().queued().isEmpty());
        // params are sent as JSON text in a string field, and a plain event has kind "ce".
        assertEquals("{\"story\":\"42\"}", named("share").getString("params"));
        assertEquals("ce", named("share").getString("kind"));
    }

    @Test
    public void aDeepLinkStartsItsTargetWithTheLinksDataAndCountsTheCampaign() throws Exception {
        // The link names the package and class to start, a URL-encoded data URL, a campaign (c)
        // and a partner (p).
        Uri link = Uri.parse("https://links.example/open?pkgName=" + app.getPackageName() + "&className=" + TARGET
                + "&dataUrl=" + URLEncoder.encode("https://news.example/story/42", "UTF-8") + "&c=camp-7&p=partner-3");

        // create runs only the activity's onCreate, which is expected to start the target.
        Robolectric.buildActivity(DeepLinking.class, new Intent(Intent.ACTION_VIEW, link)).create();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TARGET, started.getComponent().getClassName());
        assertEquals("https://news.example/story/42", started.getDataString());
        // The data URL arrives both as the intent data and as the "TalvoNixDataUrl" extra.
        assertEquals("https://news.example/story/42", started.getStringExtra("TalvoNixDataUrl"));
        // The open is counted as a "_reengagement" event whose params rename c and p to
        // campaignOpenId and partnerId.
        AgentEvent counted = AgentStore.get().queued().get(AgentStore.get().queued().size() - 1);
        assertEquals("_reengagement", counted.name);
        assertEquals(new JSONObject("{\"campaignOpenId\":\"camp-7\",\"partnerId\":\"partner-3\"}").toString(),
                new JSONObject(counted.params).toString());
    }

    @Test
    public void aDeepLinkWithoutADataUrlStartsItsTarget() {
        Uri link = Uri.parse("https://links.example/open?pkgName=" + app.getPackageName() + "&className=" + TARGET + "&c=camp-7&p=partner-3");

        Robolectric.buildActivity(DeepLinking.class, new Intent(Intent.ACTION_VIEW, link)).create();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TARGET, started.getComponent().getClassName());
    }

    @Test
    public void aCountingEventIsQueuedWhenTheManifestHasNoAppKey() {
        // Removes the app key from the manifest metadata before the keyless init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("appkey");
        PAgent.init(app, "android");

        // Even without a manifest app key, the counting event is expected to be queued.
        PAgent.onCountingEvent("share", Collections.singletonMap("story", "42"));

        assertEquals("share", AgentStore.get().queued().get(AgentStore.get().queued().size() - 1).name);
    }

    @Test
    public void theInstallReferrerIsStoredAndItsDeepLinkOpenedOnce() throws Exception {
        String referrer = "utm_source=news_partner&pkgName=" + app.getPackageName() + "&className=" + TARGET
                + "&dataUrl=" + URLEncoder.encode("https://news.example/story/9", "UTF-8") + "&c=camp-1&p=partner-2";

        // The extra carries the referrer URL-encoded once; the stored value is expected decoded.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", URLEncoder.encode(referrer, "UTF-8")));
        // Idling the main looper delivers the broadcast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(referrer, AgentConfig.get().referrer);
        // utm_source becomes the media source.
        assertEquals("news_partner", PAgent.getMediaSource());
        assertEquals("https://news.example/story/9", new DeferredLinkReader(app).dataUrl());
        assertEquals("camp-1", new DeferredLinkReader(app).openId());

        PAgent.deferredDeepLink(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TARGET, started.getComponent().getClassName());
        assertEquals("https://news.example/story/9", started.getDataString());
        // A second call starts nothing, and the stored package name is cleared to an empty string.
        PAgent.deferredDeepLink(app);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("", new DeferredLinkReader(app).pkgName());
    }

    /**
     * Incremented on the server thread by reply for each non-200 answer.
     */
    private volatile int refused;

    /**
     * First received event with the given name, or null when none has arrived.
     */
    private JSONObject named(String name) {
        for (JSONObject event : events) {
            if (name.equals(event.optString("name"))) return event;
        }
        return null;
    }

    /**
     * A JSON parse error is rethrown as IOException, the only checked exception the handler may
     * throw.
     */
    private JSONObject read(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        try {
            return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
    }

    private void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws java.io.IOException {
        if (status != 200) refused++;
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The response length is the byte count of the UTF-8 body.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Waits until the agent's worker has run all it was given. */
    private static void idleWorker() throws Exception {
        // The agent's worker executor is private and static, so it is read by reflection; get on
        // the empty task blocks for at most 20 seconds and throws TimeoutException past that.
        java.lang.reflect.Field worker = AgentService.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((java.util.concurrent.ExecutorService) worker.get(null)).submit(() -> { }).get(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Up to 2000 rounds of idling the main looper and sleeping 10 ms; the final assertion fails
     * the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int n = 0; n < 2000 && !condition.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
