package ads.model;

import java.util.List;

/**
 * slotId and placementId have setters but no getters here, so these values cannot be read back
 * through this class.
 */
public final class AdSlot {
    private String slotId;
    private String format;
    private String placementId;
    private AdBundle bundle;

    /**
     * Raw list kept by reference; null until setImpressions.
     */
    private List impressions;

    public final List getImpressions() {
        return this.impressions;
    }

    public final void setPlacementId(String str) {
        this.placementId = str;
    }

    public final void setImpressions(List list) {
        this.impressions = list;
    }

    public final void setBundle(AdBundle adBundle) {
        this.bundle = adBundle;
    }

    public final AdBundle getBundle() {
        return this.bundle;
    }

    public final void setSlotId(String str) {
        this.slotId = str;
    }

    public final String getFormat() {
        return this.format;
    }

    public final void setFormat(String str) {
        this.format = str;
    }
}
