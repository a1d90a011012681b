/*
 * Binds a home-feed election card. The constructor finds the card's RecyclerView once. Each bind
 * either gives that RecyclerView a new ElectionCardAdapter or refreshes the adapter it already
 * has. The holder remembers which model object its adapter came from, so binding the same model
 * again only calls notifyDataSetChanged. Any exception is caught and passed to printException.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.ElectionCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;

public class ElectionCardVH extends BaseVH<ElectionCardVH> implements Constants {

    private ElectionCardAdapter electionCardAdapter;
    /** The model the adapter was built from. */
    private HomeUIModel boundModel;

    private RecyclerView electionRecyclerView;

    public ElectionCardVH(BaseActivity home, View itemView) {
        super(home, itemView);
        electionRecyclerView = (RecyclerView) itemView.findViewById(R.id.electionRecyclerView);
        setLayoutAndParams(electionRecyclerView);
    }

    @Override
    public void onBindViewHolder(ElectionCardVH holder, final HomeUIModel homeUIModel, final int position) {
        try {
            // adapterCount ends as the smaller of the election list size and 1: size 0 gives 0,
            // size 1 gives 1, and size 3 stays 1. A null list makes size() throw, and the catch
            // below handles it.
            int adapterCount = 1;
            if (1 >= homeUIModel.getElectionEngage().size()) {
                adapterCount = homeUIModel.getElectionEngage().size();
            }

            // The adapter is built from the model bound, and again when a new model is bound.
            // Other binds only refresh it.
            if (electionCardAdapter == null || boundModel != homeUIModel) {
                boundModel = homeUIModel;
                electionCardAdapter = new ElectionCardAdapter(home, homeUIModel, homeUIModel.getElectionEngage(), adapterCount);
                electionRecyclerView.setAdapter(electionCardAdapter);
            } else {
                electionCardAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            printException(e);
        }
    }
}
