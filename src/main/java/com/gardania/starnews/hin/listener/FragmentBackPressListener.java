package com.gardania.starnews.hin.listener;

/** A fragment that handles the back key itself (true when it did); its base calls one of the two forms. */
public interface FragmentBackPressListener {

    default boolean onFragmentBackPressed() {
        return false;
    }

    default boolean onBackPressed() {
        return false;
    }
}
