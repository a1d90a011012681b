/* Stand-in for the Outbrain SDK (not served): a recommendation service, not rebuilt; every fetch fails. */
package com.outbrain.OBSDK;

import android.content.Context;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener;

public final class Outbrain {
    private Outbrain() {
    }

    public static void register(Context context) {
    }

    public static void fetchRecommendations(OBRequest request, RecommendationsListener listener) {
        listener.onOutbrainRecommendationsFailure(new Exception("Outbrain is not available"));
    }
}
