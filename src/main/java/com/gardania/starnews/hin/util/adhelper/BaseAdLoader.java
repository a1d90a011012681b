/*
 * Loads native ads through the Mobile Ads AdLoader and turns each loaded ad into a View that
 * callers can fetch by key or receive through an AdViewListener. setBaseAdLoader records the key
 * and listener, then setAdLoaderBuilder registers one callback per ad format. Each format callback
 * runs on the UI thread and writes its result to the shared view field through an overridable
 * hook, and every hook returns null in this class. The general AdListener's onAdLoaded then reads
 * that field, caches it under KEY and notifies the listener, while a failure notifies the listener
 * with the error code. The populate methods bind an ad's headline, image and call-to-action into
 * inflated layouts for subclasses to use.
 */
package com.gardania.starnews.hin.util.adhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdLoader {
    /**
     * Log tag for ad events; setLoggerTAG replaces it, and printLog and the listener log lines
     * read it each time they run.
     */
    protected String TAG = ABPLogs.ABP_NATIVE_AD_TAG;
    /**
     * Carries the result from a format callback to onAdLoaded; the format callbacks reassign it on
     * the UI thread and nothing in this class resets it.
     */
    protected View view;
    private boolean isAdForTesting = false;
    /**
     * Key of the most recent setBaseAdLoader call, used to tag logs, to cache the view and to
     * identify the ad to adListener; a later call replaces it even while an earlier load is still
     * in flight.
     */
    String KEY;
    /**
     * Receiver of load results; it may be null, in which case results are only cached and logged.
     */
    AdViewListener adListener;
    /**
     * Becomes true when a load succeeds or fails (set on the UI thread) or when any other listener
     * event arrives (set directly in that callback). It is false until the first such event and
     * nothing here sets it back.
     */
    private boolean finished;

    /**
     * Cache of loaded ad views by key; the first view stored for a key is kept and later ones are
     * ignored.
     */
    private Map<String, View> publisherAdViewMap = new HashMap<>();

    public void setAdForTesting(boolean adForTesting) {
        this.isAdForTesting = adForTesting;
    }

    public void setLoggerTAG(String string) {
        this.TAG = string;
    }

    /**
     * If activity, unit id or key is null, the call returns without loading and leaves the
     * previous key and listener in place. Otherwise the key and listener are stored before the
     * builder runs, because the callbacks read them.
     */
    public void setBaseAdLoader(final BaseActivity activity, String string, String key, AdViewListener adListener) {
        if (activity != null && string != null && key != null) {
            this.adListener = adListener;
            this.KEY = key;
            setAdLoaderBuilder(activity, string);
        }
    }

    /**
     * Builds and starts one AdLoader for the given unit id. Any Throwable while building or
     * requesting is logged rather than thrown, so a failed setup produces no listener callback at
     * all.
     */
    protected void setAdLoaderBuilder(final BaseActivity activity, String string) {
        try {
            // When getAdForTesting reports true, the caller's unit id is replaced by the fixed id
            // below.
            if (getAdForTesting()) {
                string = "/6499/example/native";
            }
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity, string);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(final NativeAppInstallAd appInstallAd) {
                    // Hooks inflate and populate views, so they are posted to the UI thread; the
                    // hook's result goes into the shared view field instead of being returned.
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
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view = unifiedNativeAdLoaded(activity, unifiedNativeAd);
                        }
                    });
                }
            });
            // Custom template ads are accepted only for the one template id given here. The click
            // listener's hook result also overwrites view, so a click can replace the stored
            // reference.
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
            // onAdLoaded and onAdFailedToLoad report to adListener on the UI thread, while the
            // remaining events only log and mark the loader finished.
            com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ABPLogs.getInstance().ad(TAG, " SUCCESS! Base onAdLoaded KEY "+KEY);
                            // A null view means the format hook produced nothing, so nothing is
                            // cached or reported, but finished is still set.
                            if (view != null) {
                                // The view is cached before the listener is notified, so a
                                // listener that calls getView(KEY) inside onAdViewLoaded finds a
                                // view; if the key was already present, it finds the earlier view
                                // instead.
                                storeAdViewToMap(KEY, view);
                                if (adListener != null) {
                                    adListener.onAdViewLoaded(view, KEY);
                                }
                            }
                            finished =true;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // errorCode goes to Util only to build the log line and is forwarded
                            // unchanged to the listener.
                            ABPLogs.getInstance().ad(TAG, "FAILURE! Base onAdFailedToLoad " + Util.printErrorPublisherAdView(errorCode) + " KEY " + KEY);

                            if (adListener != null) {
                                adListener.onAdViewFailedToLoad(KEY, errorCode);
                            }
                            finished=true;
                        }
                    });
                }

                @Override
                public void onAdClosed() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdClosed KEY " + KEY + "");
                    finished=true;
                }

                @Override
                public void onAdLeftApplication() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdLeftApplication KEY " + KEY);
                    finished=true;
                }

                @Override
                public void onAdOpened() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdOpened KEY " + KEY);
                    finished=true;
                }

                @Override
                public void onAdClicked() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdClicked KEY " + KEY);
                    finished=true;
                }

                @Override
                public void onAdImpression() {
                    ABPLogs.getInstance().ad(TAG, "Base onAdImpression KEY " + KEY);
                    finished=true;
                }
            }).build();

            // The request is built with no extra targeting or custom options.
            PublisherAdRequest.Builder publisherAdRequest = new PublisherAdRequest.Builder();
            PublisherAdRequest request = publisherAdRequest.build();
            if (getAdForTesting()) {
                request.isTestDevice(activity);
            }
            // loadAd returns at once; results arrive later through the listeners registered above.
            adLoader.loadAd(request);
        } catch (Throwable e) {
            printException(e);
        }
    }

    /**
     * Reports whether any load result or ad event has been seen on this instance; once true it
     * stays true across later loads.
     */
    public boolean finish() {
        return finished;

    }

    /**
     * Null or empty keys are ignored, and the first view for a key is kept: for example, two loads
     * both keyed "top" leave the first load's view cached.
     */
    private void storeAdViewToMap(String token, View view) {
        if (publisherAdViewMap != null && token != null && !token.isEmpty()) {
            if (!publisherAdViewMap.containsKey(token)) {
                publisherAdViewMap.put(token, view);
            }
        }
    }

    /**
     * Returns the cached view for the key, or null for a null, empty or unknown key.
     */
    public View getView(String key) {
        if (publisherAdViewMap != null && key != null && !key.isEmpty()) {
            if (publisherAdViewMap.containsKey(key)) {
                return publisherAdViewMap.get(key);
            } else return null;
        } else return null;
    }
    /**
     * Each format hook returns the View to report for its ad type. These defaults return null, so
     * a format is delivered only when a subclass overrides its hook.
     */
    protected View unifiedNativeAdLoaded(BaseActivity activity, UnifiedNativeAd unifiedNativeAd) {
        return null;
    }

    protected View customClick(BaseActivity activity, NativeCustomTemplateAd nativeCustomTemplateAd, String click) {
        return null;
    }

    protected View customTemplateAdLoaded(BaseActivity activity, NativeCustomTemplateAd nativeCustomTemplateAd) {
        return null;
    }

    protected View contentAdLoaded(BaseActivity activity, NativeContentAd contentAd) {
        return null;
    }

    protected View appInstallAdLoaded(BaseActivity activity, NativeAppInstallAd appInstallAd) {
        return null;
    }

    /**
     * Decides the test branches in setAdLoaderBuilder; it returns false in this class.
     */
    boolean getAdForTesting() {
        return false;
    }

    protected void printException(Throwable e) {
        ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
    }

    protected void printLog(String message) {
        ABPLogs.getInstance().i(TAG, message);
    }
    /**
     * Card layout for app-install ads: registers the headline, image and call-to-action views with
     * adView, fills them, and calls setNativeAd last so the SDK tracks impressions and clicks on
     * that view. The headline must be an ABPTextView or the cast throws; any exception is logged
     * and skips the remaining steps, including setNativeAd.
     */
    public void populateAppInstallCardAdView(final BaseActivity activity, NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        try {
            ImageView imageView = (ImageView) adView.findViewById(R.id.adImageview);
            adView.setHeadlineView(adView.findViewById(R.id.newsHeadingText));
            adView.setImageView(imageView);
            adView.setCallToActionView(adView.findViewById(R.id.adActionTextView));
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

            ((ABPTextView) adView.getHeadlineView()).setTextFontInfo(activity, 15, "#000000", "regular");
            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // Only the first image is shown, after the image view is sized through Util. A null
            // image list throws here and is caught below.
            if (images.size() > 0) {
                Util.getHeight169RatioForFullWidthWithSomeMargin(imageView, activity);
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            adView.setNativeAd(nativeAppInstallAd);
        } catch (Exception e) {
            printException(e);
        }

    }

    /**
     * Same binding as the app-install card, but without a call-to-action view, and the font is
     * applied before the text is set.
     */
    public void populateContentCardAdView(final BaseActivity activity, NativeContentAd nativeContentAd, NativeContentAdView adView) {

        try {
            ImageView imageView = (ImageView) adView.findViewById(R.id.adImageview);
            adView.setHeadlineView(adView.findViewById(R.id.newsHeadingText));
            adView.setImageView(imageView);

            ((ABPTextView) adView.getHeadlineView()).setTextFontInfo(activity, 15, "#000000", "regular");
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0) {
                Util.getHeight169RatioForFullWidthWithSomeMargin(imageView, activity);
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            adView.setNativeAd(nativeContentAd);
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Custom templates have no SDK ad view, so assets are read by name ("Headline", "MainImage"),
     * the image click is forwarded with performClick, and there is no setNativeAd step. The image
     * view is sized even when the template has no image.
     */
    public void  populateSimpleTemplateCardAdView(final BaseActivity activity, final NativeCustomTemplateAd nativeCustomTemplateAd, View view) {

        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.adImageview);
            ABPTextView textView = (ABPTextView) view.findViewById(R.id.newsHeadingText);
            textView.setTextFontInfo(activity, 15, "#000000", "regular");
            textView.setText(nativeCustomTemplateAd.getText("Headline"));
            Util.getHeight169RatioForFullWidthWithSomeMargin(imageView, activity);
            if (nativeCustomTemplateAd.getImage("MainImage") != null) {
                imageView.setImageDrawable(nativeCustomTemplateAd.getImage("MainImage").getDrawable());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeCustomTemplateAd.performClick("MainImage");
                    }
                });
            }

        } catch (Exception e) {
            printException(e);
        }
    }
    /**
     * In this class the call only hides a view that is currently visible; a null or already hidden
     * view is left alone.
     */
    public void showNativeAdForCard(BaseActivity activity, String key, View view, boolean showAdAfterSecond){
        if(view!=null && view.getVisibility()==View.VISIBLE){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Non-card app-install layout: the headline goes into adTitleTextview, with no font setting or
     * image sizing. Otherwise it follows the same steps and order as the card version, with
     * setNativeAd last.
     */
    void populateAppInstallAdView(final BaseActivity activity, NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        try {
            adView.setHeadlineView(adView.findViewById(R.id.adTitleTextview));
            adView.setImageView(adView.findViewById(R.id.adImageview));
            adView.setCallToActionView(adView.findViewById(R.id.adActionTextView));
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

            ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            adView.setNativeAd(nativeAppInstallAd);
        } catch (Exception e) {
            printException(e);
        }

    }

    /**
     * Content version of the method above; the call-to-action text is set, but its visibility is
     * left as the layout defines it.
     */
    void populateContentAdView(final BaseActivity activity, NativeContentAd nativeContentAd, NativeContentAdView adView) {

        try {
            adView.setHeadlineView(adView.findViewById(R.id.adTitleTextview));
            adView.setImageView(adView.findViewById(R.id.adImageview));
            adView.setCallToActionView(adView.findViewById(R.id.adActionTextView));
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());

            }
            adView.setNativeAd(nativeContentAd);
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Non-card template version: the headline goes into adTitleTextview, and the image view keeps
     * its layout size.
     */
    void populateSimpleTemplateAdView(final BaseActivity activity, final NativeCustomTemplateAd nativeCustomTemplateAd, View view) {

        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.adImageview);
            ((TextView) view.findViewById(R.id.adTitleTextview)).setText(nativeCustomTemplateAd.getText("Headline"));
            if (nativeCustomTemplateAd.getImage("MainImage") != null) {
                imageView.setImageDrawable(nativeCustomTemplateAd.getImage("MainImage").getDrawable());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeCustomTemplateAd.performClick("MainImage");
                    }
                });
            }

        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Each view found in the layout is null-checked before use, so a layout missing one of them is
     * still registered with setNativeAd and made visible. The casts still throw if a found view
     * has another type, and in that case the exception message is logged before the full
     * exception.
     */
    void populateCardAppInstallAdView(BaseActivity activity, NativeAppInstallAd
            nativeAppInstallAd, NativeAppInstallAdView nativeAppInstallAdView) {
        try {

            ABPTextView headLineTextView = (ABPTextView) nativeAppInstallAdView.findViewById
                    (R.id.newsHeadingText);
            TextView callToActionTextView = (TextView) nativeAppInstallAdView.findViewById
                    (R.id.adActionTextView);
            ImageView adImageView = (ImageView) nativeAppInstallAdView.findViewById(R.id.adImageview);
            nativeAppInstallAdView.setHeadlineView(headLineTextView);
            nativeAppInstallAdView.setCallToActionView(callToActionTextView);
            nativeAppInstallAdView.setImageView(adImageView);

            if (headLineTextView != null) {
                headLineTextView.setText(nativeAppInstallAd.getHeadline());
                headLineTextView.setTextFontInfo(activity, 15, "#000000", "regular");
            }

            if (callToActionTextView != null) {
                callToActionTextView.setText(nativeAppInstallAd.getCallToAction());
            }

            if (nativeAppInstallAdView.getCallToActionView() != null) {
                nativeAppInstallAdView.getCallToActionView().setVisibility(View.VISIBLE);
            }

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images != null && images.size() > 0 && adImageView != null) {
                adImageView.setImageDrawable(images.get(0).getDrawable());
            }

            nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
            nativeAppInstallAdView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            ABPLogs.getInstance().i(TAG, "e "+e.getMessage());
            printException(e);
        }

    }

}
