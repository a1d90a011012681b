/*
 * Fills a RecyclerView with TempModel rows through BaseNewsItemAdsAdapter, which is given the
 * sub-category row layout and home_default_view. Each row's type comes from getRowItemViewType.
 * Sub-category rows show the model's getAllIndexKey text and report taps to an optional
 * OnItemChangedListener. Rows the base creates through onAdvertisingCreateViewHolder get an
 * EmptyViewHolder that holds no data. setGridLayoutManager uses the same types, so sub-category
 * rows fill one cell and the others span the grid.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.adapter.base.BaseNewsItemAdsAdapter;
import com.gardania.starnews.hin.model.TempModel;

import java.util.ArrayList;

public class SpecialSubCategoryDropDownAdapter extends BaseNewsItemAdsAdapter<BengaliHomeActivity, TempModel,
        SpecialSubCategoryDropDownAdapter.SpecialSubCatViewHolder, SpecialSubCategoryDropDownAdapter.EmptyViewHolder> {

    /**
     * Optional; while it is null, taps on a row are ignored.
     */
    private OnItemChangedListener onItemChangedListener;

    public SpecialSubCategoryDropDownAdapter(BengaliHomeActivity baseActivity, ArrayList<TempModel> arrListModel) {
        super(baseActivity, R.layout.adapter_special_sub_category_row, R.layout.home_default_view, arrListModel);
    }

    private OnItemChangedListener getOnItemChangedListener() {
        return onItemChangedListener;
    }

    /** Lays recyclerView out as a grid of columns; a row that is not a sub-category (an empty row) spans the grid. */
    public void setGridLayoutManager(RecyclerView recyclerView, int columns) {
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // NEWS_ITEM_VIEW rows take one span and all other rows take the full width. With
                // columns 3, three sub-category rows share a line and an empty row gets a line of
                // its own.
                return getItemViewType(position) == NEWS_ITEM_VIEW ? 1 : columns;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    @Override
    protected SpecialSubCatViewHolder onNewsItemCreateViewHolder(View itemView, BengaliHomeActivity baseActivity) {
        return new SpecialSubCatViewHolder(itemView);
    }


    @Override
    protected EmptyViewHolder onAdvertisingCreateViewHolder(View itemView, BengaliHomeActivity baseActivity) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    protected int getRowItemViewType(ArrayList<TempModel> arrListModel, int position) {
        // The row type is the value stored in the model, so the list data alone decides which rows
        // are sub-categories.
        return arrListModel.get(position).getNewsTypeRow();
    }

    @Override
    protected void onNewsItemBindViewHolder(final BengaliHomeActivity homeActivity, @NonNull SpecialSubCatViewHolder holder, final ArrayList<TempModel> arrListModel, final int position) {
        TempModel tempModel = arrListModel.get(position);
        holder.tvTitle.setText(tempModel.getAllIndexKey());
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    class SpecialSubCatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle;

        SpecialSubCatViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getOnItemChangedListener() != null) {
                // Passes the holder's current adapter position and the adapter's whole list, so
                // the listener looks up the chosen model itself.
                getOnItemChangedListener().onItemChange(v, getAdapterPosition(), SpecialSubCategoryDropDownAdapter.this.arrListModel);
            }
        }
    }

    /**
     * Callback for a tap on a sub-category row; position indexes dataModels.
     */
    public interface OnItemChangedListener {
        void onItemChange(View v, int position, ArrayList<TempModel> dataModels);
    }

}
