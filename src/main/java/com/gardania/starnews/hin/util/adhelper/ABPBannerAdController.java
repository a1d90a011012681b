/*
 * Shows banner ads on activity screens by trying a Criteo banner first when one exists and falling
 * back to a Google Ad Manager PublisherAdView. Home and bottom banners go into the activity's
 * publisherLinearLayout, which stays hidden until an ad loads. Detail-page 300x250 banners are not
 * placed here; the built view is handed to caller listeners instead. setAdViewToLayout places an
 * already built ad view into a container, clearing old children and detaching the view from any
 * previous parent, and hides the container when there is no view. Caught exceptions are logged
 * through ABPLogs rather than rethrown.
 */
package com.gardania.starnews.hin.util.adhelper;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.criteo.Criteo;
import com.criteo.view.CriteoBannerAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.listener.BannerAdsListener;
import com.gardania.starnews.hin.listener.CriteoBannerAdListener;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.ViewAnimationUtils;

/**
 * Holds no fields, so any instance can serve any activity and calls do not share state.
 */
public class ABPBannerAdController {

    public ABPBannerAdController() {

    }

    /**
     * Home banner flow: if the layout has no criteo_banner view it goes straight to
     * loadBottomBannerInfo; otherwise it requests the 320x50 Criteo zone and falls back to the Ad
     * Manager banner only when Criteo reports no ad. The outer try also catches a failed cast or
     * resource lookup.
     */
    public void setHomeLoadBannerOrAdCriteoBannerAd(final BaseActivity activity, final String adKey) {
        try {
            final CriteoBannerAd criteoBannerAd = (CriteoBannerAd) activity.findViewById(R.id.criteo_banner);
            if (criteoBannerAd == null) {
                loadBottomBannerInfo(activity, adKey);
            } else {
                criteoBannerAd.isTestMode(false);
                // The zone id comes from the production 320x50 integer resource, matching the size
                // of the fallback banner.
                int zoneId = activity.getResources().getInteger(R.integer.prod_criteo_zoneid_banner_320x50);
                // The listener is registered before requestAd and displayAd are called below.
                criteoBannerAd.OnCriteoAdInitialization(activity, zoneId, new CriteoBannerAdListener("HOME", "ID " + zoneId) {

                    @Override
                    public void onAdDisplayNoAd(Criteo.ADType adType) {
                        super.onAdDisplayNoAd(adType);
                        // No Criteo ad, so the same adKey is used to load the Ad Manager banner
                        // into publisherLinearLayout.
                        loadBottomBannerInfo(activity, adKey);
                    }

                    @Override
                    public void onAdDisplayed(Criteo.ADType adType) {
                        super.onAdDisplayed(adType);
                        // The Criteo view is made visible only once an ad has actually been
                        // displayed.
                        criteoBannerAd.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    criteoBannerAd.requestAd();
                    criteoBannerAd.displayAd();
                } catch (Exception e) {
                    ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Same flow as setHomeLoadBannerOrAdCriteoBannerAd, but without an outer try, so a failed cast
     * or resource lookup reaches the caller, and display errors are logged under the native ad
     * tag.
     */
    public void setBottomBannerInfoOrAdCriteoBannerAd(final BaseActivity baseActivity, final String adKey) {
        final CriteoBannerAd criteoBannerAd = (CriteoBannerAd) baseActivity.findViewById(R.id.criteo_banner);
        if (criteoBannerAd == null) {
            loadBottomBannerInfo(baseActivity, adKey);
        } else {
            criteoBannerAd.isTestMode(false);
            int zoneId = baseActivity.getResources().getInteger(R.integer.prod_criteo_zoneid_banner_320x50);
            criteoBannerAd.OnCriteoAdInitialization(baseActivity, zoneId, new CriteoBannerAdListener("HOME", "ID " + zoneId) {
                @Override
                public void onAdDisplayNoAd(Criteo.ADType adType) {
                    super.onAdDisplayNoAd(adType);
                    loadBottomBannerInfo(baseActivity, adKey);
                }

                @Override
                public void onAdDisplayed(Criteo.ADType adType) {
                    super.onAdDisplayed(adType);
                    criteoBannerAd.setVisibility(View.VISIBLE);
                }
            });
            try {
                criteoBannerAd.requestAd();
                criteoBannerAd.displayAd();
            } catch (Exception e) {
                ABPLogs.getInstance().exception(ABPLogs.ABP_NATIVE_AD_TAG, e);
            }
        }
    }

    /**
     * Replaces the contents of publisherLinearLayout with a new BANNER-size PublisherAdView for
     * the unit that adKey maps to. The container stays GONE until onAdLoaded. A missing layout
     * makes removeAllViews throw, which the catch below logs.
     */
    public void loadBottomBannerInfo(final BaseActivity activity, String adKey){
        try{
            final LinearLayout publisherLinearLayout = (LinearLayout)activity.findViewById(R.id.publisherLinearLayout);
            // Clearing and hiding first keeps repeated calls from stacking ad views and keeps the
            // old ad hidden while the new one loads.
            publisherLinearLayout.removeAllViews();
            publisherLinearLayout.setVisibility(View.GONE);
            // adKey is resolved through the application's adIdHashMap; a key that is not in the
            // map gives a null unit id.
            String adUnitId = activity.getABPLiveApplication().adIdHashMap.get(adKey);
            final PublisherAdView mPublisherAdView = new PublisherAdView(activity);
            mPublisherAdView.setAdSizes(AdSize.BANNER);
            mPublisherAdView.setAdUnitId(adUnitId);
            PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();
            publisherLinearLayout.addView(mPublisherAdView);
            mPublisherAdView.loadAd(adBuilder.build());
            mPublisherAdView.setAdListener(new BannerAdsListener("HOME", adUnitId){
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    publisherLinearLayout.setVisibility(View.GONE);
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // The height is fixed to the loaded size's pixel height; for example, a
                        // 50dp banner at density 3 gives 150 px.
                        int height = mPublisherAdView.getAdSize().getHeightInPixels(activity);
                        ViewGroup.LayoutParams params = mPublisherAdView.getLayoutParams();
                        // The params come from the addView call above; the null check skips
                        // resizing if none are set.
                        if (params != null) {
                            params.height = height;
                            mPublisherAdView.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        ABPLogs.getInstance().exception(ABPLogs.ABP_NATIVE_AD_TAG, e);
                    }
                    // This runs even if resizing threw, because that catch only logs.
                    publisherLinearLayout.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
            ABPLogs.getInstance().exception(ABPLogs.ABP_NATIVE_AD_TAG, e);
        }
    }

    /**
     * Detail-page flow using the caller's Criteo view with the 300x250 zone. On no ad it hides
     * that view, notifies criteoBannerAdListener, then requests a 300x250 Ad Manager banner. A
     * null criteoBannerAd skips Criteo entirely. Both caller listeners may be null.
     */
    public void setBannerMastHeadAfterStoryInfoAndCriteoBannerAd(final BaseActivity activity, final String adKey, final CriteoBannerAd criteoBannerAd, final CriteoBannerAdListener criteoBannerAdListener, final BannerAdsListener bannerAdsListener) {
        try {
            if (criteoBannerAd == null) {
                setBannerMastHeadAfterStoryInfo(activity, adKey, bannerAdsListener);
            } else {
                criteoBannerAd.isTestMode(false);
                int zoneId = activity.getResources().getInteger(R.integer.prod_criteo_zoneid_banner_300x250);
                criteoBannerAd.OnCriteoAdInitialization(activity, zoneId, new CriteoBannerAdListener("DETAIL_PAGE", "ID " + zoneId) {
                    @Override
                    public void onAdDisplayNoAd(Criteo.ADType adType) {
                        super.onAdDisplayNoAd(adType);
                        // Hidden before the fallback so the empty Criteo slot takes no space.
                        criteoBannerAd.setVisibility(View.GONE);
                        if (criteoBannerAdListener != null){
                            criteoBannerAdListener.onAdDisplayNoAd(adType);
                        }
                        // adKey is passed on as the ad unit id as is, unlike loadBottomBannerInfo,
                        // which maps keys through adIdHashMap.
                        setBannerMastHeadAfterStoryInfo(activity, adKey, bannerAdsListener);
                    }

                    @Override
                    public void onAdDisplayed(Criteo.ADType adType) {
                        super.onAdDisplayed(adType);
                        if (criteoBannerAdListener != null){
                            criteoBannerAdListener.onAdDisplayed(adType);
                        }
                        criteoBannerAd.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    criteoBannerAd.requestAd();
                    criteoBannerAd.displayAd();
                } catch (Exception e) {
                    ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    /**
     * Builds a 300x250 PublisherAdView but never attaches it to a layout; the view is passed to
     * bannerAdsListener on load or failure, and the caller decides where to place it, for example
     * through setAdViewToLayout.
     */
    public void setBannerMastHeadAfterStoryInfo(final BaseActivity activity, String adUnitId, final BannerAdsListener bannerAdsListener) {
        try {
            final PublisherAdView mPublisherAdView = new PublisherAdView(activity);
            mPublisherAdView.setAdSizes(new AdSize(300, 250));
            mPublisherAdView.setAdUnitId(adUnitId);
            PublisherAdRequest.Builder adBuilder = new PublisherAdRequest.Builder();
            mPublisherAdView.loadAd(adBuilder.build());
            mPublisherAdView.setAdListener(new BannerAdsListener("DETAIL_PAGE", adUnitId) {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (bannerAdsListener != null) {
                        bannerAdsListener.onAdFailedToLoad(mPublisherAdView, i);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (bannerAdsListener != null) {
                        bannerAdsListener.onAdLoaded(mPublisherAdView);
                    }
                }
            });
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
            if (bannerAdsListener != null) {
                // When building the view throws, the listener gets a null view and error code 0
                // instead of an SDK failure code.
                bannerAdsListener.onAdFailedToLoad(null, 0);
            }
        }
    }
    /**
     * Puts mView into mLayout, or hides mLayout and mCardView when mView is null; a null mLayout
     * does nothing. Old children are removed first. An IllegalStateException gets one retry that
     * detaches and shows again, and any other exception hides the container.
     */
    public void setAdViewToLayout(boolean isAnimation, LinearLayout mLayout, CardView mCardView, View mView) {
        if (mLayout != null) {
            if (mView == null) {
                try{
                    hideAdViewToLayout(mLayout, mCardView);
                }catch (Exception e){
                    ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " Exception "+e.getMessage());
                    ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
                }
            } else {
                try {
                    if (mLayout.getChildCount() > 0) {
                        mLayout.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // mView is still attached elsewhere, such as a recycled ad view.
                    if (mView.getParent() != null) {
                        ((ViewGroup) mView.getParent()).removeView(mView);
                    }
                    showAdViewToLayout(isAnimation, mLayout, mCardView, mView);
                }catch (IllegalStateException ex){
                    // Retry path: the view is detached again and shown once more; a second failure
                    // is only logged, leaving visibility as it was.
                    try {
                        ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, ex);
                        ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " IllegalStateException " + ex.getMessage());
                        if (mView.getParent() != null) {
                            ((ViewGroup) mView.getParent()).removeView(mView);
                        }
                        showAdViewToLayout(isAnimation, mLayout, mCardView, mView);
                    } catch (Exception ex2) {
                        ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " Exception " + ex2.getMessage());
                        ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, ex2);
                    }
                } catch (Exception e) {
                    // Any other failure hides the container and card so no half-placed ad stays on
                    // screen.
                    try {
                        ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
                        ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " Exception " + e.getMessage());
                        hideAdViewToLayout(mLayout, mCardView);
                    } catch (Exception ex2) {
                        ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " Exception " + ex2.getMessage());
                        ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, ex2);
                    }
                }
            }
        }
    }

    /**
     * mCardView is optional; only mLayout is required.
     */
    private void hideAdViewToLayout(LinearLayout mLayout, CardView mCardView) {
        mLayout.setVisibility(View.GONE);
        if (mCardView != null) {
            mCardView.setVisibility(View.GONE);
        }

        ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " hideAdViewToLayout ");
    }

    /**
     * Expects mLayout to be empty and mView to have no parent, which setAdViewToLayout ensures.
     * With animation, the expand runs on the card when one is given, otherwise on the layout.
     */
    private void showAdViewToLayout(boolean isAnimation, LinearLayout mLayout, CardView mCardView, View mView) {
        mLayout.addView(mView);
        if (isAnimation) {
            if (mCardView != null) {
                ViewAnimationUtils.expand(mCardView);
                mCardView.setVisibility(View.VISIBLE);
                mLayout.setVisibility(View.VISIBLE);
            } else {
                ViewAnimationUtils.expand(mLayout);
                mLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mLayout.setVisibility(View.VISIBLE);
            if (mCardView != null) {
                mCardView.setVisibility(View.VISIBLE);
            }
        }

            ABPLogs.getInstance().ad(ABPLogs.ABP_NATIVE_AD_TAG, " showAdViewToLayout ");

    }

    /**
     * Only hides cardView if it is currently visible; a null cardView does nothing.
     */
    public void showNativeAdForCard(String adKey, View cardView, boolean isAnimation) {
        if (cardView != null) {
            if (cardView.getVisibility() == View.VISIBLE) {
                cardView.setVisibility(View.GONE);
            }
        }
    }
}
