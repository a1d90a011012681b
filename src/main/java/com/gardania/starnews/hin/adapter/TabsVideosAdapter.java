/*
 * Feeds a RecyclerView of shows and live-TV content with three row kinds (header, video row and
 * advertisement); the base adapter picks the kind from each model's row type and routes creation
 * and binding to the matching hook here. Header clicks go to an optional VideosFragment, and
 * video-row clicks go to the base adapter's related-video listener. The list is shared with the
 * base class: setMainVideoInfo replaces the model at index 0, and the two update methods toggle a
 * row's now-playing flag and rebind it. The static lastClickedPosition is shared by every instance
 * and carries the previously clicked row into each video-row click report.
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
import com.gardania.starnews.hin.fragment.VideosFragment;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ShowsLiveTvModel;
import com.gardania.starnews.hin.model.VideoDetailResponse;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

/**
 * The generic arguments tie the base adapter to the hosting activity, the model type and the three
 * holder types that the create and bind hooks below return and receive.
 */
public class TabsVideosAdapter extends BaseHeaderNewsItemAdsTriVHAdapter<LiveTvAndShowActivity, ShowsLiveTvModel, TabsVideosAdapter.HeaderHolder, TabsVideosAdapter.VideoHolder, TabsVideosAdapter.AdvertisingHolder> {

    /**
     * Static, so it is shared by all adapter instances and survives recreation; it holds the last
     * clicked video-row position, and -1 means no usable previous row.
     */
    public static int lastClickedPosition = 1;

    /**
     * Stays null until setVideosFragment is called; until then header clicks only change icon
     * visibility and are not forwarded.
     */
    private VideosFragment videosFragment;

    /**
     * The three layouts are the header, video-row and advertisement layouts, passed in the order
     * the base class inflates them for each row kind.
     */
    public TabsVideosAdapter(LiveTvAndShowActivity context, ArrayList<ShowsLiveTvModel> arrListModel) {
        super(context, R.layout.adapter_shows_live_tv_header_view, R.layout.more_news_row_video, R.layout.add_custom_layout, arrListModel);
        // Resetting here means a new adapter reports row 1 as the previous position on its first
        // click, even if an earlier instance left another value.
        lastClickedPosition = 1;
    }

    //***************** composite adapter functions *********************

    @Override
    protected int getRowItemViewType(ArrayList<ShowsLiveTvModel> arrListWebSeriesModel, int position) {
        // The base adapter maps this value to a header, video or advertisement row, so each model
        // must carry a valid row type.
        return arrListWebSeriesModel.get(position).getRowNewsType();
    }

    @Override
    protected HeaderHolder onHeaderCreateViewHolder(View v, LiveTvAndShowActivity context) {
        return new HeaderHolder(v, context);
    }

    @Override
    protected VideoHolder onNewsItemCreateViewHolder(View v, LiveTvAndShowActivity context) {
        return new VideoHolder(v, context);
    }

    @Override
    protected AdvertisingHolder onAdvertisingCreateViewHolder(View v, LiveTvAndShowActivity context) {
        return new AdvertisingHolder(v);
    }


