/* Stand-in for the Outbrain SDK (not served): a recommendation service, not rebuilt; every fetch fails. */
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;

public class OBRecommendationsResponse {
    private final ArrayList<OBRecommendation> mAll = new ArrayList<OBRecommendation>();

    public ArrayList<OBRecommendation> getAll() {
        return mAll;
    }
}
