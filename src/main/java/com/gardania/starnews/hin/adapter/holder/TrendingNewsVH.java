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
 * Row holder for the trending news strip; its inner list adapter is built on the first bind and
 * reused afterwards.
 */
public class TrendingNewsVH extends BaseVH<TrendingNewsVH> implements Constants {

    private TrendingNewsCardAdapter trendingNewsCardAdapter;
    private RecyclerView trendingRecyclerView;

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
            // The adapter keeps the model and list passed on the first bind; later binds only ask
            // it to redraw and never hand it a new list.
            if (trendingNewsCardAdapter == null) {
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
