package com.gardania.starnews.hin.exo.TrackSelectionFiles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/** The video quality picker's rows: "Auto", then each track by its height (or name), the chosen one checked. */
public class BitRateAdapter extends ArrayAdapter<Track> {

    public BitRateAdapter(Context context, ArrayList<Track> tracks) {
        super(context, android.R.layout.simple_list_item_single_choice, tracks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        Track track = getItem(position);
        row.setText(track.getResolution() != null ? track.getResolution() : track.getName());
        row.setChecked(track.isSelected());
        return row;
    }
}
