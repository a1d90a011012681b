/*
 * Feeds a list of VidfyItem rows to a list view and lets ads be spliced in at chosen positions.
 * adNativeAd inserts a placeholder item into the same list the adapter was built on, then inflates
 * and fills an ad view once and records it by position. getItemViewType then reports type 1 for
 * that position, and getView returns the stored view. Every other position is inflated from
 * common_list_item or recycled, then filled by setData. Images load through mImageInterface, which
 * may be null. clear releases the list, the stored views and the ad positions.
 */
package com.gardania.starnews.hin.vod.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.vidfy.model.VidfyItem;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VidfyAdapter extends ArrayAdapter<VidfyItem> implements
        Constans.LayoutTags {

    private BaseFragment.UtilInterface mImageInterface;
    private List<VidfyItem> mVidfyItems;
    /**
     * Ad views keyed by list position; each is built once in adNativeAd and handed back unchanged
     * by getView.
     */
    private SparseArray<View> mSparseArray = new SparseArray<View>();
    /**
     * Positions that hold ads; membership in this set alone decides the view type.
     */
    private Set<Integer> mAdPositionSet = new HashSet<Integer>();

    /**
     * Type 0 is a news row and type 1 an ad row; the list view needs this count to cover every
     * value getItemViewType returns.
     */
    private static final int TYPE_MAX_VIEW_COUNT = 2;

    public VidfyAdapter(Context context, List<VidfyItem> items,
                        BaseFragment.UtilInterface imageInterface) {
        super(context, 0, 0, items);
        mImageInterface = imageInterface;
        mVidfyItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: after adNativeAd at position 3, position 3 gives 1 and positions 2 and 4 give
        // 0.
        return mAdPositionSet.contains(position) ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the ids of later rows move when an ad is inserted
        // ahead of them.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_VIEW_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View adView;
        // Ad rows ignore convertView and return the view stored for this position.
        if (type == 1) {
            adView = mSparseArray.get(position);
        } else {

            ViewHolder viewHolder;
            // Only type 0 reaches this branch, so the switch inflates just the news layout and
            // keeps its views in a holder on the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent
                        .getContext());
                viewHolder = new ViewHolder();
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.common_list_item,
                                parent, false);
                        setNewsLayout(convertView, viewHolder);
                        convertView.setTag(viewHolder);
                        break;
                }
            } else {
                // A recycled view already carries the holder set when it was inflated, because the
                // list view passes back only views of the same type.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (type == 0)
                setData(position, viewHolder);
            adView = convertView;

        }
        return adView;
    }

    /**
     * Looks up, inside the inflated ad layout, the text views used for the ad's title, body and
     * call to action, plus the icon and the layout that takes the AdChoices view.
     */
    private void setFbAdLayout(View convertView, ViewHolder holder) {
        holder.fbAdTitle = (StyledTextView) convertView
                .findViewById(R.id.time_stamp);
        holder.fbAdBody = (StyledTextView) convertView
                .findViewById(R.id.main_title_tab);
        holder.fbAdCallToAction = (StyledTextView) convertView
                .findViewById(R.id.main_category_btn_tab);
        holder.fbAdIcon = (NetworkImageView) convertView
                .findViewById(R.id.ad_img);
        holder.adLayout = (LinearLayout) convertView
                .findViewById(R.id.ad_layout);
    }

    private void setFbAdData(NativeAd nativeAd, View convertView,
                             ViewGroup parent) {
        String urlLink;
        // A fresh holder is enough because each ad view is filled once here and is not rebound.
        ViewHolder holder = new ViewHolder();
        setFbAdLayout(convertView, holder);
        if (nativeAd != null) {
            holder.fbAdTitle.setText(nativeAd.getAdTitle());
            holder.fbAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.fbAdBody.setText(nativeAd.getAdBody());
            holder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);

            // An empty icon url falls back to the placeholder drawable; otherwise the url is
            // formatted and loaded through mImageInterface when one is set.
            urlLink = nativeAd.getAdIcon().getUrl();
            holder.fbAdIcon.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(urlLink)) {
                // formatting the URL
                urlLink = UrlUtility.getFormattedUrl(urlLink);
                if (mImageInterface != null)
                    mImageInterface.setImage(holder.fbAdIcon, urlLink);
            } else {
                holder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
            }

            // Attaches the ad SDK's AdChoices control inside adLayout.
            AdChoicesView adChoicesView = new AdChoicesView(parent.getContext(),
                    nativeAd);
            holder.adLayout.addView(adChoicesView);
        }
    }

    /**
     * Does nothing when the ad is null. Example: with five items and position 2, the placeholder
     * becomes item 2, the old items 2 to 4 move to positions 3 to 5, and position 2 is marked as
     * an ad.
     */
    public void adNativeAd(NativeAd nativeAd, int position, ViewGroup parent) {

        if (nativeAd != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            mAdPositionSet.add(position);
            VidfyItem item = new VidfyItem(true);
            View adView = inflater.inflate(R.layout.fb_audience_layout, parent,
                    false);
            mSparseArray.put(position, adView);
            // Registering the inflated view lets the ad SDK track clicks and impressions on it.
            nativeAd.registerViewForInteraction(adView);
            // add the element to the List of VidfyItems
            mVidfyItems.add(position, item);
            // set the data of the Ad
            setFbAdData(nativeAd, adView, parent);
            // Redraws the list so the shifted rows and the new ad row appear.
            notifyDataSetChanged();
        }

    }

    private void setNewsLayout(View convertView, ViewHolder holder) {

        holder.time = (StyledTextView) convertView.findViewById(R.id.time_stamp);
        holder.title = (StyledTextView) convertView
                .findViewById(R.id.main_title_tab);
        holder.image = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail_img);
        holder.category = (StyledTextView) convertView
                .findViewById(R.id.main_category_btn_tab);

    }

    /**
     * Fills a news row; the category label is always hidden here.
     */
    private void setData(int position, ViewHolder holder) {
        holder.category.setVisibility(View.GONE);
        VidfyItem item = getItem(position);
        holder.title.setText(item.title);

        // The time shows only when created is non-empty and TimeUtils can parse it; either failure
        // hides it, so a recycled row never keeps an old time.
        if (!TextUtils.isEmpty(item.created)) {
            holder.time.setVisibility(View.VISIBLE);
            Date pubDate = TimeUtils.getVidfyDate(item.created);
            if (pubDate != null) {
                long pubDateValue = pubDate.getTime();
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(TimeUtils.getRelativeTime(getContext(),
                        pubDateValue));
            } else {
                holder.time.setVisibility(View.GONE);
            }

        } else {
            holder.time.setVisibility(View.GONE);
        }

        // The default image shows while the thumbnail loads; with no thumbnail, the placeholder is
        // set directly.
        holder.image.setDefaultImageResId(R.drawable.ph_videolist);

        if (!TextUtils.isEmpty(item.thumbnail)) {
            holder.image.setVisibility(View.VISIBLE);
            if (mImageInterface != null)
                mImageInterface.setImage(holder.image, item.thumbnail);
        } else {
            holder.image.setImageResource(R.drawable.ph_videolist);
        }

    }

    /**
     * Caches view lookups for one row: news rows use time, title, image and category, and ad views
     * use the fbAd fields and adLayout.
     */
    private static class ViewHolder {

        LinearLayout adLayout;

        StyledTextView time;

        StyledTextView fbAdTitle;
        StyledTextView fbAdBody;
        StyledTextView fbAdCallToAction;
        NetworkImageView fbAdIcon;
        StyledTextView title;
        NetworkImageView image;
        StyledTextView category;

    }

    @Override
    public void clear() {
        // Replaces ArrayAdapter's clear: instead of emptying the list through the adapter, it
        // releases the image interface, the item list, the stored ad views and the ad positions.
        mImageInterface = null;
        mVidfyItems = null;
        mSparseArray.clear();
        mAdPositionSet = null;
    }

}
