package com.gardania.starnews.hin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A finger's tap for the job tests: a touch (down, then up) dispatched to the window's root at the centre of where
 * the control is drawn, then the main looper idled. A control that is hidden, 0 or 1 px wide or high, or whose centre
 * lies outside the window fails, as it fails a reader.
 */
public final class Touch {
    private Touch() {
    }

    public static void tap(View control) {
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " is " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 1 && control.getHeight() > 1);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        View root = control.getRootView();
        assertTrue(control + "'s centre (" + x + ", " + y + ") lies outside the window (" + root.getWidth() + "x" + root.getHeight() + ")",
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each shown view under root that the code listens on has a size a finger can hit (more than 1 px each way) and a
     * word a reader sees: its text, a content description, an image, or one of these it shows inside it; where
     * drawnBackgrounds, also a view's own drawn background (not a plain colour) where it holds no views.
     */
    public static void assertControlsShow(View root, boolean drawnBackgrounds) {
        if (!root.isShown()) return;
        if (root.hasOnClickListeners()) {
            assertTrue(root + " is " + root.getWidth() + "x" + root.getHeight(), root.getWidth() > 1 && root.getHeight() > 1);
            assertTrue(root + " has no word", hasWord(root, drawnBackgrounds));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            assertControlsShow(((ViewGroup) root).getChildAt(i), drawnBackgrounds);
        }
    }

    private static boolean hasWord(View view, boolean drawnBackgrounds) {
        if (!view.isShown()) return false;
        if (view.getContentDescription() != null && !view.getContentDescription().toString().isBlank()) return true;
        if (view instanceof TextView && !((TextView) view).getText().toString().isBlank()) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        Drawable background = view.getBackground();
        if (!(view instanceof ViewGroup)) return drawnBackgrounds && background != null && !(background instanceof ColorDrawable);
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasWord(((ViewGroup) view).getChildAt(i), drawnBackgrounds)) return true;
        }
        return false;
    }

    /** The colour at the middle of view as it is drawn (under native graphics). */
    public static int drawnCentre(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
