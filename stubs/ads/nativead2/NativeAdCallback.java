/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): the callback of
 * a native or companion ad load. No member of it is called. */
package ads.nativead2;

public interface NativeAdCallback {
}
