/*
 * Fills list rows with push notification items, showing each message and a read-more label only
 * when the item has a non-empty targetUri. Each row is inflated once and then reused through a
 * holder kept in the view's tag.
 */
package com.gardania.starnews.hin.gcm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;

import java.util.List;

public class NotificationsAdapter extends ArrayAdapter<PushNotificationItem> {

	public NotificationsAdapter(Context context,
			List<PushNotificationItem> pushNotificationArray) {
		// Layout resource 0 is passed because getView inflates notification_item itself.
		super(context, 0, pushNotificationArray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.notification_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.message = (TextView) convertView
					.findViewById(R.id.notification_msg);
			viewHolder.readMore = (TextView) convertView
					.findViewById(R.id.read_more_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PushNotificationItem pnItem = getItem(position);
		viewHolder.message.setText(pnItem.message);

		// Visibility is set in both branches because a recycled row keeps whatever state the
		// previous item left on it.
		if (pnItem.targetUri != null && !pnItem.targetUri.equalsIgnoreCase("")) {
			viewHolder.readMore.setVisibility(View.VISIBLE);
		} else {
			viewHolder.readMore.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView message;
		TextView readMore;
	}
}
