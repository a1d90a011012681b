/*
 * Shows a grid of share targets that come from the host activity, and the host handles the taps.
 * onCreateView inflates the layout and runs initViews. initViews reads the target list from the
 * phone or tablet base activity, wraps it in a ShareAppAdapter and hands the grid back to that
 * activity's onShareItemClick. onActivityCreated then sets the action bar back button by
 * orientation and records a screen view.
 */
package com.gardania.starnews.hin.share.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseActivity;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.share.model.ShareApp;
import com.gardania.starnews.hin.tablet.ui.BaseActivityTab;

import java.util.List;

public class ShareAppFragment extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.share_app_layout, container, false);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// changeBackBtn gets false in landscape and true in any other orientation, including
		// portrait and undefined.
		int orientation = getResources().getConfiguration().orientation;
		
		if(orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			mActionBarIconListener.changeBackBtn(false);	
		}
		else
			mActionBarIconListener.changeBackBtn(true);	
		
		// The tracked screen name joins the stored language name, the two category strings and two
		// empty trailing parts.
		trackScreenView(Utility.getConcatString(
				PreferencesManager.getInstance(getActivity())
						.getLanguageName(),
				getString(R.string.about_abp_live_category),
				getString(R.string.share_app_category), "", ""));

	}
	
	
	private void initViews(View pView)
	{
		
		List<ShareApp> resolveInfoList = null;
		
		// The cast relies on the inflated view's context being the host activity. A phone host
		// must extend BaseActivity and a tablet host BaseActivityTab, or the cast throws
		// ClassCastException.
		if(!Utility.isTablet(getActivity().getApplicationContext())){
		
			 resolveInfoList = (((BaseActivity) pView.getContext()).getResolveInfoList());
		
		}else{
			
			 resolveInfoList = (((BaseActivityTab) pView.getContext()).getResolveInfoList());
		}
		
        GridView sharGridView = (GridView) pView.findViewById(R.id.share_apps_view);		
		
		ShareAppAdapter adapter = new ShareAppAdapter(getActivity().getApplicationContext(), resolveInfoList);
		
		sharGridView.setAdapter(adapter);
		
		// Click handling goes to the same host class and gets the same list the adapter shows, so
		// grid positions match list indexes.
		if(!Utility.isTablet(getActivity())){
		
			((BaseActivity) pView.getContext()).onShareItemClick(sharGridView, resolveInfoList);
		
		}else{
		
			((BaseActivityTab) pView.getContext()).onShareItemClick(sharGridView, resolveInfoList);
		
		}
	}

}
