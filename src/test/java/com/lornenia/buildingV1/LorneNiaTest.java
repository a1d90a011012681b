/*
 * Tests the LorneNia analytics SDK against a local HTTPS server. startServer loads a PKCS12 key
 * store from test resources and builds one SSLContext. That context serves an HttpsServer on a
 * free loopback port and also becomes the default HttpsURLConnection socket factory. The SDK is
 * pointed at that server through a stored preference and then initialized. The single test queues
 * events, drives BatchEventReceiver first against status 500 and then 200, checks the store and
 * the uploaded JSON, the rating and notification preferences, the values set by a second init
 * against a StandInServer, and the cancelling of the batch alarm. stopServer restores the socket
 * factory and the host property.
 */
package com.lornenia.buildingV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.dataBase.DatabaseHandler;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.receiver.BatchEventReceiver;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LorneNiaTest {
    /**
     * The server's handler thread appends while the test thread reads, so a copy-on-write list is
     * used.
     */
    private final List<String> batches = new CopyOnWriteArrayList<>();
    /**
     * The status is read on the server's thread, hence volatile. It starts at 500 so the first
     * upload fails.
     */
    private volatile int status = 500;
    private HttpsServer server;
    private StandInServer standIn;
    private SSLSocketFactory defaultSocketFactory;
    private Context context;

    /** The analytics server's loopback stand-in: takes the event batches, answering with status. */
    @Before
    public void startServer() throws Exception {
        System.clearProperty("starnews.host"); // a host setting left by another test would take the SDK elsewhere
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/lornenia/loopback.p12")) {
            keyStore.load(in, "loopback".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "loopback".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        // The previous default factory is kept so that stopServer can restore it for other tests.
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        // Port 0 lets the system pick a free port, which is read back below to build the SDK's
        // URL.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Each batch body is recorded as UTF-8 text. The reply carries the current status with
        // length -1, meaning no response body.
        server.createContext("/event/batch", exchange -> {
            batches.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();

        context = RuntimeEnvironment.getApplication();
        // The URL must be stored before init, since init is the step that configures the SDK.
        LorneniaPreferenceManager.putString("lorneniaServerUrl", "https://127.0.0.1:" + server.getAddress().getPort(), context);
        LorneNia.getInstance().init(context);
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
        if (standIn != null) standIn.stop();
        System.clearProperty("starnews.host");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds, then asserts the condition once more so a
     * timeout fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a minimal event with only the property id and a language set.
     */
    private static Event page(String language) {
        Event event = new Event();
        event.setPropertyId("ABP-Live");
        event.setLanguage(language);
        return event;
    }

    /** One test: LorneNia and its store are process-wide singletons that keep the first context. */
    @Test
    public void queuesAndUploadsEventsAndStoresTheUsersAnswers() throws Exception {
        LorneNia.getInstance().pageLoadEvent(page("hindi"));
        LorneNia.getInstance().notificatinLandedEvent(page("bangla"));
        DatabaseHandler database = DatabaseHandler.getInstance(context);
        Intent alarm = new Intent("timeIntervalAction");

        new BatchEventReceiver().onReceive(context, alarm);
        // The receiver uploads in the background. The test waits for one recorded batch and for
        // the in-process flag to return to 0.
        await(() -> batches.size() == 1 && LorneniaPreferenceManager.getInt("batchAlarmInProcessed", context) == 0);
        // Both events stay stored because the server answered 500.
        assertEquals(2, database.getLoadEventRecordsCount());

        status = 200;
        new BatchEventReceiver().onReceive(context, alarm);
        // With status 200 the upload succeeds and the stored events are removed.
        await(() -> database.getLoadEventRecordsCount() == 0);
        // batches.get(1) is the second body. It holds both events in the order they were queued:
        // pageLoad first, then the bangla one.
        JSONObject batch = new JSONObject(batches.get(1));
        assertEquals(2, batch.getJSONArray("events").length());
        assertEquals("pageLoad", batch.getJSONArray("events").getJSONObject(0).getString("event"));
        assertEquals("bangla", batch.getJSONArray("events").getJSONObject(1).getString("language"));

        LorneNia lorneNia = LorneNia.getInstance();
        // Rate-now must store the version code and mark the rating done, clear its applicability
        // and record a last pop-up date.
        lorneNia.setRateNowApplicableForDevice(context, true);
        lorneNia.performRateNow();
        assertEquals(1, LorneniaPreferenceManager.getInt("appVersionCode", context)); // the manifest's, read through the Application
        assertTrue(LorneniaPreferenceManager.getBooolean("isRateNow", context));
        assertFalse(LorneniaPreferenceManager.getBooolean("isRateNowApplicable", context));
        assertFalse(LorneniaPreferenceManager.getString("ratingPopUpLastDate", context).isEmpty());

        lorneNia.performRateLater();
        // Rate-later must enable the ask-later flag, which the config later turns into rating
        // pop-up days.
        assertTrue(LorneniaPreferenceManager.getBooolean("isAskMeLaterAvailable", context));

        lorneNia.optOutEvent(page("hindi"));
        // Opting out stores notifications off and records a push pop-up date.
        assertFalse(LorneniaPreferenceManager.getBooleanDefaultTrue("isNotificationOnForDevice", context));
        assertFalse(LorneniaPreferenceManager.getString("pushPopUpLastDate", context).isEmpty());
        // With no device id yet, the opt-out waits in the store for the registration.
        assertEquals(1, DatabaseHandler.getInstance(context).getSubscriptionRecordsCount());

        lorneNia.optInEvent(page("hindi"));
        // Opting in turns the stored notification flag back on.
        assertTrue(LorneniaPreferenceManager.getBooleanDefaultTrue("isNotificationOnForDevice", context));

        // The start's config request (as ABPLiveApplication makes it) sets the batch job's interval and, after
        // "rate later", the rating pop-up's days from rate_later.
        standIn = StandInServer.start(new File("stubs/server/data"));
        // init reads the host from this property, so it must be set before the call.
        System.setProperty("starnews.host", standIn.url().substring("http://".length()));
        lorneNia.init(context, "ABP-Live");
        // The config request runs asynchronously. The test waits until it stores a batch interval
        // of 30.
        await(() -> LorneniaPreferenceManager.getInt(LorneNia.BATCH_EVENT_TIME, context) == 30);
        // 5 is the served rate_later value, stored as the rating pop-up days.
        assertEquals(5, LorneniaPreferenceManager.getIntDefaultMinus("ratingPopUpDays", context));

        // The batch alarm, made immutable as Android 12 and later require, is stopped with its PendingIntent.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent uses the receiver class, the action and request code 0. Cancelling a
        // PendingIntent built from an equal intent reaches this same one.
        Intent timer = new Intent(context, BatchEventReceiver.class).setAction("timeIntervalAction");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, timer, PendingIntent.FLAG_IMMUTABLE);
        // Schedules a repeating alarm every 60 s, so there is something for
        // stopBatchEventTimeInterval to remove.
        alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60_000, sender);
        lorneNia.stopBatchEventTimeInterval(context);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // No alarm may remain scheduled, and the PendingIntent itself must be cancelled.
        assertTrue(shadowOf(sender).isCanceled());
    }
}
