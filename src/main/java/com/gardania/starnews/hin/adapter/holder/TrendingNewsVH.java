package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.TrendingNewsCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.view.ABPTextView;

/**
 * Row holder for the trending news strip; its inner list adapter is built on the first bind,
 * rebuilt when the model or its list changes, and reused otherwise.
 */
public class TrendingNewsVH extends BaseVH<TrendingNewsVH> implements Constants {

    private TrendingNewsCardAdapter trendingNewsCardAdapter;
    private RecyclerView trendingRecyclerView;
    private HomeUIModel boundHomeUIModel;
    private Object boundTrendingNews;

    public TrendingNewsVH(BaseActivity home, View itemView) {
        super(home, itemView);

        ABPTextView title = (ABPTextView) itemView.findViewById(R.id.trendingNewsTitle);
        trendingRecyclerView = (RecyclerView) itemView.findViewById(R.id.trendingRecyclerView);
        setLayoutAndParams(trendingRecyclerView);

        title.setTextFontInfo(home, 19, "#434343", "bold");
    }

    @Override
    public void onBindViewHolder(TrendingNewsVH holder, HomeUIModel homeUIModel,
            int position) {
        try {
            // The adapter keeps the model and list it was built with, so it is rebuilt whenever
            // a different model or list is bound; otherwise it is only asked to redraw.
            if (trendingNewsCardAdapter == null || boundHomeUIModel != homeUIModel
                    || boundTrendingNews != homeUIModel.getTrendingNews()) {
                boundHomeUIModel = homeUIModel;
                boundTrendingNews = homeUIModel.getTrendingNews();
                trendingNewsCardAdapter =
                        new TrendingNewsCardAdapter(home, homeUIModel,
                                homeUIModel.getTrendingNews());
                trendingRecyclerView.setAdapter(trendingNewsCardAdapter);
            } else {
                trendingNewsCardAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure while binding is logged and the row keeps whatever it showed before.
            printException(e);
        }
    }
}
