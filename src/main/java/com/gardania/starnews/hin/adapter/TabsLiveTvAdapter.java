/*
 * Drives the list on the live TV and shows screen: a header row for what is playing now, video
 * rows and ad rows, with each row's kind taken from its model's getRowNewsType value. The header
 * reflects flags on the model at index 0, which setMainVideoInfo rewrites before asking for a
 * rebind. updateCurrentPositionInAdapter and updateLastPositionInAdapter move the Now Playing mark
 * between video rows in the same way. Header icon clicks go to the LiveTVFragment given through
 * setLiveTVFragment. Video row clicks go to the base adapter's related video listener, together
 * with the previous click position kept in the static lastClickedPosition.
 */
package com.gardania.starnews.hin.adapter;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.base.BaseHeaderNewsItemAdsTriVHAdapter;
import com.gardania.starnews.hin.fragment.LiveTVFragment;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ShowsLiveTvModel;
import com.gardania.starnews.hin.model.VideoDetailResponse;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class TabsLiveTvAdapter extends BaseHeaderNewsItemAdsTriVHAdapter<LiveTvAndShowActivity, ShowsLiveTvModel, TabsLiveTvAdapter.HeaderHolder, TabsLiveTvAdapter.VideoHolder, TabsLiveTvAdapter.AdvertisingHolder> {
    /**
     * Static, so every instance shares one value; it holds the adapter position of the last
     * clicked video row and is sent as the previous position on the next click. Each constructor
     * call resets it to 1.
     */
    public static int lastClickedPosition = 1;
    /**
     * Receives header share, video and audio icon clicks; while it is null, those clicks only flip
     * the header icons locally.
     */
    private LiveTVFragment liveTVFragment;

    public TabsLiveTvAdapter(LiveTvAndShowActivity activity, ArrayList<ShowsLiveTvModel> arrListModel) {
        super(activity, R.layout.adapter_shows_live_tv_header_view, R.layout.more_news_row_video, R.layout.add_custom_layout, arrListModel);
        // Resetting here means a freshly built list reports 1 as the previous position, e.g. a
        // first tap on row 4 is sent as (4, 1) even if an earlier adapter left another value.
        TabsLiveTvAdapter.lastClickedPosition = 1;
    }

    @Override
    protected int getRowItemViewType(ArrayList<ShowsLiveTvModel> arrListModel, int arrayListPosition) {
        // The row kind is stored on each model, so a header, video or ad row only needs the right
        // type on its ShowsLiveTvModel.
        return arrListModel.get(arrayListPosition).getRowNewsType();
    }

    @Override
    protected HeaderHolder onHeaderCreateViewHolder(View view, LiveTvAndShowActivity activity) {
        return new HeaderHolder(view, activity);
    }

    @Override
    protected VideoHolder onNewsItemCreateViewHolder(View view, LiveTvAndShowActivity activity) {
        return new VideoHolder(view, activity);
    }

    @Override
    protected AdvertisingHolder onAdvertisingCreateViewHolder(View view, LiveTvAndShowActivity activity) {
        return new AdvertisingHolder(view);
    }


    @Override
    protected void onHeaderBindViewHolder(LiveTvAndShowActivity activity, @NonNull HeaderHolder holder, ArrayList<ShowsLiveTvModel> arrListModel, int position) {
        try {
            ShowsLiveTvModel showsLiveTvModel = arrListModel.get(position);
            // The two icons act as a toggle: while audio plays, the video icon is offered and the
            // audio icon hidden, and the reverse otherwise, so the visible icon is the mode the
            // user can switch to.
            if (showsLiveTvModel.isAudioPlaying()) {
                holder.liveTvImageViewNEW.setVisibility(View.VISIBLE);
                holder.liveTvAudioIcon.setVisibility(View.GONE);
            } else {
                holder.liveTvImageViewNEW.setVisibility(View.GONE);
                holder.liveTvAudioIcon.setVisibility(View.VISIBLE);
            }
            // Share is offered only when the URL for the current mode is non-empty: the live TV
            // URL while live TV plays, otherwise the featured item's URL. INVISIBLE rather than
            // GONE keeps the icon's space in the layout.
            if (showsLiveTvModel.isLiveTvPlaying()) {
                if (showsLiveTvModel.getLiveTvWebSiteUrl() != null && !showsLiveTvModel.getLiveTvWebSiteUrl().isEmpty()) {
                    holder.shareImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.shareImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (showsLiveTvModel.getFeaturedNews().getWebsiteUrl() != null && !showsLiveTvModel.getFeaturedNews().getWebsiteUrl().isEmpty()) {
                    holder.shareImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.shareImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Live TV uses the title stored in preferences and hides the news type row, with the
            // icon block pinned to the top. A featured item shows its own title and time, with the
            // icons at the bottom.
            if (showsLiveTvModel.isLiveTvPlaying()) {
                holder.recentVideoTitleTextView.setText(PreferencesManager.getInstance().liveTvTitleText);
                holder.currentNewsTypeLayout.setVisibility(View.GONE);
                holder.mediaIconBaseLinearLayout.setGravity(Gravity.TOP | Gravity.END);
            } else {
                holder.currentNewsTypeLayout.setVisibility(View.VISIBLE);
                holder.mediaIconBaseLinearLayout.setGravity(Gravity.BOTTOM | Gravity.END);
                FeaturedNews featuredNews = showsLiveTvModel.getFeaturedNews();
                holder.recentVideoTitleTextView.setText(featuredNews.getTitle());
                // Time text and the clock icon are only shown when a time string exists.
                // Otherwise the text is cleared and the icon hidden.
                if (featuredNews.getTime() != null && !featuredNews.getTime().equals("")) {
                    holder.timeText.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
                    holder.clockImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeText.setText("");
                    holder.clockImageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure, for example a null featured item, is only logged, and the views keep
            // whatever this bind had already set plus the state left from the holder's previous
            // use.
            printException(e);
        }
    }

    @Override
    protected void onNewsItemBindViewHolder(LiveTvAndShowActivity activity, @NonNull VideoHolder videoHolder, ArrayList<ShowsLiveTvModel> arrListModel, int position) {
        try {
            ShowsLiveTvModel showsLiveTvModel = arrListModel.get(videoHolder.getAdapterPosition());
            FeaturedNews featuredNews = showsLiveTvModel.getFeaturedNews();

            // Every video row shows the speaker icon and hides the pipe icon; perform tells a
            // speaker icon click apart from a row click.
            videoHolder.speakarIcon.setVisibility(View.VISIBLE);
            videoHolder.pipeIcon.setVisibility(View.GONE);

            activity.getABPLiveApplication().displayThumbnailImage(featuredNews.getThumbnail_url(), videoHolder.newsImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());
            videoHolder.newsHeadingText.setText(featuredNews.getTitle());

            // Duration is shown only when the formatted string is non-empty; otherwise the text is
            // also cleared, so a recycled holder does not keep an earlier row's duration.
            if (showsLiveTvModel.getFeaturedNews() != null && showsLiveTvModel.getFeaturedNews().getDuration() != null) {
                String time = Util.getDurationInHourMinutesSecond(showsLiveTvModel.getFeaturedNews().getDuration());
                if (time.length() > 0) {
                    videoHolder.tvDuration.setVisibility(View.VISIBLE);
                    videoHolder.tvDuration.setText(time);
                } else {
                    videoHolder.tvDuration.setVisibility(View.GONE);
                    videoHolder.tvDuration.setText("");

                }
            } else {
                videoHolder.tvDuration.setVisibility(View.GONE);
                videoHolder.tvDuration.setText("");

            }

            // The playing row swaps its time line for a red Now Playing label. Every field is
            // reset in both branches because holders are reused between rows.
            if (showsLiveTvModel.isShowNowPlaying()) {
                videoHolder.countryText.setText("Now Playing...");
                videoHolder.countryText.setVisibility(View.VISIBLE);
                videoHolder.countryText.setTextColor(Color.parseColor("#FF0000"));

                videoHolder.timeText.setVisibility(View.GONE);
                videoHolder.timeText.setText("");
                videoHolder.timeImageView.setVisibility(View.GONE);
            } else {
                videoHolder.countryText.setVisibility(View.GONE);
                videoHolder.countryText.setText("");


                videoHolder.timeText.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
                videoHolder.timeText.setVisibility(View.VISIBLE);
                videoHolder.timeImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    @Override
    protected void onAdvertisingBindViewHolder(LiveTvAndShowActivity activity, @NonNull AdvertisingHolder advertisingHolder, ArrayList<ShowsLiveTvModel> arrListModel, int position) {
        try {
            // The whole ad row starts hidden. setAdvertisementToRelatedVideos then gets the item
            // view and a key made from the tab prefix and the adapter position, e.g. position 6
            // gives SHOWS_LIVE_TV_TAB6, so each ad slot has its own key.
            advertisingHolder.dividerImageView.setVisibility(View.GONE);
            advertisingHolder.llAdViewHolderBase.setVisibility(View.GONE);
            advertisingHolder.itemView.setVisibility(View.GONE);
            setAdvertisementToRelatedVideos(activity, advertisingHolder.itemView, "YOUR_AD_PLACEMENT_ID", "SHOWS_LIVE_TV_TAB" + advertisingHolder.getAdapterPosition());
        } catch (Exception e) {
            printException(e);
        }
    }


    /**
     * Holds the header row's views. Text styling is applied once in the constructor, while
     * visibility and text are set on each bind.
     */
    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView shareImageView;
        private ImageView liveTvImageViewNEW;
        private ImageView liveTvAudioIcon;
        private LinearLayout currentNewsTypeLayout;
        private LinearLayout mediaIconBaseLinearLayout;
        private ABPTextView timeText;
        private ImageView clockImageView;
        private ABPTextView newsSectionTextview;
        private ABPTextView recentVideoTitleTextView;

        HeaderHolder(View view, LiveTvAndShowActivity activity) {
            super(view);
            shareImageView = (ImageView) view.findViewById(R.id.shareImageView);
            liveTvImageViewNEW = (ImageView) view.findViewById(R.id.liveTvImageViewNEW);
            liveTvAudioIcon = (ImageView) view.findViewById(R.id.liveTvAudioIcon);
            currentNewsTypeLayout = (LinearLayout) view.findViewById(R.id.currentNewsTypeLayout);
            mediaIconBaseLinearLayout = (LinearLayout) view.findViewById(R.id.mediaIconBaseLinearLayout);
            timeText = (ABPTextView) view.findViewById(R.id.timeText);
            clockImageView = (ImageView) view.findViewById(R.id.clockImageView);
            newsSectionTextview = (ABPTextView) view.findViewById(R.id.newsSectionTextview);
            recentVideoTitleTextView = (ABPTextView) view.findViewById(R.id.recentVideoTitleTextView);
            {
                // Font size and colour are fixed per view, e.g. the title at 14 in black and the
                // time at 10 in grey.
                recentVideoTitleTextView.setTextFontInfo(activity, 14, "#000000", "regular");
                newsSectionTextview.setTextFontInfo(activity, 12, "#BFBFBF", "regular");
                timeText.setTextFontInfo(activity, 10, "#737373", "regular");
            }
            // One listener serves all three icons, and onClick tells them apart by view id.
            liveTvAudioIcon.setOnClickListener(this);
            liveTvImageViewNEW.setOnClickListener(this);
            shareImageView.setOnClickListener(this);

            // This starting state lasts until the first bind, which replaces it based on the
            // model's audio flag.
            liveTvImageViewNEW.setVisibility(View.VISIBLE);
            liveTvAudioIcon.setVisibility(View.GONE);
        }

        public void onClick(View v) {
            // Each branch passes the holder's adapter position to the fragment; with no fragment
            // set, nothing happens beyond the local icon flip.
            switch (v.getId()) {
                case R.id.shareImageView: {
                    if (TabsLiveTvAdapter.this.getLiveTVFragment() != null)
                        TabsLiveTvAdapter.this.getLiveTVFragment().performLiveTvHeaderShareIcon(shareImageView, getAdapterPosition());
                }
                break;
                case R.id.liveTvImageViewNEW: {
                    // The icons flip at once as feedback. The next bind of this row sets them
                    // again from the model's audio flag, so the flip outlasts a rebind only if
                    // that flag changes too, as setMainVideoInfo does.
                    liveTvImageViewNEW.setVisibility(View.GONE);
                    liveTvAudioIcon.setVisibility(View.VISIBLE);
                    if (TabsLiveTvAdapter.this.getLiveTVFragment() != null)
                        TabsLiveTvAdapter.this.getLiveTVFragment().performLiveTvHeaderVideoIcon(getAdapterPosition());
                }
                break;
                case R.id.liveTvAudioIcon: {
                    liveTvAudioIcon.setVisibility(View.GONE);
                    liveTvImageViewNEW.setVisibility(View.VISIBLE);
                    if (TabsLiveTvAdapter.this.getLiveTVFragment() != null)
                        TabsLiveTvAdapter.this.getLiveTVFragment().performLiveTvHeaderAudioIcon(getAdapterPosition());
                }
                break;
            }
        }
    }

    /**
     * Holds a video row's views. Both the row and its speaker icon report clicks, and perform
     * decides which callback fires.
     */
    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView speakarIcon;
        private ImageView pipeIcon;
        private ImageView timeImageView;
        private ImageView newsImage;
        private ABPTextView newsHeadingText;
        private ABPTextView countryText;
        private ABPTextView tvDuration;
        private ABPTextView timeText;

        VideoHolder(View view, LiveTvAndShowActivity activity) {
            super(view);
            speakarIcon = (ImageView) view.findViewById(R.id.speakarIcon);
            pipeIcon = (ImageView) view.findViewById(R.id.pipeIcon);
            timeImageView = (ImageView) view.findViewById(R.id.timeImageView);
            newsImage = (ImageView) view.findViewById(R.id.newsImage);
            newsHeadingText = (ABPTextView) view.findViewById(R.id.newsHeadingText);
            countryText = (ABPTextView) view.findViewById(R.id.countryText);
            tvDuration = (ABPTextView) view.findViewById(R.id.tvDuration);
            timeText = (ABPTextView) view.findViewById(R.id.timeText);
            {
                newsHeadingText.setTextFontInfo(activity, 15, "#000000", "regular");
                countryText.setTextFontInfo(activity, 12, "#BFBFBF", "regular");
                timeText.setTextFontInfo(activity, 10, "#BFBFBF", "regular");
                tvDuration.setTextFontInfo(activity, 14, "#FFFFFF", "regular");
            }
            view.setOnClickListener(this);
            speakarIcon.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The old lastClickedPosition is sent as the previous position before it is replaced,
            // e.g. after construction, taps on rows 3 and then 5 send (3, 1) and then (5, 3).
            TabsLiveTvAdapter.this.perform(speakarIcon, v, getAdapterPosition(), TabsLiveTvAdapter.lastClickedPosition);
            TabsLiveTvAdapter.lastClickedPosition = getAdapterPosition();
        }
    }

    /**
     * Holds the divider and ad container that the ad bind hides before setting up the ad.
     */
    class AdvertisingHolder extends RecyclerView.ViewHolder {
        private ImageView dividerImageView;
        private LinearLayout llAdViewHolderBase;

        AdvertisingHolder(View view) {
            super(view);
            dividerImageView = (ImageView) view.findViewById(R.id.dividerImageView);
            llAdViewHolderBase = (LinearLayout) view.findViewById(R.id.llAdViewHolderBase);
        }
    }

    private LiveTVFragment getLiveTVFragment() {
        return liveTVFragment;
    }

    public void setLiveTVFragment(LiveTVFragment liveTVFragment) {
        this.liveTVFragment = liveTVFragment;
    }

    /**
     * Rewrites the header model at index 0, so the list must keep its header there; a null
     * response changes nothing. Null title, time or URL become empty strings, so the header bind's
     * empty checks hide the clock or share icon instead of failing.
     */
    public void setMainVideoInfo(VideoDetailResponse videoDetailResponse, String videoUrl, boolean isAudioPlaying, boolean isLiveTVPlaying) {
        if (videoDetailResponse != null) {
            try {
                ShowsLiveTvModel showsLiveTvModel = arrListModel.get(0);
                showsLiveTvModel.setLiveTvPlaying(isLiveTVPlaying);
                showsLiveTvModel.setShowNowPlaying(false);
                showsLiveTvModel.setAudioPlaying(isAudioPlaying);

                showsLiveTvModel.setVideoUrl(videoUrl);
                FeaturedNews featuredNews = showsLiveTvModel.getFeaturedNews();

                String title = videoDetailResponse.getTitle() == null ? "" : videoDetailResponse.getTitle();
                String time = videoDetailResponse.getTime() == null ? "" : videoDetailResponse.getTime();
                String websiteUrl = videoDetailResponse.getWebsite_url() == null ? "" : videoDetailResponse.getWebsite_url();

                featuredNews.setTitle(title);
                featuredNews.setTime(time);
                featuredNews.setWebsiteUrl(websiteUrl);

                // Rebinds only the header so that the new title, time and icon state appear.
                notifyItemChanged(0);
            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * A value of -1 means there is no row to mark and is ignored. The index serves both as the
     * list index and for notifyItemChanged, so list and adapter positions must line up; an index
     * out of range is only logged by the catch.
     */
    public void updateCurrentPositionInAdapter(int currentArrayListPosition) {
        if (currentArrayListPosition != -1) {
            try {
                ShowsLiveTvModel showsLiveTvModel = arrListModel.get(currentArrayListPosition);
                showsLiveTvModel.setShowNowPlaying(true);
                notifyItemChanged(currentArrayListPosition);
            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * Undoes updateCurrentPositionInAdapter for the row that stopped playing, with the same -1
     * rule and the same need for list and adapter positions to match.
     */
    public void updateLastPositionInAdapter(int lastArrListPosition) {
        if (lastArrListPosition != -1) {
            try {
                ShowsLiveTvModel showsLiveTvModel = arrListModel.get(lastArrListPosition);
                showsLiveTvModel.setShowNowPlaying(false);
                notifyItemChanged(lastArrListPosition);
            } catch (Exception e) {
                printException(e);
            }
        }
    }


    /**
     * Does nothing without a related video listener. Clicks are told apart by identity: the
     * speaker icon goes to onViewRowAudioIconClicked and any other view, such as the row itself,
     * goes to onViewRowClicked, both with the current and previous positions.
     */
    private void perform(ImageView audioIcon, View v, int viewPosition, int viewPreviousPosition) {
        if (getOnRelatedVideoClickListener() != null) {
            if (audioIcon == v) {
                getOnRelatedVideoClickListener().onViewRowAudioIconClicked(v, viewPosition, viewPreviousPosition);
            } else {
                getOnRelatedVideoClickListener().onViewRowClicked(v, viewPosition, viewPreviousPosition);
            }
        }
    }
}
