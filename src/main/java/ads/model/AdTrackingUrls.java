/*
 * Mutable set of tracking URLs, one String per event: viewable, impression, start, first quartile,
 * midpoint, third quartile, complete, skip, close and error. Each field is independent and null
 * until set, and no method checks that a value is a well-formed URL. AdBundle returns its slots
 * list typed as this class.
 */
package ads.model;

public final class AdTrackingUrls {
    /**
     * Null means no URL was set for that event; getters return null in that case, not an empty
     * string.
     */
    private String viewableUrl;
    private String impressionUrl;
    private String completeUrl;

    private String midpointUrl;
    private String startUrl;


    /**
     * Each quartile URL is its own field, so setting one leaves the others unchanged and nothing
     * here derives one from another.
     */
    private String thirdQuartileUrl;
    private String errorUrl;
    private String firstQuartileUrl;
    private String skipUrl;
    private String closeUrl;

    public final String getViewableUrl() {
        return this.viewableUrl;
    }

    public final void setViewableUrl(String viewableUrl) {
        this.viewableUrl = viewableUrl;
    }

    public final String getImpressionUrl() {
        return this.impressionUrl;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final String getMidpointUrl() {
        return this.midpointUrl;
    }

    public final void setMidpointUrl(String midpointUrl) {
        this.midpointUrl = midpointUrl;
    }

    public final String getCompleteUrl() {
        return this.completeUrl;
    }

    public final void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public final String getThirdQuartileUrl() {
        return this.thirdQuartileUrl;
    }

    public final void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public final String getErrorUrl() {
        return this.errorUrl;
    }

    public final void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public final String getFirstQuartileUrl() {
        return this.firstQuartileUrl;
    }

    public final void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public final void setThirdQuartileUrl(String thirdQuartileUrl) {
        this.thirdQuartileUrl = thirdQuartileUrl;
    }

    public final void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public final void setFirstQuartileUrl(String firstQuartileUrl) {
        this.firstQuartileUrl = firstQuartileUrl;
    }
}
