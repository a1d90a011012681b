/*
 * Plain mutable holder for one ad bundle: an id, a version, slot entries, one tracker, a list of
 * trackers and metadata of type AdMetaData.a_2. Setters store and getters return the same
 * references without copying, and every field stays null until it is set.
 */
package ads.model;

import com.galsavik.jioads.adinterfaces.AdMetaData;

import java.util.List;

public final class AdBundle {
    private String bundleId;

    private List slots;
    private AdTracker tracker;
    private String version;
    private List adTrackers;
    private AdMetaData.a_2 metaData;

    public final AdMetaData.a_2 getMetaData() {
        return this.metaData;
    }

    public final void setMetaData(AdMetaData.a_2 metaData) {
        this.metaData = metaData;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setSlots(List slots) {
        this.slots = slots;
    }

    public final void setTracker(AdTracker adTracker) {
        this.tracker = adTracker;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public final void setAdTrackers(List adTrackers) {
        this.adTrackers = adTrackers;
    }

    /**
     * Returns the raw list given to setSlots, typed as AdTrackingUrls; setSlots accepts any List,
     * so an element of another type fails only when it is read and cast.
     */
    public final List<AdTrackingUrls> getSlots() {
        return this.slots;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final List getAdTrackers() {
        return this.adTrackers;
    }

    public final AdTracker getTracker() {
        return this.tracker;
    }
}
