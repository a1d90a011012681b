/*
 * Shows an article's videos as numbered text rows through TextRowAdapter and marks the selected
 * one. A tap hands the video and its current position to the callback; setmDataset swaps the whole
 * list.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.widget.TextView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnVideoCardClick;
import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideo;

import java.util.ArrayList;

/** A story's featured videos, numbered (the one playing marked selected); a tap hands the video to the story's page. */
public class VideoAdapter extends TextRowAdapter<ArticleVideo> {

    private final OnVideoCardClick onVideoCardClick;

    public VideoAdapter(ArrayList<ArticleVideo> dataset, OnVideoCardClick onVideoCardClick) {
        super(dataset);
        this.onVideoCardClick = onVideoCardClick;
    }

    /**
     * Replaces the list reference and redraws every row; a null dataset gives zero rows because
     * getItemCount checks for null.
     */
    public void setmDataset(ArrayList<ArticleVideo> dataset) {
        this.items = dataset;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindRow(TextView label, ArticleVideo video, int position, RowHolder holder) {
        // Labels are 1-based: position 0 reads "1" and position 4 reads "5".
        label.setText(String.valueOf(position + 1));
        label.setSelected(video.isSelected());
        label.setOnClickListener(v -> onVideoCardClick.onVideoCardClick(video, holder.getAdapterPosition()));
    }
}
