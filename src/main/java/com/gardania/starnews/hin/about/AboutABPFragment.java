package com.gardania.starnews.hin.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.utils.Constans;

/**
 * 
 * <p>Description: A fragment which displays the list of the about abp live menu.
 * On tapping of the menu it triggers associated action, respectively.</p>
 *
 */
public class AboutABPFragment extends BaseFragment implements AdapterView.OnItemClickListener, Constans.FragmentType {
	
	/**
	 * 
	 * <p>Description:An interface for communicating with the  host activity. </p>
	 *
	 */
	public interface AboutABPFragmentListener {
		
		/**
		 * Called when the 'About' menu item is clicked.
		 * @param index
		 * 
		 * the index in the About menu list.
		 * @param fragment
		 *      
		 * The parent fragment.
		 */
		void onAboutItemClick(int index, Fragment fragment);
	}

	/**
	 * Set only on tablets in onAttach. On phones it stays null, and clicks go to
	 * mListItemClkListner instead.
	 */
	private AboutABPFragmentListener mAboutABPFragmentListener;
	
	/**
	 * Indicate the selection of the item.
	 */
	public static int sSelectedPosition=0;
	
	/**
	 * Indicate that orientation has changed and recovered on device.
	 */
	private static boolean sIsChangeInConf;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_abp_live_layout, container, false);
		mListView = (ListView) view.findViewById(R.id.about_abp_live_list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(),
				getString(R.string.about_abp_live_category), "", "", ""));

		if (null != mActionBarIconListener) {
			// setHeaderName and changeBackBtn are called only when the action bar listener is
			// present.
			mActionBarIconListener.HandleIcons(1005);
			mActionBarIconListener.setHeaderName(getString(R.string.about_btn_text));
			mActionBarIconListener.changeBackBtn(false);
		}
		mListView.setAdapter(new AboutABPAdapter(getActivity().getApplicationContext()));
		// After a tablet configuration change, the stored selection is sent to the host again. The
		// flag is cleared only when the listener exists, so a later creation retries.
		if (sIsChangeInConf) {
			if (mAboutABPFragmentListener != null) {
				mAboutABPFragmentListener.onAboutItemClick(sSelectedPosition,getParentFragment());
				sIsChangeInConf = false;
			}
		}
		// The static position outlives this instance, so the check mark survives recreation. It
		// defaults to 0, the first item.
		mListView.setItemChecked(sSelectedPosition, true);
		mListView.setOnItemClickListener(this);
		//Cast directly to the Interface.
		mAdListener = castToAdListener();
		mAdListener.onRefreshAd();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A tablet host must implement AboutABPFragmentListener and a phone host must implement
		// ListItemClkListener. Otherwise the cast throws ClassCastException.
		if(Utility.isTablet(getActivity())) {
			mAboutABPFragmentListener = (AboutABPFragmentListener) getActivity();
		} else {
			mListItemClkListner = (ListItemClkListener) activity;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The tablet listener takes precedence. Only one of the two listeners is set in onAttach.
		if (mAboutABPFragmentListener != null) {
			mAboutABPFragmentListener.onAboutItemClick(position,getParentFragment());
		} else if(mListItemClkListner != null){
			mListItemClkListner.onAboutABPLiveItemClick(position);
		}
		// The position is stored whether or not any listener was notified.
		sSelectedPosition = position;

	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroyView () {
		super.onDestroyView();
		// isChangingConfigurations needs HoneyComb or later, hence the version check and the
		// SuppressLint. The flag is set only on tablets.
		if (Utility.isHoneyCombAndAbove() && Utility.isTablet(getActivity()) && getActivity().isChangingConfigurations()) {
			sIsChangeInConf=true;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		// Same rule as the other fragments: phones always clean up, and tablets keep listeners
		// across a configuration change.
		if (getActivity() != null) {
			if(!Utility.isTablet(getActivity())){
				cleanUp();
			}else if(Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()){
				cleanUp();
			}
		}
	}
	
	/**
	 * Method set listener to null.
	 */
	private void cleanUp(){
		mAboutABPFragmentListener = null;
		mListItemClkListner = null;
		mActionBarIconListener = null;
		mAdListener = null;
	}
}
