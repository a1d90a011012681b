/*
 * Adapts a list of channels to a picker, showing one text row per channel with its name.
 */
package com.gardania.starnews.hin.AbpNewDesign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardania.starnews.hin.model.ChannelDetailModelModel;

import java.util.ArrayList;

/** The menu's language picker: one entry per channel, by its name. */
public class MenuLanguageSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ChannelDetailModelModel> channels;

    public MenuLanguageSpinnerAdapter(Context context, ArrayList<ChannelDetailModelModel> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 entries, so getItem and getView are never asked for a row.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public ChannelDetailModelModel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, because the channels carry no id for this adapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        // BaseAdapter's default drop-down view also comes from this method.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).getChannelName());
        return view;
    }
}
