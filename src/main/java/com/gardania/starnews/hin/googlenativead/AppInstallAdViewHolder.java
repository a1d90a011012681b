/*
 * Binds a NativeAppInstallAdView to its headline, image and call-to-action child views once, in
 * the constructor. populateView then fills those views from a loaded NativeAppInstallAd. hideView
 * and showView switch the whole ad view between GONE and VISIBLE.
 */
package com.gardania.starnews.hin.googlenativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.gardania.starnews.hin.R;

import java.util.List;

public class AppInstallAdViewHolder extends AdViewHolder {

   private NativeAppInstallAdView mAdView;

   /**
    * The asset views are registered once here so populateView can read them back through the
    * getters. It casts them to TextView and ImageView, so the layout must hold those widget types.
    */
   public AppInstallAdViewHolder(NativeAppInstallAdView adView) {
      mAdView = adView;

      //populating constant data part holder initially.
      mAdView.setHeadlineView(mAdView.findViewById(R.id.adTitleTextview));

      mAdView.setImageView(mAdView.findViewById(R.id.adImageview));

      mAdView.setCallToActionView(mAdView.findViewById(R.id.adActionTextView));
   }

   public void populateView(NativeAppInstallAd ad) {
         // Some assets are guaranteed to be in every NativeAppInstallAd.
      ((TextView) mAdView.getHeadlineView()).setText(ad.getHeadline());

      ((TextView) mAdView.getCallToActionView()).setText(ad.getCallToAction());
      mAdView.getCallToActionView().setVisibility(View.VISIBLE);

      List<NativeAd.Image> images = ad.getImages();
      // Only the first image is shown; an ad without images leaves the image view unchanged.
      if (images.size() > 0) {
         ((ImageView) mAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
      }

      // Assign native ad object to the native view.
      mAdView.setNativeAd(ad);
      mAdView.setVisibility(View.VISIBLE);
   }


   @Override
   public void hideView() {
      // GONE takes the ad out of layout, so it uses no space while a load is pending.
      mAdView.setVisibility(View.GONE);
   }

   @Override
   public void showView(){
      mAdView.setVisibility(View.VISIBLE);
   }
}
