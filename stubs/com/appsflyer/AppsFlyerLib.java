/* Stand-in for the AppsFlyer SDK (not served): an attribution service, not rebuilt; records nothing. */
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void init(Context context, String devKey) {
    }

    public void setGCMProjectID(Context context, String projectId) {
    }

    public void setImeiData(Context context, String imei) {
    }

    public void setCollectIMEI(boolean collect) {
    }
}
