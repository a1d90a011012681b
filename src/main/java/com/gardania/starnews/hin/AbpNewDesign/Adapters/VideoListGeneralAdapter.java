/*
 * Builds the sections below a video, all from one container row layout. Each model's card type is
 * both the view type and the switch key. The inner content is bound by
 * VideoListContainerViewHolder: show cards get the TV show model and the show listener.
 * Popular-show cards and every unmatched type get a list, the featured-item listener, and the same
 * comeFrom, screen name, extra list and header image. Banner-ad cards are collapsed. updateList
 * swaps the data and redraws everything.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnFeaturedItemClick;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnShowClick;
import com.gardania.starnews.hin.AbpNewDesign.Model.VideoAudioItemModel;
import com.gardania.starnews.hin.AbpNewDesign.ViewHolders.VideoListContainerViewHolder;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;

import java.util.ArrayList;

/**
 * The sections under a video: by each section's card type, a show's episodes (0), popular shows (1), a banner ad
 * slot (6, which stays empty: ads are not rebuilt) or a strip of stories (any other).
 */
public class VideoListGeneralAdapter extends RecyclerView.Adapter<VideoListContainerViewHolder> {

    /**
     * These are the card-type values that getCardType returns; any other value, such as 2, is
     * bound as a story strip.
     */
    private static final int SHOW = 0;
    private static final int POPULAR_SHOWS = 1;
    private static final int BANNER_AD = 6;

    /**
     * Not final because updateList replaces it; null is allowed and gives zero rows.
     */
    private ArrayList<VideoAudioItemModel> list;
    private final BaseActivity baseActivity;
    private final OnShowClick onShowClick;
    private final OnFeaturedItemClick onFeaturedItemClick;
    private final int comeFrom;
    private final String screenName;
    private final ArrayList<String> extraList;
    private final String websiteUrl;

    public VideoListGeneralAdapter(ArrayList<VideoAudioItemModel> list, BaseActivity baseActivity, OnShowClick onShowClick,
                                   OnFeaturedItemClick onFeaturedItemClick, int comeFrom, String screenName,
                                   ArrayList<String> extraList, String websiteUrl) {
        this.list = list;
        this.baseActivity = baseActivity;
        this.onShowClick = onShowClick;
        this.onFeaturedItemClick = onFeaturedItemClick;
        this.comeFrom = comeFrom;
        this.screenName = screenName;
        this.extraList = extraList;
        this.websiteUrl = websiteUrl;
    }

    public void updateList(ArrayList<VideoAudioItemModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the card type gives each type its own recycling pool, even though every type
        // inflates the same layout.
        return list.get(position).getCardType();
    }

    @NonNull
    @Override
    public VideoListContainerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_container_row, parent, false);
        // Every view type gets the same row layout, with Color.TRANSPARENT handed to the holder.
        return new VideoListContainerViewHolder(view, Color.TRANSPARENT);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListContainerViewHolder holder, int position) {
        VideoAudioItemModel model = list.get(position);
        ((RecyclerView.ViewHolder) holder).itemView.setVisibility(View.VISIBLE);
        switch (model.getCardType()) {
            case SHOW:
                holder.onShowItemBindViewHolder(baseActivity, holder, model.getTvShowsModel(), position, onShowClick);
                break;
            case POPULAR_SHOWS:
                // Popular shows use the same binder, flags and tracking values as the default
                // story strip; only the list comes from getPopularTvShows.
                holder.onVideoItemBindViewHolder(baseActivity, holder, model.getPopularTvShows(), position, onFeaturedItemClick,
                        false, comeFrom, screenName, extraList, false, model.getHeaderImageUrl());
                break;
            // The row stays in the adapter but is collapsed to GONE, so the adapter positions
            // still match the list indexes.
            case BANNER_AD:
                ((RecyclerView.ViewHolder) holder).itemView.setVisibility(View.GONE);
                break;
            // Any card type other than 0, 1 and 6 is treated as a strip of featured stories.
            default:
                holder.onVideoItemBindViewHolder(baseActivity, holder, model.getFeaturedNews(), position, onFeaturedItemClick,
                        false, comeFrom, screenName, extraList, false, model.getHeaderImageUrl());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
