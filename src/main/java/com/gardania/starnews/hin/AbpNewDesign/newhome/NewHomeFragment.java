/*
 * Holds the new home's feed list. Once the view exists, it issues one GET for the home url, tagged
 * HOME_REQUEST, through the base fragment. onResponse parses the reply into a HomeModel, passes it
 * with arrListHomeUIModel to HomeUiSingleton, and sets a fresh NewHomeAdapter over that list.
 * onResponse and setHomeAdapterNew use the views found in onFragmentFindViewById, so those views
 * must be set before either runs.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.BaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.newhome.adapter.NewHomeAdapter;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.HomeModel;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The new home's feed: fetches the channel's home, builds its cards (HomeUiSingleton, in the configured order) and
 * shows them through NewHomeAdapter.
 */
public class NewHomeFragment extends BaseFragment {

    /**
     * The request code that onResponse matches to recognise the home reply among others.
     */
    private static final int HOME_REQUEST = 1;

    public ArrayList<NewHomeUiModel> arrListHomeUIModel = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    protected int onFragmentGetFragmentLayoutResId() {
        return R.layout.home_recycler_view;
    }

    @Override
    protected void onFragmentFindViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.home_recycler_view);
        progressBar = view.findViewById(R.id.home_progress_bar);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    protected void onFragmentViewCreated(View fragmentView, Bundle savedInstanceState, Bundle extraBundle) {
        executeGetRequest(ABPLiveApiUrl.getHomeUrl(), HOME_REQUEST, true);
    }

    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response, Map<String, String> headers) {
        // Returning false for other request codes, a missing activity or a detached fragment
        // leaves the reply to other handlers, and it keeps the views and pBaseActivity from being
        // used after detachment.
        if (requestCode != HOME_REQUEST || pBaseActivity == null || !isAdded()) return false;
        progressBar.setVisibility(View.GONE);
        JSONObject home = response.optJSONObject("home");
        // A reply with a "home" object is parsed from that object; otherwise the whole response is
        // parsed.
        HomeModel model = new Gson().fromJson((home != null ? home : response).toString(), HomeModel.class);
        // HomeUiSingleton gets the raw response, the parsed model and arrListHomeUIModel, and that
        // same list is what the adapter shows next.
        HomeUiSingleton.getInstance().setHomeInfo(pBaseActivity, response, model, arrListHomeUIModel);
        // -1 means no scroll, so the list opens at its top.
        setHomeAdapterNew(arrListHomeUIModel, -1);
        return true;
    }

    /** Shows the cards; position, when not -1, is the card to scroll to. */
    public void setHomeAdapterNew(ArrayList<NewHomeUiModel> homeUiModels, int position) {
        // A new adapter is built on each call and replaces the old one rather than updating it.
        recyclerView.setAdapter(new NewHomeAdapter(this, pBaseActivity, homeUiModels));
        if (position >= 0) recyclerView.scrollToPosition(position);
    }
}
