/*
 * Builds the tablet Explore screen, which has two tab buttons and two child fragments: a trends
 * list and a section list, each in its own container. onCreateView finds the two radio buttons and
 * labels them. onActivityCreated then records a screen view, sets up the action bar and adds the
 * children when the trends container is empty. The host's utility interface is fetched in
 * onActivityCreated, used by both loaders and dropped again in onDestroyView.
 */
package com.gardania.starnews.hin.tablet.ui.explor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.explor.ui.SectionFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

public class ExploreFragmentTab extends BaseFragment implements Constans.FragmentType,
		Constans.ChannelIds, Constans.AssetNames {

	/**
	 * Both tab buttons must be found before setSectionName runs, because it sets their typeface
	 * and text without checking them for null.
	 */
	private RadioButton mSectionTab;
	private RadioButton mTrendsTab;
	/**
	 * Only non-null between onActivityCreated and onDestroyView, so each loader checks it before
	 * use.
	 */
	private BaseFragment.UtilInterface mUtilInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.explore_layout_tab,
				container, false);
		mSectionTab = (RadioButton) view.findViewById(R.id.section_tab);
		mTrendsTab = (RadioButton) view.findViewById(R.id.trends_tab);
		setSectionName(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tracked screen name is built from the stored language name, the explore category
		// string and three empty parts.
		trackScreenView(Utility.getConcatString(PreferencesManager
				.getInstance(getActivity()).getLanguageName(),
				getString(R.string.explore_category), "", "", ""));
		mUtilInterface = castToUtilInterface();
		// The header text comes from explore_txt, and the back button is changed with false, when
		// an action bar listener is attached.
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1003);
			mActionBarIconListener.setHeaderName(getString(R.string.explore_txt));
			mActionBarIconListener.changeBackBtn(false);
		}
		// Only the trends container is checked; when the child manager already holds a fragment
		// there, for instance one restored after recreation, neither loader runs.
		if (getChildFragmentManager().findFragmentById(R.id.tag_list_body) == null) {
			// Order matters: loadTrends reports true to onTrendsSet and loadSections then reports
			// false, so false is the last value the interface receives.
			loadTrends();
			loadSections();
		}
	}

	/**
	 * Loads Trends tab as child fragment
	 */
	private void loadTrends() {
		if (mUtilInterface != null) {
			mUtilInterface.onTrendsSet(true);
		}
		TrendsFragmentTab fragment = (TrendsFragmentTab) getChildFragmentManager()
				.findFragmentById(R.id.tag_list_body);
		// A new fragment is made only when the container is empty; an existing one is replaced
		// again unless it was declared in the layout XML.
		if (fragment == null) {
			fragment = new TrendsFragmentTab();
			FragmentHelper.replaceChildFragment(this, R.id.tag_list_body,
					fragment);
		} else if (!fragment.isInLayout()) {
			FragmentHelper.replaceChildFragment(this, R.id.tag_list_body,
					fragment);
		}
	}

	/**
	 * Loads Section tab as child fragment
	 */
	private void loadSections() {
		if (mUtilInterface != null) {
			mUtilInterface.onTrendsSet(false);
		}
		// Whatever sits in section_list_body is cast to SectionFragment, so any other fragment
		// type there throws ClassCastException.
		SectionFragment fragment = (SectionFragment) getChildFragmentManager().findFragmentById(
				R.id.section_list_body);
		if (fragment == null) {
			fragment = new SectionFragment();
			FragmentHelper.replaceChildFragment(this, R.id.section_list_body,
					fragment);
		} else if (!fragment.isInLayout()) {
			FragmentHelper.replaceChildFragment(this, R.id.section_list_body,
					fragment);
		}
	}

	/**
	 * Method to set texts in Section and Trends tab.
	 * 
	 * @param view
	 */
	private void setSectionName(View view) {
		if (view != null) {
			// Only Gujarati switches both tabs to a bundled font; every other language keeps the
			// default typeface.
			if ("Gujarati"
					.equalsIgnoreCase(PreferencesManager
							.getInstance(getActivity()).getLanguageName())) {
				final Typeface typeface = FontManager.getInstance()
						.getTypeface(getActivity(),
								"Vadodara-Regular.ttf");
				mTrendsTab.setTypeface(typeface);
				mSectionTab.setTypeface(typeface);
			}
			mTrendsTab.setText(getString(R.string.trends_tab_txt));
			final String normalBold = getString(R.string.section_tab_text);
			final String normalNormal = getString(R.string.choose_favorite_sections);
			// The section tab shows two lines, the section title and then a prompt, which the
			// spans below style separately.
			final String finalString = normalBold + "\n" + normalNormal;
			final Spannable sb = new SpannableString(finalString);
			// With a first line of 8 characters, bold covers 0 to 8, the 16sp size runs from 9 to
			// the end, and the colour starts at 9, just after the newline.
			sb.setSpan(new StyleSpan(Typeface.BOLD),
					finalString.indexOf(normalBold), normalBold.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The size is converted from 16 by Utility.convertPixToSP, and both the size and
			// colour spans start after the first newline in the joined string.
			sb.setSpan(new AbsoluteSizeSpan(Utility.convertPixToSP(16,
					getActivity())), finalString.indexOf("\n") + 1,
					finalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new ForegroundColorSpan(getResources().getColor(
							R.color.section_sub_header_color)), finalString
							.indexOf("\n") + 1, finalString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSectionTab.setText(sb);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The interface reference is dropped with the view; the next onActivityCreated fetches it
		// again before any loader runs.
		mUtilInterface = null;
	}
}
