/*
 * Supplies ListView rows for ChannelSelectionList, one per ChannelModel, each showing that
 * channel's image and name. Tapping a row asks the activity to fetch the configuration for the
 * channel's language.
 */
package com.gardania.starnews.hin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.ChannelSelectionList;
import com.gardania.starnews.hin.model.ChannelModel;

import java.util.ArrayList;

/** The channels of ChannelSelectionList; choosing one loads the app's config for its language. */
public class ChannelSelectionAdapter extends android.widget.BaseAdapter {
    private final ChannelSelectionList activity;
    private final ArrayList<ChannelModel> channels;

    public ChannelSelectionAdapter(ChannelSelectionList activity, ArrayList<ChannelModel> channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelModel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to a channel while the list
        // keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its image, name and click listener are all set again
        // below, so nothing from its previous channel carries over.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.channel_selection_row, parent, false);
        final ChannelModel channel = channels.get(position);
        ((ImageView) row.findViewById(R.id.channelImageView)).setImageResource(channel.channelImage);
        ((TextView) row.findViewById(R.id.channelNameTextView)).setText(channel.channelName);
        // The listener captures this position's channel and is replaced each time the row is bound
        // again.
        row.setOnClickListener(v -> activity.getConfigRequest(channel.languageName));
        return row;
    }
}
