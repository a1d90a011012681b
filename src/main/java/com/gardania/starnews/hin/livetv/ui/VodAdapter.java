/*
 * Backs the video list with two row types: video rows, which are inflated and recycled through a
 * ViewHolder, and native ad rows, which are built once and cached by position. adNativeAd inserts
 * a placeholder PlayListItem into the list at the ad position, records that position, and stores a
 * bound ad view. getView then returns the stored view for that position. The list passed in is the
 * one ArrayAdapter uses and also the caller's own list, so insertions and clear() change the
 * caller's data too.
 */
package com.gardania.starnews.hin.livetv.ui;

import android.content.Context;
import android.graphics.Typeface;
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
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;
import com.gardania.starnews.hin.vod.model.PlayListItem;
import com.gardania.starnews.hin.vod.model.Snippet;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Adapter for video items, with native ad rows mixed in */
public class VodAdapter extends ArrayAdapter<PlayListItem> implements Constans.LayoutTags,Constans.ChannelIds,Constans.AssetNames {
    /**
     * Two row types: 0 for videos and 1 for ads; getItemViewType must stay inside this range.
     */
    private static final int TYPE_MAX_VIEW_COUNT = 2;

    /**
     * Ad row views keyed by list position; getView returns these instead of recycling a
     * convertView.
     */
    private SparseArray<View> mSparseArray;
    /**
     * Positions that hold ads; getItemViewType reads this set to decide the row type.
     */
    private Set<Integer> mAdPositionSet;
    private BaseFragment.UtilInterface mImageInterface;
    /**
     * The same list ArrayAdapter reads, so inserting here changes getCount and getItem.
     */
    private List<PlayListItem> mVodItems;

    public VodAdapter(Context context, List<PlayListItem> vods,BaseFragment.UtilInterface imageInterface) {
        super(context, 0, vods);
        mSparseArray = new SparseArray<View>();
        mAdPositionSet =new HashSet<Integer>();
        mImageInterface=imageInterface;
        mVodItems=vods;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdPositionSet.contains(position) ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_VIEW_COUNT;
    }

