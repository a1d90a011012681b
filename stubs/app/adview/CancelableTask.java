/* Stand-in for the ad SDK (ads are a service not rebuilt here; it loads no ad and reports no fill): a pending task
 * that the id fetch cancels when it ends. */
package app.adview;

public interface CancelableTask {
    void cancel();
}
