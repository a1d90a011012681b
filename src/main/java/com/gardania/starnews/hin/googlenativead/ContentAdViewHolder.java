/*
 * Binds a NativeContentAdView's headline, image and call-to-action child views once, in the
 * constructor. populateView fills them from a NativeContentAd and marks the ad view VISIBLE.
 * hideView and showView switch it between GONE and VISIBLE.
 */
package com.gardania.starnews.hin.googlenativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.gardania.starnews.hin.R;

import java.util.List;

public class ContentAdViewHolder extends AdViewHolder {

   private NativeContentAdView mAdView;

   public ContentAdViewHolder(NativeContentAdView adView) {
      mAdView = adView;

      //populating constant data part holder initially.
      mAdView.setHeadlineView(mAdView.findViewById(R.id.adTitleTextview));

      mAdView.setImageView(mAdView.findViewById(R.id.adImageview));

      mAdView.setCallToActionView(mAdView.findViewById(R.id.adActionTextView));
   }

   /**
    * The registered headline and call-to-action views must be TextViews and the image view an
    * ImageView, since they are cast here.
    */
   public void populateView(NativeContentAd ad) {
 // Some assets are guaranteed to be in every NativeContentAd.
      ((TextView)mAdView.getHeadlineView()).setText(ad.getHeadline());

      ((TextView)mAdView.getCallToActionView()).setText(ad.getCallToAction());

      List<NativeAd.Image> images = ad.getImages();
      // Only the first image is shown; with none, the image view keeps its previous drawable.
      if (images.size() > 0) {
         ((ImageView) mAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
      }

      // Assign native ad object to the native view.
      mAdView.setNativeAd(ad);
      mAdView.setVisibility(View.VISIBLE);
   }

   @Override
   public void hideView() {
      mAdView.setVisibility(View.GONE);
   }

   @Override
   public void showView() {
      mAdView.setVisibility(View.VISIBLE);
   }
}
