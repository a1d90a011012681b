package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnShowVideoClick;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.TvShowsModel;

import java.util.ArrayList;

/** A show's episodes: each episode's title (the one playing marked selected); a tap hands the episode to the page. */
public class EpisodeAdapterNew extends RecyclerView.Adapter<EpisodeAdapterNew.EpisodeHolder> {

    private final ArrayList<TvShowsModel.Video> episodes;
    private final OnShowVideoClick onShowVideoClick;
    private final BaseActivity baseActivity;

    public EpisodeAdapterNew(ArrayList<TvShowsModel.Video> episodes, OnShowVideoClick onShowVideoClick, BaseActivity baseActivity) {
        this.episodes = episodes;
        this.onShowVideoClick = onShowVideoClick;
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        TvShowsModel.Video episode = episodes.get(position);
        holder.title.setText(episode.getEpisodeTitle() != null ? episode.getEpisodeTitle() : episode.getTitle());
        holder.title.setSelected(episode.isSelected());
        holder.title.setOnClickListener(v -> onShowVideoClick.onVideoClick(episode, episodes));
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView title;

        EpisodeHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
