/*
 * Mutable holder for one slot: an id, a format string, a placement id, a raw impressions list and
 * an AdBundle, which links the slot to a bundle of slots and trackers. References are stored and
 * returned without copying and start null.
 */
package ads.model;

import java.util.List;

public final class AdSlot {
    private String slotId;
    private String format;
    private String placementId;
    private AdBundle bundle;

    private List impressions;

    public final List getImpressions() {
        return this.impressions;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setImpressions(List impressions) {
        this.impressions = impressions;
    }

    public final void setBundle(AdBundle adBundle) {
        this.bundle = adBundle;
    }

    public final AdBundle getBundle() {
        return this.bundle;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final String getFormat() {
        return this.format;
    }

    public final void setFormat(String format) {
        this.format = format;
    }
}
