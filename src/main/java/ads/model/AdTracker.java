/*
 * Holds one tracking URL and a raw event list; both start null and are stored and returned by
 * reference.
 */
package ads.model;

import java.util.List;

public final class AdTracker {
    private String trackingUrl;
    private List events;

    public final List getEvents() {
        return this.events;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final void setEvents(List events) {
        this.events = events;
    }

    public final String getTrackingUrl() {
        return this.trackingUrl;
    }
}
