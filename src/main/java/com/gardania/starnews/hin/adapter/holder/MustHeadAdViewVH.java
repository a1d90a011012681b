/*
 * Fills the home screen's masthead ad row. The card starts hidden. The first bind of a model
 * requests a Criteo banner and a publisher banner through the activity's banner controller. Later
 * binds reuse whatever publisher view was stored on the model. When the publisher banner loads or
 * fails, the result and a requested flag are written to the model and the home adapter is told to
 * redraw that position. That redraw takes the reuse path, so each model is asked for an ad only
 * once.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.criteo.Criteo;
import com.criteo.view.CriteoBannerAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.listener.BannerAdsListener;
import com.gardania.starnews.hin.listener.CriteoBannerAdListener;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.ViewAnimationUtils;

public class MustHeadAdViewVH extends BaseVH<MustHeadAdViewVH> {

    private LinearLayout llMustHeadAdView;
    private CardView cvMustHeadAdViewBase;
    private CriteoBannerAd beforeStoryCriteoBanner;

    public MustHeadAdViewVH(BaseActivity baseActivity, View view) {
        super(baseActivity, view);

        llMustHeadAdView = (LinearLayout) view.findViewById(R.id.llMustHeadAdView);
        cvMustHeadAdViewBase = (CardView) view.findViewById(R.id.cvMustHeadAdViewBase);
        beforeStoryCriteoBanner = (CriteoBannerAd) view.findViewById(R.id.beforeStoryCriteoBanner);
        // Kept hidden until the banner controller places an ad in the row.
        cvMustHeadAdViewBase.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(MustHeadAdViewVH holder, final HomeUIModel homeUIModel, int position) {
        try {
            // True once a publisher load has finished, whether it succeeded or failed. The stored
            // view may be null after a failure.
            if (homeUIModel.isPublisherAdViewRequested()) {
                home.pABPBannerAdController.setAdViewToLayout(false, holder.llMustHeadAdView, holder.cvMustHeadAdViewBase, homeUIModel.getHomePublisherAdView());
            } else {
                home.pABPBannerAdController.setBannerMastHeadAfterStoryInfoAndCriteoBannerAd(home, homeUIModel.getMustHeadAdUnitId(), beforeStoryCriteoBanner
                        , new CriteoBannerAdListener(ABPLogs.ABP_BANNER_MAST_HEAD_TAG, "ID") {
                            @Override
                            public void onAdDisplayed(Criteo.ADType adFormat) {
                                super.onAdDisplayed(adFormat);

                                try {
                                    // When the Criteo banner is shown, the row is laid out with no
                                    // publisher view (first argument false), and the Criteo view
                                    // is expanded.
                                    home.pABPBannerAdController.setAdViewToLayout(false, llMustHeadAdView, cvMustHeadAdViewBase, null);
                                    ViewAnimationUtils.expand(beforeStoryCriteoBanner);
                                } catch (Exception e) {
                                    printException(e);
                                }
                            }
                        }, new BannerAdsListener(ABPLogs.ABP_BANNER_MAST_HEAD_TAG, homeUIModel.getMustHeadAdUnitId()) {
                            @Override
                            public void onAdFailedToLoad(PublisherAdView mPublisherAdView, int errorCode) {
                                super.onAdFailedToLoad(mPublisherAdView, errorCode);
                                // A failed load still goes through setAdToRecyclerRow, so the
                                // model is marked as requested with a null view and is not
                                // requested again.
                                setAdToRecyclerRow(homeUIModel, null);
                            }

                            @Override
                            public void onAdLoaded(PublisherAdView mPublisherAdView) {
                                super.onAdLoaded(mPublisherAdView);
                                setAdToRecyclerRow(homeUIModel, mPublisherAdView);
                            }
                        });
            }
        } catch (Exception e) {
            printException(e);
        }
    }


    /**
     * Records the publisher load result on the model and asks the home adapter to redraw the row
     * at the model's position in its group. The home activity is treated as BengaliHomeActivity or
     * Home to reach its adapter.
     */
    private void setAdToRecyclerRow(HomeUIModel homeUIModel, PublisherAdView mPublisherAdView) {
        try {
            if (mPublisherAdView != null && home != null && home.pABPBannerAdController != null) {
                // Sets the view's height to the ad size in pixels for this context before placing
                // it, with the first argument true, into the row's layout and card.
                int height = mPublisherAdView.getAdSize().getHeightInPixels(home);
                ViewGroup.LayoutParams params = mPublisherAdView.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    mPublisherAdView.setLayoutParams(params);
                }
                home.pABPBannerAdController.setAdViewToLayout(true, llMustHeadAdView, cvMustHeadAdViewBase, mPublisherAdView);

            }
            // The model is updated even when the view is null. The rebind then takes the reuse
            // branch of onBindViewHolder instead of starting a new request.
            homeUIModel.setHomePublisherAdView(mPublisherAdView);
            homeUIModel.setPublisherAdViewRequested(true);
            if (home instanceof BengaliHomeActivity) {
                ((BengaliHomeActivity) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
            } else {
                ((Home) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
            }
        } catch (Exception e) {
            printException(e);
        }
    }
}
