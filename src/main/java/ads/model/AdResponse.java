/*
 * Mutable holder for one served ad: display text (title, description, brand, call-to-action text),
 * click, image, video and impression URLs, raw tracker and event lists, and an org.json JSONObject
 * of extras. Setters and getters pass references straight through with no parsing or copying, and
 * every field stays null until set.
 */
package ads.model;

import java.util.List;

import org.json.JSONObject;

public final class AdResponse {
    private String title;
    private String description;
    private String clickUrl;
    private String imageUrl;
    private String brand;
    private String ctaText;
    private String impressionUrl;
    private String videoUrl;
    /**
     * Raw lists with no element type; whatever list is set, including null, is returned as is.
     */
    private List trackers;
    private List events;
    /**
     * Extra fields as an org.json JSONObject, returned as the same instance, so a caller that
     * changes the object from getExtras changes what this response holds.
     */
    private JSONObject extras;

    public final JSONObject getExtras() {
        return this.extras;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final void setTrackers(List trackers) {
        this.trackers = trackers;
    }

    public final void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public final String getImpressionUrl() {
        return this.impressionUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setEvents(List events) {
        this.events = events;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final List getTrackers() {
        return this.trackers;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final String getCtaText() {
        return this.ctaText;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List getEvents() {
        return this.events;
    }

    public final String getBrand() {
        return this.brand;
    }
}
