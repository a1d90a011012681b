/*
 * Binds a card carousel of featured news. It shows a section heading taken from the first item, a
 * view-more link that opens that section's category screen, and a nested RecyclerView filled by a
 * card adapter. The nested list's setup, divider spacing and fonts are set once in the
 * constructor. Each bind replaces the heading, the click listener and the adapter, then picks a
 * centered or full-width layout from the item count.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.adapter.cards.BengaliCarouseViewCardAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.DividerItemDecoration;

public class BengaliCarouseViewVH extends BaseVH<BengaliCarouseViewVH> implements Constants.RecentNewFontStyleInfo,
        Constants.MoreNewsFontStyleInfo,
        Constants.GAScreenName,
        Constants.GAEventLabelName,
        Constants.GAEventActionName,
        Constants.CustomTextviewType, Constants, Constants.CommonNewsFontStyleInfo {

    private ABPTextView sangesumanTextview;
    private ABPTextView sangesumanViewMoreABPTextView;
    private RecyclerView filmyRecyclerView;


    public BengaliCarouseViewVH(BaseActivity activity, View view) {

        super(activity, view);
        sangesumanTextview = view.findViewById(R.id.sangesumanTextview);
        sangesumanViewMoreABPTextView = view.findViewById(R.id.sangesumanViewMoreABPTextView);
        filmyRecyclerView = view.findViewById(R.id.filmyRecyclerView);

        // Sets up the nested list once per holder, so binds only swap its adapter and width mode.
        setLayoutAndParams(filmyRecyclerView);

        filmyRecyclerView.addItemDecoration(new DividerItemDecoration(20, true));
        sangesumanTextview.setTextFontInfo(home, 19, "#c10b0a", "bold");
        sangesumanViewMoreABPTextView.setTextFontInfo(home, 16, "#3980eb", "regular");
        // The view-more label is read from PreferencesManager only at construction, so existing
        // holders keep the text they were built with.
        sangesumanViewMoreABPTextView.setText(PreferencesManager.getInstance().viewMoreText);
    }

    @Override
    public void onBindViewHolder(BengaliCarouseViewVH holder, final HomeUIModel homeUIModel, int position) {
        try {

            // An empty carousel list makes get(0) throw. The catch below logs it, and the row
            // keeps the heading, listener and adapter of its previous bind.
            if (homeUIModel.getArrCarouselView().get(0).getSection() != null) {
                holder.sangesumanTextview.setText(homeUIModel.getArrCarouselView().get(0).getSection());
            } else {
                holder.sangesumanTextview.setText("");
            }


            // A new listener is set on every bind so clicks act on the model now shown. It reads
            // item 0 when clicked, not when bound.
            holder.sangesumanViewMoreABPTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This event is sent on every click. The second event and the navigation
                    // happen only when the first item has both a section and a section URL.
                    home.trackEvent("Video Card News View More", "Video Card");

                    if (homeUIModel.getArrCarouselView().get(0).getSection() != null) {
                        FeaturedNews carouseViewResponseModel = homeUIModel.getArrCarouselView().get(0);
                        if (carouseViewResponseModel.getSection_url() != null) {
                            home.trackEvent("Photo Gallery View More", "Photo Gallery");
                            Intent intent = new Intent(home, CategoryNews.class);
                            // Section URL and names go through the NonNullable getters, and fixed
                            // referrer origin and medium strings are added.
                            intent.putExtra("categorySectionUrl", NonNullable.getSectionUrl(carouseViewResponseModel));
                            intent.putExtra("categoryName", NonNullable.getSection(carouseViewResponseModel));
                            intent.putExtra("categoryNameEnglish", NonNullable.getSectionNameEnglish(carouseViewResponseModel));
                            intent.putExtra("refferOrigin", "Home");
                            intent.putExtra("refferMedium", "Sanges Suman");
                            home.startActivity(intent);
                        }
                    }
                }
            });

            // A new adapter is built on every bind from the model and its carousel list, and it
            // replaces the previous one on this holder's nested list.
            BengaliCarouseViewCardAdapter carouseViewCardAdapter = new BengaliCarouseViewCardAdapter(home, homeUIModel, homeUIModel.getArrCarouselView(), 1);
            filmyRecyclerView.setAdapter(carouseViewCardAdapter);

            // One item uses setLayoutCenterHorizontal and two or more use setLayoutFullWidth. An
            // empty list never reaches this line because get(0) above throws first.
            if (homeUIModel.getArrCarouselView().size() == 1) {
                setLayoutCenterHorizontal(filmyRecyclerView);
            } else {
                setLayoutFullWidth(filmyRecyclerView);
            }

        } catch (Exception e) {
            printException(e);
        }
    }
}
