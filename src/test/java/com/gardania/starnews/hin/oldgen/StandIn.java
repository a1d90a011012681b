package com.gardania.starnews.hin.oldgen;

import com.gardania.starnews.hin.common.io.VolleyHelper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the stand-in server (stubs/server) on 127.0.0.1 and points the app's requests at it; finds and clicks texts shown. */
public final class StandIn implements AutoCloseable {
    public final StandInServer server;

    public StandIn() throws IOException {
        server = StandInServer.start(new File("stubs/server/data"));
        System.setProperty(VolleyHelper.HOST_PROPERTY, server.url().substring("http://".length()));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks around the text shown: the nearest view that handles clicks, or its row of a list. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                return;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("nothing to click at " + text, view != null && view.performClick());
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    @Override
    public void close() {
        System.clearProperty(VolleyHelper.HOST_PROPERTY);
        server.stop();
    }
}
