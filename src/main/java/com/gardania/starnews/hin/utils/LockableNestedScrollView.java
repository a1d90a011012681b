/*
 * NestedScrollView whose touch scrolling can be switched off. While scrollable is false, neither
 * interception nor touch handling reaches the superclass, so both report the event as not
 * consumed. Scrolling starts enabled.
 */
package com.gardania.starnews.hin.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {
    /**
     * Starts true, so scrolling works until setScrollingEnabled(false) is called.
     */
    private boolean scrollable = true;

    public LockableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // androidx.core.widget.NestedScrollView, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while locked the superclass never sees the event and never
        // intercepts it from children.
        return this.scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override // androidx.core.widget.NestedScrollView
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scrollable && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean isScrollable) {
        this.scrollable = isScrollable;
    }
}
