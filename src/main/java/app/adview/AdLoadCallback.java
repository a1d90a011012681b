package app.adview;

import com.galsavik.jioads.adinterfaces.JioAdError;

/**
 * Callback for ad loading operations.
 */
public interface AdLoadCallback {
    /**
     * The ad arrives as Object, so callers cast it to the type they expect.
     */
    void onSuccess(Object ad);
    void onFailure(JioAdError error);
}
