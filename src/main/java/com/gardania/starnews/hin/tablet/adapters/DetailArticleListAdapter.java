/*
 * Feeds a ListView of stories and splices Facebook native ads into it at chosen positions. Each ad
 * row is inflated and filled once in adNativeAd, kept in a SparseArray under its list position,
 * and marked in the ad position set. At the same time, a placeholder story is inserted into the
 * shared story list so that list indices stay in step with the rows. getView hands back the stored
 * view for ad positions, and inflates or recycles a story row through a ViewHolder for every other
 * position. cleanUp clears the stored ad views and drops the story list, the position set and the
 * image callback.
 */
package com.gardania.starnews.hin.tablet.adapters;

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
import com.gardania.starnews.hin.common.utils.AdManager;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Custom adapter for the story listview in article details, with Facebook native ads at chosen positions
 */
public class DetailArticleListAdapter extends ArrayAdapter<SectionStory> implements Constans.LayoutTags,
        Constans.ChannelIds, Constans.AssetNames {

    /**
     * Two row kinds: 0 for a story and 1 for an ad. Reporting both lets the ListView keep a
     * separate recycle pool for each.
     */
    private final static int TYPE_MAX_VIEW_COUNT = 2;

    /**
     * This is the same list handed to super, so an ad placeholder added to it changes what getItem
     * and getCount return.
     */
    private List<SectionStory> mStories = new ArrayList<SectionStory>();

    /**
     * Loads network images into NetworkImageView targets. When it is null, no image is requested
     * and only the default placeholder applies.
     */
    private BaseFragment.UtilInterface mSetImageInterface;

    /**
     * Story rows fill only the first three fields. Ad views fill only the fb fields and the ad
     * layout.
     */
    private static class ViewHolder {
        StyledTextView time;
        StyledTextView title;
        NetworkImageView image;

        StyledTextView fbAdTitle;
        StyledTextView fbAdBody;
        StyledTextView fbAdCallToAction;
        NetworkImageView fbAdIcon;

        LinearLayout adLayout;
    }

    /**
     * Holds the pre-inflated ad views keyed by list position. getView returns these instead of any
     * recycled view.
     */
    private SparseArray<View> mSparseArray = new SparseArray<View>();

    /**
     * Positions are stored at insertion. A later insert at the same or a lower index shifts
     * these keys along with the rows in the list.
     */
    private Set<Integer> mAdPositionSet = new HashSet<Integer>();

    public DetailArticleListAdapter(Context context, List<SectionStory> storyItems,
            BaseFragment.UtilInterface setImageInterface) {
        super(context, 0, storyItems);
        this.mStories = storyItems;
        this.mSetImageInterface = setImageInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, after an ad is added at position 3, position 3 reports type 1 and all
        // others report 0.
        return (mAdPositionSet.contains(position)) ? 1 : 0;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so every row after an inserted ad gets a new id.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_VIEW_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        // Ad rows ignore convertView and always return the view stored for that position, which
        // was filled when the ad was added.
        if (1 == type) {
            convertView = mSparseArray.get(position);
        } else {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                viewHolder = new ViewHolder();
                // Only type 0 can reach here, because type 1 is handled above. The default branch
                // would leave convertView null.
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.detail_article_list_item, parent, false);
                        setNewsLayout(convertView, viewHolder);
                        convertView.setTag(viewHolder);
                        break;

                    default:
                        break;
                }
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Always true at this point. It keeps the story binding and the row striping off ad
            // rows.
            if (1 != type) {
                setDataToItem(position, parent, viewHolder);
                setBackgroundcolor(position, convertView);
            }
        }
        return convertView;
    }

    /**
     * To set news layout
     *
     * @param convertView
     * @param viewHolder
     */
    private void setNewsLayout(View convertView, ViewHolder viewHolder) {
        // These ids belong to the detail_article_list_item layout. The holder is stored as the
        // row's tag, so the lookups happen once per inflated row.
        viewHolder.time = (StyledTextView) convertView.findViewById(R.id.time_stamp);
        viewHolder.title = (StyledTextView) convertView.findViewById(R.id.main_title_tab);
        viewHolder.image = (NetworkImageView) convertView.findViewById(R.id.thumbnail_img);
    }

    /**
     * To set views in FB layout
     *
     * @param convertView
     * @param viewHolder
     */
    private void setFbAdLayout(View convertView, ViewHolder viewHolder) {
        // The ad layout reuses the main_title_tab and time_stamp ids for the ad title and body
        // text.
        viewHolder.fbAdTitle = (StyledTextView) convertView.findViewById(R.id.main_title_tab);
        viewHolder.fbAdBody = (StyledTextView) convertView.findViewById(R.id.time_stamp);
        viewHolder.fbAdCallToAction = (StyledTextView) convertView.findViewById(R.id.main_category_btn_tab);
        viewHolder.fbAdIcon = (NetworkImageView) convertView.findViewById(R.id.ad_img);
        viewHolder.adLayout = (LinearLayout) convertView.findViewById(R.id.ad_layout);
    }

    /**
     * To set fb data
     *
     * @param nativeAd
     * @param convertView
     * @param viewGroup
     */
    private void setFbAdData(NativeAd nativeAd, View convertView, ViewGroup viewGroup) {
        // This holder is fresh and never set as a tag, because the ad view is filled once here and
        // then returned unchanged by getView.
        ViewHolder viewHolder = new ViewHolder();
        setFbAdLayout(convertView, viewHolder);
        if (nativeAd != null) {
            viewHolder.fbAdTitle.setText(nativeAd.getAdTitle());
            viewHolder.fbAdCallToAction.setText(nativeAd.getAdCallToAction());
            viewHolder.fbAdBody.setText(nativeAd.getAdBody());
            viewHolder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);
            // The ad's cover image URL, not an icon URL, is what gets loaded into the fbAdIcon
            // view.
            String url = nativeAd.getAdCoverImage().getUrl();
            viewHolder.fbAdIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                url = UrlUtility.getFormattedUrl(url);
                if (mSetImageInterface != null) {
                    mSetImageInterface.setImage(viewHolder.fbAdIcon, url);
                }
            } else {
                viewHolder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
            }
            // Each ad view is newly inflated by adNativeAd, so a given layout gets only one
            // AdChoicesView.
            AdChoicesView adChoicesView = new AdChoicesView(viewGroup.getContext(), nativeAd);
            viewHolder.adLayout.addView(adChoicesView);
        }
    }

    /**
     * To add ad item at desired position
     *
     * @param nativeAd
     * @param position
     * @param viewGroup
     */
    public void adNativeAd(NativeAd nativeAd, int position, ViewGroup viewGroup) {
        // A null ad is ignored, and no row, position or placeholder is added.
        if (nativeAd != null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // This runs while the new position is not yet in the set or the view array, so only
            // ads that were already stored are passed in for shifting.
            AdManager.shiftAdPositions(mAdPositionSet, mSparseArray, position);
            mAdPositionSet.add(position);
            // The placeholder keeps the list index aligned with the ad row. getView never binds
            // its fields.
            SectionStory sectionStory = new SectionStory(true);
            View convertView = inflater.inflate(R.layout.fb_audience_layout_list, viewGroup, false);
            mSparseArray.put(position, convertView);
            // Ties the ad's clicks and impressions to the exact view that getView will return for
            // this position.
            nativeAd.registerViewForInteraction(convertView);
            // Inserting shifts every later story down by one. For example, with stories at 0 to 9
            // and an ad at 4, the old story 4 moves to 5.
            mStories.add(position, sectionStory);
            setFbAdData(nativeAd, convertView, viewGroup);
            notifyDataSetChanged();
        }
    }

    /**
     * To set data to layout
     *
     * @param position
     * @param viewGroup
     * @param holder
     */
    private void setDataToItem(int position, ViewGroup viewGroup, ViewHolder holder) {
        // The story comes from the shared list. At an ad position this would be the placeholder,
        // but such positions never reach here.
        SectionStory sectionStory = getItem(position);
        if (sectionStory != null) {
            final String channelName = Utility.getChannelName(viewGroup.getContext());
            // Channels other than these two leave the row's typeface as it was.
            if ("Punjabi".equalsIgnoreCase(channelName)) {
                Typeface tf = FontManager.getInstance().getTypeface(viewGroup.getContext(), "raavi.ttf");
                holder.title.setTypeface(tf);
                holder.time.setTypeface(tf);
            } else if ("Gujarati".equalsIgnoreCase(channelName)) {
                Typeface tf = FontManager.getInstance().getTypeface(viewGroup.getContext(), "Vadodara-Regular.ttf");
                holder.title.setTypeface(tf);
                holder.time.setTypeface(tf);
            }
            holder.title.setText(sectionStory.title);
            // The time is hidden when the published value is missing or when TimeUtils cannot turn
            // it into a date.
            if (sectionStory.published != null) {
                holder.time.setVisibility(View.VISIBLE);
                Date date = TimeUtils.getNewsDate(sectionStory.published);
                if (date != null) {
                    long time = date.getTime();
                    final String relativeTime = TimeUtils.getRelativeTime(getContext(), time);
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(relativeTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            } else {
                holder.time.setVisibility(View.GONE);
            }
            // The default image shows until the network image loads.
            holder.image.setDefaultImageResId(R.drawable.ph_home_list);
            String url = sectionStory.thumbnail;
            // An empty or null thumbnail URL hides the image view entirely instead of showing the
            // placeholder.
            if (!TextUtils.isEmpty(url)) {
                holder.image.setVisibility(View.VISIBLE);
                url = UrlUtility.getFormattedUrl(url);
                if (mSetImageInterface != null) {
                    mSetImageInterface.setImage(holder.image, url);
                }
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After this call the list and the ad set are null, so the adapter must not be asked to render
     * rows again.
     */
    public void cleanUp() {
        if (mSparseArray != null) {
            mSparseArray.clear();
        }
        mSetImageInterface = null;
        mStories = null;
        mAdPositionSet = null;
    }

    /**
     * To set background color
     *
     * @param position
     * @param convertView
     */
    private void setBackgroundcolor(int position, View convertView) {
        // The striping counts every row, ads included. For example, an ad inserted at 2 swaps the
        // colour of every story after it.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.article_detail_bg));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        }
    }

}