    /**
     * Binds by getAdapterPosition rather than the position argument; any exception (such as a null
     * FeaturedNews at the title line) is logged and leaves the rest of the views as they were last
     * bound.
     */
    @Override
    protected void onHeaderBindViewHolder(LiveTvAndShowActivity context, @NonNull HeaderHolder headerViewHolder, ArrayList<ShowsLiveTvModel> arrListWebSeriesModel, int position) {
        try {
            ShowsLiveTvModel showsLiveTvModel = arrListWebSeriesModel.get(headerViewHolder.getAdapterPosition());

            // While audio is playing, the video icon is shown so the user can switch back;
            // otherwise the audio icon is offered.
            if (showsLiveTvModel.isAudioPlaying()) {
                headerViewHolder.liveTvImageViewNEW.setVisibility(View.VISIBLE);
                headerViewHolder.liveTvAudioIcon.setVisibility(View.GONE);
            } else {
                headerViewHolder.liveTvImageViewNEW.setVisibility(View.GONE);
                headerViewHolder.liveTvAudioIcon.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the share icon's space, so the other icons don't
            // shift when there is no URL to share.
            if (showsLiveTvModel.getFeaturedNews() == null || showsLiveTvModel.getFeaturedNews().getWebsiteUrl() == null || showsLiveTvModel.getFeaturedNews().getWebsiteUrl().isEmpty()) {
                headerViewHolder.shareImageView.setVisibility(View.INVISIBLE);
            } else {
                headerViewHolder.shareImageView.setVisibility(View.VISIBLE);
            }
            headerViewHolder.mediaIconBaseLinearLayout.setGravity(Gravity.BOTTOM | Gravity.END);

            FeaturedNews featuredNews = showsLiveTvModel.getFeaturedNews();
            headerViewHolder.recentVideoTitleTextView.setText(featuredNews.getTitle());

            // An empty or missing time clears the time text and hides the clock icon.
            if(featuredNews.getTime() != null && !featuredNews.getTime().equals("")) {
                String time = Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat());
                headerViewHolder.timeText.setText(time);
                headerViewHolder.clockImageView.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.timeText.setText("");
                headerViewHolder.clockImageView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * The now-playing flag decides whether the row shows a red status label or the relative time;
     * duration and thumbnail are then bound independently of that choice.
     */
    @Override
    protected void onNewsItemBindViewHolder(LiveTvAndShowActivity context, @NonNull VideoHolder videoHolder, ArrayList<ShowsLiveTvModel> arrListWebSeriesModel, int position) {
        try {
            ShowsLiveTvModel showsLiveTvModel = arrListWebSeriesModel.get(videoHolder.getAdapterPosition());

            FeaturedNews featuredNews = showsLiveTvModel.getFeaturedNews();

            // The speaker icon is always shown and the pipe separator always hidden, whatever the
            // row's state.
            videoHolder.speakarIcon.setVisibility(View.VISIBLE);
            videoHolder.pipeIcon.setVisibility(View.GONE);

            videoHolder.newsHeadingText.setText(featuredNews.getTitle());

            // The flag is set by updateCurrentPositionInAdapter and cleared by
            // updateLastPositionInAdapter; a playing row reuses countryText as its status label
            // and hides the time views.
            if(showsLiveTvModel.isShowNowPlaying()){
                videoHolder.countryText.setText("Now Playing...");
                videoHolder.countryText.setVisibility(View.VISIBLE);
                videoHolder.countryText.setTextColor(Color.RED);
                videoHolder.timeText.setVisibility(View.GONE);
                videoHolder.timeText.setText("");
                videoHolder.timeImageView.setVisibility(View.GONE);
            }else{
                videoHolder.countryText.setVisibility(View.GONE);
                videoHolder.countryText.setText("");

                String time = Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat());
                videoHolder.timeText.setText(time);
                videoHolder.timeText.setVisibility(View.VISIBLE);
                videoHolder.timeImageView.setVisibility(View.VISIBLE);
            }

            //***** ---  time duration of video -- ********
            if (showsLiveTvModel.getFeaturedNews() != null && showsLiveTvModel.getFeaturedNews().getDuration() != null) {

                // A duration that formats to an empty string is treated like a missing one and
                // hides the badge.
                String duration = Util.getDurationInHourMinutesSecond(showsLiveTvModel.getFeaturedNews().getDuration());
                if (duration.length() > 0) {
                    videoHolder.tvDuration.setVisibility(View.VISIBLE);
                    videoHolder.tvDuration.setText(duration);

                } else {
                    videoHolder.tvDuration.setVisibility(View.GONE);
                    videoHolder.tvDuration.setText("");
                }
            } else {
                videoHolder.tvDuration.setVisibility(View.GONE);
                videoHolder.tvDuration.setText("");
            }

            // Loads the thumbnail through the application's shared image loader using its
            // rounded-rectangle display options.
            context.getABPLiveApplication().displayThumbnailImage(featuredNews.getThumbnail_url(), videoHolder.newsImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());

        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * The row and its parts start hidden on every bind; setAdvertisementToRelatedVideos receives
     * the item view and is left to show it.
     */
    @Override
    protected void onAdvertisingBindViewHolder(LiveTvAndShowActivity context, @NonNull AdvertisingHolder advertisingHolder, ArrayList<ShowsLiveTvModel> arrListWebSeriesModel, int position) {
        try {
            advertisingHolder.dividerImageView.setVisibility(View.GONE);
            advertisingHolder.llAdViewHolderBase.setVisibility(View.GONE);
            advertisingHolder.itemView.setVisibility(View.GONE);

            //********** Showing banner advertisement ***********************************
            String AD_UNIT_ID = "YOUR_AD_PLACEMENT_ID";
            // The placement tag includes the row position, so each ad slot gets its own tag; an ad
            // at position 5 yields "SHOWS_LIVE_TV_TAB5".
            String where = "SHOWS_LIVE_TV_TAB" + advertisingHolder.getAdapterPosition();
            setAdvertisementToRelatedVideos(context, advertisingHolder.itemView, AD_UNIT_ID, where);

        } catch (Exception e) {
            printException(e);
        }
    }

    private VideosFragment getVideosFragment() {
        return videosFragment;
    }

    public void setVideosFragment(VideosFragment videosFragment) {
        this.videosFragment = videosFragment;
    }

    /**
     * Does nothing for a null response. The new model carries only title, time and post URL, so
     * any other data in the model it replaces at index 0 is lost.
     */
    public void setMainVideoInfo(VideoDetailResponse videoDetailResponse, String videoUrl, boolean setAudioPlaying) {
        if (videoDetailResponse != null) {
            try {
                ShowsLiveTvModel showsLiveTvModel = new ShowsLiveTvModel();

                showsLiveTvModel.setLiveTvPlaying(false);
                showsLiveTvModel.setAudioPlaying(setAudioPlaying);
                showsLiveTvModel.setVideoUrl(videoUrl);
                // Row type 2 determines which holder the base adapter uses to bind index 0.
                showsLiveTvModel.setRowNewsType(2);

                // Null fields become "". The header then hides the share icon for an empty URL and
                // clears the time.
                String title = videoDetailResponse.getTitle() == null ? "" : videoDetailResponse.getTitle();
                String time = videoDetailResponse.getTime() == null ? "" : videoDetailResponse.getTime();
                String website_url = videoDetailResponse.getPost_url() == null ? "" : videoDetailResponse.getPost_url();

                FeaturedNews featuredNews = new FeaturedNews();
                featuredNews.setTitle(title);
                featuredNews.setTime(time);
                featuredNews.setWebsiteUrl(website_url);

                showsLiveTvModel.setFeaturedNews(featuredNews);

                // Replaces the model at index 0 in place so the list size is unchanged; on an
                // empty list remove(0) throws, the exception is logged, and nothing is inserted.
                arrListModel.remove(0);
                arrListModel.add(0, showsLiveTvModel);
                // Only index 0 is rebound, which is enough because the list size and the other
                // items are unchanged.
                notifyItemChanged(0);

            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * Marks the row as now playing. Remove and re-add put the same object back at the same index,
     * so the list ends unchanged and only the mutated flag differs; each notifyItemChanged asks
     * for a rebind at that index. An out-of-range position throws and is only logged.
     */
    public void updateCurrentPositionInAdapter(int position){
        try {
            ShowsLiveTvModel showsLiveTvModel = arrListModel.get(position);
            showsLiveTvModel.setShowNowPlaying(true);

            arrListModel.remove(position);
            notifyItemChanged(position);
            arrListModel.add(position,showsLiveTvModel);
            notifyItemChanged(position);

        } catch (Exception e) {
            printException(e);
        }
    }

    public void updateLastPositionInAdapter(int position){
        // -1 means there is no previous row to reset; any other out-of-range position throws
        // inside the try and is logged.
        if(position != -1) {
            try {
                ShowsLiveTvModel showsLiveTvModel = arrListModel.get(position);
                // The reverse of updateCurrentPositionInAdapter: clears the flag so the row goes
                // back to showing its relative time.
                showsLiveTvModel.setShowNowPlaying(false);

                arrListModel.remove(position);
                notifyItemChanged(position);
                arrListModel.add(position, showsLiveTvModel);
                notifyItemChanged(position);

            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * Holds the header views and sends share, video and audio icon clicks to the VideosFragment
     * with the holder's current adapter position.
     */
    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView shareImageView;
        private ImageView liveTvImageViewNEW;
        private ImageView liveTvAudioIcon;
        private LinearLayout mediaIconBaseLinearLayout;
        private ABPTextView timeText;
        private ImageView clockImageView;
        private ABPTextView newsSectionTextview;
        private ABPTextView recentVideoTitleTextView;

        HeaderHolder(View itemView, LiveTvAndShowActivity context) {
            super(itemView);

            shareImageView = itemView.findViewById(R.id.shareImageView);
            liveTvImageViewNEW = itemView.findViewById(R.id.liveTvImageViewNEW);
            liveTvAudioIcon = itemView.findViewById(R.id.liveTvAudioIcon);
            mediaIconBaseLinearLayout = itemView.findViewById(R.id.mediaIconBaseLinearLayout);
            timeText = itemView.findViewById(R.id.timeText);
            clockImageView = itemView.findViewById(R.id.clockImageView);
            newsSectionTextview = itemView.findViewById(R.id.newsSectionTextview);
            recentVideoTitleTextView = itemView.findViewById(R.id.recentVideoTitleTextView);

            // Font size, color and weight are set once per holder at creation, not on each bind.
            recentVideoTitleTextView.setTextFontInfo(context, 14, "#000000", "regular");
            newsSectionTextview.setTextFontInfo(context, 12, "#BFBFBF", "regular");
            timeText.setTextFontInfo(context, 10, "#737373", "regular");

            liveTvAudioIcon.setOnClickListener(this);
            liveTvImageViewNEW.setOnClickListener(this);
            shareImageView.setOnClickListener(this);

            // Initial icon state only; onHeaderBindViewHolder overrides it from the model's
            // audio-playing flag.
            liveTvImageViewNEW.setVisibility(View.VISIBLE);
            liveTvAudioIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shareImageView:
                    if (getVideosFragment() != null)
                        getVideosFragment().performLiveTvHeaderShareIcon(shareImageView, getAdapterPosition());
                    break;
                case R.id.liveTvImageViewNEW:
                    // The icons are swapped right away for feedback, before the fragment acts; the
                    // next bind sets them again from the model.
                    liveTvImageViewNEW.setVisibility(View.GONE);
                    liveTvAudioIcon.setVisibility(View.VISIBLE);

                    if (getVideosFragment() != null)
                        getVideosFragment().performLiveTvHeaderVideoIcon(getAdapterPosition());
                    break;
                case R.id.liveTvAudioIcon:
                    liveTvAudioIcon.setVisibility(View.GONE);
                    liveTvImageViewNEW.setVisibility(View.VISIBLE);

                    if (getVideosFragment() != null)
                        getVideosFragment().performLiveTvHeaderAudioIcon(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Holds the video-row views; clicks on the whole row or on the speaker icon are reported with
     * the current and previous clicked positions.
     */
    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View view;
        private ABPTextView tvDuration;
        private ImageView speakarIcon;
        private ImageView pipeIcon;
        private ImageView newsImage;
        private ImageView timeImageView;
        private ABPTextView newsHeadingText;
        private ABPTextView countryText;
        private ABPTextView timeText;

        VideoHolder(View itemView, LiveTvAndShowActivity context) {
            super(itemView);
            // Kept so onClick can tell a whole-row click from a speaker-icon click by comparing
            // the clicked view.
            this.view = itemView;
            tvDuration = itemView.findViewById(R.id.tvDuration);
            speakarIcon = itemView.findViewById(R.id.speakarIcon);
            pipeIcon = itemView.findViewById(R.id.pipeIcon);
            timeImageView = itemView.findViewById(R.id.timeImageView);
            newsImage = itemView.findViewById(R.id.newsImage);
            newsHeadingText = itemView.findViewById(R.id.newsHeadingText);
            countryText = itemView.findViewById(R.id.countryText);
            timeText = itemView.findViewById(R.id.timeText);

            newsHeadingText.setTextFontInfo(context, 15, "#000000", "regular");
            countryText.setTextFontInfo(context, 12, "#BFBFBF", "regular");
            timeText.setTextFontInfo(context, 10, "#BFBFBF", "regular");
            tvDuration.setTextFontInfo(context, 14, "#FFFFFF", "regular");

            // Both listeners go to the same onClick, which tells them apart by view identity.
            itemView.setOnClickListener(this);
            speakarIcon.setOnClickListener(this);
        }

        /**
         * Clicks are dropped while no related-video listener is set, and then lastClickedPosition
         * is not updated either. Starting from 1, clicking row 4 reports (4, 1) and stores 4;
         * clicking row 7 next reports (7, 4).
         */
        @Override
        public void onClick(View v) {
            if (getOnRelatedVideoClickListener() != null) {
                if (speakarIcon == v) {

                    // With no usable previous row, 1 is reported as the previous position and the
                    // current position is stored.
                    if (lastClickedPosition == -1) {
                        lastClickedPosition = getAdapterPosition();
                        getOnRelatedVideoClickListener().onViewRowAudioIconClicked(v, getAdapterPosition(), 1);
                    } else {
                        getOnRelatedVideoClickListener().onViewRowAudioIconClicked(v, getAdapterPosition(), lastClickedPosition);
                        // A click on a detached holder stores -1 (RecyclerView.NO_POSITION), which
                        // the next click treats as no previous row and reports as 1.
                        lastClickedPosition = getAdapterPosition();
                    }

                } else {
                    // Same position bookkeeping as the speaker branch, but it reports a row click
                    // instead of an audio-icon click.
                    if (view == v) {
                        if (lastClickedPosition == -1) {
                            lastClickedPosition = getAdapterPosition();
                            getOnRelatedVideoClickListener().onViewRowClicked(v, getAdapterPosition(), 1);
                        } else {
                            getOnRelatedVideoClickListener().onViewRowClicked(v, getAdapterPosition(), lastClickedPosition);
                            lastClickedPosition = getAdapterPosition();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the divider and ad container are looked up; the bind hook hides them and passes the
     * item view on for the ad request.
     */
    class AdvertisingHolder extends RecyclerView.ViewHolder {
        private ImageView dividerImageView;
        private LinearLayout llAdViewHolderBase;

        AdvertisingHolder(View itemView) {
            super(itemView);
            dividerImageView = itemView.findViewById(R.id.dividerImageView);
            llAdViewHolderBase = itemView.findViewById(R.id.llAdViewHolderBase);
        }
    }
}
