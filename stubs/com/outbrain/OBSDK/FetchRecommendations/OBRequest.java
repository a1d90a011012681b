/* Stand-in for the Outbrain SDK (not served): a recommendation service, not rebuilt; every fetch fails. */
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {
    private String mUrl;
    private String mWidgetId;

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setWidgetId(String widgetId) {
        mWidgetId = widgetId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getWidgetId() {
        return mWidgetId;
    }
}
