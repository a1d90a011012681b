/*
 * Loads banner ads and recommendation widgets into layouts passed in by the caller, for the
 * current language channel. Each banner method turns an ad code into a full ad unit path with
 * changeAdsIdAccordingLangauge, builds a DFPBannerEventHandler whose config listener adds custom
 * targeting, then creates a POBBannerView and starts it loading. On success the view is attached
 * through addAdsViewToContainer; on error code 1002 some of these methods call implementFallback.
 * Views that load are kept in tempPOBBannerAdsHashMap under a custom tag, so a later call with
 * that tag can reattach them at once. implementTabola builds a TaboolaWidget and sends organic
 * item clicks to showInAppContent, which fetches post JSON with Volley and opens a detail screen,
 * or a web view if any step fails.
 */
package com.gardania.starnews.hin.AbpNewDesign.abpAds;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;
import com.cyratra.android.TaboolaWidget;
import com.cyratra.android.globalNotifications.GlobalNotificationReceiver;
import com.cyratra.android.listeners.TaboolaEventListener;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.model.NewsDetailModel;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewTambola;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.model.LiveBlogModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Serves as the notification listener for Taboola widgets, but its four listener callbacks at the
 * end of the class are empty. Per-instance state is the tag-to-view map and the receiver field;
 * the adaptive ad size is static and shared by all instances.
 */
public class AbpBannerAdsSingleton implements GlobalNotificationReceiver.OnGlobalNotificationsListener {
    private GlobalNotificationReceiver mGlobalNotificationReceiver;
    /**
     * Every POBBannerView built in this class uses this profile id and the publisher id below.
     * Both are public static and not final, so any code can reassign them before the next load.
     */
    public static int PROFILE_ID = 3344;   
    public static String PUBLISHER_ID = "YOUR_PUBMATIC_PUBLISHER_ID";

    /**
     * Prefix joined to every language-adjusted ad code before it is passed to the event handler
     * and the banner view.
     */
    public static String baseId = "/2599136/";
    public static String dummyAdCode=baseId+"Hindi_HP_BB_Android";
    /**
     * Targeting keys used by the config listeners: category gets the section name, keyword gets
     * the tag list, and app version gets a fixed string.
     */
    public final String TARGET_CATEGORY = "categories";
    public final String TARGET_TAG = "keyword";
    public final String APP_VERSION = "app_version";
    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static AbpBannerAdsSingleton _instance;
    /**
     * Maps a custom tag to the banner view that last loaded for it. Entries are added only in the
     * success callbacks of implemenBannerAds, implemenBannerAdsNew and
     * implemen300x250BannerAdsNew. No method in this class removes an entry, so a cached view can
     * be moved between containers many times.
     */
    public HashMap<String, POBBannerView> tempPOBBannerAdsHashMap = new HashMap<>();
    /**
     * A 336 by 280 size, offered together with the adaptive size, MEDIUM_RECTANGLE and BANNER by
     * the two methods that accept several sizes.
     */
    public AdSize LARGE_RECT = new AdSize(336, 280);
    /**
     * Static, so the size worked out on the first getAdSize call is reused for every later request
     * from any activity.
     */
    private static AdSize adaptiveAdSize;

