/*
 * Binds each ShareApp to a row inflated from share_article_item, showing its icon and title.
 * Recycled rows are reused through a ViewHolder stored in the view tag.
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

public class ShareListAdapter extends ArrayAdapter<ShareApp>
{
	/**
	 * Caches the two child views of a row so that recycled rows skip findViewById.
	 */
	private static class ViewHolder
	{
		ImageView appIcon;
		TextView appText;
	}

	public ShareListAdapter (final Context p_context, final List<ShareApp> p_List)
	{
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// ArrayAdapter default view.
		super(p_context, 0, p_List);
	}

	@Override
	@SuppressLint("NewApi")
	public View getView (int p_position, View p_convertView, ViewGroup p_parent)
	{
		ViewHolder viewHolder;
		if (p_convertView == null)
		{
			p_convertView = LayoutInflater.from(p_parent.getContext()).inflate(R.layout.share_article_item, p_parent, false);
			viewHolder = new ViewHolder();
			viewHolder.appIcon = (ImageView) p_convertView.findViewById(R.id.share_article_icon);
			viewHolder.appText = (TextView) p_convertView.findViewById(R.id.share_article_text);
			p_convertView.setTag(viewHolder);
		}
		else
		{
			// A recycled row always carries the holder that was set when it was first inflated.
			viewHolder = (ViewHolder) p_convertView.getTag();
		}

		ShareApp currentItem = getItem(p_position);
		
		// setBackground exists only from Jelly Bean on, so older versions fall back to
		// setBackgroundDrawable. The icon is drawn as the view's background, not as its image.
		if(Utility.isJellyBeanAndAbove()){
			viewHolder.appIcon.setBackground(currentItem.icon);
		}else{
			viewHolder.appIcon.setBackgroundDrawable(currentItem.icon);
		}
		viewHolder.appText.setText(currentItem.title);

		return p_convertView;
	}
}
