/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): the ad
 * controller an ad view hands out (the tree's JioAdViewController holds only its callbacks and stays out). */
package com.galsavik.jioads.controller;

import com.galsavik.jioads.adinterfaces.JioAds;

public final class AdController {
    /** Whether ads of this media type stream: no ad is played, so none does. */
    public boolean isStreamingEnabled(JioAds.MediaType mediaType) {
        return false;
    }
}
