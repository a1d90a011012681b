package com.gardania.starnews.hin.googlenativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Handles the communication with the AdMob API for fetching app install ads
 */
public class AppInstallAdFetcher {
   private String mAdUnitId;

   private AdLoader mAdLoader;

   /**
    * Guards the loader, the cached ad and the current holder across loadAd calls.
    */
   private final Object mSyncObject = new Object();

   //The cached native ad.
   private NativeAppInstallAd mAppInstallAd;

   private AppInstallAdViewHolder mViewHolder;

   public AppInstallAdFetcher(String adUnitId) {
      mAdUnitId = adUnitId;
   }

   /**
    * Loads the ad
    * @param context context where the request is made
    */
   public void loadAd(Context context, AppInstallAdViewHolder viewHolder) {
      // The holder is swapped before any early return, so a pending load fills the most recently
      // bound row. The row stays hidden until an ad is available.
      synchronized (mSyncObject) {
         mViewHolder = viewHolder;
         mViewHolder.hideView();

         //If ad is currently loading, don't fire another request.
         if (mAdLoader != null && mAdLoader.isLoading()) {
            return;
         }

         //If ad is already cached, show it
         if (mAppInstallAd != null) {
            mViewHolder.populateView(mAppInstallAd);
            return;
         }

         //Callback that is invoked when an install ad successfully loads.
         NativeAppInstallAd.OnAppInstallAdLoadedListener listener = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            //When ad is loaded, visible when it finishes loading, cache and populate.
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
               // Reads mViewHolder when the ad arrives, not when the request was made, so the last
               // bound holder is filled.
               mViewHolder.showView();
               mAppInstallAd = appInstallAd;
               mViewHolder.populateView(mAppInstallAd);
            }
         };

         //The AdListener is used to detect ad loading errors.
         AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
               //no-op
            }
         };

         // The loader is built once, with the first caller's context and these listeners. Later
         // requests reuse it.
         if (mAdLoader == null) {
            mAdLoader = new AdLoader.Builder(context, mAdUnitId)
                  .forAppInstallAd(listener)
                  .withAdListener(adListener).build();
         }
         mAdLoader.loadAd(new PublisherAdRequest.Builder().build());
      }
   }
}
