/*
 * Supplies the list row for a card-style app install ad. It reuses a recycled FrameLayout whose
 * tag holds an AppInstallCardAdVIewHolder. Otherwise it inflates the card layout into a new
 * container and tags it with a new holder. It then asks the shared fetcher to load or show the ad
 * in that holder.
 */
package com.gardania.starnews.hin.googlenativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.gardania.starnews.hin.R;

public class AppInstallCardAdPlacement implements AdPlacement {
    private AppInstallCardAdFetcher mFetcher;

    /**
     * Handed to each new view holder, which needs it to style the headline font.
     */
    private Context context;

    public AppInstallCardAdPlacement(AppInstallCardAdFetcher fetcher, Context context) {
        mFetcher = fetcher;
        this.context = context;
    }


    @Override
    public View getView(View convertView, ViewGroup parent) {
        //The cached ad view container
        FrameLayout adContainerView = (FrameLayout) convertView;
        // convertView must be null or a FrameLayout for this cast. If it has no holder in its tag,
        // it is treated like no convertView and a fresh container is built.
        AppInstallCardAdVIewHolder vh = (adContainerView == null)
                ? null
                : (AppInstallCardAdVIewHolder) adContainerView.getTag();

        if (vh == null) {
            adContainerView = new FrameLayout(parent.getContext());
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with attachToRoot false and then calling addView gives the card layout
            // params from the container and adds it exactly once.
            NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(R.layout.abp_install_listview_card_layout,
                    adContainerView, false);
            adContainerView.addView(adView);
            vh = new AppInstallCardAdVIewHolder(adView, context);
            adContainerView.setTag(vh);
        }

        //fetcher may need to obtain top-level view for some job, so it'll need reference to view which
        //will be shown.
        mFetcher.loadAd(adContainerView.getContext(), vh);

        return adContainerView;
    }
}
