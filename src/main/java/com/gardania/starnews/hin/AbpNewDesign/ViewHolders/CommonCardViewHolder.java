/*
 * Binds one news card layout to a FeaturedNews item in a RecyclerView, with one bind method for
 * each card variant: vertical podcast, regular news, horizontal podcast rail, uncut show thumbnail
 * and podcast show thumbnail. The constructor looks up every view once. Each bind method first
 * applies night-mode share icons, casts the passed holder to this class and fills text and images
 * from the item. It then installs a click listener that checks connectivity and passes navigation
 * to the BaseActivity. Layouts differ by variant, so pair a bind method only with a layout that
 * contains every view it touches.
 */
package com.gardania.starnews.hin.AbpNewDesign.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnFeaturedItemClick;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;

import java.util.HashMap;

public class CommonCardViewHolder extends RecyclerView.ViewHolder {


    public ImageView imNewsThumbailImage;
    public TextView recentDate;
    public LinearLayout mLinearLayout;
    public ImageView mImageViewArticleType;
    /**
     * The share buttons are declared as plain View, but setNightModeSharingIcon casts the
     * WhatsApp, Facebook and Twitter ones to ImageView, so those ids must be ImageViews in any
     * layout that has them.
     */
    public View shareWhatsapp, shareFacebook, shareTwitter, shareView, shareGeneric;
    /**
     * The Audio date and time fields are filled only by the podcast binds. The plain recentDate
     * and recentTime fields belong to regular cards with a share bar.
     */
    public TextView recentTime, recentDateAudio, recentTimeAudio, audioDuration, tvTitle;
    public View audioView;


    /**
     * Runs findViewById for every id whatever the variant, so any field whose id is missing from
     * the inflated layout stays null.
     */
    public CommonCardViewHolder(View view) {
        super(view);
        imNewsThumbailImage = view.findViewById(R.id.newsImage);
        tvTitle = view.findViewById(R.id.newsHeadingText);
        mLinearLayout = view.findViewById(R.id.rcarLayout);
        mImageViewArticleType = view.findViewById(R.id.videoPlayImageView);
        recentDate = view.findViewById(R.id.recentDateText);
        recentTime = view.findViewById(R.id.recentTimeText);
        recentDateAudio = view.findViewById(R.id.recentDateTextaudio);
        recentTimeAudio = view.findViewById(R.id.recentTimeTextaudio);
        audioDuration = view.findViewById(R.id.audio_duration);
        shareWhatsapp = view.findViewById(R.id.share_whatsapp);
        shareFacebook = view.findViewById(R.id.share_facebook);
        shareTwitter = view.findViewById(R.id.share_twitter);
        shareView = view.findViewById(R.id.share_view);
        audioView = view.findViewById(R.id.audio_view);
        shareGeneric = view.findViewById(R.id.share_generic);
    }

