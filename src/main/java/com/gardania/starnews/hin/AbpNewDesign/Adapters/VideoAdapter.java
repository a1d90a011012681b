package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnVideoCardClick;
import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideo;

import java.util.ArrayList;

/** A story's featured videos, numbered (the one playing marked selected); a tap hands the video to the story's page. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private ArrayList<ArticleVideo> mDataset;
    private final OnVideoCardClick onVideoCardClick;

    public VideoAdapter(ArrayList<ArticleVideo> dataset, OnVideoCardClick onVideoCardClick) {
        this.mDataset = dataset;
        this.onVideoCardClick = onVideoCardClick;
    }

    public void setmDataset(ArrayList<ArticleVideo> dataset) {
        this.mDataset = dataset;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        ArticleVideo video = mDataset.get(position);
        holder.label.setText(String.valueOf(position + 1));
        holder.label.setSelected(video.isSelected());
        holder.label.setOnClickListener(v -> onVideoCardClick.onVideoCardClick(video, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView label;

        VideoHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
