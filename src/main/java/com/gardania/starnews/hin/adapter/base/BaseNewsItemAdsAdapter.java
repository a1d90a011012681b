/*
 * A generic RecyclerView adapter that mixes two kinds of row over one model list. The subclass's
 * getRowItemViewType picks news or ad for each position; the adapter then inflates the matching
 * layout and sends creation and binding to the matching abstract hook. Exceptions from either
 * binding hook are caught and logged under a tag chosen at construction, so one bad row does not
 * break the list. It also declares the video-click listener interface used by adapters that show
 * video rows.
 */
package com.gardania.starnews.hin.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.ArrayList;

/**
 * A list of news rows (NEWS_ITEM_VIEW) with ad rows (ADVERTISING_VIEW) among them; the subclass
 * says which each MODEL is, and makes and binds both kinds of holder.
 */
public abstract class BaseNewsItemAdsAdapter<ACTIVITY extends BaseActivity, MODEL,
        NEWS_VIEW_HOLDER extends RecyclerView.ViewHolder, AD_VIEW_HOLDER extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes for getRowItemViewType to return; any code other than ADVERTISING_VIEW is
     * created here as a news row.
     */
    public static final int NEWS_ITEM_VIEW = 0;
    public static final int ADVERTISING_VIEW = 1;

    /** Hears a tap on a video row: on the row (play the video) or on its audio icon (play its sound only). */
    public interface OnRelatedVideoClickListener {
        void onViewRowClicked(View view, int position, int lastClickedPosition);

        void onViewRowAudioIconClicked(View view, int position, int lastClickedPosition);
    }

    protected final ACTIVITY activity;
    private final int newsLayoutResId;
    private final int adLayoutResId;
    protected final ArrayList<MODEL> arrListModel;
    /**
     * Prefix for this adapter's log lines; subclasses pass their own through the protected
     * constructor.
     */
    private final String logTag;

    /**
     * Public constructor that uses this class's own log tag.
     */
    public BaseNewsItemAdsAdapter(ACTIVITY activity, int newsLayoutResId, int adLayoutResId, ArrayList<MODEL> arrListModel) {
        this(activity, newsLayoutResId, adLayoutResId, arrListModel, "BaseNewsItemAdsAdapter-->>");
    }

    protected BaseNewsItemAdsAdapter(ACTIVITY activity, int newsLayoutResId, int adLayoutResId, ArrayList<MODEL> arrListModel,
                                     String logTag) {
        this.activity = activity;
        this.newsLayoutResId = newsLayoutResId;
        this.adLayoutResId = adLayoutResId;
        this.arrListModel = arrListModel;
        this.logTag = logTag;
    }

    /**
     * Its result becomes the row's view type in RecyclerView; this class only tells
     * ADVERTISING_VIEW apart and gives every other value the news layout.
     */
    protected abstract int getRowItemViewType(ArrayList<MODEL> arrListModel, int position);

    protected abstract NEWS_VIEW_HOLDER onNewsItemCreateViewHolder(View itemView, ACTIVITY activity);

    protected abstract AD_VIEW_HOLDER onAdvertisingCreateViewHolder(View itemView, ACTIVITY activity);

    protected abstract void onNewsItemBindViewHolder(ACTIVITY activity, @NonNull NEWS_VIEW_HOLDER holder,
                                                     ArrayList<MODEL> arrListModel, int position) throws Exception;

    /** Binds an ad row; by default it shows what its layout holds. */
    protected void onAdvertisingBindViewHolder(ACTIVITY activity, @NonNull AD_VIEW_HOLDER holder,
                                               ArrayList<MODEL> arrListModel, int position) throws Exception {
    }

    @Override
    public int getItemViewType(int position) {
        // The whole list and the position are passed, rather than one item, so the subclass
        // decides from both.
        return getRowItemViewType(arrListModel, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the ad code gets the ad layout; every other code, unknown ones included, falls
        // through to the news layout.
        if (viewType == ADVERTISING_VIEW) {
            return onAdvertisingCreateViewHolder(inflater.inflate(adLayoutResId, parent, false), activity);
        }
        return onNewsItemCreateViewHolder(inflater.inflate(newsLayoutResId, parent, false), activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The holder's own view type, fixed when it was created, decides the cast, so each
            // holder reaches the hook that made its class.
            if (holder.getItemViewType() == ADVERTISING_VIEW) {
                onAdvertisingBindViewHolder(activity, (AD_VIEW_HOLDER) holder, arrListModel, position);
            } else {
                onNewsItemBindViewHolder(activity, (NEWS_VIEW_HOLDER) holder, arrListModel, position);
            }
        } catch (Exception e) {
            // Checked exceptions declared by the hooks end here too, logged instead of being
            // passed on to RecyclerView.
            printException(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrListModel == null ? 0 : arrListModel.size();
    }

    public void printException(Exception e) {
        // String.valueOf keeps a null message from reaching the logger as null.
        ABPLogs.getInstance().e(logTag, String.valueOf(e.getMessage()), e);
    }

    public void printLog(String message) {
        ABPLogs.getInstance().d(logTag, message);
    }
}
