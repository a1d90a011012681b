/* Stand-in for the PubMatic OpenWrap SDK (not served; ads are not rebuilt): a banner load fails with no ads. */
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
}
