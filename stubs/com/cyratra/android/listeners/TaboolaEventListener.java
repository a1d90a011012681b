// Stand-in for the recommendation widget's event listener (an ad service, not rebuilt).
package com.cyratra.android.listeners;

import com.cyratra.android.TaboolaWidget;

public interface TaboolaEventListener {
    void taboolaViewResizeHandler(TaboolaWidget widget, int height);

    boolean taboolaViewItemClickHandler(String url, boolean isOrganic);
}
