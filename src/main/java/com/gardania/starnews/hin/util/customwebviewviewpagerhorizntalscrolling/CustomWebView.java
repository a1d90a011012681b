package com.gardania.starnews.hin.util.customwebviewviewpagerhorizntalscrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view inside a horizontally scrolling row or pager: while touched it keeps the touch from its parents, so
 * that a swipe scrolls the page's content rather than the row.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL);
        return super.onTouchEvent(event);
    }
}
