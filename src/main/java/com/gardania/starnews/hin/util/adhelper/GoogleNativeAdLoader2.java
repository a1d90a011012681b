/*
 * Builds native ad views for a feature slot and reports them through the inherited adListener.
 * setAdLoaderBuilder registers three format callbacks on one AdLoader. Each callback moves to the
 * UI thread and stores its inflated view in the shared view field. onAdLoaded later hands that
 * view, with KEY, to adListener. The three *Loaded overrides only inflate a feature layout and
 * pass the filling to BaseAdLoader populate helpers. Load failures go to
 * adListener.onAdViewFailedToLoad, while exceptions during setup reach only printException.
 */
package com.gardania.starnews.hin.util.adhelper;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;

public final class GoogleNativeAdLoader2 extends BaseAdLoader {


    /**
     * The constructor is private, so getInstance is the only way to get this loader.
     */
    private GoogleNativeAdLoader2() {
    }

    /**
     * Returns the one shared instance. Creator is initialised on the first call, and JVM class
     * initialisation ensures it is built only once, even across threads.
     */
    public static GoogleNativeAdLoader2 getInstance() {
        return Creator.INSTANCE;
    }

    private static class Creator {
        /**
         * The instance lives in a static field for as long as the class is loaded, and the lint
         * check about static fields holding Android contexts is suppressed for it.
         */
        @SuppressLint("StaticFieldLeak")
        private static GoogleNativeAdLoader2 INSTANCE = new GoogleNativeAdLoader2();
    }

    @Override
    protected View appInstallAdLoaded(BaseActivity activity, NativeAppInstallAd nativeAppInstallAd) {
        // Inflating with a null parent returns an unattached view that the listener can place
        // anywhere. The layout root's XML layout parameters are not applied until the view is
        // added to a parent.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.abp_feature_install_ad_layout, null);
        populateAppInstallAdView(activity, nativeAppInstallAd, adView);
        return adView;
    }

    @Override
    protected View contentAdLoaded(BaseActivity activity, NativeContentAd nativeContentAd) {
        // Follows the same pattern as the app install case, with the content ad layout and the
        // content populate helper.
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.abp_feature_content_ad, null);
        populateContentAdView(activity, nativeContentAd, adView);
        return adView;
    }

    @Override
    protected View customTemplateAdLoaded(BaseActivity activity, NativeCustomTemplateAd nativeCustomTemplateAd) {
        // Custom template ads have no typed SDK ad view, so the populate helper receives the
        // generic inflated layout.
        View view = activity.getLayoutInflater().inflate(R.layout.abp_feature_template_ad_layout, null);
        populateSimpleTemplateAdView(activity, nativeCustomTemplateAd, view);
        return view;
    }

    /**
     * Loads app install, content and custom template (id 10132696) native ads.
     * @param activity Base instance
     * @param unitID unit AD_KEY
     */
    @Override
    protected void setAdLoaderBuilder(final BaseActivity activity, String unitID) {
        try {
            // When getAdForTesting() is true, the fixed example unit string replaces the caller's
            // unitID; otherwise unitID is used unchanged.
            unitID = getAdForTesting() ? "/6499/example/native" : unitID;
            AdLoader.Builder builder = new AdLoader.Builder(activity, unitID);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(final NativeAppInstallAd nativeAppInstallAd) {
                    // Inflating and populating a view is UI work, so it is posted to the
                    // activity's UI thread. The result replaces whatever view the singleton held
                    // before.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoogleNativeAdLoader2.this.view = appInstallAdLoaded(activity, nativeAppInstallAd);
                        }
                    });
                }
            });
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(final NativeContentAd nativeContentAd) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoogleNativeAdLoader2.this.view = contentAdLoaded(activity, nativeContentAd);
                        }
                    });
                }
            });

            // Template ads are delivered only for the template id given as the first argument. The
            // second listener handles clicks on that template's custom assets.
            builder.forCustomTemplateAd("10132696", new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(final NativeCustomTemplateAd nativeCustomTemplateAd) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GoogleNativeAdLoader2.this.view = customTemplateAdLoaded(activity, nativeCustomTemplateAd);
                            }
                        });
                        }
                    } ,
                    new NativeCustomTemplateAd.OnCustomClickListener() {
                        @Override
                        public void onCustomClick(final NativeCustomTemplateAd nativeCustomTemplateAd, final String assetName) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                 // A click on a template asset also overwrites view, with whatever
                                 // customClick returns for that asset name.
                                 GoogleNativeAdLoader2.this.view = customClick(activity, nativeCustomTemplateAd, assetName);
                            }
                        });
                        }
                    });
            // The callbacks from onAdClosed through onAdImpression only log with KEY. Only
            // onAdLoaded and onAdFailedToLoad reach adListener.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdClosed KEY " + GoogleNativeAdLoader2.this.KEY);
                }

                @Override
                public void onAdLeftApplication() {
                    ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdLeftApplication KEY " + GoogleNativeAdLoader2.this.KEY);
                }

                @Override
                public void onAdOpened() {
                    ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdOpened KEY " + GoogleNativeAdLoader2.this.KEY);
                }

                @Override
                public void onAdClicked() {
                    ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdClicked KEY " + GoogleNativeAdLoader2.this.KEY);
                }

                @Override
                public void onAdImpression() {
                    ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdImpression KEY " + GoogleNativeAdLoader2.this.KEY);

                }

                @Override
                public void onAdLoaded() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdLoaded KEY " + GoogleNativeAdLoader2.this.KEY + " view " + GoogleNativeAdLoader2.this.view);
                            // Nothing is reported when no format callback has set view or when no
                            // listener is registered, so the caller then gets neither a success
                            // nor a failure.
                            if (view != null && adListener != null) {
                                adListener.onAdViewLoaded(view, KEY);
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(final int error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The log shows the printed form of the error, while the listener
                            // receives the raw integer code together with KEY.
                            ABPLogs.getInstance().ad(GoogleNativeAdLoader2.this.TAG, "Base onAdFailedToLoad " + Util.printErrorPublisherAdView(error) + " KEY " + KEY + " nativeAdViewListener " + adListener);
                            if (adListener != null) {
                                adListener.onAdViewFailedToLoad(KEY, error);
                            }
                        }
                    });
                }
            }).build();
            PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
            if (getAdForTesting()) {
                publisherAdRequest.isTestDevice(activity);
            }
            // loadAd starts the request, and results come back only through the callbacks
            // registered above.
            adLoader.loadAd(publisherAdRequest);
        } catch (Throwable e) {
            // Any exception while building or starting the load is only logged here, so adListener
            // gets no failure callback for it.
            printException(e);
        }
    }
}
