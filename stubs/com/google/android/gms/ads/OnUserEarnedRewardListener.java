/* Stand-in for Google Mobile Ads' rewarded ads (not served; ads are not rebuilt): no rewarded ad ever loads. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