    /**
     * The constructor is public, so instances other than the one from getInstance can exist. Each
     * of them has its own map and receiver field.
     */
    public AbpBannerAdsSingleton() {

    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized AbpBannerAdsSingleton getInstance() {
        if (_instance == null) {
            _instance = new AbpBannerAdsSingleton();
        }

        return _instance;
    }

    /**
     * Shows a tag's cached view if there is one. Otherwise it requests an ad with only the
     * adaptive size and version targeting. On success the new view replaces whatever the layout
     * holds, and on failure the layout is hidden. The success path does not put the view into
     * tempPOBBannerAdsHashMap, so any cached entry for this tag comes from one of the other
     * methods.
     */
    public void implementBottomStickyAds(Activity activity, String customTag, String adsCode, LinearLayout linearLayout, boolean isLocationApiRequired) {
        try {
            Log.d("AdCallSentBottom",adsCode);
            // Example: with adsCode "Hindi_HP_BB_Android" and a channel name X, this gives
            // "/2599136/X_HP_BB_Android".
            String changedAdsCodeForLanguage = baseId + changeAdsIdAccordingLangauge(adsCode);
              if (tempPOBBannerAdsHashMap != null && tempPOBBannerAdsHashMap.get(customTag) != null) {
                  addAdsViewToContainer(activity, tempPOBBannerAdsHashMap.get(customTag), linearLayout);
                  linearLayout.setVisibility(View.VISIBLE);
              } else {
                  // This handler is given only the adaptive size, unlike the other methods, which
                  // also accept rectangle sizes.
                  DFPBannerEventHandler dfpBannerEventHandler = new DFPBannerEventHandler(activity, changedAdsCodeForLanguage, getAdSize(activity));
                  dfpBannerEventHandler.setConfigListener((AdManagerAdView adView, AdManagerAdRequest.Builder bannerBuilder, POBBid bid) -> bannerBuilder.addCustomTargeting(APP_VERSION, "10.0.7"));
                  final POBBannerView pobBannerView = new POBBannerView(activity, PUBLISHER_ID, PROFILE_ID, changedAdsCodeForLanguage, dfpBannerEventHandler);
                  pobBannerView.loadAd();
                  pobBannerView.setListener(new POBBannerView.POBBannerViewListener() {
                      private final String TAG = "POBBannerViewListener";


                      @Override
                      public void onAdReceived(@NonNull POBBannerView pobBannerView) {
                          Log.d(TAG, "Ad Received");
                          Log.d("testingFinalCode","Loaded = > "+changedAdsCodeForLanguage);
                          if (activity != null && linearLayout != null) {
                              // The layout is cleared first because addAdsViewToContainer adds
                              // only into an empty container; an earlier child would otherwise
                              // block the new view.
                              linearLayout.removeAllViews();
                              linearLayout.setVisibility(View.GONE);
                              addAdsViewToContainer(activity, pobBannerView, linearLayout);
                              linearLayout.setVisibility(View.VISIBLE);
                          }



                      }

                      @Override
                      public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError pobError) {
                          Log.e(TAG, pobError.toString());
                          Log.d("testingFinalCode","Failed = > "+pobError.getErrorCode()+":"+changedAdsCodeForLanguage);
                          linearLayout.setVisibility(View.GONE);
                      }
                  });

              }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * String.replace changes every occurrence of "Hindi", not just the first, and leaves a code
     * without "Hindi" unchanged. A null adscode throws a NullPointerException, which each caller's
     * try block catches.
     */
    public synchronized static String changeAdsIdAccordingLangauge(String adscode) {
        String channelName =   Util.getCurrentChannelName();
        adscode = adscode.replace("Hindi", channelName);
        return adscode;
    }


    /**
     * Adds the view only when the container has no children, so calling again on a filled
     * container does nothing. The view is first detached from any old parent, because a View can
     * have only one parent and addView would throw otherwise. Any exception hides the container.
     */
    private void addAdsViewToContainer(Activity activity, POBBannerView popularDFPBannerView, LinearLayout linearLayout) {
        try {
            if (linearLayout.getChildCount() < 1) {
                if (popularDFPBannerView.getParent() != null) {
                    ((ViewGroup) popularDFPBannerView.getParent()).removeView(popularDFPBannerView);
                }
                linearLayout.addView(popularDFPBannerView);
            }
        } catch (Exception mE) {
            mE.printStackTrace();
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The width in dp is the pixel width divided by density, truncated, then reduced by 4.
     * Example: 1080 px at density 2.625 gives 411.43, which becomes 411 and then 407. Because the
     * result is cached statically, later activities get this first size even if their width
     * differs.
     */
    private  AdSize getAdSize(Activity activity){
        if(adaptiveAdSize==null){
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            int adWidth = (int) (adWidthPixels/density);
            adWidth-=4;
            adaptiveAdSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
        return adaptiveAdSize;
    }
    /**
     * Clears and hides the container first. A cached view for customTag is reattached with no new
     * request; otherwise one request is made offering four sizes. On success the view is cached,
     * shown, and the card is made visible. On failure the container and card are hidden, the code
     * is logged, and error 1002 starts the fallback. That path casts activity to BaseActivity, so
     * the activity must be one.
     */
    public void implemenBannerAds(
            Activity activity, String customTag,
            String adsCode, LinearLayout linearLayout, CardView cardView, String nameHead,
            String newsLink) {
        String changedAdsCodeForLanguage = baseId + changeAdsIdAccordingLangauge(adsCode);


        try {
            // Emptying the container here is what lets addAdsViewToContainer accept the cached
            // view or the newly loaded one.
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.GONE);

            if (tempPOBBannerAdsHashMap != null && tempPOBBannerAdsHashMap.get(customTag) != null) {
                addAdsViewToContainer(activity, tempPOBBannerAdsHashMap.get(customTag), linearLayout);
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                // Sizes offered, in order: adaptive, 336x280, MEDIUM_RECTANGLE and BANNER.
                DFPBannerEventHandler dfpBannerEventHandler = new DFPBannerEventHandler(activity, changedAdsCodeForLanguage, getAdSize(activity), LARGE_RECT, AdSize.MEDIUM_RECTANGLE,AdSize.BANNER);
                dfpBannerEventHandler.setConfigListener((AdManagerAdView adView, AdManagerAdRequest.Builder bannerBuilder, POBBid bid) -> {
                    bannerBuilder.addCustomTargeting(APP_VERSION, "10.0.7");
                    // The content URL and the category are set only when they are non-empty; a
                    // null or "" value adds nothing.
                    if (!TextUtils.isEmpty(newsLink)) {
                        bannerBuilder.setContentUrl(newsLink);
                    }
                    if (!TextUtils.isEmpty(nameHead)) {
                        bannerBuilder.addCustomTargeting(TARGET_CATEGORY, nameHead);
                        Log.d("customTarget", nameHead);
                    }
                });
                final POBBannerView pobBannerView = new POBBannerView(activity, PUBLISHER_ID, PROFILE_ID, changedAdsCodeForLanguage, dfpBannerEventHandler);
                pobBannerView.loadAd();
                pobBannerView.setListener(new POBBannerView.POBBannerViewListener() {
                    private final String TAG = "POBBannerViewListener";

                    @Override
                    public void onAdReceived(@NonNull POBBannerView pobBannerView) {
                        Log.d(TAG, "Ad Received");
                        Log.d("testingFinalCode","Loaded = > "+changedAdsCodeForLanguage);
                        if (activity != null && linearLayout != null) {
                            // The view is stored before it is added, so a later call with the same
                            // tag reuses this view and detaches it from this container.
                            tempPOBBannerAdsHashMap.put(customTag, pobBannerView);
                            addAdsViewToContainer(activity, pobBannerView, linearLayout);
                            linearLayout.setVisibility(View.VISIBLE);
                            if(cardView!=null){
                                cardView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError pobError) {
                        Log.e(TAG, pobError.toString());
                        Log.d("testingFinalCode","Failed = > "+pobError.getErrorCode()+":"+changedAdsCodeForLanguage);
                        linearLayout.setVisibility(View.GONE);
                        if(cardView!=null){
                            cardView.setVisibility(View.GONE);
                        }
                        showErrorLog(changedAdsCodeForLanguage, "" + pobError.getErrorCode());
                                    // Only error code 1002 starts the fallback; any other code
                                    // leaves the container and card hidden.
                                    if(pobError.getErrorCode()==1002){
                                        implementFallback((BaseActivity) activity,linearLayout,cardView,nameHead) ;
                                    }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the ad unit and error code as a debug line, followed by a separator line.
     */
    private void showErrorLog(String adsId, String errorCode) {
        Log.d("BannerAdsrequest", "|AdsCode : " + adsId + "      |   ErrorCode : " + errorCode);
        Log.d("BannerAdsrequest", "______________________________________________________________________________________________________________________________|");
    }
    /**
     * Gets the shared fallback model and sets its section id to the value passed in. Only when
     * getHomeContentOrCarouselAdId is not 0 does it set the ad id, pad and color the layout, and
     * hand everything to ColombiaAdsSingltonFallback; when it is 0 nothing is done. The callers
     * have already hidden the layout, and nothing in this class makes it visible again.
     */
    void implementFallback( BaseActivity activity,LinearLayout layout,CardView cardView,String sectionId){
       MyColombiaAdsStoreModel myColombiaAdsStoreModel = ABPLiveApiUrl.getColombiaAdsIDModel();
        myColombiaAdsStoreModel.setColombiaSectionId(sectionId);
        if(myColombiaAdsStoreModel.getHomeContentOrCarouselAdId()!=0){
            myColombiaAdsStoreModel.setColombiaAdsID(342335);
            try {
                // getDimension returns pixels as a float, and the cast truncates it to whole
                // pixels for the padding.
                int dp10 = (int) activity.getResources().getDimension(R.dimen.dp_10);
                layout.setPadding(dp10,dp10,dp10,dp10);
                layout.setBackgroundColor(activity.getResources().getColor(R.color.ads_bg_color));

                ColombiaAdsSingltonFallback.getInstance().initializeColombiaAds(activity,myColombiaAdsStoreModel,layout,cardView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike implemenBannerAds, this always sends a new request. addViewToMap shows the tag's
     * cached view right away if there is one, and a successful load replaces that tag's entry in
     * the map. The targeting comes from the model's context URL, the section name and the keyword
     * list. On error 1002 it falls back with no card view.
     */
    public void implemenBannerAdsNew(
            BaseActivity baseActivity, ABPLiveAdsModel abpLiveAdsModel,
            LinearLayout linearLayout, String nameHead, ArrayList<String> keywordList,
            boolean isLocationApiRequired) {


        String changedAdsCodeForLanguage = baseId + changeAdsIdAccordingLangauge(abpLiveAdsModel.getAdsId());
        Log.d("AdCallSent",changedAdsCodeForLanguage);
        try {
            // The container is emptied before addViewToMap so that addAdsViewToContainer can place
            // the cached view.
            linearLayout.removeAllViews();

            addViewToMap(abpLiveAdsModel, baseActivity, linearLayout);
                 DFPBannerEventHandler dfpBannerEventHandler = new DFPBannerEventHandler(baseActivity, changedAdsCodeForLanguage, getAdSize(baseActivity), LARGE_RECT, AdSize.MEDIUM_RECTANGLE,AdSize.BANNER);
                dfpBannerEventHandler.setConfigListener((AdManagerAdView adView, AdManagerAdRequest.Builder bannerBuilder, POBBid bid) -> {
                    bannerBuilder.addCustomTargeting(APP_VERSION, "10.0.7");
                    if (!TextUtils.isEmpty(abpLiveAdsModel.getContextUrl())) {
                        Log.d("contextUrlIS",abpLiveAdsModel.getContextUrl());
                        bannerBuilder.setContentUrl(abpLiveAdsModel.getContextUrl());
                    }
                    if (!TextUtils.isEmpty(nameHead)) {
                        bannerBuilder.addCustomTargeting(TARGET_CATEGORY, nameHead);
                        Log.d("customTarget", nameHead);
                    }
                    // The whole list is sent as one multi-value keyword entry; a null or empty
                    // list adds no keyword targeting.
                    if (keywordList != null&& keywordList.size()>0) {
                        bannerBuilder.addCustomTargeting(TARGET_TAG, keywordList);
                    }
                });
                final POBBannerView pobBannerView = new POBBannerView(baseActivity, PUBLISHER_ID, PROFILE_ID, changedAdsCodeForLanguage, dfpBannerEventHandler);
                pobBannerView.loadAd();
                pobBannerView.setListener(new POBBannerView.POBBannerViewListener() {
                    private final String TAG = "POBBannerViewListener";


                    @Override
                    public void onAdReceived(@NonNull POBBannerView pobBannerView) {
                        Log.d(TAG, "Ad Received");
                        Log.d("testingFinalCode","Loaded = > "+changedAdsCodeForLanguage);
                        if (baseActivity != null && linearLayout != null) {
                            // Overwrites any earlier view stored under the model's custom tag.
                            tempPOBBannerAdsHashMap.put(abpLiveAdsModel.getCustomTag(), pobBannerView);
                            addAdsViewToContainer(baseActivity,pobBannerView, linearLayout);
                            linearLayout.setVisibility(View.VISIBLE);
                            Log.d("adRendered", "true");
                        }else {
                            Log.d("adRendered", "null");
                        }
                    }

                    @Override
                    public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError pobError) {
                        Log.e(TAG, pobError.toString());
                        Log.d("testingFinalCode","Failed = > "+pobError.toString()+":"+changedAdsCodeForLanguage);
                        linearLayout.setVisibility(View.GONE);
                        Log.d("adRendered", "false");
                        if(pobError.getErrorCode()==1002){
                         Log.d("FallBackCalled",changedAdsCodeForLanguage);
                                                              implementFallback(baseActivity,linearLayout,null,nameHead) ;
                                    }
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only reads the map: if the model's tag has a stored view, it is put into the layout and
     * shown. If there is none, nothing changes.
     */
    void addViewToMap(ABPLiveAdsModel abpLiveAdsModel, BaseActivity baseActivity, LinearLayout linearLayout){
        if (tempPOBBannerAdsHashMap.get(abpLiveAdsModel.getCustomTag()) != null) {
            addAdsViewToContainer(baseActivity, tempPOBBannerAdsHashMap.get(abpLiveAdsModel.getCustomTag()), linearLayout);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Works the same way as implemenBannerAdsNew, but offers only the adaptive size and
     * MEDIUM_RECTANGLE, the 300 by 250 size. The targeting is added in a different order, but the
     * same values are set.
     */
    public void implemen300x250BannerAdsNew(
            BaseActivity baseActivity, ABPLiveAdsModel abpLiveAdsModel,
            LinearLayout linearLayout, String nameHead, ArrayList<String> keywordList,
            boolean isLocationApiRequired) {


        String changedAdsCodeForLanguage = baseId + changeAdsIdAccordingLangauge(abpLiveAdsModel.getAdsId());

        Log.d("AdCallSent",changedAdsCodeForLanguage);

        try {
            linearLayout.removeAllViews();


                addViewToMap(abpLiveAdsModel,baseActivity,linearLayout);

                DFPBannerEventHandler dfpBannerEventHandler = new DFPBannerEventHandler(baseActivity, changedAdsCodeForLanguage, getAdSize(baseActivity), AdSize.MEDIUM_RECTANGLE);
                dfpBannerEventHandler.setConfigListener((AdManagerAdView adView, AdManagerAdRequest.Builder bannerBuilder, POBBid bid) -> {
                    bannerBuilder.addCustomTargeting(APP_VERSION, "10.0.7");
                    if (!TextUtils.isEmpty(nameHead)) {
                        bannerBuilder.addCustomTargeting(TARGET_CATEGORY, nameHead);
                        // This null check never changes the output here, because isEmpty has
                        // already rejected null.
                        Log.d("customTarget", nameHead == null ? "null" : nameHead);
                    }
                    if (keywordList != null && keywordList.size()>0) {
                        bannerBuilder.addCustomTargeting(TARGET_TAG, keywordList);
                    }
                    if (!TextUtils.isEmpty(abpLiveAdsModel.getContextUrl())) {
                        Log.d("contextUrlIS",abpLiveAdsModel.getContextUrl());
                        bannerBuilder.setContentUrl(abpLiveAdsModel.getContextUrl());
                    }
                });
                final POBBannerView pobBannerView = new POBBannerView(baseActivity, PUBLISHER_ID, PROFILE_ID, changedAdsCodeForLanguage, dfpBannerEventHandler);
                pobBannerView.loadAd();
                pobBannerView.setListener(new POBBannerView.POBBannerViewListener() {
                    private final String TAG = "POBBannerViewListener";

                    @Override
                    public void onAdReceived(@NonNull POBBannerView pobBannerView) {
                        Log.d(TAG, "Ad Received");
                        Log.d("testingFinalCode","Loaded = > "+changedAdsCodeForLanguage);
                        if (baseActivity != null && linearLayout != null) {
                            tempPOBBannerAdsHashMap.put(abpLiveAdsModel.getCustomTag(), pobBannerView);
                            addAdsViewToContainer(baseActivity,pobBannerView, linearLayout);
                            linearLayout.setVisibility(View.VISIBLE);
                            Log.d("adRendered", "true");
                        }else {
                            Log.d("adRendered", "null");
                        }
                    }

                    @Override
                    public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError pobError) {
                        Log.e(TAG, pobError.toString());
                        Log.d("testingFinalCode","Failed = > "+pobError.getErrorCode()+":"+changedAdsCodeForLanguage);
                        linearLayout.setVisibility(View.GONE);
                        Log.d("adRendered", "false");
                        if(pobError.getErrorCode()==1002){
                         Log.d("FallBackCalled",changedAdsCodeForLanguage);
                            implementFallback(baseActivity,linearLayout,null,nameHead) ;
                        }
                    }
                });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first call registers this singleton with the notification receiver, once, on the
     * application context. Page URL and id are set only for the five model types below. Any other
     * object, including null, leaves them unset.
     */
    public void implementTabola(BaseActivity activity,LinearLayout tambolaWidget, Constants.Tabolakeys.PAGETYPE pageType, String placementName, String mode, Object object){
        // A new widget is created on every call; earlier widgets are not reused.
        TaboolaWidget widget = new TaboolaWidget(activity);
        if (mGlobalNotificationReceiver == null) {
            mGlobalNotificationReceiver = getGlobalNotificationReceiver();
            mGlobalNotificationReceiver.registerNotificationsListener(this);
            mGlobalNotificationReceiver.registerReceiver(activity.getApplicationContext());
        }

        // The publisher is chosen from the current channel id, mode and placement come from the
        // caller, page type is the enum's string, and the target type is always "mix".
        widget.setPublisher(getpublisherId())
                .setMode(mode).setPlacement(placementName)
                .setPageType(pageType.toString()).setTargetType("mix");
        if(object instanceof NewsDetailModel){
            NewsDetailModel newsDetailModel = (NewsDetailModel)object;
            widget.setPageUrl(newsDetailModel.getWebsite_url());
            widget.setPageId(newsDetailModel.id);
        }else if(object instanceof ImageGalleryDetailModel){
            ImageGalleryDetailModel imageGalleryDetailModel = (ImageGalleryDetailModel)object;
            widget.setPageUrl(imageGalleryDetailModel.getWebsite_url());
            widget.setPageId(imageGalleryDetailModel.getId());
        } else if(object instanceof LiveBlogModel){
            LiveBlogModel liveBlogModel = (LiveBlogModel)object;
            // getLbDetails must not be null here, or the call throws a NullPointerException, which
            // this method does not catch.
            widget.setPageUrl(liveBlogModel.getLbDetails().getLb_wp_url());
            widget.setPageId(liveBlogModel.getLbDetails().getLbId());
        }else if(object instanceof TvShowsModel){
            TvShowsModel tvShowsModel = (TvShowsModel)object;
            widget.setPageUrl(tvShowsModel.getWebsiteUrl());
            widget.setPageId(tvShowsModel.getShowId());
        }else if(object instanceof TvShowsModel.Video){
            TvShowsModel.Video videoModel = (TvShowsModel.Video)object;
            widget.setPageUrl(videoModel.getWebsiteUrl());
            widget.setPageId(videoModel.getId());
        }

        // The darkMode property is set only when night mode is on; otherwise no extra properties
        // are passed.
        boolean isNightMode = SharedPreferenceAbp.getBooolean("NIGHTMODE", activity);
        if(isNightMode) {
            HashMap<String, String> extraProperties = new HashMap<String, String>();
            extraProperties.put("darkMode", "true");
            widget.setExtraProperties(extraProperties);
        }
        // Content is fetched even when tambolaWidget is null; in that case the widget is not added
        // to any layout.
        widget.fetchContent();
        widget.setInterceptScroll(true);
        if(tambolaWidget!=null){
            tambolaWidget.addView(widget);
            tambolaWidget.setVisibility(View.VISIBLE);
        }
        // Keeps a reference on the application. A TvShowsModel always fills slot 1, and a Video
        // fills slot 1 or 2 by its request number; any other number leaves both slots unchanged.
        if(object instanceof TvShowsModel){
            ABPLiveApplication.getInstance().taboolaWidget1 = widget;
        }else if(object instanceof TvShowsModel.Video){
            TvShowsModel.Video video = (TvShowsModel.Video)object;
            if(video.getTambolaReqnumber()==1){
                ABPLiveApplication.getInstance().taboolaWidget1 = widget;
            }else  if(video.getTambolaReqnumber()==2){
                ABPLiveApplication.getInstance().taboolaWidget2 = widget;
            }

        }
        widget.setTaboolaEventListener(new TaboolaEventListener() {
            @Override
            public boolean taboolaViewItemClickHandler(String clickUrl, boolean isOrganic) {
                // Organic items open inside the app; sponsored ones are left to Taboola
                if (isOrganic) {
                    // showInAppContent may only start a network request, so this returns before
                    // the detail screen opens.
                    showInAppContent(activity, clickUrl);
                    return false;
                }
                return true;
            }

            // Size changes are ignored, so the host layout's height is left as it is.
            @Override
            public void taboolaViewResizeHandler(TaboolaWidget taboolaView, int newHeight) {
            }
        });
    }

    /**
     * implementTabola calls this only while the field is null, so there it always returns a new
     * receiver.
     */
    private GlobalNotificationReceiver getGlobalNotificationReceiver() {
        if (mGlobalNotificationReceiver == null)
            return new GlobalNotificationReceiver();
        return mGlobalNotificationReceiver;

    }

    /**
     * Maps the current channel id to a Taboola publisher string, and any unknown id falls back to
     * the Hindi value. Switching on a String throws a NullPointerException if the channel id is
     * null.
     */
    private String getpublisherId() {
        String publisherid_tabola = "";
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                publisherid_tabola = "abp-android-sdk-hindi";
                break;
            case "english":
                publisherid_tabola = "abp-android-sdk";
                break;
            case "gujarati":
                publisherid_tabola = "abp-android-sdk-gujarati";
                break;
            case "marathi":
                publisherid_tabola = "abp-android-sdk-marathi";
                break;
            case "punjabi":
                publisherid_tabola = "abp-android-sdk-punjabi";
                break;
            case "bengali":
                publisherid_tabola = "abp-android-sdk-bengali";
                break;
            case "tamil":
                publisherid_tabola = "abp-android-sdk-tamil";
                break;
            case "abpganga":
                publisherid_tabola = "abp-android-sdk-tamil";
                break;
            default:
                publisherid_tabola = "abp-android-sdk-hindi";
                break;
        }
        return publisherid_tabola;
    }

    /**
     * Shared by click handling: each click writes these fields, and the response handler reads
     * fullPostUrl back from the field rather than from a local variable.
     */
    String fullPostUrl;
    String newsType;

    /**
     * Takes the largest digit run in the clicked URL as a post id. If that id is usable, it
     * fetches the post JSON, picks the post or live blog URL, and opens it through onClickNews. A
     * missing id, a network error or JSON that cannot be parsed all open the raw URL in
     * WebViewTambola.
     */
    private void showInAppContent(BaseActivity baseActivity, String itemClickUrl) {
        String id;
        // digitFromURL returns "0", not "", when the URL has no digits, so both "0" and "" (a digit
        // run that overflows an int) open the URL directly. For example, "/news/12/345678" gives "345678".
        id = digitFromURL((itemClickUrl));
        if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
            // The request URL is built from the id and the channel selected in preferences.
            fullPostUrl = Util.getPostUrl(id, baseActivity, PreferencesManager.getInstance().channelSelection);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, fullPostUrl, response -> {
                        try {
                            JSONObject object = new JSONObject(response);
                            object = object.getJSONObject("content");
                            newsType = object.getString("news_type");
                            // A "quote" post that has a live blog id is opened at its live blog
                            // URL; a quote without one keeps the post URL.
                            if ("quote".equalsIgnoreCase(newsType)) {
                                if (object.has("abp_liveblog_id")) {
                                    String lb_id = object.getString("abp_liveblog_id");
                                    fullPostUrl = ABPLiveApiUrl.getLiveBlogUrl(lb_id);
                                }
                            }
                            // The single-URL list is stored on the application before onClickNews
                            // is called.
                            ArrayList<String> urlList = new ArrayList<>();
                            FeaturedNews rec_icon = new FeaturedNews();
                            rec_icon.setUrl(fullPostUrl);
                            rec_icon.setNews_type(newsType);
                            urlList.add(fullPostUrl);

                            if ("quote".equalsIgnoreCase(newsType)) {
                                rec_icon.setSub_news_type(newsType);
                                rec_icon.setUrl_live_blog_new(fullPostUrl);
                            }

                            baseActivity.getABPLiveApplication().urlListForDetail = urlList;
                            // The position is always 0, the other arguments are fixed literals,
                            // and the caller name is this class's simple name.
                            baseActivity.onClickNews(rec_icon, 0, ABPLiveApplication.getInstance().comeFrom, 1000, "Home", "More News", getClass().getSimpleName());

                        } catch (Exception e) {
                            // The response may not be wrapped in a "content" object
                            try {
                                JSONObject object = new JSONObject(response);

                                // The second try reads news_type from the top-level object; if
                                // that also fails, the raw URL is opened in the web view.
                                newsType = object.getString("news_type");
                                if ("quote".equalsIgnoreCase(newsType)) {
                                    if (object.has("abp_liveblog_id")) {
                                        String lb_id = object.getString("abp_liveblog_id");
                                        fullPostUrl = ABPLiveApiUrl.getLiveBlogUrl(lb_id);
                                    }
                                }
                                ArrayList<String> urlList = new ArrayList<>();
                                FeaturedNews rec_icon = new FeaturedNews();
                                rec_icon.setUrl(fullPostUrl);
                                rec_icon.setNews_type(newsType);
                                urlList.add(fullPostUrl);

                                if ("quote".equalsIgnoreCase(newsType)) {
                                    rec_icon.setSub_news_type(newsType);
                                    rec_icon.setUrl_live_blog_new(fullPostUrl);
                                }

                                baseActivity.getABPLiveApplication().urlListForDetail = urlList;
                                baseActivity.onClickNews(rec_icon, 0, ABPLiveApplication.getInstance().comeFrom, 1000, "Home", "More News", getClass().getSimpleName());
                            } catch (Exception e2) {
                                openWebOrganicTaboola(baseActivity, itemClickUrl);
                            }


                        }

                    }, volleyError -> {
                // Any Volley error also opens the raw URL in the web view.
                openWebOrganicTaboola(baseActivity, itemClickUrl);
            }
            );
            // The request goes through the application's shared queue, so the response arrives
            // only after this method has returned.
            baseActivity.getABPLiveApplication().addToRequestQueue(stringRequest);
        } else {
            openWebOrganicTaboola(baseActivity, itemClickUrl);
        }
    }

    /**
     * Finds every run of digits and keeps the largest as an int; for example, "a-1-b-20" gives
     * "20" and "007" gives "7". A run too large for an int returns "" at once, even if earlier
     * runs parsed.
     */
    private String digitFromURL(String url) {

        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(url);
        int largest = 0;
        while (matcher.find()) {
            int number;
            try {
                number = Integer.parseInt(matcher.group());
            } catch (NumberFormatException e) {
                return "";
            }
            largest = Math.max(largest, number);
        }
        return "" + largest;
    }


    /**
     * The URL is passed to WebViewTambola under the key "extra_url".
     */
    private void openWebOrganicTaboola(BaseActivity baseActivity, String itemClickUrl) {
        Intent intent = new Intent(baseActivity, WebViewTambola.class);
        intent.putExtra("extra_url", itemClickUrl);
        baseActivity.startActivity(intent);
    }

    /**
     * The four listener callbacks below are empty, so global widget events have no effect here.
     */
    @Override
    public void taboolaItemDidClick(TaboolaWidget widget) {

    }

    @Override
    public void taboolaViewResized(TaboolaWidget widget, int height) {

    }

    @Override
    public void taboolaDidFailAd(TaboolaWidget widget, String errorMessage) {

    }

    @Override
    public void taboolaDidReceiveAd(TaboolaWidget widget) {

    }
    /**
     * Unlike addAdsViewToContainer, this adds the view whether or not the container already has
     * children. It detaches the view from an old parent only when the container is empty. Any
     * exception hides the container.
     */
    public void addTaboolaAdsViewTolayout(Activity activity, TaboolaWidget popularDFPBannerView, LinearLayout linearLayout) {
        try {
            if (linearLayout.getChildCount() < 1) {
                if (popularDFPBannerView.getParent() != null) {
                    ((ViewGroup) popularDFPBannerView.getParent()).removeView(popularDFPBannerView);
                }
                linearLayout.addView(popularDFPBannerView);
            }else {
                linearLayout.addView(popularDFPBannerView);
            }
        } catch (Exception mE) {
            mE.printStackTrace();
            linearLayout.setVisibility(View.GONE);
        }
    }

}
