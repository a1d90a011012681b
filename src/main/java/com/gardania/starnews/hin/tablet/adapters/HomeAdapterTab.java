/*
 * Feeds a tablet home-screen RecyclerView that mixes six row kinds in one list: an express header
 * with a cross image, express headlines, a lead card holding the first two news stories and an
 * engage tile, cricket score cards, plain news rows and native ad rows. No row kind is stored per
 * position. getItemViewType derives each kind from mNewsExpressSize, mCricketSize and
 * mAdPositionSet, and onBindViewHolder turns the adapter position back into an index in the
 * matching list by subtracting the rows in front of it. The size setters must run before binding,
 * because getItemCount and every index formula read them, and adNativeAd inserts a placeholder
 * story so news indexes and ad keys stay aligned. Row clicks pass their list index to the news
 * listener, while category buttons, the engage image and the cross image go through the shared
 * onClick.
 */
package com.gardania.starnews.hin.tablet.adapters;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.model.Engage;
import com.gardania.starnews.hin.common.model.ExpressStory;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.cricket.model.Cricket;
import com.gardania.starnews.hin.cricket.model.Matchdetail;
import com.gardania.starnews.hin.cricket.model.SecondIningDetails;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Home screen adapter for tablets
 */
public class HomeAdapterTab extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener, Constans.CricketTags, Constans.EscapeCharacters, Constans.ViewTypeTab,
        Constans.ChannelIds, Constans.AssetNames {

    /**
     * Also serves as the only Context source here, for fonts, channel name, preferences, relative
     * time and the AdChoices view.
     */
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, so ad placeholders added here also appear in it.
     * Items 0 and 1 fill the lead card, and item 2 onward fill the news and ad rows.
     */
    private List<SectionStory> mNewsItem;
    /**
     * Indexed by adapter position minus one, because the header takes position 0.
     */
    private List<ExpressStory> mExpressStory;
    /**
     * Indexed by cricket-row order, and each card reads its predecessor to compare event names.
     */
    private List<Cricket> mCricFeed;
    /**
     * Keyed by the adapter position computed in adNativeAd, so setFbAdData can look an ad up with
     * the raw bind position.
     */
    private Map<Integer, NativeAd> mNativeAd = new HashMap<Integer, NativeAd>();
    /**
     * Holds the same adapter positions as mNativeAd's keys. getItemViewType consults it only after
     * the header, express, lead and cricket ranges, so a key inside those ranges never becomes an
     * ad row.
     */
    private Set<Integer> mAdPositionSet = new HashSet<Integer>();
    private BaseFragment.UtilInterface mUtilInterface;
    private BaseFragment.OnNewsClickListener mOnNewsClickListener;
    /**
     * Zero means there is no header and no express rows, and the lead card moves to position 0.
     */
    private int mNewsExpressSize;
    /**
     * The number of cricket rows that sit directly after the lead card.
     */
    private int mCricketSize;
    /**
     * The express header is one row, counted in the item total and in the position formulas.
     */
    private static final int NEWS_EXP_HEADER_SIZE = 1;
    /**
     * A running total built up by the size setters. It is never recomputed from the list sizes.
     */
    private int mItemCount;

    /**
     * Only stores references and sets no counts, so getItemCount returns 0 until
     * setNewsExpressSize, setCricketSize, setTotalItemCount or ResetTotalItemCount give it a
     * value.
     */
    public HomeAdapterTab(Context context, BaseFragment.UtilInterface imageInterface, List<SectionStory> newsItem, List<ExpressStory> newsExpress,
                          List<Cricket> cricFeed, BaseFragment.SectionBtnClickListener listener, BaseFragment.OnNewsClickListener onNewsClickListener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mUtilInterface = imageInterface;
        this.mNewsItem = newsItem;
        this.mExpressStory = newsExpress;
        this.mCricFeed = cricFeed;
        this.mSecBtnListener = listener;
        this.mOnNewsClickListener = onNewsClickListener;
    }

    /**
     * Receives the ContentSectionDetails tagged on whichever category button was tapped.
     */
    private BaseFragment.SectionBtnClickListener mSecBtnListener;


    /**
     * Maps each type number from getItemViewType to a layout and holder. The numbers must match
     * those in getItemViewType and onBindViewHolder, and an unknown type yields a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0: // news express header
                view = mInflater.inflate(R.layout.news_express_header_layout, parent, false);
                holder = new NewsExpressHeaderHolder(view);
                break;
            case 1: // news express item
                view = mInflater.inflate(R.layout.news_express_layout, parent, false);
                holder = new NewsExpressHolder(view);
                break;
            case 2: // main news
                view = mInflater.inflate(R.layout.home_main_item_tab, parent, false);
                holder = new MainNewsHolder(view);
                break;
            case 3: // cricket
                view = mInflater.inflate(R.layout.cricket_tab, parent, false);
                holder = new CricketHolder(view);
                break;
            case 4: // news
                view = mInflater.inflate(R.layout.home_sub_item_tab, parent, false);
                holder = new NewsHolder(view);
                break;
            case 5: // facebook ad
                view = mInflater.inflate(R.layout.fb_audience_layout_land, parent, false);
                holder = new FbAdHolder(view);
                break;
            default:
                holder = null;
                break;

        }

        return holder;
    }

    /**
     * Converts the adapter position into an index in the list that backs the row type. Each
     * formula subtracts exactly the rows that precede that section.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                NewsExpressHeaderHolder imgHolder = (NewsExpressHeaderHolder) holder;
                setNewsExpHeader(imgHolder);
                break;
            case 1:
                NewsExpressHolder newsExpressHolder = (NewsExpressHolder) holder;
                // Position 1 is the first express headline because the header sits at 0.
                setNewsExpressData(newsExpressHolder, position - 1);
                break;
            case 2:
                MainNewsHolder mainNewsHolder = (MainNewsHolder) holder;
                // The lead card always shows news items 0 and 1, whatever its adapter position.
                setMainNews(mainNewsHolder, 0);
                break;
            case 4:
                NewsHolder newsHolder = (NewsHolder) holder;

                // With express 3 and cricket 2, the first news row at position 7 gives 7-2-3=2.
                // With no express and cricket 2, position 3 gives 3-2+1=2. With neither, position
                // 1 gives 2. All three skip the two stories on the lead card.
                setNews(newsHolder, mNewsExpressSize > 0 ? position - mCricketSize - mNewsExpressSize : mCricketSize > 0 ? position - mCricketSize + 1 : position + 1);
                break;
            case 3:
                CricketHolder cricketHolder = (CricketHolder) holder;

                // With express 3, the first cricket row at position 5 gives 5-1-4=0. Without
                // express, position 1 gives 0.
                setCricketData(cricketHolder, mNewsExpressSize > 0 ? position - 1 - (mNewsExpressSize + 1) : position - 1);
                break;
            case 5:
                FbAdHolder fbAdHolder = (FbAdHolder) holder;
                // Passes the raw position because mNativeAd is keyed by adapter position, not by
                // news index.
                setFbAdData(fbAdHolder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Returns only the accumulated counter, so the caller must keep it in step with the lists.
     */
    @Override
    public int getItemCount() {
        return mItemCount;
    }


    /**
     * The order of the checks matters because each range is tested only after the earlier ones
     * fail. With express 3 and cricket 2, position 0 is the header, 1–3 are express, 4 is the
     * lead, 5–6 are cricket, and 7 onward are news or ads.
     */
    @Override
    public int getItemViewType(final int position) {

        int viewType;
        if (position == 0 && mNewsExpressSize > 0) {
            viewType = 0;
        } else if (mNewsExpressSize > 0 && (mNewsExpressSize + NEWS_EXP_HEADER_SIZE) > position) {
            viewType = 1;
        } else if (mNewsExpressSize > 0 && position == (mNewsExpressSize + NEWS_EXP_HEADER_SIZE) || mNewsExpressSize == 0 && position == 0) {
            viewType = 2;
        } else if (mCricketSize > 0 && mNewsExpressSize > 0 && (mNewsExpressSize + mCricketSize + NEWS_EXP_HEADER_SIZE + 1) > position) {
            viewType = 3;
        } else if (mCricketSize > 0 && mNewsExpressSize == 0 && (position - mCricketSize - NEWS_EXP_HEADER_SIZE) < 0) {
            viewType = 3;
        } else {
            if (mAdPositionSet.contains(position)) {
                viewType = 5;
            } else {
                viewType = 4;
            }
        }
        return viewType;
    }

    /**
     * Here position is a news-list index. The ad key is the adapter position at which the
     * placeholder inserted at position+1 will appear. With express 3 and cricket 2, position 4
     * gives key 4+2+3+1=10, and news index 5 binds at 5+2+3=10.
     */
    public void adNativeAd(NativeAd nativeAd, int position) {

        if (null != nativeAd) {
            int pos;
            if (mNewsExpressSize > 0) {
                pos = mNewsExpressSize + position + mCricketSize + NEWS_EXP_HEADER_SIZE;
            } else {
                // Without express, news index i binds at i+cricket-1, so the placeholder at
                // i=position+1 lands at position+cricket. mNewsExpressSize is 0 in this branch.
                pos = mNewsExpressSize + position + mCricketSize;
            }
            mAdPositionSet.add(pos);

            // The placeholder takes a slot in mNewsItem so that later stories shift down one index
            // and keep matching their adapter positions. List.add throws IndexOutOfBoundsException
            // if position+1 exceeds the list size.
            SectionStory sectionStory = new SectionStory(true);
            mNewsItem.add(position + 1, sectionStory);
            mNativeAd.put(pos, nativeAd);

            // mItemCount is not changed here.
            notifyDataSetChanged();
        }

    }

    /**
     * Adds the express count plus one for the header row to the running total, rather than
     * replacing it.
     */
    public void setNewsExpressSize(final int size) {
        mNewsExpressSize = size;
        setTotalItemCount(size + NEWS_EXP_HEADER_SIZE);
    }

    /**
     * Adds the cricket count to the running total. Calling it twice counts the rows twice.
     */
    public void setCricketSize(final int size) {
        mCricketSize = size;
        setTotalItemCount(size);
    }

    /**
     * Adds to the count rather than setting it. Only ResetTotalItemCount sets the count directly.
     */
    public void setTotalItemCount(final int size) {
        mItemCount += size;
    }

    /**
     * Sets the count to size, forgets the express size and empties the news list, the ad
     * positions and the stored ads. mCricketSize stays as it is.
     */
    public void ResetTotalItemCount(final int size) {
        // Because the size setters add to mItemCount, the value passed here becomes the base that
        // later setter calls build on.
        mItemCount = size;
        mNewsExpressSize=0;
        mNewsItem.clear();
        mAdPositionSet.clear();
        mNativeAd.clear();
    }

    /**
     * The header binds nothing but the cross image click, which onClick routes by its id.
     */
    private void setNewsExpHeader(final NewsExpressHeaderHolder holder) {
        holder.crossImage.setOnClickListener(this);
    }

    /**
     * The font is chosen by channel name, and channels other than the two listed keep the layout's
     * typeface. The title is set only when pos is inside mExpressStory, and the click still
     * reports pos when it is not.
     */
    private void setNewsExpressData(final NewsExpressHolder newsExpressHolder, final int pos) {
        String channelName = Utility.getChannelName(mInflater.getContext());
        if ("Punjabi".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
            newsExpressHolder.newsExpTitle.setTypeface(tf);
        } else if ("Gujarati".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
            newsExpressHolder.newsExpTitle.setTypeface(tf);
        }
        if (mExpressStory != null) {
            if (mExpressStory.size() > pos) {
                newsExpressHolder.newsExpTitle.setText(mExpressStory.get(pos).title);
            }
        }


        // A new listener is attached on each bind so that a recycled row reports its current
        // express index.
        newsExpressHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mOnNewsClickListener.onNewsExpressItemClick(pos);
            }
        });
    }

    /**
     * Binds one score card. Nothing is written when the feed is null or the index is out of range.
     */
    private void setCricketData(final CricketHolder cricketHolder, final int position) {

        if (mCricFeed != null) {
            if (mCricFeed.size() > position) {
                final Cricket cricketData = mCricFeed.get(position);

                Matchdetail matchDetail = cricketData.matchdetail;
                String eventText = "";
                if (null != matchDetail) {
                    if (!TextUtils.isEmpty(matchDetail.event)) {
                        eventText = matchDetail.event;
                        //Checking if we have same events coming for card in that case we will not show event name in later card.
                        Matchdetail prevDetail = position > 0 ? mCricFeed.get(position - 1).matchdetail : null;
                        // The comparison ignores case and checks only the card directly before. An
                        // event that comes back after a different one is shown again.
                        if (prevDetail != null && matchDetail.event.equalsIgnoreCase(prevDetail.event)) {
                            eventText = "";
                        }
                    }
                }
                cricketHolder.eventName.setText(eventText);

                // Each innings half clears its own text first, so a recycled card never shows the
                // previous match's scores.
                setDataForFirstInnings(cricketData, cricketHolder);
                setDataForSecondInnings(cricketData, cricketHolder);


                if (cricketData.matchStatus != null && cricketData.matchStatus.matchResult != null) {
                    // An empty matchResult falls back to the matchStatus text when that is
                    // present. Otherwise matchResult is shown as it is.
                    if ("".equalsIgnoreCase(cricketData.matchStatus.matchResult) && cricketData.matchStatus.matchStatus != null) {
                        cricketHolder.result.setText(cricketData.matchStatus.matchStatus);
                    } else {
                        cricketHolder.result.setText(cricketData.matchStatus.matchResult);
                    }

                }


                // Reports the cricket index, not the adapter position.
                cricketHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        mOnNewsClickListener.onCricketItemClick(position);
                    }
                });


            }
        }
    }

    /**
     * Fills the second-innings half of the card. A field whose value is empty is left blank.
     */
    private void setDataForSecondInnings(final Cricket cricketData, final CricketHolder cricketHolder) {
        // The fields are blanked before filling because holders are recycled.
        cricketHolder.secondTeamName.setText("");
        cricketHolder.secondTeamScore.setText("");
        cricketHolder.secondTeamRunRate.setText("");

        final SecondIningDetails secondIningDetails = cricketData.secondIningDetails;
        if (cricketData.secondIningDetails != null) {
            String teamName = secondIningDetails.secondTeamShortName;
            String teamScore = secondIningDetails.secInningTotalScore;
            String teamWickets = secondIningDetails.secInningTotalWickets;
            String teamOver = secondIningDetails.secInningOvers;
            String runRate = secondIningDetails.secInningRunRate;
            String imageUrl = secondIningDetails.secondTeamFlag;

            // The flag loads through mUtilInterface only when both the URL and the interface
            // exist. Otherwise the placeholder drawable is shown.
            if (!TextUtils.isEmpty(imageUrl) && null != mUtilInterface) {
                mUtilInterface.setImage(cricketHolder.secondTeamFlag, imageUrl);
            } else {
                cricketHolder.secondTeamFlag.setImageResource(R.drawable.ph_home_list);
            }

            if (!TextUtils.isEmpty(teamWickets) && !TextUtils.isEmpty(teamScore) && !TextUtils.isEmpty(teamName) && !TextUtils.isEmpty(teamOver)) {
                // The full score needs all four values. For example, name IND, score 250, wickets
                // 4 and overs 45.2 give "IND: 250/4( 45.2) ".
                String score = teamName + ": " + teamScore + "/" + teamWickets + "( " + teamOver + ") ";
                cricketHolder.secondTeamScore.setText(score);
            }
            if (!TextUtils.isEmpty(teamName)) {
                cricketHolder.secondTeamName.setText(teamName);
            }
            if (!TextUtils.isEmpty(runRate)) {
                cricketHolder.secondTeamRunRate.setText("RR: " + runRate);

            }
        }

    }

    /**
     * Mirrors setDataForSecondInnings for the first-innings views and fields. It clears the text,
     * loads the flag or the placeholder, and builds the same score and "RR: " strings under the
     * same empty-value rules.
     */
    private void setDataForFirstInnings(final Cricket cricketData, final CricketHolder cricketHolder) {
        cricketHolder.firstTeamName.setText("");
        cricketHolder.firstTeamScore.setText("");
        cricketHolder.firstTeamRunRate.setText("");

        if (cricketData.firstIningDetails != null) {
            String teamName = cricketData.firstIningDetails.firstTeamShortName;
            String teamScore = cricketData.firstIningDetails.firstInningTotalScore;
            String teamWickets = cricketData.firstIningDetails.firstInningTotalWickets;
            String teamOver = cricketData.firstIningDetails.firstInningOvers;
            String runRate = cricketData.firstIningDetails.firstInningRunRate;
            String imageUrl = cricketData.firstIningDetails.firstTeamFlag;

            if (!TextUtils.isEmpty(imageUrl) && null != mUtilInterface) {
                mUtilInterface.setImage(cricketHolder.firstTeamFlag, imageUrl);
            } else {
                cricketHolder.firstTeamFlag.setImageResource(R.drawable.ph_home_list);
            }

            if (!TextUtils.isEmpty(teamWickets) && !TextUtils.isEmpty(teamScore) && !TextUtils.isEmpty(teamName) && !TextUtils.isEmpty(teamOver)) {
                String score = teamName + ": " + teamScore + "/" + teamWickets + "( " + teamOver + ") ";
                cricketHolder.firstTeamScore.setText(score);
            }

            if (!TextUtils.isEmpty(teamName)) {
                cricketHolder.firstTeamName.setText(teamName);
            }
            if (!TextUtils.isEmpty(runRate)) {
                cricketHolder.firstTeamRunRate.setText("RR: " + runRate);

            }
        }
    }

    /**
     * Binds only when an ad is stored under this adapter position. Otherwise the row keeps
     * whatever it showed before.
     */
    private void setFbAdData(final FbAdHolder fbAdHolder, final int pos) {
        if ((mNativeAd.size() > 0) && mNativeAd.containsKey(pos)) {
            fbAdHolder.fbAdTitle.setText(mNativeAd.get(pos).getAdTitle());
            fbAdHolder.fbAdCallToAction.setText(mNativeAd.get(pos).getAdCallToAction());
            fbAdHolder.fbAdBody.setText(mNativeAd.get(pos).getAdBody());
            // Volley's NetworkImageView shows this default while the icon loads.
            fbAdHolder.fbAdIcon.setDefaultImageResId(R.drawable.ph_home_list);
            String adImageUrl = mNativeAd.get(pos).getAdIcon().getUrl();

            fbAdHolder.fbAdIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adImageUrl)) {
                // The icon URL is passed through UrlUtility before loading, the same way the news
                // thumbnails are.
                adImageUrl = UrlUtility.getFormattedUrl(adImageUrl);
                if (null != mUtilInterface) {

                    mUtilInterface.setImage(fbAdHolder.fbAdIcon, adImageUrl);
                }
            } else {
                fbAdHolder.fbAdIcon.setImageResource(R.drawable.ph_home_list);
            }
            // The layout is emptied before the AdChoices view is added, so a recycled ad row holds
            // only one such view.
            fbAdHolder.adLayout.removeAllViews();
            // Add the AdChoices icon
            AdChoicesView adChoicesView = new AdChoicesView
                    (mInflater.getContext(), mNativeAd.get(pos));
            fbAdHolder.adLayout.addView(adChoicesView);

            // Register the CTA button to listen for clicks.
            mNativeAd.get(pos).registerViewForInteraction(fbAdHolder.fbAdCallToAction);

        }
    }

    /**
     * Styles and fills a news row's category button. The tag carries the section id and name,
     * which onClick reads back when the button is tapped.
     */
    private void setCategoryBtn(final NewsHolder holder, final int pos) {

        String channelName = Utility.getChannelName(mInflater.getContext());
        if ("Punjabi".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
            holder.category.setTypeface(tf);
        } else if ("Gujarati".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
            holder.category.setTypeface(tf);
        }

        // An empty section name hides the button, but the tag and listener are still set.
        if (!TextUtils.isEmpty(mNewsItem.get(pos).content_section_name)) {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(mNewsItem.get(pos).content_section_name);

        } else {
            holder.category.setVisibility(View.GONE);
        }
        ContentSectionDetails details = new ContentSectionDetails(mNewsItem.get(pos).content_section_ID, mNewsItem.get(pos).content_section_name);
        holder.category.setTag(details);
        holder.category.setOnClickListener(this);
    }

    /**
     * Binds one plain news row from mNewsItem. Nothing is written when the list is null or the
     * index is out of range.
     */
    private void setNews(final NewsHolder holder, final int position) {

        if (mNewsItem != null) {
            if (mNewsItem.size() > position) {

                setCategoryBtn(holder, position);

                String channelName = Utility.getChannelName(mInflater.getContext());
                if ("Punjabi".equalsIgnoreCase(channelName)) {
                    Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
                    holder.title.setTypeface(tf);
                    holder.time.setTypeface(tf);
                } else if ("Gujarati".equalsIgnoreCase(channelName)) {
                    Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
                    holder.title.setTypeface(tf);
                    holder.time.setTypeface(tf);
                }
                holder.title.setText(mNewsItem.get(position).title);

                // The time row is hidden when published is empty or cannot be parsed into a Date.
                // Otherwise it shows time relative to now.
                if (!TextUtils.isEmpty(mNewsItem.get(position).published)) {
                    holder.time.setVisibility(View.VISIBLE);
                    Date pubDate = TimeUtils.getNewsDate(mNewsItem.get(position).published);

                    if (pubDate != null) {
                        long formattedDate = pubDate.getTime();
                        holder.time.setVisibility(View.VISIBLE);
                        holder.time.setText(TimeUtils.getRelativeTime(mInflater.getContext(), formattedDate));
                    } else {
                        holder.time.setVisibility(View.GONE);
                    }
                } else {
                    holder.time.setVisibility(View.GONE);
                }
                // The placeholder is the default while a thumbnail loads, and it is set directly
                // when the story has no thumbnail.
                holder.image.setDefaultImageResId(R.drawable.ph_home_list);
                String imageUrl = mNewsItem.get(position).thumbnail;


                holder.image.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    if (null != mUtilInterface) {

                        mUtilInterface.setImage(holder.image, imageUrl);
                    }
                } else {
                    holder.image.setImageResource(R.drawable.ph_home_list);
                }
                // The whole row is clickable and reports the news index, which counts any ad
                // placeholders before it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        mOnNewsClickListener.onHomeItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Binds the lead card. The main slot is news item 0, the left slot is item 1, and the right
     * slot is the engage tile. Only the main image, not the whole card, opens the story.
     */
    private void setMainNews(final MainNewsHolder holder, final int position) {

        if (mNewsItem != null) {
            if (mNewsItem.size() > position) {
                setMainCategoryBtn(holder, position);
                String channelName = Utility.getChannelName(mInflater.getContext());
                if ("Punjabi".equalsIgnoreCase(channelName)) {
                    Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
                    holder.MainTitle.setTypeface(tf);
                    holder.MainTime.setTypeface(tf);
                } else if ("Gujarati".equalsIgnoreCase(channelName)) {
                    Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
                    holder.MainTitle.setTypeface(tf);
                    holder.MainTime.setTypeface(tf);
                }
                holder.MainTitle.setText(mNewsItem.get(position).title);

                if (!TextUtils.isEmpty(mNewsItem.get(position).published)) {
                    holder.MainTime.setVisibility(View.VISIBLE);
                    Date pubDate = TimeUtils.getNewsDate(mNewsItem.get(position).published);

                    if (pubDate != null) {
                        long formattedDate = pubDate.getTime();
                        holder.MainTime.setVisibility(View.VISIBLE);
                        holder.MainTime.setText(TimeUtils.getRelativeTime(mInflater.getContext(), formattedDate));
                    } else {
                        holder.MainTime.setVisibility(View.GONE);
                    }
                } else {
                    holder.MainTime.setVisibility(View.GONE);
                }
                holder.MainImage.setDefaultImageResId(R.drawable.ph_home_list);
                String imageUrl = mNewsItem.get(position).thumbnail;
                holder.MainImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    if (null != mUtilInterface) {

                        mUtilInterface.setImage(holder.MainImage, imageUrl);
                    }
                } else {
                    holder.MainImage.setImageResource(R.drawable.ph_home_list);
                }
                // The left slot is filled only when the list holds at least two stories.
                setSecondNewsData(holder, position + 1);
                // The engage tile comes from the channel config, not from mNewsItem.
                setEngageData(holder);
                holder.MainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        mOnNewsClickListener.onHomeItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Does the same work as setCategoryBtn for the lead card's main category button.
     */
    private void setMainCategoryBtn(final MainNewsHolder holder, final int pos) {
        String channelName = Utility.getChannelName(mInflater.getContext());
        if ("Punjabi".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
            holder.MainCategory.setTypeface(tf);
        } else if ("Gujarati".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
            holder.MainCategory.setTypeface(tf);
        }
        if (!TextUtils.isEmpty(mNewsItem.get(pos).content_section_name)) {
            holder.MainCategory.setVisibility(View.VISIBLE);
            holder.MainCategory.setText(mNewsItem.get(pos).content_section_name);
        } else {
            holder.MainCategory.setVisibility(View.GONE);
        }
        ContentSectionDetails details = new ContentSectionDetails(mNewsItem.get(pos).content_section_ID, mNewsItem.get(pos).content_section_name);
        holder.MainCategory.setTag(details);
        holder.MainCategory.setOnClickListener(this);
    }

    /**
     * Does the same work as setCategoryBtn for the lead card's left-slot category button.
     */
    private void setSecLeftCategoryBtn(final MainNewsHolder holder, final int pos) {
        String channelName = Utility.getChannelName(mInflater.getContext());
        if ("Punjabi".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
            holder.SecLeftCategory.setTypeface(tf);
        } else if ("Gujarati".equalsIgnoreCase(channelName)) {
            Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
            holder.SecLeftCategory.setTypeface(tf);
        }
        if (!TextUtils.isEmpty(mNewsItem.get(pos).content_section_name)) {
            holder.SecLeftCategory.setVisibility(View.VISIBLE);
            holder.SecLeftCategory.setText(mNewsItem.get(pos).content_section_name);
        } else {
            holder.SecLeftCategory.setVisibility(View.GONE);
        }
        ContentSectionDetails details = new ContentSectionDetails(mNewsItem.get(pos).content_section_ID, mNewsItem.get(pos).content_section_name);
        holder.SecLeftCategory.setTag(details);
        holder.SecLeftCategory.setOnClickListener(this);
    }

    /**
     * Fills the lead card's left slot with the same title, time and image rules as a news row. Its
     * image click reports this story's index, which is 1.
     */
    private void setSecondNewsData(final MainNewsHolder holder, final int position) {
        if (mNewsItem.size() > position) {
            setSecLeftCategoryBtn(holder, position);
            String channelName = Utility.getChannelName(mInflater.getContext());
            if ("Punjabi".equalsIgnoreCase(channelName)) {
                Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
                holder.SecLeftTitle.setTypeface(tf);
                holder.SecLeftTime.setTypeface(tf);
            } else if ("Gujarati".equalsIgnoreCase(channelName)) {
                Typeface tf = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
                holder.SecLeftTitle.setTypeface(tf);
                holder.SecLeftTime.setTypeface(tf);
            }
            holder.SecLeftTitle.setText(mNewsItem.get(position).title);

            if (!TextUtils.isEmpty(mNewsItem.get(position).published)) {
                holder.SecLeftTime.setVisibility(View.VISIBLE);
                Date pubDate = TimeUtils.getNewsDate(mNewsItem.get(position).published);

                if (pubDate != null) {
                    long formattedDate = pubDate.getTime();
                    holder.SecLeftTime.setVisibility(View.VISIBLE);
                    holder.SecLeftTime.setText(TimeUtils.getRelativeTime(mInflater.getContext(), formattedDate));
                } else {
                    holder.SecLeftTime.setVisibility(View.GONE);
                }
            } else {
                holder.SecLeftTime.setVisibility(View.GONE);
            }
            holder.SecLeftImage.setDefaultImageResId(R.drawable.ph_home_list);
            String imageUrl = mNewsItem.get(position).thumbnail;
            holder.SecLeftImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                if (null != mUtilInterface) {
                    mUtilInterface.setImage(holder.SecLeftImage, imageUrl);
                }
            } else {
                holder.SecLeftImage.setImageResource(R.drawable.ph_home_list);
            }
            holder.SecLeftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mOnNewsClickListener.onHomeItemClick(position);
                }
            });
        }
    }

    /**
     * Fills the right slot only when a channel config exists and engage.status is true. The image
     * click goes through onClick by the sec_right_thumb_image_tab id.
     */
    private void setEngageData(final MainNewsHolder holder) {
        Channel chnl = getChannel();
        if (chnl != null) {
            final Engage engage = chnl.engage;
            if (engage != null && engage.status) {
                holder.SecRightTitle.setText(engage.title);
                holder.SecRightImage.setDefaultImageResId(R.drawable.ph_home_list);
                String imageUrl = engage.thumbnail;
                holder.SecRightImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    if (null != mUtilInterface) {
                        mUtilInterface.setImage(holder.SecRightImage, imageUrl);
                    }
                } else {
                    holder.SecRightImage.setImageResource(R.drawable.ph_home_list);
                }
                holder.SecRightImage.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns null until ConfigManager holds a config. The channel is picked by the language id
     * stored in preferences.
     */
    private Channel getChannel() {
        PreferencesManager prefManager = PreferencesManager.getInstance(mInflater.getContext());
        Channel channel = null;
        if (ConfigManager.getInstance().getConfig() != null) {
            channel = ConfigManager.getInstance().getConfig().getChannel(prefManager.getLanguageId());
        }

        return channel;
    }


    /**
     * The three category ids share one branch and cast the view's tag to ContentSectionDetails, so
     * each of those buttons relies on its binder having set that tag.
     */
    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.sub_category_btn_tab:
            case R.id.secleft_category_btn_tab:
            case R.id.main_category_btn_tab:

                mSecBtnListener.onSectionBtnClick((ContentSectionDetails) view.getTag());
                break;
            case R.id.sec_right_thumb_image_tab:
                mOnNewsClickListener.onEngageItemClick();
                break;
            case R.id.cross_image:
                mOnNewsClickListener.onCrossButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the lead card's three slots: main, left and right, each with title, time, image and
     * category views.
     */
    private static class MainNewsHolder extends RecyclerView.ViewHolder {
        private StyledTextView MainTitle;
        private StyledTextView MainTime;
        private NetworkImageView MainImage;
        private StyledTextView MainCategory;
        private StyledTextView SecLeftTitle;
        private StyledTextView SecLeftTime;
        private NetworkImageView SecLeftImage;
        private StyledTextView SecLeftCategory;
        private StyledTextView SecRightTitle;
        private StyledTextView SecRightTime;
        private NetworkImageView SecRightImage;
        private StyledTextView SecRightCategory;


        public MainNewsHolder(final View view) {
            super(view);
            MainTime = (StyledTextView) view.findViewById(R.id.main_time_stamp_tab);
            MainTitle = (StyledTextView) view.findViewById(R.id.main_title_tab);
            MainImage = (NetworkImageView) view.findViewById(R.id.main_thumb_image_tab);
            MainCategory = (StyledTextView) view.findViewById(R.id.main_category_btn_tab);
            SecLeftTime = (StyledTextView) view.findViewById(R.id.secleft_time_stamp_tab);
            SecLeftTitle = (StyledTextView) view.findViewById(R.id.sec_left_title_tab);
            SecLeftImage = (NetworkImageView) view.findViewById(R.id.secleft_thumb_image_tab);
            SecLeftCategory = (StyledTextView) view.findViewById(R.id.secleft_category_btn_tab);
            SecRightTime = (StyledTextView) view.findViewById(R.id.sec_right_time_stamp_tab);
            SecRightTitle = (StyledTextView) view.findViewById(R.id.sec_right_title_tab);
            SecRightImage = (NetworkImageView) view.findViewById(R.id.sec_right_thumb_image_tab);
            SecRightCategory = (StyledTextView) view.findViewById(R.id.sec_right_category_btn_tab);
        }
    }

    /**
     * Holds the views of one plain news row.
     */
    private static class NewsHolder extends RecyclerView.ViewHolder {
        private StyledTextView title;
        private StyledTextView time;
        private NetworkImageView image;
        private StyledTextView category;
        private ImageView indicatorImg;

        public NewsHolder(final View view) {
            super(view);
            time = (StyledTextView) view.findViewById(R.id.sub_time_stamp_tab);
            title = (StyledTextView) view.findViewById(R.id.sub_title_tab);
            image = (NetworkImageView) view.findViewById(R.id.home_sub_thumb_image_tab);
            category = (StyledTextView) view.findViewById(R.id.sub_category_btn_tab);
            indicatorImg = (ImageView) view.findViewById(R.id.sub_type_indicator_img_tab);
        }
    }

    /**
     * Holds only the cross image, whose clicks onClick sends to onCrossButtonClick.
     */
    private static class NewsExpressHeaderHolder extends RecyclerView.ViewHolder {

        private ImageView crossImage;

        public NewsExpressHeaderHolder(final View view) {
            super(view);
            crossImage = (ImageView) view.findViewById(R.id.cross_image);
        }
    }


    /**
     * View holder for Cricket Tab
     */
    private static class CricketHolder extends RecyclerView.ViewHolder {

        /**
         * Set to the event name, or left empty when the previous card belongs to the same event.
         */
        private StyledTextView eventName;
        private StyledTextView firstTeamName;
        private StyledTextView firstTeamScore;
        private StyledTextView firstTeamRunRate;
        private StyledTextView secondTeamName;
        private StyledTextView secondTeamScore;
        private StyledTextView secondTeamRunRate;

        private NetworkImageView firstTeamFlag;
        private NetworkImageView secondTeamFlag;
        private StyledTextView result;

        public CricketHolder(final View view) {
            super(view);
            eventName = (StyledTextView) view.findViewById(R.id.event_name);
            firstTeamName = (StyledTextView) view.findViewById(R.id.first_team_short_name);
            firstTeamScore = (StyledTextView) view.findViewById(R.id.first_team_score);
            firstTeamRunRate = (StyledTextView) view.findViewById(R.id.first_team_run_rate);
            secondTeamName = (StyledTextView) view.findViewById(R.id.second_team_short_name);
            secondTeamScore = (StyledTextView) view.findViewById(R.id.second_team_score);
            secondTeamRunRate = (StyledTextView) view.findViewById(R.id.second_team_run_rate);
            firstTeamFlag = (NetworkImageView) view.findViewById(R.id.first_team_image);
            secondTeamFlag = (NetworkImageView) view.findViewById(R.id.second_team_image);
            result = (StyledTextView) view.findViewById(R.id.match_result);
        }
    }

    /**
     * View holder for News Express item
     */
    private static class NewsExpressHolder extends RecyclerView.ViewHolder {

        /**
         * The single title view that setNewsExpressData fills.
         */
        private StyledTextView newsExpTitle;

        public NewsExpressHolder(final View view) {
            super(view);

            newsExpTitle = (StyledTextView) view.findViewById(R.id.news_express_title);
        }
    }

    /**
     * View holder for Fb Ad
     */
    private static class FbAdHolder extends RecyclerView.ViewHolder {

        /**
         * adLayout receives the AdChoices view, and fbAdCallToAction is the view registered with
         * the ad for clicks.
         */
        private StyledTextView fbAdTitle;
        private StyledTextView fbAdBody;
        private StyledTextView fbAdCallToAction;
        private NetworkImageView fbAdIcon;
        private LinearLayout adLayout;

        public FbAdHolder(final View view) {
            super(view);
            fbAdTitle = (StyledTextView) view.findViewById(R.id.ad_title);
            fbAdBody = (StyledTextView) view.findViewById(R.id.ad_body);
            fbAdCallToAction = (StyledTextView) view.findViewById(R.id.ad_call_to_action);
            fbAdIcon = (NetworkImageView) view.findViewById(R.id.ad_image);
            adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        }
    }

    /**
     * Drops the listeners, the inflater, the lists and the ad map. After this, binding,
     * ResetTotalItemCount or adNativeAd would dereference null fields, so the adapter cannot be
     * used again.
     */
    public void clear() {
        mOnNewsClickListener = null;
        mInflater = null;
        mUtilInterface = null;
        mNewsItem = null;
        mExpressStory = null;
        mCricFeed = null;
        mNativeAd = null;
        mSecBtnListener = null;
        mAdPositionSet.clear();
    }
}
