package com.elveto.cmsdk.push.fragments;

/**
 * A message fragment that wants to know of its activity's events.
 */
public interface OnActivityEventsListener {

    /** The back key was pressed while the fragment was shown. */
    void onBackKeyPressed();
}
