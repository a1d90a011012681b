/*
 * Backs a ViewPager with gallery detail fragments that the caller creates. addFragment appends
 * each one to a list in page order. getItem hands back the stored instance at that index, and
 * getCount reports how many have been added.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardania.starnews.hin.AbpNewDesign.Fragments.GalleryDetailFragment;

import java.util.ArrayList;

public class GalleryDetailPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<GalleryDetailFragment> mFragmentList = new ArrayList<>();

    public GalleryDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(GalleryDetailFragment fragment) {
        mFragmentList.add(fragment);
    }

    /**
     * Returns the list field itself rather than a copy.
     */
    public ArrayList<GalleryDetailFragment> getAllFragment() {
        return mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
