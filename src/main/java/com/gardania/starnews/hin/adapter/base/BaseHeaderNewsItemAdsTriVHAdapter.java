package com.gardania.starnews.hin.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.BuildConfig;
import com.gardania.starnews.hin.activities.BaseActivity;

import java.util.ArrayList;

/**
 * A list of three kinds of row, each with its layout and holder: news rows (NEWS_ITEM_VIEW), ad
 * rows (ADVERTISING_VIEW) and header rows (HEADER_VIEW: a list's top card, or an ad network's
 * slot); the subclass says which each MODEL is. The news and ad rows are BaseNewsItemAdsAdapter's.
 */
public abstract class BaseHeaderNewsItemAdsTriVHAdapter<ACTIVITY extends BaseActivity, MODEL,
        HEADER_VIEW_HOLDER extends RecyclerView.ViewHolder, NEWS_VIEW_HOLDER extends RecyclerView.ViewHolder,
        AD_VIEW_HOLDER extends RecyclerView.ViewHolder> extends BaseNewsItemAdsAdapter<ACTIVITY, MODEL, NEWS_VIEW_HOLDER, AD_VIEW_HOLDER> {

    public static final int HEADER_VIEW = 2;

    private BaseNewsItemAdsAdapter.OnRelatedVideoClickListener onRelatedVideoClickListener;

    private final int headerLayoutResId;

    public BaseHeaderNewsItemAdsTriVHAdapter(ACTIVITY activity, int headerLayoutResId, int newsLayoutResId,
                                             int adLayoutResId, ArrayList<MODEL> arrListModel) {
        super(activity, newsLayoutResId, adLayoutResId, arrListModel, "BaseHeaderNewsItemAdsTriVHAdapter-->>");
        this.headerLayoutResId = headerLayoutResId;
    }

    protected abstract HEADER_VIEW_HOLDER onHeaderCreateViewHolder(View itemView, ACTIVITY activity);

    /** Makes an ad row's holder; lists that show no ads keep this one, which makes none. */
    @Override
    protected AD_VIEW_HOLDER onAdvertisingCreateViewHolder(View itemView, ACTIVITY activity) {
        return null;
    }

    protected abstract void onHeaderBindViewHolder(ACTIVITY activity, @NonNull HEADER_VIEW_HOLDER holder,
                                                   ArrayList<MODEL> arrListModel, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != HEADER_VIEW) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return onHeaderCreateViewHolder(LayoutInflater.from(parent.getContext()).inflate(headerLayoutResId, parent, false), activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) {
            super.onBindViewHolder(holder, position);
            return;
        }
        try {
            onHeaderBindViewHolder(activity, (HEADER_VIEW_HOLDER) holder, arrListModel, position);
        } catch (Exception e) {
            printException(e);
        }
    }

    public BaseNewsItemAdsAdapter.OnRelatedVideoClickListener getOnRelatedVideoClickListener() {
        return onRelatedVideoClickListener;
    }

    public void setOnRelatedVideoClickListener(BaseNewsItemAdsAdapter.OnRelatedVideoClickListener listener) {
        this.onRelatedVideoClickListener = listener;
    }

    /**
     * Asks for the banner of an ad row (adUnitId, keyed by where). Ads are not rebuilt here: no banner ever fills
     * it, so the row stays hidden as its binding left it.
     */
    protected void setAdvertisementToRelatedVideos(BaseActivity activity, View adRow, String adUnitId, String where) {
    }

    /** Whether the adapter logs its rows (in a debug build). */
    protected boolean isLogEnable() {
        return BuildConfig.DEBUG;
    }
}
