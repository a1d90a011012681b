package com.gardania.starnews.hin.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.BuildConfig;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.ArrayList;

/**
 * A list of three kinds of row, each with its layout and holder: news rows (NEWS_ITEM_VIEW), ad
 * rows (ADVERTISING_VIEW) and header rows (HEADER_VIEW: a list's top card, or an ad network's
 * slot); the subclass says which each MODEL is.
 */
public abstract class BaseHeaderNewsItemAdsTriVHAdapter<ACTIVITY extends BaseActivity, MODEL,
        HEADER_VIEW_HOLDER extends RecyclerView.ViewHolder, NEWS_VIEW_HOLDER extends RecyclerView.ViewHolder,
        AD_VIEW_HOLDER extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int NEWS_ITEM_VIEW = 0;
    public static final int ADVERTISING_VIEW = 1;
    public static final int HEADER_VIEW = 2;

    private BaseNewsItemAdsAdapter.OnRelatedVideoClickListener onRelatedVideoClickListener;

    protected final ACTIVITY activity;
    private final int headerLayoutResId;
    private final int newsLayoutResId;
    private final int adLayoutResId;
    protected final ArrayList<MODEL> arrListModel;

    public BaseHeaderNewsItemAdsTriVHAdapter(ACTIVITY activity, int headerLayoutResId, int newsLayoutResId,
                                             int adLayoutResId, ArrayList<MODEL> arrListModel) {
        this.activity = activity;
        this.headerLayoutResId = headerLayoutResId;
        this.newsLayoutResId = newsLayoutResId;
        this.adLayoutResId = adLayoutResId;
        this.arrListModel = arrListModel;
    }

    protected abstract int getRowItemViewType(ArrayList<MODEL> arrListModel, int position);

    protected abstract HEADER_VIEW_HOLDER onHeaderCreateViewHolder(View itemView, ACTIVITY activity);

    protected abstract NEWS_VIEW_HOLDER onNewsItemCreateViewHolder(View itemView, ACTIVITY activity);

    /** Makes an ad row's holder; lists that show no ads keep this one, which makes none. */
    protected AD_VIEW_HOLDER onAdvertisingCreateViewHolder(View itemView, ACTIVITY activity) {
        return null;
    }

    protected abstract void onHeaderBindViewHolder(ACTIVITY activity, @NonNull HEADER_VIEW_HOLDER holder,
                                                   ArrayList<MODEL> arrListModel, int position);

    protected abstract void onNewsItemBindViewHolder(ACTIVITY activity, @NonNull NEWS_VIEW_HOLDER holder,
                                                     ArrayList<MODEL> arrListModel, int position) throws Exception;

    /** Binds an ad row; by default it shows what its layout holds. */
    protected void onAdvertisingBindViewHolder(ACTIVITY activity, @NonNull AD_VIEW_HOLDER holder,
                                               ArrayList<MODEL> arrListModel, int position) throws Exception {
    }

    @Override
    public int getItemViewType(int position) {
        return getRowItemViewType(arrListModel, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_VIEW:
                return onHeaderCreateViewHolder(inflater.inflate(headerLayoutResId, parent, false), activity);
            case ADVERTISING_VIEW:
                return onAdvertisingCreateViewHolder(inflater.inflate(adLayoutResId, parent, false), activity);
            default:
                return onNewsItemCreateViewHolder(inflater.inflate(newsLayoutResId, parent, false), activity);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            switch (holder.getItemViewType()) {
                case HEADER_VIEW:
                    onHeaderBindViewHolder(activity, (HEADER_VIEW_HOLDER) holder, arrListModel, position);
                    break;
                case ADVERTISING_VIEW:
                    onAdvertisingBindViewHolder(activity, (AD_VIEW_HOLDER) holder, arrListModel, position);
                    break;
                default:
                    onNewsItemBindViewHolder(activity, (NEWS_VIEW_HOLDER) holder, arrListModel, position);
                    break;
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("BaseHeaderNewsItemAdsTriVHAdapter-->>", String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public int getItemCount() {
        return arrListModel == null ? 0 : arrListModel.size();
    }

    public void printException(Exception e) {
        ABPLogs.getInstance().e("BaseHeaderNewsItemAdsTriVHAdapter-->>", String.valueOf(e.getMessage()), e);
    }

    public void printLog(String message) {
        ABPLogs.getInstance().d("BaseHeaderNewsItemAdsTriVHAdapter-->>", message);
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
