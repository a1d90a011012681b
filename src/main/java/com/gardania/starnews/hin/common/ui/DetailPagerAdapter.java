/*
 * Supplies one NewsDetailFragment per URL, so the page count is the list size, and each page
 * receives the whole list, its own position and the related flag. As a FragmentStatePagerAdapter
 * it may destroy off-screen pages and rebuild them through getItem.
 */
package com.gardania.starnews.hin.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * This class is the adapter class for view pager
 * 
 */
public class DetailPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> mNewsUrls;
    private boolean mIsRelated;

    public DetailPagerAdapter(FragmentManager fragmentManger,
            List<String> newsUrls, boolean isRelated) {
        super(fragmentManger);
        mNewsUrls = newsUrls;
        mIsRelated = isRelated;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsDetailFragment.newInstance(mNewsUrls, position, mIsRelated);
    }

    @Override
    public int getCount() {
        return mNewsUrls.size();
    }

}