    /**
     * Ad rows return the cached view and ignore convertView. Since each type has its own recycling
     * bucket, video rows only receive convertViews tagged with a ViewHolder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        View view;
        ViewHolder holder;
        if (type == 1) {
            view = mSparseArray.get(position);
        } else {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                holder = new ViewHolder();
                    switch (type) {
                        case 0:
                            convertView = inflater.inflate(R.layout.common_list_item, parent, false);
                            setNewsLayout(convertView, holder);
                            convertView.setTag(holder);
                            break;
                    }
            }  else {
                holder = (ViewHolder) convertView.getTag();
            }
                if (type == 0) {
                    setData(position, holder, parent);
                }

            view = convertView;
        }
        return view;
    }

    private void setFbAdLayout(View convertView, ViewHolder holder) {
        holder.fbAdTitle = (StyledTextView) convertView.findViewById(R.id.time_stamp);
        holder.fbAdBody = (StyledTextView) convertView.findViewById(R.id.main_title_tab);
        holder.fbAdCallToAction = (StyledTextView) convertView.findViewById(R.id.main_category_btn_tab);
        holder.fbAdIcon = (NetworkImageView) convertView.findViewById(R.id.ad_img);
        holder.adLayout = (LinearLayout) convertView.findViewById(R.id.ad_layout);
    }

    /**
     * Binds the ad's title, body and call-to-action into a fresh holder on the ad layout. The icon
     * loads through the image interface when a URL is present, and a placeholder is used
     * otherwise. An AdChoices view is appended to adLayout on every call.
     */
    private void setFbAdData(NativeAd nativeAd, View view, ViewGroup parent){
        ViewHolder holder= new ViewHolder();
        setFbAdLayout(view, holder);
        if (nativeAd != null) {
            holder.fbAdTitle.setText(nativeAd.getAdTitle());
            holder.fbAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.fbAdBody.setText(nativeAd.getAdBody());
            holder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);
            String adImageUrl=nativeAd.getAdIcon().getUrl();
            holder.fbAdIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adImageUrl)) {
                adImageUrl= UrlUtility.getFormattedUrl(adImageUrl);
                if(mImageInterface!=null) {
                    mImageInterface.setImage(holder.fbAdIcon, adImageUrl);
                }
            } else {
                holder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
            }
            AdChoicesView adChoicesView = new AdChoicesView(parent.getContext(), nativeAd);
            holder.adLayout.addView(adChoicesView);
        }
    }
    /**
     * The position is marked and the placeholder inserted before notifyDataSetChanged, so the next
     * layout pass sees the ad type and the cached view. Example: position 10 in 25 items gives 26
     * items, and the old item 10 moves to 11.
     */
    public void adNativeAd(NativeAd nativeAd, int position, ViewGroup parent) {
        if (nativeAd != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            mAdPositionSet.add(position);
            PlayListItem vidfyItem=new PlayListItem(true);
            View adView = inflater.inflate(R.layout.fb_audience_layout, parent, false);
            mSparseArray.put(position, adView);
            nativeAd.registerViewForInteraction(adView);
            mVodItems.add(position,vidfyItem);
            setFbAdData(nativeAd, adView,parent);
            notifyDataSetChanged();
        }
    }

    private void setNewsLayout(View convertView, ViewHolder holder) {
        holder.time = (StyledTextView) convertView.findViewById(R.id.time_stamp);
        holder.title = (StyledTextView) convertView.findViewById(R.id.main_title_tab);
        holder.image = (NetworkImageView) convertView.findViewById(R.id.thumbnail_img);
        holder.category = (StyledTextView) convertView.findViewById(R.id.main_category_btn_tab);
    }

    /**
     * The category view is always hidden. A Punjabi or Gujarati channel name picks a bundled font
     * for the title and time.
     */
    private void setData(int position, ViewHolder holder, ViewGroup parent) {
        holder.category.setVisibility(View.GONE);
        PlayListItem item=getItem(position);
        if(item!=null&&item.snippet!=null){
            Snippet snippet=item.snippet;
            String channelName = Utility.getChannelName(parent.getContext());
            if ("Punjabi".equalsIgnoreCase(channelName)) {
                Typeface font = FontManager.getInstance().getTypeface(parent.getContext(), "raavi.ttf");
                holder.title.setTypeface(font);
                holder.time.setTypeface(font);
            } else if ("Gujarati".equalsIgnoreCase(channelName)) {
                Typeface font = FontManager.getInstance().getTypeface(parent.getContext(), "Vadodara-Regular.ttf");
                holder.title.setTypeface(font);
                holder.time.setTypeface(font);
            }
            holder.title.setText(snippet.title);
            // The time shows as relative text only when the publish date parses; otherwise it is
            // hidden.
            if(snippet.publishedAt!=null) {
                holder.time.setVisibility(View.VISIBLE);
                Date pubDate = TimeUtils.getNewsDate(snippet.publishedAt);
                if (pubDate != null) {
                    long time = pubDate.getTime();
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(TimeUtils.getRelativeTime(parent.getContext(), time));
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            }else{
                holder.time.setVisibility(View.GONE);
            }
            holder.image.setDefaultImageResId(R.drawable.ph_videolist);
            // Uses the default-size thumbnail URL when present and a placeholder otherwise.
            if(snippet.thumbnails!=null&&snippet.thumbnails.deflt!=null){
                String imageUrl=snippet.thumbnails.deflt.url;
                if (!TextUtils.isEmpty(imageUrl)) {
                    holder.image.setVisibility(View.VISIBLE);
                    imageUrl= UrlUtility.getFormattedUrl(imageUrl);
                    if(mImageInterface!=null) {
                        mImageInterface.setImage(holder.image, imageUrl);
                    }
                } else {
                    holder.image.setImageResource(R.drawable.ph_videolist);
                }
            }else {
                    holder.image.setImageResource(R.drawable.ph_videolist);
            }
        }
    }

    /**
     * Also drops the image interface and the ad bookkeeping; super.clear empties the shared list,
     * which is the caller's own list.
     */
    @Override
    public void clear() {
        mImageInterface=null;
        mSparseArray.clear();
        mAdPositionSet.clear();
        super.clear();
    }

    /**
     * Holds both video and ad view references: video binding fills title, time, category and
     * image, and ad binding fills the rest.
     */
    static private class ViewHolder {
        StyledTextView title;
        StyledTextView time;
        StyledTextView category;
        NetworkImageView image;
        StyledTextView fbAdCallToAction;
        StyledTextView fbAdTitle;
        StyledTextView fbAdBody;
        NetworkImageView fbAdIcon;
        LinearLayout adLayout;
    }
}
