package com.gardania.starnews.hin.AbpNewDesign.livetv;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** The news under live TV: each card's story title; a tap opens the story, coming from live TV (liveTvWebUrl is the page's own link). */
class LiveTVAdapter extends RecyclerView.Adapter<LiveTVAdapter.StoryHolder> {

    private final BaseActivity baseActivity;
    private final ArrayList<NewHomeUiModel> cards;
    private final int comeFrom;

    LiveTVAdapter(BaseActivity baseActivity, ArrayList<NewHomeUiModel> cards, int comeFrom, String liveTvWebUrl) {
        this.baseActivity = baseActivity;
        this.cards = cards;
        this.comeFrom = comeFrom;
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoryHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        FeaturedNews news = cards.get(position).getFeaturedNews();
        holder.title.setText(news != null ? news.getTitle() : null);
        holder.title.setOnClickListener(v -> {
            if (news != null) baseActivity.performNewsSelection(news, holder.getAdapterPosition(), comeFrom, 0, "Live TV", "Related News");
        });
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final TextView title;

        StoryHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
