/* Stand-in for Google Mobile Ads' rewarded ads (not served; ads are not rebuilt): no rewarded ad ever loads. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
