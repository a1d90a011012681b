package ads.model;

import java.util.List;

/**
 * Pairs one tracking URL with a raw list of events; both stay null until set.
 */
public final class AdTracker {
    private String trackingUrl;
    private List events;

    public final List getEvents() {
        return this.events;
    }

    public final void setTrackingUrl(String str) {
        this.trackingUrl = str;
    }

    public final void setEvents(List list) {
        this.events = list;
    }

    public final String getTrackingUrl() {
        return this.trackingUrl;
    }
}
