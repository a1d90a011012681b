/*
 * Supplies a ViewPager with one DetailArticleFragmentTab per article URL. Each fragment is created
 * with the shared isRelated flag and gets the related-item click listener. instantiateItem records
 * every fragment it returns in a SparseArray by position, and both destroyItem overloads remove
 * that entry. clear empties the array and drops the listener.
 */
package com.gardania.starnews.hin.tablet.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTab;

import java.util.List;

/**
 * Custom adapter for viewpager to show Article Details in tab form
 */
public class DetailPagerAdapterTab extends FragmentPagerAdapter {

    /**
     * The list is kept as given. getCount reads its current size, and a null list gives zero
     * pages.
     */
    private final List<String> mNewsUrls;

    private DetailArticleFragmentTab.RelatedItemClickListener mRelatedItemClickListener;

    private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

    private boolean mIsRelated;

    public DetailPagerAdapterTab(FragmentManager fm, List<String> newsUrls,
                                 DetailArticleFragmentTab.RelatedItemClickListener relatedItemClickListener,
                                 boolean isRelated) {
        super(fm);
        this.mRelatedItemClickListener = relatedItemClickListener;
        this.mNewsUrls = newsUrls;
        this.mIsRelated = isRelated;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment yet for
        // this position, so the listener is set only on newly created fragments.
        DetailArticleFragmentTab detailFragmentTab = DetailArticleFragmentTab.getNewInstance(mNewsUrls.get(position),
                mIsRelated);
        detailFragmentTab.setRelatedItemClickListener(mRelatedItemClickListener);
        return detailFragmentTab;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either the fragment the FragmentManager already holds or a new one from
        // getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNewsUrls != null ? mNewsUrls.size() : 0;
    }

    /**
     * This View-typed overload removes the page object from the container, which it treats as a
     * ViewPager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        // The remove is skipped when the array is null or empty.
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.remove(position);
        }
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mFragments != null && mFragments.size() > 0) {
            mFragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Drops the listener reference so the adapter no longer points to the click handler.
     */
    public void clear() {
        if (mFragments != null) {
            mFragments.clear();
        }
        this.mRelatedItemClickListener = null;
    }
}
