/*
 * Loads native ads for an image gallery card and registers only the app install format, so this
 * loader does not request content or custom template ads. The app install callback inflates a list
 * card layout on the UI thread and stores it in the inherited view field. onAdLoaded then passes
 * that view and KEY to adListener, and onAdFailedToLoad passes KEY and the error code. The single
 * instance comes from the Creator holder through getInstance.
 */
package com.gardania.starnews.hin.util.adhelper;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;

public final class ImageGalleryCardAdLoader extends BaseAdLoader {

    private ImageGalleryCardAdLoader() {
    }


    /**
     * Creator is initialised on the first call, so exactly one instance is created.
     */
    public static ImageGalleryCardAdLoader getInstance() {
        return Creator.INSTANCE;
    }

    private static class Creator {
        @SuppressLint("StaticFieldLeak")
        private static ImageGalleryCardAdLoader INSTANCE = new ImageGalleryCardAdLoader();
    }


    @Override
    protected void setAdLoaderBuilder(final BaseActivity activity, String unitID) {
        try {
            // Logs the unit id as received, before any test substitution below.
            ABPLogs.getInstance().ad(this.TAG, " Coming unitId " + unitID);
            // When getAdForTesting() is true, the fixed example unit replaces the incoming id.
            unitID = getAdForTesting() ? "/6499/example/native" : unitID;
            AdLoader.Builder builder = new AdLoader.Builder(activity, unitID);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(final NativeAppInstallAd nativeAppInstallAd) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This log prints the view held before this ad replaces it, which may
                            // be null or left from an earlier load.
                            ABPLogs.getInstance().ad(ImageGalleryCardAdLoader.this.TAG, "Base onAppInstallAdLoaded KEY " + ImageGalleryCardAdLoader.this.KEY + " view " + ImageGalleryCardAdLoader.this.view + " NativeAppInstallAd " + String.valueOf(nativeAppInstallAd));
                            ImageGalleryCardAdLoader.this.view = appInstallAdLoaded(activity, nativeAppInstallAd);
                        }
                    });
                }
            });

            // Only the failure and loaded callbacks are overridden; other AdListener events keep
            // the SDK's default empty behaviour.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(final int error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ABPLogs.getInstance().ad(ImageGalleryCardAdLoader.this.TAG, "Base onAdFailedToLoad " + Util.printErrorPublisherAdView(error) + " KEY " + KEY);
                            if (adListener != null) {
                                adListener.onAdViewFailedToLoad(KEY, error);
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ABPLogs.getInstance().ad(ImageGalleryCardAdLoader.this.TAG, "Base onAdLoaded KEY " + KEY + " view " + view);
                            // If view is still null, a successful load stays silent: the listener
                            // gets neither a view nor a failure.
                            if (view != null && adListener != null) {
                                adListener.onAdViewLoaded(view, KEY);
                            }
                        }
                    });
                }
            }).build();
            PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
            if (getAdForTesting()) {
                publisherAdRequest.isTestDevice(activity);
            }
            adLoader.loadAd(publisherAdRequest);
        } catch (Throwable e) {
            // Exceptions during setup are only logged, so no failure reaches adListener.
            printException(e);
        }
    }


    @Override
    protected View appInstallAdLoaded(final BaseActivity activity, NativeAppInstallAd nativeAppInstallAd) {
        // Uses the list view card layout and populateCardAppInstallAdView, not the install card
        // layout used by GoogleNativeCardAdLoader.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.abp_install_listview_card_layout, null);
        populateCardAppInstallAdView(activity, nativeAppInstallAd, adView);
        return adView;
    }


}
