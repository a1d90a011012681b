package ads.model;

/**
 * One URL per tracking event. Each is null until set, and values are stored as given: nothing
 * checks their form, and an empty string is kept rather than treated as unset.
 */
public final class AdTrackingUrls {
    private String viewableUrl;
    private String impressionUrl;
    private String completeUrl;

    private String midpointUrl;
    private String startUrl;


    /**
     * The quartile and midpoint URLs are separate fields, and nothing requires them to be set
     * together.
     */
    private String thirdQuartileUrl;
    private String errorUrl;
    private String firstQuartileUrl;
    private String skipUrl;
    private String closeUrl;

    public final String getViewableUrl() {
        return this.viewableUrl;
    }

    public final void setViewableUrl(String str) {
        this.viewableUrl = str;
    }

    public final String getImpressionUrl() {
        return this.impressionUrl;
    }

    public final void setImpressionUrl(String str) {
        this.impressionUrl = str;
    }

    public final String getMidpointUrl() {
        return this.midpointUrl;
    }

    public final void setMidpointUrl(String str) {
        this.midpointUrl = str;
    }

    public final String getCompleteUrl() {
        return this.completeUrl;
    }

    public final void setCloseUrl(String str) {
        this.closeUrl = str;
    }

    public final String getThirdQuartileUrl() {
        return this.thirdQuartileUrl;
    }

    public final void setStartUrl(String str) {
        this.startUrl = str;
    }

    public final String getErrorUrl() {
        return this.errorUrl;
    }

    public final void setCompleteUrl(String str) {
        this.completeUrl = str;
    }

    public final String getFirstQuartileUrl() {
        return this.firstQuartileUrl;
    }

    public final void setSkipUrl(String str) {
        this.skipUrl = str;
    }

    public final void setThirdQuartileUrl(String str) {
        this.thirdQuartileUrl = str;
    }

    public final void setErrorUrl(String str) {
        this.errorUrl = str;
    }

    public final void setFirstQuartileUrl(String str) {
        this.firstQuartileUrl = str;
    }
}
