/*
 * Shows one "about" detail screen on tablets, chosen by an int type passed through the fragment
 * arguments. In landscape it asks HomeActivityTab to pop it out instead of showing content; in
 * other orientations it reads the type and loads the matching child fragment into its own
 * container. The instance is retained, and the child is only added when the container is empty, so
 * re-creation does not stack duplicates.
 */
package com.gardania.starnews.hin.tablet.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.about.AboutUsFragment;
import com.gardania.starnews.hin.about.FeedBackFragment;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.share.ui.ShareAppFragment;
import com.gardania.starnews.hin.tablet.ABPSocialFragmentTab;
import com.gardania.starnews.hin.utils.Constans;

public class AboutABPDetailFragmentTab extends BaseFragment implements
		Constans.AboutABP {
	private static final String FRAGMENT_TYPE = "fragment_type";
	private int mFragmentType;

	public interface AboutABPDetailFragmentTabListener {
		void popOutAboutABPDetailFragmentTab();
	}

	/**
	 * The type goes into the arguments bundle rather than a field so it survives the fragment
	 * being re-created by the system.
	 */
	public static AboutABPDetailFragmentTab getNewInstance(int fragmentType) {
		Bundle arg = new Bundle();
		arg.putInt(FRAGMENT_TYPE, fragmentType);
		AboutABPDetailFragmentTab fragment = new AboutABPDetailFragmentTab();
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_abp_detail_layout,
				container, false);
		setRetainInstance(true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Landscape skips argument parsing entirely; the cast assumes the host activity is a
		// HomeActivityTab.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& getActivity() != null) {
			((HomeActivityTab) getActivity()).popOutAboutABPDetailFragmentTab();
		} else {
			extractArguments();
			// Checking for an existing child first stops a second copy being added when the view
			// is rebuilt.
			if (getChildFragmentManager().findFragmentById(R.id.about_abp_detail_layout) == null) {
				loadFragment();
			}
		}
	}
	
	private void loadFragment() {
		// Type 1 loads feedback, 2 social, 3 share; any other value, including the default 0 when
		// no arguments were set, loads the about-us screen.
		switch (mFragmentType) {

		case 1:
			launchFeedback();
			break;
		case 2:
			launchSocial();
			break;
		case 3:
			launchShareABPLive();
			break;

		default:
			launchAboutUs();
			break;
		}
	}

	public void launchFeedback() {
		FragmentHelper.replaceChildFragment(this,
				R.id.about_abp_detail_layout, new FeedBackFragment());
	}

	public void launchAboutUs() {
		FragmentHelper.replaceChildFragment(this,
				R.id.about_abp_detail_layout, new AboutUsFragment());
	}

	public void launchShareABPLive() {
		FragmentHelper.replaceChildFragment(this,
				R.id.about_abp_detail_layout, new ShareAppFragment());
	}

	public void launchSocial() {
		FragmentHelper.replaceChildFragment(this,
				R.id.about_abp_detail_layout, new ABPSocialFragmentTab());
	}

	/**
	 * Without arguments mFragmentType keeps its previous value, which is 0 on a fresh instance.
	 */
	private void extractArguments() {
		if (getArguments() != null) {
			mFragmentType = getArguments().getInt(FRAGMENT_TYPE);
		}
	}
}
