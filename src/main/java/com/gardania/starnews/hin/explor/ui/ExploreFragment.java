/*
 * Hosts the explore screen, where two radio tabs swap a Trends or a Sections child fragment into
 * the explore_body container. A tab click calls loadTrends or loadSections. Each first tells the
 * host interface which tab is now current, then replaces the child fragment. On activity creation
 * the fragment tracks the screen, sets tab fonts and labels, sets up the action bar and reopens
 * the remembered tab, loading a child only when none is attached yet. onDetach drops both host
 * references, so later loads skip the host.
 */
package com.gardania.starnews.hin.explor.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

public class ExploreFragment extends BaseFragment implements Constans.FragmentType,
        View.OnClickListener, Constans.ChannelIds, Constans.AssetNames {

    private RadioButton mSectionTab;
    private RadioButton mTrendsTab;
    /**
     * Host callback that remembers the chosen tab; null before onActivityCreated and after
     * onDetach.
     */
    private BaseFragment.UtilInterface mUtilInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.explore_layout, container, false);
        initView(v);
        return v;
    }

    /**
     * Only looks up the tabs and routes their clicks to onClick; labels and fonts are applied
     * later, in onActivityCreated.
     */
    private void initView(View v) {
        mSectionTab = (RadioButton) v.findViewById(R.id.section_tab);
        mTrendsTab = (RadioButton) v.findViewById(R.id.trends_tab);
        mSectionTab.setOnClickListener(this);
        mTrendsTab.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackScreenView(Utility
                .getConcatString(PreferencesManager
                                .getInstance(getActivity().getApplicationContext())
                                .getLanguageName(), getString(R.string.explore_category),
                        "", "", ""));

        // Gujarati tab labels need a specific font file; other languages keep the layout's
        // typeface.
        if ("Gujarati".equalsIgnoreCase(PreferencesManager.getInstance(getActivity()).getLanguageName())) {
            Typeface typeface = FontManager.getInstance().getTypeface(getActivity(), "Vadodara-Regular.ttf");
            mTrendsTab.setTypeface(typeface);
            mSectionTab.setTypeface(typeface);
        }

        mTrendsTab.setText(getString(R.string.trends_tab_txt));
        mSectionTab.setText(getString(R.string.section_tab_text));

        // Must be assigned before the tab restore below, because isTrends decides which tab is
        // checked.
        mUtilInterface = castToUtilInterface();
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1003);
            mActionBarIconListener.setHeaderName(getString(R.string.explore_txt));
            mActionBarIconListener.changeBackBtn(false);
        }
        // The host remembers the last chosen tab, so coming back reopens Trends or Sections
        // instead of always Sections; if there is no host interface, Sections is the default.
        // A view made again (back from a trend's stories) keeps the tab's child fragment, which
        // makes its own view again.
        boolean kept = getChildFragmentManager().findFragmentById(R.id.explore_body) != null;
        if (mUtilInterface != null && mUtilInterface.isTrends()) {
            mTrendsTab.setChecked(true);
            if (!kept) loadTrends();
        } else {
            mSectionTab.setChecked(true);
            if (!kept) loadSections();
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already checked still replaces the child with a new fragment,
        // which reloads its content.
        switch (v.getId()) {
            case R.id.section_tab:
                loadSections();
                break;
            case R.id.trends_tab:
                loadTrends();
                break;
            default:

                break;
        }

    }

    private void loadTrends() {
        if (mUtilInterface != null) {
            mUtilInterface.onTrendsSet(true);
        }
        TrendsFragment fragment = new TrendsFragment();
        // replace removes whatever child sits in explore_body, so only one tab's fragment is
        // shown; commitAllowingStateLoss lets the swap run even after the state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.explore_body, fragment).commitAllowingStateLoss();
    }

    private void loadSections() {
        if (mUtilInterface != null) {
            mUtilInterface.onTrendsSet(false);
        }
        SectionFragment fragment = new SectionFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.explore_body, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the host is not referenced after detaching; loadTrends and loadSections then
        // skip onTrendsSet.
        mUtilInterface = null;
        mActionBarIconListener = null;
    }
}
