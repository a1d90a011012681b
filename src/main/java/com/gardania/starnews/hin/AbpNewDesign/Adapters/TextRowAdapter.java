package com.gardania.starnews.hin.AbpNewDesign.Adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A list of one-text rows, a row an ITEM; the subclass fills each row (its text, its state, its tap). */
public abstract class TextRowAdapter<ITEM> extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {

    protected ArrayList<ITEM> items;

    protected TextRowAdapter(ArrayList<ITEM> items) {
        this.items = items;
    }

    /** Fills the row of item at position; holder.getAdapterPosition() is the row's place when it is tapped. */
    protected abstract void onBindRow(TextView row, ITEM item, int position, RowHolder holder);

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        onBindRow(holder.row, items.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView row;

        RowHolder(TextView row) {
            super(row);
            this.row = row;
        }
    }
}
