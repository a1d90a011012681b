/*
 * Lists a show's episodes as one-text rows through TextRowAdapter, which creates each row and
 * calls onBindRow for each position.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.widget.TextView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnShowVideoClick;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.TvShowsModel;

import java.util.ArrayList;

/** A show's episodes: each episode's title (the one playing marked selected); a tap hands the episode to the page. */
public class EpisodeAdapterNew extends TextRowAdapter<TvShowsModel.Video> {

    private final OnShowVideoClick onShowVideoClick;

    public EpisodeAdapterNew(ArrayList<TvShowsModel.Video> episodes, OnShowVideoClick onShowVideoClick, BaseActivity baseActivity) {
        super(episodes);
        this.onShowVideoClick = onShowVideoClick;
    }

    @Override
    protected void onBindRow(TextView row, TvShowsModel.Video episode, int position, RowHolder holder) {
        // Uses the episode title when there is one and falls back to the plain title when it is
        // null.
        row.setText(episode.getEpisodeTitle() != null ? episode.getEpisodeTitle() : episode.getTitle());
        row.setSelected(episode.isSelected());
        // Passes the adapter's own items list, the same list object the rows are drawn from, so
        // the listener sees every episode along with the tapped one.
        row.setOnClickListener(v -> onShowVideoClick.onVideoClick(episode, items));
    }
}
