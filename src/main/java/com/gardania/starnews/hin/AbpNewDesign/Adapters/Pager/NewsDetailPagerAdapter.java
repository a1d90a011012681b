/*
 * Serves news detail fragments to a ViewPager from a list the caller fills through addFragment.
 * Page order follows the order of insertion. getItem returns the stored fragment instance, and
 * getCount reports the list size.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardania.starnews.hin.AbpNewDesign.Fragments.ArticeDetail.NewsDetailFragment;

import java.util.ArrayList;

public class NewsDetailPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<NewsDetailFragment> mFragmentList = new ArrayList<>();

    public NewsDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(NewsDetailFragment fragment) {
        mFragmentList.add(fragment);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<NewsDetailFragment> getAllFragment() {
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
