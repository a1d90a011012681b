/*
 * Holds a card-style NativeAppInstallAdView whose headline, image and call-to-action views are
 * registered once in the constructor. populateView styles the headline and fills all three from a
 * NativeAppInstallAd. hideView and showView switch the ad view between GONE and VISIBLE.
 */
package com.gardania.starnews.hin.googlenativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.List;

public class AppInstallCardAdVIewHolder extends AdViewHolder {

    private NativeAppInstallAdView mAdView;

    /**
     * Kept for setTextFontInfo, which populateView calls on every fill.
     */
    private Context context;

    public AppInstallCardAdVIewHolder(NativeAppInstallAdView adView, Context contxt) {
        mAdView = adView;

        //populating constant data part holder initially.
        mAdView.setHeadlineView(mAdView.findViewById(R.id.newsHeadingText));
        mAdView.setImageView(mAdView.findViewById(R.id.adImageview));
        mAdView.setCallToActionView(mAdView.findViewById(R.id.adActionTextView));

        context = contxt;
    }

    /**
     * The headline view must be an ABPTextView, because it is cast to call setTextFontInfo with
     * size 15 and regular weight before its text is set.
     */
    public void populateView(NativeAppInstallAd ad) {
        // Some assets are guaranteed to be in every NativeAppInstallAd.

        ((ABPTextView) mAdView.getHeadlineView()).setTextFontInfo(context, 15, "#000000", "regular");

        ((TextView) mAdView.getHeadlineView()).setText(ad.getHeadline());

        ((TextView) mAdView.getCallToActionView()).setText(ad.getCallToAction());

        // The call-to-action view is made visible on every fill, whatever state the layout started
        // in.
        mAdView.getCallToActionView().setVisibility(View.VISIBLE);

        List<NativeAd.Image> images = ad.getImages();
        // Only the first image is used; with no images the image view is left as it was.
        if (images.size() > 0) {
            ((ImageView) mAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Assign native ad object to the native view.
        mAdView.setNativeAd(ad);
        // The whole ad view is shown only after setNativeAd has attached the ad.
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
