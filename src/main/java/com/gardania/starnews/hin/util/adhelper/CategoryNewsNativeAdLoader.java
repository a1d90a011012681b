/*
 * Singleton loader that replaces the base class's request setup with its own AdLoader
 * configuration. It registers app-install, content and custom template callbacks but no unified
 * native one. Its general listener forwards only load success and failure to adListener; it does
 * not cache the view or set the finished flag. Only the app-install hook is overridden here, so
 * content and custom template ads reach onAdLoaded with the null view from the base hooks and are
 * not reported. Callers start a load through the inherited setBaseAdLoader, which calls this
 * override.
 */
package com.gardania.starnews.hin.util.adhelper;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;

public final class CategoryNewsNativeAdLoader extends BaseAdLoader {

    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private CategoryNewsNativeAdLoader() {
    }

    public static CategoryNewsNativeAdLoader getInstance() {
        return CategoryNewsNativeAdLoader.Creator.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE when getInstance first touches Creator, and class initialization
     * runs once even when several threads call getInstance at the same time.
     */
    private static class Creator {
        /**
         * Silences Lint's static-field warning for the singleton, whose view field holds a
         * reference to the last inflated ad view.
         */
        @SuppressLint("StaticFieldLeak")
        private static CategoryNewsNativeAdLoader INSTANCE = new CategoryNewsNativeAdLoader();
    }

    /**
     * Same builder steps as the base class but without the unified native callback; the test
     * branches match the base ones.
     */
    @Override
    protected void setAdLoaderBuilder(final BaseActivity activity, String string) {
        try {
            if (getAdForTesting()) {
                string = "/6499/example/native";
            }
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity, string);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(final NativeAppInstallAd appInstallAd) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view = appInstallAdLoaded(activity, appInstallAd);
                        }
                    });
                }
            });
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(final NativeContentAd contentAd) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view = contentAdLoaded(activity, contentAd);
                        }
                    });

                }
            });
            builder.forCustomTemplateAd("10132696", new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                @Override
                public void onCustomTemplateAdLoaded(final NativeCustomTemplateAd nativeCustomTemplateAd) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view = customTemplateAdLoaded(activity, nativeCustomTemplateAd);
                        }
                    });
                }
            }, new NativeCustomTemplateAd.OnCustomClickListener() {
                @Override
                public void onCustomClick(final NativeCustomTemplateAd nativeCustomTemplateAd, final String click) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view = customClick(activity, nativeCustomTemplateAd, click);
                        }
                    });

                }

            });
            // The engagement events only log here; unlike the base listener, they leave finished
            // unchanged.
            com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdClosed KEY " + KEY + "");
                }

                @Override
                public void onAdLeftApplication() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdLeftApplication KEY " + KEY);
                }

                @Override
                public void onAdOpened() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdOpened KEY " + KEY);
                }

                @Override
                public void onAdClicked() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdClicked KEY " + KEY);
                }

                @Override
                public void onAdImpression() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdImpression KEY " + KEY);
                }

                // Failures are forwarded to adListener on the UI thread, without the error log
                // line the base class writes.
                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdViewFailedToLoad(KEY, errorCode);
                            }
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reports only when both a view and a listener exist; the view is
                            // never put in the base cache, so getView returns null for ads loaded
                            // by this loader.
                            if (view != null && adListener != null) {
                                adListener.onAdViewLoaded(view, KEY);
                            }
                        }
                    });
                }
            }).build();

            PublisherAdRequest.Builder publisherAdRequest = new PublisherAdRequest.Builder();
            PublisherAdRequest request = publisherAdRequest.build();
            if (getAdForTesting()) {
                request.isTestDevice(activity);
            }
            adLoader.loadAd(request);
        } catch (Throwable e) {
            printException(e);
        }
    }

    /**
     * Inflates the app-install layout with no parent, so the root's layout params apply only once
     * the caller attaches the view, then fills it with the base populate method.
     */
    @Override
    protected View appInstallAdLoaded(BaseActivity activity, NativeAppInstallAd appInstallAd) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.abp_feature_install_ad_layout, null);

        populateAppInstallAdView(activity, appInstallAd, adView);
        return adView;
    }


}
