/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): the request
 * that its calls carry. No member of it is called. */
package ads.nativead;

public final class AdStateHolder {
}
