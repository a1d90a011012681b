package com.gardania.starnews.hin.AbpNewDesign.Fragments;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * The base of the middle generation's new-design pages (the home feed, a gallery's page): a PageBaseFragment whose
 * host hears of the page as a BaseFragment; a page may act on a tap of its tab.
 */
public abstract class BaseFragment extends PageBaseFragment<BaseFragment> {

    /** The host of the pages: it hears when a page is first seen, shown or hidden. */
    public interface OnFragmentInteractionListener extends PageListener<BaseFragment> {
    }

    /** The page's tab was tapped (again); a page may act on it, by default nothing happens. */
    public void onTabClickListener(TextView view, TabLayout layout, int position) {
    }
}
