package com.gardania.starnews.hin.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardania.starnews.hin.R;

public class FragmentHelper {

	/**
	 * For replacing fragment with exceed state loss. No back stack addition.
	 * 
	 * @param activity
	 * @param containerId
	 * @param frgmt
	 */
	public static void replaceFragment(FragmentActivity activity, int containerId, Fragment frgmt) {
		final FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
		trans.replace(containerId, frgmt).commitAllowingStateLoss();
	}

	/**
	 * For replacing and adding fragment with exceed state loss. Add to back
	 * stack without name.
	 * 
	 * @param activity
	 * @param containerId
	 * @param frgmt
	 */
	public static void replaceAndAddFragment(FragmentActivity activity, int containerId, Fragment frgmt) {
		if (activity != null) {
			try {
				androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
				final FragmentTransaction trans = fragmentManager.beginTransaction();
				trans.setCustomAnimations(R.anim.fade_in, 0, 0, 0);
				trans.replace(containerId, frgmt);
				trans.addToBackStack(null);
				trans.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For replacing fragment with exceed state loss. No back stack addition.
	 * Use this method for replace child fragment.
	 * 
	 * @param parentFragment
	 * @param containerId
	 * @param frgmt
	 */
	public static void replaceChildFragment(Fragment parentFragment, int containerId, Fragment frgmt) {
		if (parentFragment != null && parentFragment.getActivity() != null
				&& !parentFragment.getActivity().isFinishing()) {
			FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(containerId, frgmt).commitAllowingStateLoss();
		}
	}

	/**
	 * For replacing and adding fragment with exceed state loss. Add to back
	 * stack without name. Use this for adding child fragment
	 * 
	 * @param parentFragment
	 * @param containerId
	 * @param fargmt
	 */
	public static void replaceAndAddChildFragment(Fragment parentFragment, int containerId, Fragment fargmt) {
		if (parentFragment != null && parentFragment.getActivity() != null
				&& !parentFragment.getActivity().isFinishing()) {
			FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(containerId, fargmt);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public static void popBackStackImmediate(FragmentActivity activity) {
		if (activity != null) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			fragmentManager.popBackStackImmediate();
		}
	}

	/**
	 * Use for clear back stack completely if fragment added without name.
	 * 
	 * @param activity
	 */
	public static void clearBackStack(FragmentActivity activity) {
		if (activity != null) {
			try {
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Use for clear back stack upto given clear level (number). If fragment
	 * added without name
	 * 
	 * @param activity
	 * @param clearLevel
	 */
	public static void clearBackStackUptoLevel(FragmentActivity activity, int clearLevel) {
		if (activity != null) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, 0);
			int stackCount = fragmentManager.getBackStackEntryCount();
			while (stackCount > clearLevel) {
				fragmentManager.popBackStackImmediate();
				stackCount = fragmentManager.getBackStackEntryCount();
			}
		}
	}
}
