/*
 * Shows a plain list of image URLs in a swipeable pager with a position counter, a share button
 * and arrow buttons; the bookmark button is hidden. newInstance copies the URLs into the
 * arguments, and onActivityCreated reads them back before it binds the pager and fills the footer
 * for the first page. mCurrentPos is shared by the page listener and the arrow clicks.
 */
package com.gardania.starnews.hin.common.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.photoalbum.ui.PhotoViewPagerFragment;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends PhotoViewPagerFragment implements Constans.BundleKeys, View.OnClickListener {
    private BaseFragment.UtilInterface mSetImageInterface;
    private ViewPager mViewPager;
    private View mPhotoAlbumFooter;
    private List<String> mPhotoUrls;
    private int mCurrentPos;
    private ImageView mShareBtn;

    /**
     * The list is copied into an ArrayList because the Bundle stores only ArrayList; a null list
     * throws in that copy.
     */
    public static PhotoFragment newInstance(List<String> imageUrlList) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("com.gardania.starnews.hin.photo_url", new ArrayList<String>(imageUrlList));
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActionBarIconListener.setHeaderName(getString(R.string.photo_gallery));
        mSetImageInterface = castToUtilInterface();
        // Must run before setPhotoAdapter, which reads mPhotoUrls for the adapter and the counter.
        extractArguments();
        setPhotoAdapter();
    }

    private void setPhotoAdapter() {
        if (getView() != null) {
            View view = getView();
            initViews(view);
            mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
            // setOnPageChangeListener replaces any earlier listener, so mCurrentPos has one source
            // of page events.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    setDataOnPageSelected(position);
                    mCurrentPos = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mViewPager.setAdapter(new PhotosAdapter(mPhotoUrls, mSetImageInterface));
            // The pager opens at the inherited mCurrentPosition, while the footer is filled for
            // page 0.
            mViewPager.setCurrentItem(mCurrentPosition, true);
            setDataOnPageSelected(0);
        }
    }

    private void setDataOnPageSelected(int position) {
        // A null list or a position past the end leaves the footer as it is.
        if (mPhotoUrls == null || mPhotoUrls.size() <= position)
            return;
        ((StyledTextView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_photo_ount)).setText((position + 1) + "/"
                + mPhotoUrls.size());
        ShareItem shareItem = new ShareItem();
        // There is no caption for a bare URL, so the share title is empty and the link is the
        // image URL.
        shareItem.title = "";
        shareItem.link = mPhotoUrls.get(position);
        mShareBtn.setTag(shareItem);
    }

    private void initViews(View view) {
        mPhotoAlbumFooter = view.findViewById(R.id.photo_album_footer);
        // URLs carry no story id to bookmark, so the bookmark button is removed from the layout.
        mPhotoAlbumFooter.findViewById(R.id.bookmark_btn).setVisibility(View.GONE);
        mShareBtn = (ImageView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_share_btn);
        ImageView leftArrow = (ImageView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_left_arrow);
        ImageView rightArrow = (ImageView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_right_arrow);
        mShareBtn.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    private void extractArguments() {
        mPhotoUrls = getArguments().getStringArrayList("com.gardania.starnews.hin.photo_url");
    }

    @Override
    public void onDetach() {
        // Only view and callback references are dropped; this screen starts no requests to cancel,
        // and mPhotoUrls is kept.
        super.onDetach();
        mViewPager = null;
        mSetImageInterface = null;
        mActionBarIconListener = null;
        mPhotoAlbumFooter = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_fullscreen_left_arrow:
                if (mCurrentPos > 0)
                    mViewPager.setCurrentItem(--mCurrentPos, true);
                break;
            case R.id.photo_fullscreen_right_arrow:
                // The right arrow stops at the last index, so with 3 URLs it does nothing once
                // mCurrentPos is 2.
                if (mCurrentPos < mPhotoUrls.size() - 1)
                    mViewPager.setCurrentItem(++mCurrentPos, true);
                break;
            case R.id.photo_fullscreen_share_btn:
                mSetImageInterface.onDetailShareClick((ShareItem) mShareBtn.getTag(), false);
                break;
        }
    }
}
