/*
 * Pages through a list of SectionStory photos in a ViewPager. Each page is inflated from
 * photo_detail_item when the pager asks for it, filled through the UtilInterface's setImage, and
 * removed when the pager drops it. The inflated view itself is the page's key object, which is why
 * isViewFromObject compares identity.
 */
package com.gardania.starnews.hin.common.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

/**
 * One page per photo of a gallery, showing the photo's image, or its thumbnail when it has none.
 */
public class PhotosDetailPagerAdapter extends PagerAdapter {

    private final BaseFragment.UtilInterface mImageInterface;
    private final List<SectionStory> mPhotos;

    public PhotosDetailPagerAdapter(BaseFragment.UtilInterface imageInterface, List<SectionStory> photos) {
        mImageInterface = imageInterface;
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mPhotos != null ? mPhotos.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_detail_item, container, false);
        NetworkImageView image = (NetworkImageView) view.findViewById(R.id.photo_detail);
        SectionStory photo = mPhotos.get(position);
        // photoUrl wins; the thumbnail is used when photoUrl is null or empty.
        String url = !TextUtils.isEmpty(photo.photoUrl) ? photo.photoUrl : photo.thumbnail;
        // With no URL, or no interface to load one, the page shows the ph_article placeholder.
        if (!TextUtils.isEmpty(url) && mImageInterface != null) {
            mImageInterface.setImage(image, url);
        } else {
            image.setImageResource(R.drawable.ph_article);
        }
        // The PagerAdapter contract leaves adding the page to the container to this method.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
