/*
 * Link movement method that catches any Exception from the standard touch handling and then
 * reports the event as not handled.
 */
package com.gardania.starnews.hin.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class LinkClickableMovementMethod extends LinkMovementMethod {
    public static final int $stable = 0;

    @Override // android.text.method.LinkMovementMethod
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            // Returning false leaves the touch to other handlers instead of letting the exception
            // reach the view.
            return false;
        }
    }
}
