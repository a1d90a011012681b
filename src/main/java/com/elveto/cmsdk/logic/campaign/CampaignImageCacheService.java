/*
 * An IntentService whose worker thread is named after the class's simple name; it also exposes the
 * key constant "tree" as INTERVAL_TREE_KEY.
 */
package com.elveto.cmsdk.logic.campaign;

import android.app.IntentService;
import android.content.Intent;

public class CampaignImageCacheService extends IntentService {

    public static final String INTERVAL_TREE_KEY = "tree";
    public final static String TAG = CampaignImageCacheService.class.getSimpleName();

    public CampaignImageCacheService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
