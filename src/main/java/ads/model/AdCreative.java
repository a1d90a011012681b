package ads.model;

import java.util.List;

public final class AdCreative {

    /**
     * Integer, not int, so an unset duration is null, and unboxing getDurationSeconds into an int
     * then throws NullPointerException.
     */
    private Integer durationSeconds;
    private String headline;
    private String landingUrl;
    private String mediaType;
    /**
     * Raw list kept by reference; null until setAssets.
     */
    private List assets;

    public final String getMediaType() {
        return this.mediaType;
    }

    public final void setDurationSeconds(Integer num) {
        this.durationSeconds = num;
    }

    public final void setMediaType(String str) {
        this.mediaType = str;
    }

    public final void setAssets(List list) {
        this.assets = list;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String str) {
        this.headline = str;
    }

    public final Integer getDurationSeconds() {
        return this.durationSeconds;
    }

    public final void setLandingUrl(String str) {
        this.landingUrl = str;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    public final List getAssets() {
        return this.assets;
    }
}
