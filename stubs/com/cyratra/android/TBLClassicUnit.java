// Stand-in for the recommendation widget's unit (an ad service, not rebuilt): it keeps the view id
// the page gives it and fetches nothing.
package com.cyratra.android;

public class TBLClassicUnit {
    private String viewId;

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