    /**
     * Podcast card bind. When whetherShow is true the share bar is hidden and the audio block is
     * shown. The image view is then sized to 4:3 and loaded with the "16_X_9" key through the
     * loader overload that takes the activity. When false, only the horizontal-scroll image key is
     * used.
     */
    public void bindPodcastVerticalViewHolder(FeaturedNews featuredNews, RecyclerView.ViewHolder holder, boolean whetherShow, BaseActivity baseActivity, int position, String horizontalVertical) {
        setNightModeSharingIcon(baseActivity);
        final CommonCardViewHolder cardViewHolder = (CommonCardViewHolder) holder;
        if (featuredNews != null) {
            // The article-type overlay is hidden for podcasts. The null check lets layouts without
            // that view bind.
            if (mImageViewArticleType != null)
                mImageViewArticleType.setVisibility(View.GONE);

            // A null title becomes an empty string. Otherwise Util strips the double quotes before
            // display.
            String title = featuredNews.getTitle() == null ? "" : Util.removeDoubleQuotes(featuredNews.getTitle());
            cardViewHolder.tvTitle.setText(title);
            cardViewHolder.recentDateAudio.setText(Util.getDateddCharacterMonthyyyy(featuredNews.getTime()));
            cardViewHolder.recentTimeAudio.setText(Util.getTimeIn12hoursFormat(featuredNews.getTime()));
            cardViewHolder.audioDuration.setText(Util.getDurationInHourMinutesSecond(featuredNews.getDuration()));
            if (whetherShow) {
                cardViewHolder.shareView.setVisibility(View.GONE);
                cardViewHolder.audioView.setVisibility(View.VISIBLE);
                Util.setImage4X3(cardViewHolder.imNewsThumbailImage);
                PicasoImageLoader.getInstance().loadImageWithPicaso16x9(baseActivity, cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "16_X_9");

            } else
                PicasoImageLoader.getInstance().loadImageWithPicaso16x9(baseActivity, cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_H_SCROLL_IMAGE");
            // The listener reads holder.getAdapterPosition() at tap time, so it reflects moves
            // since binding and can be -1 if the item was removed. The bound position is passed
            // twice alongside it.
            cardViewHolder.mLinearLayout.setOnClickListener(view -> {
                if (baseActivity != null) {
                    if (!Util.isNetworkAvailables(baseActivity))
                        baseActivity.showToastMessge("You don't have internet connection");
                    else {
                        baseActivity.onClickNews(featuredNews, holder.getAdapterPosition(), position, position, "", "", "details");


                    }
                }
            });

        }
    }

    /**
     * Reads the "NIGHTMODE" preference through SharedPreferenceAbp. When the flag is off, nothing
     * is changed. When it is on, each share icon that exists in the layout is swapped for its
     * night drawable.
     */
    private void setNightModeSharingIcon(BaseActivity activity) {
        boolean isNightModeOn = SharedPreferenceAbp.getBooolean("NIGHTMODE", activity);
        if (!isNightModeOn) return;
        if (shareWhatsapp != null)
            ((ImageView) shareWhatsapp).setImageDrawable(activity.getResources().getDrawable(R.drawable.whatsapp_night_new));
        if (shareFacebook != null)
            ((ImageView) shareFacebook).setImageDrawable(activity.getResources().getDrawable(R.drawable.facebook_night_new));
        if (shareTwitter != null)
            ((ImageView) shareTwitter).setImageDrawable(activity.getResources().getDrawable(R.drawable.twitter_night_new));

    }


    /**
     * Regular news card bind. It sets the title and type overlay, then either the full-width look
     * (whetherShow true, with an optional share bar) or the horizontal-scroll look. An optional
     * OnFeaturedItemClick callback is told about the tap before the activity navigates.
     */
    public void bindViewHolder(FeaturedNews featuredNews, RecyclerView.ViewHolder holder, boolean whetherShow, BaseActivity baseActivity, int position, String horizontalVertical, OnFeaturedItemClick onFeaturedItemClick) {

        setNightModeSharingIcon(baseActivity);
        final CommonCardViewHolder cardViewHolder = (CommonCardViewHolder) holder;
        if (featuredNews != null) {
            String title = featuredNews.getTitle() == null ? "" : Util.removeDoubleQuotes(featuredNews.getTitle());
            cardViewHolder.tvTitle.setText(title);


            // set news type icon wherever need to be shown


            if (featuredNews.getNews_type().equalsIgnoreCase("video")) {
                cardViewHolder.mImageViewArticleType.setVisibility(View.VISIBLE);
                cardViewHolder.mImageViewArticleType.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);
            } else if (featuredNews.getNews_type().equalsIgnoreCase("gallery")) {
                cardViewHolder.mImageViewArticleType.setVisibility(View.VISIBLE);
                cardViewHolder.mImageViewArticleType.setImageResource(R.drawable.ic_more_photos);
            } else {
                cardViewHolder.mImageViewArticleType.setVisibility(View.INVISIBLE);
            }


            if (whetherShow) {
                // Only card type 5 gets the share bar and date/time. post_url is copied into
                // websiteUrl first, because the share listeners read the same featuredNews object
                // when they are tapped later.
                if (featuredNews.getCardTypeNum() == 5) {
                    if (featuredNews.getPost_url() != null) {
                        featuredNews.setWebsiteUrl(featuredNews.getPost_url());
                    }
                    cardViewHolder.shareWhatsapp.setOnClickListener(v -> Util.shareWhatsapp(featuredNews, baseActivity, "article_story_details", featuredNews.getId()));
                    cardViewHolder.shareFacebook.setOnClickListener(v -> Util.shareFacebook(featuredNews, baseActivity, "article_story_details", featuredNews.getId()));
                    cardViewHolder.shareTwitter.setOnClickListener(v -> Util.shareTwitter(featuredNews, baseActivity, "article_story_details", featuredNews.getId()));
                    cardViewHolder.shareGeneric.setOnClickListener(v -> Util.shareNews("Card", featuredNews, baseActivity, "article_story_details", featuredNews.getId()));
                    cardViewHolder.recentDate.setText(Util.getDateddCharacterMonthyyyy(featuredNews.getTime()));
                    cardViewHolder.recentTime.setText(Util.getTimeIn12hoursFormat(featuredNews.getTime()));
                    cardViewHolder.shareView.setVisibility(View.VISIBLE);
                } else {
                    cardViewHolder.shareView.setVisibility(View.GONE);
                }
                // A selected item hides the whole clickable layout rather than greying it out.
                if (featuredNews.isSelected()) {
                    cardViewHolder.mLinearLayout.setVisibility(View.GONE);
                } else {
                    cardViewHolder.mLinearLayout.setVisibility(View.VISIBLE);
                }
                // The full-width path sizes the image view to 4:3 before loading the "FullWidth"
                // image. The horizontal path loads without resizing.
                Util.setImage4X3(cardViewHolder.imNewsThumbailImage);
                PicasoImageLoader.getInstance().loadImageWithPicaso4X3(cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_FullWidth");
            } else
                PicasoImageLoader.getInstance().loadImageWithPicaso4X3(cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_H_SCROLL_IMAGE");

            // The item is marked as a reco story and tagged with the rail name from
            // horizontalVertical before the callback and onClickNews run, so both see the updated
            // fields.
            cardViewHolder.mLinearLayout.setOnClickListener(view -> {
                if (baseActivity != null) {
                    if (!Util.isNetworkAvailables(baseActivity))
                        baseActivity.showToastMessge("You don't have internet connection");
                    else {
                        featuredNews.setRecoStory(true);
                        featuredNews.setRail_name(horizontalVertical);
                        if (onFeaturedItemClick !=null){
                            onFeaturedItemClick.onItemClick(featuredNews);
                        }
                        baseActivity.onClickNews(featuredNews, holder.getAdapterPosition(), position, position, "", "", "details");


                    }
                }
            });
        }


    }


    /**
     * Bind podcast horizontal rail data.
     */
    public void bindViewHolderPodcastHorizontal(FeaturedNews featuredNews, RecyclerView.ViewHolder holder, BaseActivity baseActivity, int position, String horizontalVertical) {


        // Horizontal podcast rail bind. The audio block is always made visible, and images always
        // use the horizontal-scroll 4:3 key.
        setNightModeSharingIcon(baseActivity);
        final CommonCardViewHolder cardViewHolder = (CommonCardViewHolder) holder;
        if (featuredNews != null) {
            String title = featuredNews.getTitle() == null ? "" : Util.removeDoubleQuotes(featuredNews.getTitle());
            cardViewHolder.tvTitle.setText(title);
            cardViewHolder.recentDateAudio.setText(Util.getDateddCharacterMonthyyyy(featuredNews.getTime()));
            cardViewHolder.recentTimeAudio.setText(Util.getTimeIn12hoursFormat(featuredNews.getTime()));
            cardViewHolder.audioDuration.setText(Util.getDurationInHourMinutesSecond(featuredNews.getDuration()));
            cardViewHolder.audioView.setVisibility(View.VISIBLE);
            PicasoImageLoader.getInstance().loadImageWithPicaso4X3(cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_H_SCROLL_IMAGE");
        }

        // This listener is installed even when featuredNews is null. The null check inside it
        // makes a tap on an empty card do nothing.
        cardViewHolder.mLinearLayout.setOnClickListener(view -> {
            if (baseActivity != null && featuredNews != null) {
                if (!Util.isNetworkAvailables(baseActivity))
                    baseActivity.showToastMessge("You don't have internet connection");
                else {

                    featuredNews.setRecoStory(true);
                    featuredNews.setRail_name(horizontalVertical);
                    baseActivity.onClickNews(featuredNews, holder.getAdapterPosition(), position, position, "", "", "details");

                }
            }
        });


    }

    /**
     * Uncut show bind. Here the thumbnail, not the layout, takes the click, and horizontalVetical
     * carries the item index as a decimal string rather than a rail name.
     */
    public void bindUncutCardViewHolder(FeaturedNews featuredNews, RecyclerView.ViewHolder holder, BaseActivity baseActivity, int position, String horizontalVetical) {

        setNightModeSharingIcon(baseActivity);
        final CommonCardViewHolder cardViewHolder = (CommonCardViewHolder) holder;
        if (featuredNews != null) {
            PicasoImageLoader.getInstance().loadImageWithPicaso4X3(cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_H_SCROLL_IMAGE");

            // On tap with a connection, an analytics event is sent first and then
            // performUncutViewAllClick opens the show by its section slug and banner URL.
            cardViewHolder.imNewsThumbailImage.setOnClickListener(view -> {
                if (baseActivity != null) {
                    if (!Util.isNetworkAvailables(baseActivity))
                        baseActivity.showToastMessge("You don't have internet connection");
                    else {
                        try {
                            HashMap<String, String> eventParams = new HashMap<>();
                            // The page id is read from the application's current home tab and
                            // lowercased for the event.
                            eventParams.put("page_id", ABPLiveApplication.getInstance().homeTabPageID.toLowerCase());
                            eventParams.put("target_page_id", "uncut_show_details");
                            eventParams.put("source_element", "thumbnail_click");
                            eventParams.put("band_title", "uncut_shows");
                            // The index is converted to 1-based for the event, so "3" is sent as
                            // "4". A non-numeric string throws NumberFormatException, and the
                            // catch drops the whole event.
                            eventParams.put("position_in_list", "" + (Integer.parseInt(horizontalVetical) + 1));
                            eventParams.put("story_category", featuredNews.getSection_slug());
                            Util.appEventCM("navigate_general", eventParams);
                        } catch (Exception e) {
                        }
                        // Sits outside the try, so navigation happens even when building or
                        // sending the analytics event fails.
                        baseActivity.performUncutViewAllClick(featuredNews.getSection_slug(), featuredNews.getBanner_url(), position);
                    }
                }
            });
        }
    }


    /**
     * Podcast show bind. It loads the thumbnail and, on tap with a connection, opens the podcast
     * listing through performPodcastViewAllClick using the section slug, banner URL and bound
     * position, with no analytics event.
     */
    public void bindPodcastCardViewHolder(FeaturedNews featuredNews, RecyclerView.ViewHolder holder, BaseActivity baseActivity, int position, String s) {
        setNightModeSharingIcon(baseActivity);
        final CommonCardViewHolder cardViewHolder = (CommonCardViewHolder) holder;
        if (featuredNews != null) {
            PicasoImageLoader.getInstance().loadImageWithPicaso4X3(cardViewHolder.imNewsThumbailImage, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_H_SCROLL_IMAGE");

            cardViewHolder.imNewsThumbailImage.setOnClickListener(view -> {
                if (baseActivity != null) {
                    if (!Util.isNetworkAvailables(baseActivity))
                        baseActivity.showToastMessge("You don't have internet connection");
                    else {
                        baseActivity.performPodcastViewAllClick(featuredNews.getSection_slug(), featuredNews.getBanner_url(),position);
                    }
                }
            });
        }
    }
}
