/*
 * Feeds a list view with news story rows and Facebook native ad rows mixed into one story list.
 * Story rows are inflated from common_list_item, cached through a ViewHolder tag and filled by
 * setDataToItem from the SectionStory at each position, with a section button, a relative time and
 * a thumbnail. adNativeAd inserts a placeholder story at a position, inflates and fills an ad view
 * once, and records the position in mAdPositionSet and the view in mSparseArray. getItemViewType
 * and getView read those two structures to return the stored ad view instead of binding a story,
 * so they must stay in step with the list: each ad insert shifts them first.
 */
package com.gardania.starnews.hin.home.ui;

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
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.AdManager;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonListItemAdapter extends ArrayAdapter<SectionStory> implements Constans.CricketTags, Constans.LayoutTags,Constans.ChannelIds,Constans.AssetNames
{

    /**
     * Two row types, 0 for stories and 1 for ads, matching what getItemViewType returns; ListView
     * keeps a separate recycle pool per type, so a story row is never handed an ad view to reuse.
     */
    private static final int TYPE_MAX_VIEW_COUNT = 2;
    /**
     * Same list object given to the ArrayAdapter superclass, so adding to it in adNativeAd changes
     * what getCount and getItem see.
     */
    private List<SectionStory> mSectionStory;
    private BaseFragment.UtilInterface mSetImageInterface;
    private BaseFragment.SectionBtnClickListener mSecBtnListener;
    /**
     * When true, story rows may show a clickable section button; when false the button is always
     * hidden.
     */
    private boolean mContainssubSection;
    /**
     * Stories whose section name equals this title, ignoring case, get no section button.
     */
    private String mSectionTitle;
    /**
     * Ad views keyed by adapter position, filled by adNativeAd and returned unchanged by getView.
     */
    private SparseArray<View> mSparseArray= new SparseArray<View>();
    /**
     * Current adapter positions of the inserted ads. Later inserts at lower or equal positions
     * shift the entries already recorded here.
     */
    private Set<Integer> mAdPositionSet = new HashSet<Integer>();

    public CommonListItemAdapter(Context context,List<SectionStory> sectionStoryList,BaseFragment.SectionBtnClickListener secBtnListener,BaseFragment.UtilInterface setImageInterface) {
        super(context,0,sectionStoryList);
        this.mSecBtnListener=secBtnListener;
        this.mSetImageInterface=setImageInterface;
        this.mSectionStory=sectionStoryList;
    }

    public CommonListItemAdapter(Context context,List<SectionStory> sectionStoryList,boolean containsSubSection,BaseFragment.SectionBtnClickListener secBtnListener,String sectionTitle,BaseFragment.UtilInterface setImageInterface) {
        super(context,0,sectionStoryList);
        this.mSetImageInterface=setImageInterface;
        this.mContainssubSection=containsSubSection;
        this.mSectionStory=sectionStoryList;
        this.mSectionTitle=sectionTitle;
        this.mSecBtnListener=secBtnListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from the recorded ad positions, not from the SectionStory at that
        // position.
        return mAdPositionSet.contains(position) ? 1 : 0;
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids of later rows change when an ad is inserted
        // before them.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return TYPE_MAX_VIEW_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        int viewType=getItemViewType(position);
        ViewHolder holder=null;
        if(viewType == 1) {
            // Ad views are inflated once in adNativeAd and kept per position
            return mSparseArray.get(position);
        }else {
            // Only story rows reach here; a recycled view comes from the type 0 pool and already
            // carries its ViewHolder tag.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                holder = new ViewHolder();
                switch (viewType) {
                    case 0:
                        view = inflater.inflate(R.layout.common_list_item, parent, false);
                        setNewsLayout(view, holder);
                        view.setTag(holder);
                        break;
                }
            } else {
                holder = (ViewHolder) view.getTag();
            }
        }

        if(viewType == 0) {
            // Binding runs for both fresh and recycled views, so each field setDataToItem touches
            // is set in every branch, which is why visibility is set both ways there.
            setDataToItem(position, holder, parent);
        }

        return view;
    }

    /**
     * The ad layout reuses the time_stamp, main_title_tab and main_category_btn_tab ids for the ad
     * title, body and call to action.
     */
    private void setFbAdLayout(View view, ViewHolder holder){
        holder.fbAdTitle = (StyledTextView) view.findViewById(R.id.time_stamp);
        holder.fbAdBody = (StyledTextView) view.findViewById(R.id.main_title_tab);
        holder.fbAdCallToAction = (StyledTextView) view.findViewById(R.id.main_category_btn_tab);
        holder.fbAdIcon = (NetworkImageView) view.findViewById(R.id.ad_img);
        holder.adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
    }

    /**
     * Set up data to ad views
     */
    private void setFbAdData(NativeAd nativeAd, View view, ViewGroup parent){
        // A fresh holder used only during this call; it is not stored as the view's tag because ad
        // views are never rebound in getView.
        ViewHolder holder = new ViewHolder();
        setFbAdLayout(view, holder);
        if(nativeAd!=null){
            holder.fbAdTitle.setText(nativeAd.getAdTitle());
            holder.fbAdCallToAction.setText(nativeAd.getAdCallToAction());
            holder.fbAdBody.setText(nativeAd.getAdBody());
            holder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);
            String imageUrl=nativeAd.getAdIcon().getUrl();
            holder.fbAdIcon.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(imageUrl)) {
                imageUrl= UrlUtility.getFormattedUrl(imageUrl);
                if(mSetImageInterface!=null){
                    mSetImageInterface.setImage(holder.fbAdIcon,imageUrl);
                }
            } else {
                holder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
            }

            // Each ad view is filled once, so one AdChoicesView is appended to its adLayout.
            AdChoicesView adChoicesView = new AdChoicesView(parent.getContext(), nativeAd);
            holder.adLayout.addView(adChoicesView);
        }
    }

    public void adNativeAd(NativeAd nativeAd, int position, ViewGroup parent){
        if(nativeAd!=null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Shifting must happen before the new position is added, or the new entry would be
            // shifted too; with ads at 3 and 8 and an insert at 5, the set becomes 3 and 9, then 5
            // is added.
            AdManager.shiftAdPositions(mAdPositionSet, mSparseArray, position);
            mAdPositionSet.add(position);
            // The placeholder story keeps list indexes aligned with adapter positions, since the
            // ad occupies a row of its own.
            SectionStory sectionStory = new SectionStory(true);
            View view = inflater.inflate(R.layout.fb_audience_layout, parent, false);
            mSparseArray.put(position, view);
            // Registers the inflated view so the ad SDK handles clicks and impressions on it.
            nativeAd.registerViewForInteraction(view);
            mSectionStory.add(position, sectionStory);
            setFbAdData(nativeAd,view,parent);
            // Redraws the list so the shifted rows and the new ad row appear.
            notifyDataSetChanged();
        }
    }

    private void setNewsLayout(View view, ViewHolder holder){
        holder.time=(StyledTextView) view.findViewById(R.id.time_stamp);
        holder.title=(StyledTextView) view.findViewById(R.id.main_title_tab);
        holder.image=(NetworkImageView) view.findViewById(R.id.thumbnail_img);
        holder.category=(StyledTextView) view.findViewById(R.id.main_category_btn_tab);
    }

    /**
     * Fonts are chosen by channel name for Punjabi and Gujarati; other channels keep the view's
     * current typeface.
     */
    private void setCategoryBtn(ViewHolder holder, SectionStory sectionStory,final ViewGroup parent){
        String channel= Utility.getChannelName(parent.getContext());
        if("Punjabi".equalsIgnoreCase(channel)){
            Typeface typeface=FontManager.getInstance().getTypeface(parent.getContext(), "raavi.ttf");
            holder.category.setTypeface(typeface);
        }
        else if("Gujarati".equalsIgnoreCase(channel)){
            Typeface typeface=FontManager.getInstance().getTypeface(parent.getContext(),"Vadodara-Regular.ttf");
            holder.category.setTypeface(typeface);
        }
        if(!TextUtils.isEmpty(sectionStory.content_section_name)) {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(sectionStory.content_section_name);
        }
        else{
            holder.category.setVisibility(View.GONE);
        }
        // The section id and name travel in the view tag, so the one click listener reports the
        // section of whichever row was tapped, even after the view is recycled.
        ContentSectionDetails details=new ContentSectionDetails(sectionStory.content_section_ID,sectionStory.content_section_name);
        holder.category.setTag(details);
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null after clear(), and taps are then ignored.
                if(mSecBtnListener!=null)
                mSecBtnListener.onSectionBtnClick((ContentSectionDetails) v.getTag());
            }
        });
    }

    private void setDataToItem(int position, ViewHolder holder, ViewGroup parent){

        SectionStory sectionStory=getItem(position);
        if(sectionStory != null) {
            // For example, with mSectionTitle "Sports" a story in "sports" hides its button, while
            // one in "Politics" shows it.
            if(mContainssubSection) {
                if((!TextUtils.isEmpty(sectionStory.content_section_name))&&(sectionStory.content_section_name.equalsIgnoreCase(mSectionTitle))){
                    holder.category.setVisibility(View.GONE);
                }
                else{
                    setCategoryBtn(holder, sectionStory,parent);
                }
            }
            else{
                holder.category.setVisibility(View.GONE);
            }
            // Title and time use the same channel font rule as the section button.
            String channel= Utility.getChannelName(parent.getContext());
            if("Punjabi".equalsIgnoreCase(channel)){
                Typeface typeface=FontManager.getInstance().getTypeface(parent.getContext(),"raavi.ttf");
                holder.title.setTypeface(typeface);
                holder.time.setTypeface(typeface);
            }
            else if("Gujarati".equalsIgnoreCase(channel)){
                Typeface typeface=FontManager.getInstance().getTypeface(parent.getContext(),"Vadodara-Regular.ttf");
                holder.title.setTypeface(typeface);
                holder.time.setTypeface(typeface);
            }


            holder.title.setText(sectionStory.title);
            // The time shows only when published is non-empty and TimeUtils.getNewsDate parses it;
            // otherwise it is hidden, so a recycled row keeps no old time.
            if (!TextUtils.isEmpty(sectionStory.published)) {
                holder.time.setVisibility(View.VISIBLE);
                Date date= TimeUtils.getNewsDate(sectionStory.published);
                if(date!=null) {
                    long dateInMillis = date.getTime();
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(TimeUtils.getRelativeTime(getContext(), dateInMillis));
                }
                else{
                    holder.time.setVisibility(View.GONE);
                }
            } else {
                holder.time.setVisibility(View.GONE);
            }
            // The placeholder drawable is the default while loading and the image itself when the
            // story has no thumbnail URL.
            holder.image.setDefaultImageResId(R.drawable.ph_home_list);
            String imageUrl = sectionStory.thumbnail;
            holder.image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrl=UrlUtility.getFormattedUrl(imageUrl);
                if(mSetImageInterface!=null){
                    mSetImageInterface.setImage(holder.image,imageUrl);
                }
            } else {
                holder.image.setImageResource(R.drawable.ph_home_list);
            }
        }
    }

    /**
     * Holds references for both row kinds: story binding uses the first four fields and ad setup
     * the last five.
     */
    private static class ViewHolder
    {
        StyledTextView title;
        StyledTextView time;
        NetworkImageView image;
        StyledTextView category;


        StyledTextView fbAdTitle;
        StyledTextView fbAdBody;
        StyledTextView fbAdCallToAction;
        NetworkImageView fbAdIcon;
        LinearLayout adLayout;
    }

    @Override
    public void clear()
    {
        mSetImageInterface = null;
        mSecBtnListener = null;
        mSparseArray.clear();
        mAdPositionSet.clear();

    }

}
