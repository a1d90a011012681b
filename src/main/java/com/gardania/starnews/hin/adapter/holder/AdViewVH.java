/*
 * Shows a native ad in a recycler row and fetches it once per ad position key, then reuses it on
 * later binds. On bind, a key already present in adViewLoadedMap is served from adViewMap, and if
 * no view was cached the container is hidden. A new key hides the container and starts a worker
 * thread that configures the loader and requests an ad. Both listener outcomes go to
 * setAdToRecyclerRow, which places the view through the activity's banner ad controller and
 * records the result in the model and both maps.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.BuildConfig;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.adhelper.AdViewListener;
import com.gardania.starnews.hin.util.adhelper.GoogleNativeAdLoader2;

import java.util.HashMap;
import java.util.Map;

public class AdViewVH extends BaseVH<AdViewVH> {

    private GoogleNativeAdLoader2 googleNativeAdLoader;
    private Map<String, View> adViewMap;
    /**
     * Holds keys whose request has a recorded outcome. A key that is here but not in adViewMap
     * means a failure was recorded, so the row stays hidden.
     */
    private Map<String, Boolean> adViewLoadedMap;

    private LinearLayout llADViewBase;
    /**
     * Volatile because the listener compares this field with the model it captured, and it may
     * read it from a thread other than the one that bound the row.
     */
    private volatile HomeUIModel boundModel;

    public AdViewVH(BaseActivity activity, View itemView) {
        super(activity, itemView);
        llADViewBase = (LinearLayout) itemView.findViewById(R.id.llADViewBase);
        googleNativeAdLoader = GoogleNativeAdLoader2.getInstance();

        adViewMap = new HashMap<>();
        adViewLoadedMap = new HashMap<>();

    }

    /**
     * Passed to the loader as its logging tag before each request.
     */
    private String TAG = "ABP_BOOK";

    @Override
    public void onBindViewHolder(final AdViewVH holder,
                                 final HomeUIModel homeUIModel, int position) {
        try {
            holder.boundModel = homeUIModel;
            // Any non-null entry counts as already handled, so this holder does not request the
            // same key again.
            if (adViewLoadedMap.get(homeUIModel.getAdPositionInViewKey()) != null) {
                View adview = adViewMap.get(homeUIModel.getAdPositionInViewKey());
                if (adview != null) {
                    // If the activity or its banner controller is missing, the cached view is not
                    // attached and the container keeps its earlier visibility.
                    if (home != null && home.pABPBannerAdController != null) {
                        home.pABPBannerAdController.setAdViewToLayout(false, holder.llADViewBase, null, adview);
                    }
                } else {
                    holder.llADViewBase.setVisibility(View.GONE);
                }
            } else {
                // Hidden until a callback places an ad, so the row does not show the ad of the
                // item it was bound to before.
                holder.llADViewBase.setVisibility(View.GONE);
                // The listener captures holder.llADViewBase from this bind. A callback that
                // arrives after the holder is bound to another row is ignored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag, the test flag and the listener are set on the loader just
                        // before setBaseAdLoader, all on this worker thread. The test flag follows
                        // BuildConfig.DEBUG, so it is true only in debug builds.
                        googleNativeAdLoader.setLoggerTAG(AdViewVH.this.TAG);
                        googleNativeAdLoader.setAdForTesting(BuildConfig.DEBUG);
                        googleNativeAdLoader.setBaseAdLoader(home,
                                homeUIModel.getAdUnitId(),
                                homeUIModel.getAdPositionInViewKey(),
                                new AdViewListener() {
                                    @Override
                                    public void onAdViewFailedToLoad(String msg, int errorCode) {
                                        super.onAdViewFailedToLoad(msg, errorCode);
                                        if (holder.boundModel != homeUIModel) return;
                                        setAdToRecyclerRow(homeUIModel, holder.llADViewBase, null);
                                    }

                                    @Override
                                    public void onAdViewLoaded(View googleAdView,
                                                               String adPositionInViewKey) {
                                        super.onAdViewLoaded(googleAdView, adPositionInViewKey);
                                        if (holder.boundModel != homeUIModel) return;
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
     * Records the outcome of one request. A loaded view is attached and cached under the model's
     * key in both maps. A failure is recorded only while the model holds no native ad view: the
     * container gets a null view and key K is marked loaded with no adViewMap entry, so a later
     * bind of K hides the row and makes no new request. If the activity or its controller is
     * missing, nothing is recorded and the next bind requests again.
     */
    private void setAdToRecyclerRow(HomeUIModel homeUIModel,
                                    LinearLayout llBanner,
                                    View adView) {
        try {
            if (adView != null) {

                if (home != null && home.pABPBannerAdController != null) {
                    home.pABPBannerAdController.setAdViewToLayout(false, llBanner, null, adView);
                    homeUIModel.setNativeAdView(adView);
                    homeUIModel.setPublisherAdViewRequested(true);
                    adViewMap.put(homeUIModel.getAdPositionInViewKey(), adView);
                    adViewLoadedMap.put(homeUIModel.getAdPositionInViewKey(), true);
                }
            } else {
                if (homeUIModel.getNativeAdView() == null) {
                    if (home != null && home.pABPBannerAdController != null) {
                        home.pABPBannerAdController.setAdViewToLayout(false, llBanner, null, null);
                        homeUIModel.setNativeAdView(null);
                        homeUIModel.setPublisherAdViewRequested(true);
                        adViewLoadedMap.put(homeUIModel.getAdPositionInViewKey(), true);
                    }
                }
            }
        } catch (Exception e) {
            printException(e);
        }
    }
}
