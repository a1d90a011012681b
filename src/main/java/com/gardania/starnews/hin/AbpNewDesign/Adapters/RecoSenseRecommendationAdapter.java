/*
 * Binds recommendation items as text rows through TextRowAdapter. On a tap it first calls the
 * optional generic listener, then builds the item's news URL from its id. It then sends the item
 * to the base activity's video page or story page, passing the rail name, the source screen, the
 * card and the row's current position as tracking context.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.widget.TextView;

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
public class RecoSenseRecommendationAdapter extends TextRowAdapter<Reco_Item> {

    private final BaseActivity baseActivity;
    private final String railName;
    private final int comeFrom;
    private final GenericClickListner genericClickListner;
    private final int comeFromCard;
    private final int sectionIndexing;

    public RecoSenseRecommendationAdapter(BaseActivity baseActivity, ArrayList<Reco_Item> items, String railName, int comeFrom,
                                          GenericClickListner genericClickListner, int comeFromCard, int sectionIndexing) {
        super(items);
        this.baseActivity = baseActivity;
        this.railName = railName;
        this.comeFrom = comeFrom;
        this.genericClickListner = genericClickListner;
        this.comeFromCard = comeFromCard;
        this.sectionIndexing = sectionIndexing;
    }

    @Override
    protected void onBindRow(TextView row, Reco_Item item, int position, RowHolder holder) {
        row.setText(item.title);
        row.setOnClickListener(v -> {
            if (genericClickListner != null) genericClickListner.onclick();
            // Read when the row is tapped, not when it is bound, so it reflects any moves since
            // binding. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            int index = holder.getAdapterPosition();
            String url = ABPLiveApiUrl.getNewsUrl(item.itemId);
            // Uses contains, so any type with "video" inside it goes to the video page,
            // "livevideo" as well as "video". A null type takes the story path.
            if (item.itemType != null && item.itemType.contains("video")) {
                baseActivity.performVideoDetailSelection(url, railName, index, comeFrom, comeFromCard, null, railName, "Recommendation");
            } else {
                // Only the id, title and url are set on this FeaturedNews; every other field keeps
                // its default.
                FeaturedNews news = new FeaturedNews();
                news.setId(item.itemId);
                news.setTitle(item.title);
                news.setUrl(url);
                baseActivity.performNewsSelection(news, index, comeFrom, comeFromCard, railName, "Recommendation");
            }
        });
    }
}
