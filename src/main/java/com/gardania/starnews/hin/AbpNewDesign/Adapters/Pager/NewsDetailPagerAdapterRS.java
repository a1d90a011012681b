/*
 * Serves NewsDetailFragmentReco pages to a ViewPager in the same way as the other detail adapters.
 * Fragments are appended through addFragment and returned by index from getItem. getCount is the
 * number of fragments added so far. getAllFragment exposes the backing list itself.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail.NewsDetailFragmentReco;

import java.util.ArrayList;

public class NewsDetailPagerAdapterRS extends FragmentPagerAdapter {

    private final ArrayList<NewsDetailFragmentReco> mFragmentList = new ArrayList<>();

    public NewsDetailPagerAdapterRS(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(NewsDetailFragmentReco fragment) {
        mFragmentList.add(fragment);
    }

    public ArrayList<NewsDetailFragmentReco> getAllFragment() {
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
