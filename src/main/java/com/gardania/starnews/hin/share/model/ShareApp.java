/*
 * Plain holder for one app offered as a share target: its package, activity, label and icon.
 */
package com.gardania.starnews.hin.share.model;

import android.graphics.drawable.Drawable;

public class ShareApp {
	public String activityName;
	public String title;
	public String packageName;
	public Drawable icon;
    // has sdk been integrated YET?
    public boolean isSdkPresent;
}
