/*
 * Shows the Sanges Suman row: a title taken from the first item's section, a "view more" link and
 * a horizontal strip of cards. The constructor finds the views, prepares the recycler view and
 * styles the text once. Bind reads getSangesuman() from the model each time it needs the list. The
 * first item supplies the title and, on click, the section URL and names that are sent to
 * CategoryNews as intent extras. An empty list makes get(0) throw at the start of bind, and the
 * catch reports it. The title, the listener and the adapter then keep whatever an earlier bind
 * set.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.adapter.cards.BengaliSangesSumanCardAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.DividerItemDecoration;

/**
 * BengaliSangesSumanVH class for Adapter
 *
 */
public class BengaliSangesSumanVH extends BaseVH<BengaliSangesSumanVH> implements Constants.RecentNewFontStyleInfo, Constants.MoreNewsFontStyleInfo, Constants.GAScreenName,
        Constants.GAEventLabelName, Constants.GAEventActionName, Constants.CustomTextviewType,
        Constants, Constants.CommonNewsFontStyleInfo {

    private ABPTextView sangesumanTextview;
    private ABPTextView sangesumanViewMoreABPTextView;
    private RecyclerView filmyRecyclerView;
    private BengaliSangesSumanCardAdapter videosCardAdapter;

    public BengaliSangesSumanVH(BaseActivity activity, View itemView) {
        super(activity, itemView);

        sangesumanTextview = (ABPTextView) itemView.findViewById(R.id.sangesumanTextview);
        sangesumanViewMoreABPTextView = (ABPTextView) itemView.findViewById(R.id.sangesumanViewMoreABPTextView);
        filmyRecyclerView = (RecyclerView) itemView.findViewById(R.id.filmyRecyclerView);

        setLayoutAndParams(filmyRecyclerView);

        sangesumanTextview.setTextFontInfo(activity, 19, "#c10b0a", "bold");
        sangesumanViewMoreABPTextView.setTextFontInfo(activity, 16, "#3980eb", "regular");

        // The label is read from preferences once, at holder creation, not on each bind.
        sangesumanViewMoreABPTextView.setText(PreferencesManager.getInstance().viewMoreText);

    }

    @Override
    public void onBindViewHolder(BengaliSangesSumanVH holder, final HomeUIModel homeUIModel, int position) {
        try {
            // A null section gives an empty title rather than leaving text from an earlier bind in
            // a recycled holder.
            if (homeUIModel.getSangesuman().get(0).getSection() != null) {
                holder.sangesumanTextview.setText(homeUIModel.getSangesuman().get(0).getSection());
            } else {
                holder.sangesumanTextview.setText("");
            }
            holder.sangesumanViewMoreABPTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This event fires on every click; the second event and the navigation happen
                    // only when the first item has both a section and a section URL.
                    home.trackEvent("Video Card News View More", "Video Card");

                    // The list is read from the model when clicked, not when bound, so the click
                    // sees the model's first item as it is at that moment.
                    if (homeUIModel.getSangesuman().get(0).getSection() != null) {
                        FeaturedNews featuredNewsInfo = homeUIModel.getSangesuman().get(0);
                        if (featuredNewsInfo.getSection_url() != null) {
                            home.trackEvent("Photo Gallery View More", "Photo Gallery");
                            Intent intent;
                            intent = new Intent(home, CategoryNews.class);
                            // CategoryNews receives five extras: the section URL, the section
                            // name, the English section name, and the fixed origin "Home" and
                            // medium "Sanges Suman".
                            intent.putExtra("categorySectionUrl", NonNullable.getSectionUrl(featuredNewsInfo));
                            intent.putExtra("categoryName", NonNullable.getSection(featuredNewsInfo));
                            intent.putExtra("categoryNameEnglish", NonNullable.getSectionNameEnglish(featuredNewsInfo));
                            intent.putExtra("refferOrigin", "Home");
                            intent.putExtra("refferMedium", "Sanges Suman");
                            home.startActivity(intent);
                        }
                    }
                }
            });

            // The divider is added once per holder, so decorations do not stack.
            // Later binds set a new adapter holding the current model and list.
            if (videosCardAdapter == null) {
                holder.filmyRecyclerView.addItemDecoration(new DividerItemDecoration(20, true));
                videosCardAdapter = new BengaliSangesSumanCardAdapter(home, homeUIModel, homeUIModel.getSangesuman(), 1);
                filmyRecyclerView.setAdapter(videosCardAdapter);
            } else {
                videosCardAdapter = new BengaliSangesSumanCardAdapter(home, homeUIModel, homeUIModel.getSangesuman(), 1);
                filmyRecyclerView.setAdapter(videosCardAdapter);
            }

            // A single card is centred horizontally. Other sizes get the full width back.
            if (homeUIModel.getSangesuman().size() == 1) {
                setLayoutCenterHorizontal(filmyRecyclerView);
            } else {
                setLayoutFullWidth(filmyRecyclerView);
            }

        } catch (Exception e) {
            // Reached on an empty or null list among other failures; nothing is rethrown, so the
            // recycler view keeps drawing.
            printException(e);
        }

    }
}
