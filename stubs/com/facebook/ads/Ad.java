/* Stand-in for the Facebook Audience Network SDK (not served): loads no ad and reports no fill. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
