package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.Interfaces.GenericClickListner;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.recosense.Reco_Item;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import java.util.ArrayList;

/**
 * A rail of the recommendation service ("for you"): each item's title; a tap tells the page and opens the item, a
 * video on the video page, anything else as a story.
 */
public class RecoSenseRecommendationAdapter extends RecyclerView.Adapter<RecoSenseRecommendationAdapter.ItemHolder> {

    private final BaseActivity baseActivity;
    private final ArrayList<Reco_Item> items;
    private final String railName;
    private final int comeFrom;
    private final GenericClickListner genericClickListner;
    private final int comeFromCard;
    private final int sectionIndexing;

    public RecoSenseRecommendationAdapter(BaseActivity baseActivity, ArrayList<Reco_Item> items, String railName, int comeFrom,
                                          GenericClickListner genericClickListner, int comeFromCard, int sectionIndexing) {
        this.baseActivity = baseActivity;
        this.items = items;
        this.railName = railName;
        this.comeFrom = comeFrom;
        this.genericClickListner = genericClickListner;
        this.comeFromCard = comeFromCard;
        this.sectionIndexing = sectionIndexing;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Reco_Item item = items.get(position);
        holder.title.setText(item.title);
        holder.title.setOnClickListener(v -> {
            if (genericClickListner != null) genericClickListner.onclick();
            int index = holder.getAdapterPosition();
            String url = ABPLiveApiUrl.getNewsUrl(item.itemId);
            if (item.itemType != null && item.itemType.contains("video")) {
                baseActivity.performVideoDetailSelection(url, railName, index, comeFrom, comeFromCard, null, railName, "Recommendation");
            } else {
                FeaturedNews news = new FeaturedNews();
                news.setId(item.itemId);
                news.setTitle(item.title);
                news.setUrl(url);
                baseActivity.performNewsSelection(news, index, comeFrom, comeFromCard, railName, "Recommendation");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
