/*
 * Mutable holder for a creative's headline, landing URL, media type, asset list and duration in
 * seconds. Every field is an object reference that stays null until set, so durationSeconds can be
 * null where an int could not, and getters return the stored references as given.
 */
package ads.model;

import java.util.List;

public final class AdCreative {

    private Integer durationSeconds;
    private String headline;
    private String landingUrl;
    private String mediaType;
    private List assets;

    public final String getMediaType() {
        return this.mediaType;
    }

    public final void setDurationSeconds(Integer durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public final void setAssets(List assets) {
        this.assets = assets;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final Integer getDurationSeconds() {
        return this.durationSeconds;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    public final List getAssets() {
        return this.assets;
    }
}
