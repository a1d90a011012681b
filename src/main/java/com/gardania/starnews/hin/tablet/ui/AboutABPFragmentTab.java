/*
 * Hosts the tablet "about" list screen, placing an AboutABPFragment in its list container. The
 * selected list position lives in the static AboutABPFragment.sSelectedPosition, which this
 * fragment saves and restores through the instance state bundle. After the activity is created it
 * sets up the action bar, adds the list once, and in landscape replays the selected item to the
 * activity listener. Detaching resets the shared position and drops its listeners.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.about.AboutABPFragment;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.utils.Constans;

public class AboutABPFragmentTab extends BaseFragment implements Constans.FragmentType {
	private static final String ABOUT_ITEM_POSITION = "about_item_position";
	private AboutABPFragment.AboutABPFragmentListener mAboutABPFragmentListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_abp_layout, container,
				false);
		// Restoring here, before onActivityCreated, means the landscape replay below uses the
		// saved selection rather than the static default.
		if (savedInstanceState != null) {
			AboutABPFragment.sSelectedPosition = savedInstanceState
					.getInt(ABOUT_ITEM_POSITION);
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ABOUT_ITEM_POSITION,
				AboutABPFragment.sSelectedPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Action bar setup is skipped while the icon listener is null.
		if (mActionBarIconListener != null) {
			mActionBarIconListener.HandleIcons(1005);
			mActionBarIconListener.setHeaderName(getString(R.string.about_btn_text));
			mActionBarIconListener.changeBackBtn(false);
		}
		if (getChildFragmentManager().findFragmentById(R.id.about_abp_list_layout) == null) {
			AboutABPFragment fragment = new AboutABPFragment();
			FragmentHelper.replaceChildFragment(this,
					R.id.about_abp_list_layout, fragment);
		}
		// Only landscape triggers the replay, so the detail for the remembered position is shown
		// next to the list.
		if (mAboutABPFragmentListener != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mAboutABPFragmentListener.onAboutItemClick(
					AboutABPFragment.sSelectedPosition, this);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement AboutABPFragmentListener, or this cast throws
		// ClassCastException.
		mAboutABPFragmentListener = (AboutABPFragment.AboutABPFragmentListener) getActivity();
	}

	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		// Both branches call cleanUp, so every detach resets sSelectedPosition to 0 and clears
		// both listeners.
		if (Utility.isTablet(getActivity()) && getActivity().isChangingConfigurations()) {
			cleanUp();
		} else {
			cleanUp();
		}
	}

	private void cleanUp() {
		AboutABPFragment.sSelectedPosition = 0;
		mAboutABPFragmentListener = null;
		mActionBarIconListener = null;
	}
}
