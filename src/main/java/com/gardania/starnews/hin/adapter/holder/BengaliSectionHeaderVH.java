/*
 * Header of a section group: a red bold title and a divider image. When the model has a section
 * news row, both are shown and the title gets the section name. Without a row, both views are set
 * to GONE. The constructor finds the views and styles the title once, and any exception during
 * bind goes to printException.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.view.ABPTextView;

/**
 * SectionHeaderVH class for Adapter
 *
 */
public class BengaliSectionHeaderVH extends BaseVH<BengaliSectionHeaderVH> {

    private ABPTextView sectionNewsTitleTextView;
    /**
     * Always hidden and shown together with the title, so the divider never appears without a
     * heading.
     */
    private ImageView dividerImageView;

    public BengaliSectionHeaderVH(BaseActivity activity, View itemView) {
        super(activity, itemView);


        sectionNewsTitleTextView = (ABPTextView) itemView.findViewById(R.id.sectionNewsTitleTextView);

        dividerImageView = (ImageView) itemView.findViewById(R.id.dividerImageView);
        sectionNewsTitleTextView.setTextFontInfo(activity, 19, "#c10b0a", "bold");
    }


    @Override
    public void onBindViewHolder(BengaliSectionHeaderVH holder, HomeUIModel homeUIModel, int position) {
        try {

            FeaturedNews sectionNews = homeUIModel.getSectionNewsRow();
            if (sectionNews != null) {
                // Both views are made visible again on every bind with a row, since a recycled
                // holder may have hidden them in an earlier bind.
                holder.sectionNewsTitleTextView.setVisibility(View.VISIBLE);
                holder.dividerImageView.setVisibility(View.VISIBLE);
                // The section name is read through NonNullable rather than straight from the
                // model.
                holder.sectionNewsTitleTextView.setText(NonNullable.getSection(sectionNews));
            } else {
                holder.sectionNewsTitleTextView.setVisibility(View.GONE);
                holder.dividerImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            printException(e);
        }
    }

}
