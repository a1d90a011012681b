/*
 * Mutable settings for one ad request: placement, ad tag URL, timeout in milliseconds, an
 * AdContainer, keyword and exclusion lists, and three on/off switches. Lists and the container are
 * kept and returned by reference, and every object field starts null.
 */
package ads.model;

import java.util.List;

public final class AdRequestConfig {
    private AdContainer container;
    /**
     * Nullable Integer, so an unset timeout reads as null rather than 0.
     */
    private Integer timeoutMs;
    private String adTagUrl;

    private List keywords;
    private List excludedCategories;
    private List blockedAdvertisers;

    /**
     * These three switches default to true, so a new config has retry, cache and tracking on until
     * a setter passes false.
     */
    private boolean retryEnabled = true;
    private boolean cacheEnabled = true;
    private String placement;
    private boolean trackingEnabled = true;

    public final String getPlacement() {
        return this.placement;
    }

    public final void setTimeoutMs(Integer timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public final void setPlacement(String placement) {
        this.placement = placement;
    }

    public final void setKeywords(List keywords) {
        this.keywords = keywords;
    }

    public final void setContainer(AdContainer adContainer) {
        this.container = adContainer;
    }

    public final void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /**
     * Returns the raw keywords list typed as AdSlot; setKeywords takes any List, so element types
     * are checked only when an element is read and cast.
     */
    public final List<AdSlot> getKeywords() {
        return this.keywords;
    }

    public final void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public final void setBlockedAdvertisers(List blockedAdvertisers) {
        this.blockedAdvertisers = blockedAdvertisers;
    }

    public final void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    public final String getAdTagUrl() {
        return this.adTagUrl;
    }

    public final void setExcludedCategories(List excludedCategories) {
        this.excludedCategories = excludedCategories;
    }

    public final void setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
    }

    public final List getBlockedAdvertisers() {
        return this.blockedAdvertisers;
    }

    public final boolean getTrackingEnabled() {
        return this.trackingEnabled;
    }

    public final List getExcludedCategories() {
        return this.excludedCategories;
    }

    public final AdContainer getContainer() {
        return this.container;
    }
}
