package com.gardania.starnews.hin.googlenativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.gardania.starnews.hin.R;

/**
 * Class to coordinate an Install Ad placement. This class stores the individual ad fetcher and
 * can be reused to position the same ad anywhere in the list. Each instance on this class has a view holder that
 * knows how to populate itself.
 */
public class AppInstallAdPlacement implements AdPlacement {
   /**
    * Shared fetcher. Every row this placement returns shows the same cached ad.
    */
   private AppInstallAdFetcher mFetcher;

   public AppInstallAdPlacement(AppInstallAdFetcher fetcher) {
      mFetcher = fetcher;
   }


   @Override
   public View getView(View convertView, ViewGroup parent) {
      //The cached ad view container
      FrameLayout adContainerView = (FrameLayout) convertView;
      // A recycled view is reused only if it carries a holder tag. A null convertView or a missing
      // tag builds a new container.
      AppInstallAdViewHolder vh = (adContainerView == null)
            ? null
            : (AppInstallAdViewHolder) adContainerView.getTag();

      if (vh == null) {
         adContainerView = new FrameLayout(parent.getContext());
         LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflated without attaching, so the container's layout params apply. It is then added
         // explicitly.
         NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(R.layout.abp_feature_install_ad_layout,
               adContainerView, false);
         adContainerView.addView(adView);
         vh = new AppInstallAdViewHolder(adView);
         // The tag lets the next getView call recognise and reuse this container.
         adContainerView.setTag(vh);
      }

      //fetcher may need to obtain top-level view for some job, so it'll need reference to view which
      //will be shown.
      mFetcher.loadAd(adContainerView.getContext(), vh);

      return adContainerView;
   }
}
