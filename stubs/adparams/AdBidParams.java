/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): an ad's bid and
 * playback parameters; nothing reads them. */
package adparams;

public final class AdBidParams {
}
