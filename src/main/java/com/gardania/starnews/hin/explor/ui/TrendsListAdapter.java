/*
 * Adapts a list of tag strings for a list widget. The count guards a null list, each row is a new
 * or recycled item whose text view gets the tag after a '#', and a row's id is its position.
 */
package com.gardania.starnews.hin.explor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardania.starnews.hin.R;

import java.util.List;

/**
 * The list of trending tags, each shown as a hashtag.
 */
public class TrendsListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<String> mTrends;

    public TrendsListAdapter(Context context, List<String> trends) {
        mInflater = LayoutInflater.from(context);
        mTrends = trends;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, and with a count of zero getItem and getView are not asked
        // for rows.
        return mTrends != null ? mTrends.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mTrends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is set again below.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.trends_list_item, parent, false);
        ((TextView) view.findViewById(R.id.trends_item_text)).setText("#" + mTrends.get(position));
        return view;
    }
}
