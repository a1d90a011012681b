package com.gardania.starnews.hin.oldgen;

import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.common.io.VolleyHelper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

    /** Taps the text shown, as a finger does: the touch goes to the view that handles it there (its row, its card). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text + " shown", view != null);
        Touch.tap(view);
    }

    /**
     * Scrolls the list down a row at a time, as a reader does, until the row at its top shows the text; from the top
     * again while its rows are still coming (a feed that answers after another).
     */
    public static void scrollTo(RecyclerView list, String text) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        int[] row = {0};
        waitFor(() -> {
            if (shows(list.getChildAt(0), text)) return true;
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(row[0]++ % list.getAdapter().getItemCount(), 0);
            return false;
        });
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
