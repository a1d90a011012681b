package com.gardania.starnews.hin.listener;

/** A fragment that handles the back key itself; true when it did. */
public interface FragmentBackPressListener {

    boolean onFragmentBackPressed();
}
