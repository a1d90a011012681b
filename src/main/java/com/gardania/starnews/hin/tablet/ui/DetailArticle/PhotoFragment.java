/*
 * Shows one photo, given by URL, in a fragment whose whole view is a NetworkImageView.
 * getNewInstance stores the URL in the arguments, and onAttach takes the host activity as the
 * image loader. onActivityCreated then reads the URL and hands an encoded copy to that loader, or
 * shows a placeholder when the URL is empty.
 */
package com.gardania.starnews.hin.tablet.ui.DetailArticle;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;

public class PhotoFragment extends Fragment {
    private static final String URL = "url";
    private NetworkImageView mNetworkImageView;
    private String mImageUrl;
    private BaseFragment.UtilInterface mImageInterface;


    public static PhotoFragment getNewInstance(String photoUrl) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, photoUrl);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNetworkImageView = (NetworkImageView) inflater.inflate(R.layout.photo_fragment_layout, container, false);
      return mNetworkImageView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         extractArguments();
        if (!TextUtils.isEmpty(mImageUrl)) {
            // Uri.encode keeps the listed characters, so URL structure and existing % escapes
            // survive while spaces become escapes, e.g. "a b.jpg" becomes "a%20b.jpg". When the
            // host is not a UtilInterface, neither an image nor the placeholder is set.
            if(mImageInterface != null)
                mImageInterface.setImage(mNetworkImageView, Uri.encode(mImageUrl,"@#&=*+-_.,:!?()/~'%"));
        } else {
            mNetworkImageView.setImageResource(R.drawable.ph_article);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement UtilInterface only logs the cast failure and leaves
            // mImageInterface null.
            mImageInterface = (BaseFragment.UtilInterface)activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void extractArguments() {
        // The arguments come from getNewInstance, where this key holds the photo URL.
        mImageUrl = getArguments().getString(URL);
    }

}
