/* Stand-in for the ad SDK (ads are a service not rebuilt here): its network callback. */
package com.galsavik.jioads.network;

import java.util.Map;

public interface NetworkTaskListener {
    @SuppressWarnings("rawtypes")
    void onSuccess(String response, Map headers);

    void onError(int statusCode, Object error);
}
