/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): an ad's format.
 * No member of it is called. */
package ads.nativead2;

public final class AdFormatInfo {
}
