/*
 * Shows push notifications as a striped list that displays only each item's title. It reuses the
 * article row layout with the timestamp and thumbnail hidden, and caches child views in a
 * ViewHolder set as the row's tag.
 */
package com.gardania.starnews.hin.tablet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;

import java.util.List;

/**
 * Each row shows only the notification title, with no image or time.
 */
public class DetailNotificationListAdapter extends ArrayAdapter<PushNotificationItem> {

    private static class ViewHolder {
        StyledTextView time;
        StyledTextView title;
        NetworkImageView image;

    }

    public DetailNotificationListAdapter(Context context, List<PushNotificationItem> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder as a tag, so the view lookups happen only on
        // the first inflation.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.detail_article_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.time = (StyledTextView) convertView.findViewById(R.id.time_stamp);
            viewHolder.title = (StyledTextView) convertView.findViewById(R.id.main_title_tab);
            viewHolder.image = (NetworkImageView) convertView.findViewById(R.id.thumbnail_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setDataToItem(position, viewHolder);
        setBackgroundcolor(position, convertView);
        return convertView;
    }

    /**
     * To set data to layout
     *
     * @param position
     * @param holder
     */
    private void setDataToItem(int position, ViewHolder holder) {
        PushNotificationItem notificationItem = getItem(position);
        holder.title.setText(notificationItem.title);
        // The timestamp and thumbnail are hidden on every bind, so a recycled row never shows
        // them.
        holder.time.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
    }

    /**
     * To set background color
     *
     * @param position
     * @param convertView
     */
    private void setBackgroundcolor(int position, View convertView) {
        // Even rows use article_detail_bg and odd rows use white. For example, rows 0, 2 and 4 are
        // tinted.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.article_detail_bg));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        }
    }

}
