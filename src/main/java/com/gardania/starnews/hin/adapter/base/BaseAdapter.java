/*
 * A generic RecyclerView adapter that inflates one layout for every row and leaves holder creation
 * and binding to subclasses through two abstract hooks. The activity, the layout and the model
 * list are fixed at construction. The list is kept by reference, so changes made to it appear
 * after the usual notify calls. A row-click listener can be stored and read back through its
 * getter, and the helper methods log through ABPLogs under one tag.
 */
package com.gardania.starnews.hin.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.ArrayList;

/**
 * A list of one kind of row: each MODEL of the list is shown in the layout layoutResId through the
 * subclass's holder; a tapped row goes to the OnNewsItemClickListener set on it.
 */
public abstract class BaseAdapter<ACTIVITY extends BaseActivity, MODEL, VIEW_HOLDER extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VIEW_HOLDER> {

    /** Gets the row (and its position) the reader tapped. */
    public interface OnNewsItemClickListener {
        void onNewsItemClick(View view, int position);
    }

    protected final ACTIVITY activity;
    private final int layoutResId;
    protected final ArrayList<MODEL> arrListModel;
    private OnNewsItemClickListener onNewsItemClickListener;

    public BaseAdapter(ACTIVITY activity, int layoutResId, ArrayList<MODEL> arrListModel) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.arrListModel = arrListModel;
    }

    /**
     * Called for each new holder with the freshly inflated row; the activity is passed along for
     * subclasses that need it.
     */
    protected abstract VIEW_HOLDER onNewsItemCreateViewHolder(View itemView, ACTIVITY activity);

    protected abstract void onNewsItemBindViewHolder(ACTIVITY activity, @NonNull VIEW_HOLDER holder,
                                                     ArrayList<MODEL> arrListModel, int position);

    @NonNull
    @Override
    public VIEW_HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, while false leaves
        // adding the row to RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return onNewsItemCreateViewHolder(itemView, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull VIEW_HOLDER holder, int position) {
        try {
            // Any exception from a subclass's binding is logged and swallowed, so that row stays
            // as far as binding got and the list keeps running.
            onNewsItemBindViewHolder(activity, holder, arrListModel, position);
        } catch (Exception e) {
            ABPLogs.getInstance().e("BaseAdapter-->>", String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before its data does.
        return arrListModel == null ? 0 : arrListModel.size();
    }

    /** Lays the list out as a linear list and puts this adapter in it. */
    public void setLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        // Sets both the layout manager and this adapter, so the caller needs no separate
        // setAdapter; orientation takes LinearLayoutManager's HORIZONTAL or VERTICAL.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, orientation, reverseLayout));
        recyclerView.setAdapter(this);
    }

    public void setOnNewsItemClickListener(OnNewsItemClickListener onNewsItemClickListener) {
        // The listener is only stored here; this class attaches it to no row, so a subclass reads
        // it back through the getter.
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    public OnNewsItemClickListener getOnNewsItemClickListener() {
        return onNewsItemClickListener;
    }

    public void printException(Exception e) {
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // string.
        ABPLogs.getInstance().e("BaseAdapter-->>", String.valueOf(e.getMessage()), e);
    }

    public void printLog(String message) {
        ABPLogs.getInstance().d("BaseAdapter-->>", message);
    }
}
