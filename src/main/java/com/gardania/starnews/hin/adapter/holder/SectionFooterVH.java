/*
 * Binds the footer under a home-page section: a view-more link that appears only when the model
 * has a section news row. A click tracks an event and opens a category through
 * performCategorySelection, using the first grouped entry of the model and the English name of the
 * section row.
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

public class SectionFooterVH extends BaseVH<SectionFooterVH> {

    private ABPTextView sectionNewsViewMoreTextView;


    public SectionFooterVH(BaseActivity home, View rootView) {
        super(home, rootView);

        sectionNewsViewMoreTextView = (ABPTextView) rootView.findViewById(R.id.sectionNewsViewMoreTextView);

        // Styling is applied once per holder; the link text is set on each bind.
        sectionNewsViewMoreTextView.setTextFontInfo(home, 16, "#3980eb", "regular");

    }


    @Override
    public void onBindViewHolder(SectionFooterVH sectionFooterVH, final HomeUIModel homeUIModel, int position) {


        final FeaturedNews sectionNews = homeUIModel.getSectionNewsRow();

        // For a null row the link is hidden, so a recycled footer does not show a link left over
        // from its previous model.
        if (sectionNews != null) {
            sectionFooterVH.sectionNewsViewMoreTextView.setVisibility(View.VISIBLE);
            sectionFooterVH.sectionNewsViewMoreTextView.setText(PreferencesManager.getInstance().viewMoreText);
            sectionFooterVH.sectionNewsViewMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Photo Gallery View More", "Photo Gallery");

                    // Always uses index 0, whatever row was clicked. An empty grouped list throws
                    // IndexOutOfBoundsException inside the click handler, which has no catch.
                    int position = 0;
                    FeaturedNews featuredNews = homeUIModel.getGroupedBySection().get(position);

                    // The grouped entry chooses the category, and the section row supplies the
                    // English section name passed along with it.
                    home.performCategorySelection(featuredNews, "Home",
                            NonNullable.getSectionNameEnglish(sectionNews));


                }
            });
        } else {
            sectionFooterVH.sectionNewsViewMoreTextView.setVisibility(View.GONE);
        }


    }
}
