/*
 * Shows a native ad in a recycler row using a load-once-per-key flow, with these differences from
 * a plain ad row: the row's text view is hidden on every bind, the loader's test flag is always
 * false, and stale callbacks are detected by comparing ad position keys. The worker thread
 * requests the ad and its listener sends both outcomes to setAdToRecyclerRow. That method attaches
 * the view through the activity's banner controller, and on a failure it falls back to a native ad
 * view the model already carries.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.adhelper.AdViewListener;
import com.gardania.starnews.hin.util.adhelper.GoogleNativeAdLoader2;

import java.util.HashMap;
import java.util.Map;

public class BengaliAdViewVH extends BaseVH<BengaliAdViewVH> {
    private Map<String, View> adViewMap;
    /**
     * Marks keys with a recorded outcome. A key that is here but has no adViewMap entry makes
     * later binds hide the row.
     */
    private Map<String, Boolean> adViewLoadedMap;
    private GoogleNativeAdLoader2 googleNativeAdLoader;
    /**
     * Key of the model bound last. Because callbacks match by key, one still applies after the
     * holder is rebound to a different model with the same key. TextUtils.equals treats two null
     * keys as equal.
     */
    private String boundAdKey;

    private LinearLayout llADViewBase;
    private TextView textview;

    public BengaliAdViewVH(BaseActivity activity, View itemView) {

        super(activity, itemView);
        textview = itemView.findViewById(R.id.textview);
        llADViewBase = itemView.findViewById(R.id.llADViewBase);

        googleNativeAdLoader = GoogleNativeAdLoader2.getInstance();
        adViewMap = new HashMap<>();
        adViewLoadedMap = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(final BengaliAdViewVH holder, final HomeUIModel homeUIModel, int position) {
        try {
            // The text view is hidden on every bind and never shown again here.
            holder.textview.setVisibility(View.GONE);
            holder.boundAdKey = homeUIModel.getAdPositionInViewKey();
            // Any non-null entry means this holder has already handled the key, so no new request
            // is made.
            if (adViewLoadedMap.get(homeUIModel.getAdPositionInViewKey()) != null) {
                View adview = adViewMap.get(homeUIModel.getAdPositionInViewKey());
                // A loaded key with no cached view, or a missing activity or controller, hides the
                // container.
                if (adview != null && home != null && home.pABPBannerAdController != null) {
                    home.pABPBannerAdController.setAdViewToLayout(false, holder.llADViewBase, null, adview);
                } else {
                    holder.llADViewBase.setVisibility(View.GONE);
                }
            } else {
                // Hidden until a callback attaches an ad, so the row does not show the previous
                // item's ad while loading.
                holder.llADViewBase.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        googleNativeAdLoader.setLoggerTAG(BengaliAdViewVH.this.TAG);
                        // The test flag is fixed to false here whatever the build type.
                        googleNativeAdLoader.setAdForTesting(false);

                        googleNativeAdLoader.setBaseAdLoader(home, homeUIModel.getAdUnitId(), homeUIModel.getAdPositionInViewKey(), new AdViewListener() {
                            @Override
                            public void onAdViewFailedToLoad(String msg, int errorCode) {
                                super.onAdViewFailedToLoad(msg, errorCode);
                                if (!TextUtils.equals(holder.boundAdKey, homeUIModel.getAdPositionInViewKey())) return;
                                setAdToRecyclerRow(homeUIModel, holder.llADViewBase, null);
                            }

                            @Override
                            public void onAdViewLoaded(View googleAdView, String adPositionInViewKey) {
                                super.onAdViewLoaded(googleAdView, adPositionInViewKey);
                                if (!TextUtils.equals(holder.boundAdKey, homeUIModel.getAdPositionInViewKey())) return;
                                setAdToRecyclerRow(homeUIModel, holder.llADViewBase, googleAdView);
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Records one request outcome. A non-null view with an available controller is attached and
     * cached in both maps. Otherwise the model's own native ad view is used. If that is null, the
     * container gets a null view and the key is marked loaded with nothing cached. If it exists,
     * it is attached again and cached. Example: the model already holds view V from an earlier
     * load and this request fails, so V is attached and stored under the key, and the row shows V
     * instead of hiding.
     */
    private void setAdToRecyclerRow(HomeUIModel homeUIModel, LinearLayout llBanner, View adView) {
        try {

            if (adView != null && home != null && home.pABPBannerAdController != null) {
                home.pABPBannerAdController.setAdViewToLayout(false, llBanner, null, adView);
                homeUIModel.setNativeAdView(adView);
                homeUIModel.setPublisherAdViewRequested(true);
                adViewMap.put(homeUIModel.getAdPositionInViewKey(), adView);
                adViewLoadedMap.put(homeUIModel.getAdPositionInViewKey(), true);
            } else {
                // Reached when adView is null or when the activity or controller is missing. In
                // the second case the check below skips all work, so nothing is recorded.
                adView = homeUIModel.getNativeAdView();
                if (home != null && home.pABPBannerAdController != null) {
                    if (adView == null) {
                        home.pABPBannerAdController.setAdViewToLayout(false, llBanner, null, null);
                        homeUIModel.setNativeAdView(null);
                        homeUIModel.setPublisherAdViewRequested(true);
                        adViewLoadedMap.put(homeUIModel.getAdPositionInViewKey(), true);
                    } else {
                        home.pABPBannerAdController.setAdViewToLayout(false, llBanner, null, adView);
                        homeUIModel.setNativeAdView(adView);
                        homeUIModel.setPublisherAdViewRequested(true);
                        adViewMap.put(homeUIModel.getAdPositionInViewKey(), adView);
                        adViewLoadedMap.put(homeUIModel.getAdPositionInViewKey(), true);
                    }
                }
            }
        } catch (Exception e) {
            printException(e);
        }
    }
}
