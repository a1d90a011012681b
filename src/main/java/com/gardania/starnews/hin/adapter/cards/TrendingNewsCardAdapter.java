/*
 * Lists trending topic titles as plain text rows, and a tap on a row runs a search built from the
 * item's section slug. The tapped title is stored on the host activity before the request is made.
 * Unlike the other home cards, this adapter does not set up the native ad loader.
 * getRowItemViewType returns 0 for every position, so each row is a title row.
 */
package com.gardania.starnews.hin.adapter.cards;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class TrendingNewsCardAdapter extends BaseCardAdapter<FeaturedNews, TrendingNewsCardAdapter.TrendingNewsViewHolder, RecyclerView.ViewHolder> {

    public TrendingNewsCardAdapter(BaseActivity home, HomeUIModel homeCardsModel, ArrayList<FeaturedNews> arrListModel) {
        super(home, homeCardsModel, R.layout.adapter_trending_news_view, R.layout.home_cards_ads_view_row, arrListModel);
    }

    @Override
    protected TrendingNewsViewHolder onCreateViewHolder(View itemView) {
        return new TrendingNewsViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeCardsModel, @NonNull TrendingNewsViewHolder holder, ArrayList<FeaturedNews> arrListModel, int position) throws Exception {
        final FeaturedNews featuredNews = arrListModel.get(position);
        holder.trendingNews.setText(featuredNews.getTitle());
        // The listener sits on the whole row view, not on a single child view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item without a section slug leaves the tap with no effect, even though the
                // listener is attached.
                if (!TextUtils.isEmpty(featuredNews.getSection_slug())) {
                    // The title is stored as the search value before the request. Any host other
                    // than BengaliHomeActivity must be a Home, or the cast throws
                    // ClassCastException.
                    if (home instanceof BengaliHomeActivity) {
                        ((BengaliHomeActivity) home).searchValue = featuredNews.getTitle();
                    } else {
                        ((Home) home).searchValue = featuredNews.getTitle();
                    }
                    // The search URL is built from the section slug, while the stored search value
                    // is the title, so the two can differ.
                    String url = ABPLiveApiUrl.getSearchUrl(featuredNews.getSection_slug());
                    home.performSearchRequest(url);
                }
            }
        });
    }

    @Override
    protected int getRowItemViewType(ArrayList<FeaturedNews> arrListModel, int position) {
        // Every row is a trending title row.
        return 0;
    }

    class TrendingNewsViewHolder extends RecyclerView.ViewHolder {

        private ABPTextView trendingNews;

        TrendingNewsViewHolder(View view) {
            super(view);
            trendingNews = view.findViewById(R.id.trendingNews);
        }
    }
}
