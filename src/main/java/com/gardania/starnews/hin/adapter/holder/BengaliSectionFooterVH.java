/*
 * Footer of a section group: a "view more" link that is shown only when the bound model carries a
 * section news row. The constructor makes the link visible, styles it and sets its text from
 * preferences. Bind either hides the link with GONE or wires it to track an event and open the
 * category of the group's first entry. Unlike the other holders here, bind has no try block, so an
 * exception thrown during bind reaches the caller.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.view.ABPTextView;

/**
 * SectionFooterVH class for Adapter
 *
 */
public class BengaliSectionFooterVH extends BaseVH<BengaliSectionFooterVH> {

    private ABPTextView sectionNewsViewMoreTextView;

    public BengaliSectionFooterVH(final BaseActivity activity, View itemView) {
        super(activity, itemView);

        sectionNewsViewMoreTextView = (ABPTextView) itemView.findViewById(R.id.sectionNewsViewMoreTextView);
        // Visible by default; bind hides it again when the model has no section news row.
        sectionNewsViewMoreTextView.setVisibility(View.VISIBLE);
        sectionNewsViewMoreTextView.setTextFontInfo(activity, 16, "#3980eb", "regular");
        sectionNewsViewMoreTextView.setText(PreferencesManager.getInstance().viewMoreText);
    }

    @Override
    public void onBindViewHolder(BengaliSectionFooterVH holder, final HomeUIModel homeUIModel, int position) {
        final FeaturedNews sectionNews = homeUIModel.getSectionNewsRow();
        if (sectionNews != null) {
            // Set back to VISIBLE on every bind with a row, because a recycled holder may have
            // been hidden by an earlier bind.
            holder.sectionNewsViewMoreTextView.setVisibility(View.VISIBLE);
            holder.sectionNewsViewMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home.trackEvent("Photo Gallery View More", "Photo Gallery");

                    // The category passed is the first element of the grouped list, read when
                    // clicked; the English name comes from the section news row instead, with
                    // "Home" as the origin.
                    home.performCategorySelection(homeUIModel.getGroupedBySection().get(0), "Home", NonNullable.getSectionNameEnglish(sectionNews));
                }
            });
        } else {
            holder.sectionNewsViewMoreTextView.setVisibility(View.GONE);
        }
    }
}
