/*
 * Shows a list of TV show videos as episode rows inside a LiveTvAndShowActivity. It passes the row
 * layout and the list to BaseAdapter and overrides its two hooks: one builds a TVSHowViewHolder,
 * the other fills it. Each bind shows the first word of the created value as a date and a
 * formatted duration, hiding either view when its text comes out empty. It then sets the episode
 * title and loads the thumbnail. Row taps go from the holder to the OnRowItemListener given at
 * construction.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.base.BaseAdapter;
import com.gardania.starnews.hin.listener.OnRowItemListener;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class EpisodesAdapter extends BaseAdapter<LiveTvAndShowActivity, TvShowsModel.Video, EpisodesAdapter.TVSHowViewHolder> {

    /**
     * Receives each row tap with the adapter position; it may be null, and then taps do nothing.
     */
    private OnRowItemListener onRowItemListener;

    public EpisodesAdapter(LiveTvAndShowActivity activity, ArrayList<TvShowsModel.Video> arrListNews, OnRowItemListener onRowItemListener) {
        super(activity, R.layout.adapter_episodes_list, arrListNews);
        this.onRowItemListener = onRowItemListener;
    }

    @Override
    protected TVSHowViewHolder onNewsItemCreateViewHolder(View view, LiveTvAndShowActivity activity) {
        return new TVSHowViewHolder(view, activity);
    }

    @Override
    protected void onNewsItemBindViewHolder(LiveTvAndShowActivity activity, @NonNull TVSHowViewHolder viewHolder, ArrayList<TvShowsModel.Video> arrListVideos, int position) {

        TvShowsModel.Video video = arrListVideos.get(position);

        String date = getDateInString(NonNullable.getCreated(video));

        if (date.equals("")) {
            viewHolder.tvDate.setVisibility(View.GONE);
            // Clearing the text as well as hiding the view stops a recycled row from keeping the
            // previous episode's date.
            viewHolder.tvDate.setText("");
        } else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setText(this.activity.getDate(date));
        }
        String format_duration = Util.getDurationInHourMinutesSecond(NonNullable.getDuration(video));

        if (format_duration.length() > 0) {
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            viewHolder.tvDuration.setText(format_duration);
        } else {
            viewHolder.tvDuration.setVisibility(View.GONE);
            viewHolder.tvDuration.setText("");
        }

        viewHolder.tvNewsHeading.setText(NonNullable.getEpisodeTitle(video));

        NonNullable.displayImage(this.activity, viewHolder.newsImage, NonNullable.getThumbnailUrl(video));
    }

    /**
     * Keeps the part before the first space, so "day time" gives "day". Empty input gives "".
     * Input starting with a space also gives "", because split then yields an empty first piece,
     * and the date view is hidden.
     */
    private String getDateInString(String date) {
        if (date.length() > 0) {
            String[] split = date.split(" ");
            return split[0];
        }
        return "";
    }

    class TVSHowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ABPTextView tvDuration, tvNewsHeading, tvDate;
        private ImageView newsImage;

        TVSHowViewHolder(View itemView, LiveTvAndShowActivity activity) {
            super(itemView);

            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvNewsHeading = itemView.findViewById(R.id.tvNewsHeading);
            tvDate = itemView.findViewById(R.id.tvDate);
            newsImage = itemView.findViewById(R.id.newsImage);

            // Fonts and colors are set once when the holder is created, so each bind only changes
            // text, visibility and image.
            tvNewsHeading.setTextFontInfo(activity, 14, "#000000", "regular");
            tvDuration.setTextFontInfo(activity, 14, "#FFFFFF", "regular");
            tvDate.setTextFontInfo(activity, 14, "#000000", "regular");

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onRowItemListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
                // removed; that value is passed on unchanged.
                onRowItemListener.onRowItemClick(view, getAdapterPosition());
            }
        }
    }
}
