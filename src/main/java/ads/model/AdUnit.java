/*
 * Mutable description of one ad unit: id, name, type, subtitle, URL, an enabled flag, raw lists of
 * trackers, creatives and bidders, and an AdContainer. Because AdContainer holds a list of units,
 * a unit can carry a nested container of further units. References pass through unchanged and
 * start null.
 */
package ads.model;

import java.util.List;

public final class AdUnit {
    /**
     * Primitive boolean, so a new unit is disabled (false) until setEnabled(true) is called.
     */
    private boolean enabled;
    private String name;
    private String type;
    private List trackers;
    private String adUnitId;

    private String subtitle;
    private String url;
    private List creatives;
    private AdContainer container;
    private List bidders;

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setBidders(List bidders) {
        this.bidders = bidders;
    }

    public final void setContainer(AdContainer adContainer) {
        this.container = adContainer;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setTrackers(List trackers) {
        this.trackers = trackers;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setCreatives(List creatives) {
        this.creatives = creatives;
    }

    /**
     * Returns the raw bidders list typed as AdSlot; setBidders takes any List, so element types
     * are checked only when an element is read and cast.
     */
    public final List<AdSlot> getBidders() {
        return this.bidders;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final List getTrackers() {
        return this.trackers;
    }

    public final List getCreatives() {
        return this.creatives;
    }

    public final AdContainer getContainer() {
        return this.container;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
