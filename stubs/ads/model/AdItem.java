/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): one ad of a
 * response. No response arrives, so an item carries nothing. */
package ads.model;

import com.galsavik.jioads.adinterfaces.JioAds;

public class AdItem {
    public boolean isNativeAd() { return false; }
    public String getAdId() { return null; }
    public Integer getDuration() { return null; }
    public String getClickUrl() { return null; }
    public Integer getSkipOffset() { return null; }
    public String getCompanionUrl() { return null; }
    public Integer getPriority() { return null; }
    public JioAds.MediaType getMediaType() { return null; }
    public AdUnit getAdUnit() { return null; }
    public String getCustomData() { return null; }
    public int getSequence() { return 0; }
    public String getFormat() { return null; }
    public AdRequestConfig getRequestConfig() { return null; }
    public AdTrackingUrls getInLine() { return null; }
    public AdTrackingUrls getWrapper() { return null; }
}
