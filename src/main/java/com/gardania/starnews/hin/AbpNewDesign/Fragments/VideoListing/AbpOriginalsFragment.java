package com.gardania.starnews.hin.AbpNewDesign.Fragments.VideoListing;

import android.os.Bundle;

/** The ABP originals tab of the video listing: the originals' videos (its feed is the originals' top videos). */
public class AbpOriginalsFragment extends VideoListingFragment {

    public static AbpOriginalsFragment newInstance(Bundle bundle) {
        AbpOriginalsFragment fragment = new AbpOriginalsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
