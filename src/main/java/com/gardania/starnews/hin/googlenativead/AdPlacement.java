package com.gardania.starnews.hin.googlenativead;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds or reuses the list row that shows an ad, recycling convertView when it fits.
 */
public interface AdPlacement {
   /**
    *
    * @param convertView - the convertView from the listview
    * @param parent - the parent container
    * @return the view that will be rendering the ad.
    */
   View getView(View convertView, ViewGroup parent);
}
