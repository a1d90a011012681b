/*
 * Supplies the pager pages for a list of image URLs: each page inflates one photo view and loads
 * its URL through the UtilInterface callback, and an empty URL shows a placeholder drawable.
 */
package com.gardania.starnews.hin.common.ui;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;

import java.util.List;

public class PhotosAdapter extends PagerAdapter {

    private List<String> mPhotosUrls;
    private BaseFragment.UtilInterface mImageInterface;

    public PhotosAdapter(List<String> photosUrls, BaseFragment.UtilInterface imageInterface) {
        mImageInterface = imageInterface;
        mPhotosUrls = photosUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mPhotosUrls != null ? mPhotosUrls.size() : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so identity links the two.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_detail_item, container, false);
        NetworkImageView photoNetworkImageView = ((NetworkImageView) view.findViewById(R.id.photo_detail));
        // An empty URL gets the placeholder; if the interface is null, a non-empty URL leaves the
        // image unset.
        if (!TextUtils.isEmpty(mPhotosUrls.get(position))) {
            if (mImageInterface != null) {
                mImageInterface.setImage(photoNetworkImageView, mPhotosUrls.get(position));
            }
        } else {
            ((NetworkImageView) view.findViewById(R.id.photo_detail)).setImageResource(R.drawable.ph_article);
        }
        // The child index does not set the page order, because ViewPager places pages by position
        // itself.
        container.addView(view, 0);
        return view;
    }

    /**
     * After this call, new pages get no image loaded, since instantiateItem skips setImage when
     * the interface is null.
     */
    public void cleanup() {
        mImageInterface = null;
    }
}
