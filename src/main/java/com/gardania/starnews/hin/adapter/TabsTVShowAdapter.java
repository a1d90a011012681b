/*
 * Lists TV shows: a header row with the show name, an optional date and a title, and one row per
 * show holding a horizontal nested list of episodes built by EpisodesAdapter. Row kinds come from
 * each model's getNewsType value. Header share clicks and episode clicks inside a show row go out
 * through the OnShowsListener given to setOnShowsListener. Episode clicks carry both the show
 * row's adapter position and the position reported by the episode list.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.base.BaseHeaderNewsItemAdsTriVHAdapter;
import com.gardania.starnews.hin.listener.OnRowItemListener;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class TabsTVShowAdapter extends BaseHeaderNewsItemAdsTriVHAdapter<LiveTvAndShowActivity, TvShowsModel, TabsTVShowAdapter.HeaderViewHolder, TabsTVShowAdapter.VideoViewHolder, TabsTVShowAdapter.AdvertisingHolder> {

    /**
     * Receives header share clicks and episode clicks; while it is null, those clicks are dropped.
     */
    private OnShowsListener onShowsListener;

    public TabsTVShowAdapter(LiveTvAndShowActivity activity, ArrayList<TvShowsModel> arrListModel) {
        super(activity, R.layout.adapter_tv_shows_header, R.layout.adapter_tv_shows, R.layout.home_default_view, arrListModel);
    }

    @Override
    protected int getRowItemViewType(ArrayList<TvShowsModel> arrListModel, int arrayListPosition) {
        return arrListModel.get(arrayListPosition).getNewsType();
    }

    @Override
    protected HeaderViewHolder onHeaderCreateViewHolder(View view, LiveTvAndShowActivity activity) {
        return new HeaderViewHolder(view, activity);
    }

    @Override
    protected VideoViewHolder onNewsItemCreateViewHolder(View view, LiveTvAndShowActivity activity) {
        return new VideoViewHolder(view, activity);
    }

    @Override
    protected void onHeaderBindViewHolder(LiveTvAndShowActivity activity, @NonNull HeaderViewHolder holder, ArrayList<TvShowsModel> arrListModel, int position) {
        // Binding is handed to the holders, which read their model from the list themselves.
        holder.onHeaderBindViewHolder(holder, arrListModel, position);
    }

    @Override
    protected void onNewsItemBindViewHolder(LiveTvAndShowActivity activity, @NonNull VideoViewHolder holder, ArrayList<TvShowsModel> arrListModel, int position) {
        holder.onNewsItemBindViewHolder(activity, holder, arrListModel, position);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ABPTextView tvShowName;
        private ABPTextView tvShowHeaderText;
        private ABPTextView newsDateTextView;
        private ImageView shareImageView;

        /**
         * Fonts are fixed once here; only the share icon takes clicks.
         */
        HeaderViewHolder(View view, LiveTvAndShowActivity activity) {
            super(view);
            tvShowName = (ABPTextView) view.findViewById(R.id.tvShowName);
            tvShowHeaderText = (ABPTextView) view.findViewById(R.id.tvShowHeaderText);
            newsDateTextView = (ABPTextView) view.findViewById(R.id.newsDateTextView);
            shareImageView = (ImageView) view.findViewById(R.id.shareImageView);

            {
                tvShowName.setTextFontInfo(activity, 16, "#000000", "bold");
                tvShowHeaderText.setTextFontInfo(activity, 14, "#000000", "regular");
                newsDateTextView.setTextFontInfo(activity, 14, "#737373", "regular");
            }
            shareImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the header's adapter position; nothing happens until a listener is set.
            if (onShowsListener != null) {
                onShowsListener.onShareShowsClick(v, getAdapterPosition());
            }
        }

        void onHeaderBindViewHolder(HeaderViewHolder holder, ArrayList<TvShowsModel> arrListModel, int position) {
            try {
                TvShowsModel tvShowsModel = arrListModel.get(position);
                String showName = tvShowsModel.getShowName() == null ? "" : tvShowsModel.getShowName();
                // The " - " prefix is added only when a header date exists, so a null date leaves
                // the date field empty rather than showing a lone dash.
                String dateTime = tvShowsModel.getHeaderDate() == null ? "" : " - " + activity.getDate(tvShowsModel.getHeaderDate());
                String headerTitle = tvShowsModel.getHeaderTitle() == null ? "" : tvShowsModel.getHeaderTitle();
                holder.tvShowName.setText(showName);
                holder.newsDateTextView.setText(dateTime);
                holder.tvShowHeaderText.setText(headerTitle);

                // INVISIBLE rather than GONE keeps the share icon's space in the layout when the
                // show has no website URL.
                if (tvShowsModel.getWebsiteUrl() != null && !tvShowsModel.getWebsiteUrl().isEmpty()) {
                    holder.shareImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.shareImageView.setVisibility(View.INVISIBLE);

                }

            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * A show row is also the click listener for its own episode list, so each episode click can be
     * tagged with this row's position.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements OnRowItemListener {

        private ABPTextView tvShowName;
        private RecyclerView rvEpisode;

        VideoViewHolder(View view, LiveTvAndShowActivity activity) {
            super(view);
            tvShowName = (ABPTextView) view.findViewById(R.id.tvShowName);
            rvEpisode = (RecyclerView) view.findViewById(R.id.rvEpisode);
            tvShowName.setTextFontInfo(activity, 16, "#000000", "bold");
        }

        @Override
        public void onRowItemClick(View view, int position) {
            // position is whatever EpisodesAdapter reports for the episode; the show row's own
            // adapter position is added as arrListPos.
            if (getOnShowsListener() != null) {
                getOnShowsListener().onShowsItemClick(view, getAdapterPosition(), position);
            }
        }

        public void onNewsItemBindViewHolder(LiveTvAndShowActivity activity, VideoViewHolder holder, ArrayList<TvShowsModel> arrListModel, int position) {
            try {
                // Indexed by the list position given to this bind, the same convention as the
                // header row.
                TvShowsModel tvShowsModel = arrListModel.get(position);
                holder.tvShowName.setText((tvShowsModel.getShowName()));
                ArrayList<TvShowsModel.Video> arrListVideo = tvShowsModel.getVideos();
                // A new EpisodesAdapter and layout manager are built on every bind, so a recycled
                // row does not keep the previous show's episodes.
                EpisodesAdapter episodesAdapter = new EpisodesAdapter(activity, arrListVideo, this);
                // Size is not fixed because episode counts differ between shows. Nested scrolling
                // is turned off so that vertical scrolling stays with the outer list.
                holder.rvEpisode.setHasFixedSize(false);
                holder.rvEpisode.setNestedScrollingEnabled(false);
                holder.rvEpisode.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                holder.rvEpisode.setAdapter(episodesAdapter);
            } catch (Exception e) {
                printException(e);
            }
        }
    }

    /**
     * Holds no view references.
     */
    class AdvertisingHolder extends RecyclerView.ViewHolder {
        AdvertisingHolder(View view, LiveTvAndShowActivity activity) {
            super(view);
        }
    }


    private OnShowsListener getOnShowsListener() {
        return onShowsListener;
    }

    public void setOnShowsListener(OnShowsListener onShowsListener) {
        this.onShowsListener = onShowsListener;
    }

    /**
     * arrListPos is the show row's adapter position; rvPos is the episode position inside that
     * row's list.
     */
    public interface OnShowsListener {
        void onShowsItemClick(View view, int arrListPos, int rvPos);

        void onShareShowsClick(View view, int arrListPos);
    }
}
