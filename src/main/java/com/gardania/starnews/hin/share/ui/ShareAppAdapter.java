/*
 * Shows each ShareApp as a share_app_item row with an icon and a label. Rows are reused through a
 * ViewHolder kept in the view tag, and each bind copies the item's drawable and title.
 */
package com.gardania.starnews.hin.share.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.share.model.ShareApp;

import java.util.List;

public class ShareAppAdapter extends ArrayAdapter<ShareApp> {
	
	public ShareAppAdapter(Context context, List<ShareApp> shareAppObjects) {
		// Resource id 0 is passed because getView inflates each row itself.
		super(context, 0, shareAppObjects);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.share_app_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.share_app_icon);
			viewHolder.appText = (TextView) convertView.findViewById(R.id.share_app_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ShareApp shareAppItem = getItem(position);
		// setBackground exists only from API 16; older releases use setBackgroundDrawable instead,
		// which is why the NewApi lint warning is suppressed.
		if(Utility.isJellyBeanAndAbove()) {
			viewHolder.appIcon.setBackground(shareAppItem.icon);
		} else {
			viewHolder.appIcon.setBackgroundDrawable(shareAppItem.icon);
		}
		viewHolder.appText.setText(shareAppItem.title);
		return convertView;
	}

	private static class ViewHolder {
		ImageView appIcon;
		TextView appText;
	}

}
