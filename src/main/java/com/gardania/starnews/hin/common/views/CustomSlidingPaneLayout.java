/*
 * A SlidingPaneLayout whose swiping can be turned off and whose drag is limited while the pane is
 * closed. shouldSwipe starts false, so swiping stays off until shouldSwipe(true) is called. The
 * layout never updates isPaneOpen itself; callers must report the state through setPaneState.
 */
package com.gardania.starnews.hin.common.views;

import android.content.Context;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {

	private boolean isPaneOpen = false;
	private boolean shouldSwipe;

	public CustomSlidingPaneLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		isPaneOpen = false;
	}

	public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		isPaneOpen = false;
	}

	public CustomSlidingPaneLayout(Context context) {
		super(context);
		isPaneOpen = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// While the pane is closed, only touches in the left fifth of the width reach the parent's
		// interception. For example, with a width of 1000, x = 150 can start a drag and x = 250
		// cannot. An exception from the parent is printed and treated as not intercepting.
		if (shouldSwipe && (isPaneOpen || !(ev.getX() > (getWidth() / 5)))) {
			try {
				result = super.onInterceptTouchEvent(ev);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (shouldSwipe && ev != null) {
			return super.onTouchEvent(ev);
		}
		// With swiping off or a null event, the event is consumed without reaching the pane.
		return true;
	}

	public void setPaneState(boolean isOpen) {
		this.isPaneOpen = isOpen;
	}

	public void shouldSwipe(boolean shouldSwipe) {
		this.shouldSwipe = shouldSwipe;
	}

}
