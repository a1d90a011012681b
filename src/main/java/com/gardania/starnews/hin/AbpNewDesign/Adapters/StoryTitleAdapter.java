package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A list of stories by title, one row an ITEM (storyOf gives its story); a tap on a row with a story goes to
 * onStoryClicked with the row's place.
 */
public class StoryTitleAdapter<ITEM> extends RecyclerView.Adapter<StoryTitleAdapter.StoryHolder> {

    private final ArrayList<ITEM> items;
    private final Function<ITEM, FeaturedNews> storyOf;
    private final BiConsumer<FeaturedNews, Integer> onStoryClicked;

    public StoryTitleAdapter(ArrayList<ITEM> items, Function<ITEM, FeaturedNews> storyOf,
                             BiConsumer<FeaturedNews, Integer> onStoryClicked) {
        this.items = items;
        this.storyOf = storyOf;
        this.onStoryClicked = onStoryClicked;
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoryHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        FeaturedNews news = storyOf.apply(items.get(position));
        holder.title.setText(news != null ? news.getTitle() : null);
        holder.title.setOnClickListener(v -> {
            if (news != null) onStoryClicked.accept(news, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class StoryHolder extends RecyclerView.ViewHolder {
        final TextView title;

        StoryHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
