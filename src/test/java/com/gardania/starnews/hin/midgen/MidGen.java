package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.start.StartAppKt;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The middle generation's screens against the stand-in server (stubs/server): points starnews.host at it, loads the
 * app config (kept as Welcome keeps it) and selects the Hindi channel as Welcome does. Its screens need the app's Application
 * (BaseActivity.getABPLiveApplication), whose onCreate sets process-wide state: surefire runs this package in a JVM of its own.
 */
final class MidGen implements AutoCloseable {
    final StandInServer server;
    final ABPLiveApplication app = ABPLiveApplication.getInstance();

    MidGen() throws Exception {
        server = StandInServer.start(new File("stubs/server/data"));
        StartAppKt.createProvidersAsAndroid(app);
        System.setProperty(VolleyHelper.HOST_PROPERTY, server.url().substring("http://".length()));
        String config;
        try (InputStream in = new URL(server.url() + "/testfeeds/android_getConfig/index").openStream()) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        AbpDB.getInstance(app).addNetworkResponse(ABPLiveApiUrl.getAppConfigRequestUrl(), config); // as Welcome keeps it
        app.configResponse = JsonParsing.parseAppConfigJson(config);
        for (ChannelConfigModel channel : app.configResponse.getChannels()) {
            if (channel.getChannelID().equals("hindi")) app.selectedChannelConfig = channel;
        }
        PreferencesManager.getInstance().channelSelection = "hindi";
        PreferencesManager.getInstance().savePrefs(app);
        app.loadAddIdInfo(); // the channel's ad ids, as Welcome loads them
    }

    /** Starts screen by its Intent, with the given extras, as Android does. */
    <T extends android.app.Activity> T start(Class<T> screen, android.content.Intent extras) {
        return org.robolectric.Robolectric.buildActivity(screen, new android.content.Intent(app, screen).putExtras(extras)).setup().get();
    }

    /** Runs the main looper until the condition holds (requests answer on Volley's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts shown under view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    /** Whether view's text shows whole: the part of it its parents show is as wide as its text, within its padding (not cut or wrapped out of sight). */
    static boolean showsWhole(TextView view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && view.getPaint().measureText(view.getText().toString())
                <= Math.min(shown.width(), view.getWidth()) - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
    }

    /** The shown text view under view whose text is text (what a reader taps), or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen intent names, started by it as Android does; its window's root. */
    static View open(android.content.Intent intent) throws ClassNotFoundException {
        Class<? extends android.app.Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    @Override
    public void close() {
        System.clearProperty(VolleyHelper.HOST_PROPERTY);
        server.stop();
    }
}
