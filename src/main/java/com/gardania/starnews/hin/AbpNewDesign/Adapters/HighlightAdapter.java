/*
 * Feeds a ListView-style BaseAdapter with one plain TextView per highlight string, reading the
 * count and the items straight from the given list.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** A story's highlights, one line each, in the list above the story. */
public class HighlightAdapter extends BaseAdapter {

    private final ArrayList<String> highlights;
    private final Context context;

    public HighlightAdapter(ArrayList<String> highlights, Context context) {
        this.highlights = highlights;
        this.context = context;
    }

    @Override
    public int getCount() {
        return highlights.size();
    }

    @Override
    public String getItem(int position) {
        // The list is held by reference and read on each call, so later changes to the caller's
        // list change the count and the rows. A position outside the list throws
        // IndexOutOfBoundsException.
        return highlights.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a highlight when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise it makes a fresh,
        // unstyled TextView from the stored context.
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        line.setText(getItem(position));
        return line;
    }
}
