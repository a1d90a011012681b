/*
 * Binds one home-feed card that groups a special category's subcategories into up to three tab
 * buttons, a horizontal news strip for the chosen tab, a three-column drop-down grid for the
 * remaining subcategories, and a view-more link. onBindViewHolder reads the card's HomeUIModel,
 * picks the tab to highlight from the stored active tab position, and wires click handlers. Those
 * handlers update that stored state and ask the home adapter to rebind the card. The three
 * set*TabSelection methods restyle the tabs and hand the chosen subcategory's news to setAdapter.
 * Picking a drop-down entry swaps it into slot 1 of the subcategory list, so it then shows as the
 * second tab, while view more flattens the subcategories into SubSections and opens the section
 * list screen.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.MySectionListActivity;
import com.gardania.starnews.hin.adapter.SpecialSubCategoryDropDownAdapter;
import com.gardania.starnews.hin.adapter.SpecialSubCategoryHorizontalAdapter;
import com.gardania.starnews.hin.expandable.SubSections;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.SpecialCategoryModel;
import com.gardania.starnews.hin.model.SpecialCategoryTabData;
import com.gardania.starnews.hin.model.TempModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.ViewAnimationUtils;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The fields hold child views found once in the constructor and reused on every bind, plus two
 * values that persist across rebinds of this holder.
 */
public class BengaliSpecialCategoryVH extends BaseVH<BengaliSpecialCategoryVH> implements Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {

    private ABPTextView specialCategoryTitleTextView;
    private ABPTextView specialCategoryViewMoreABPTextView;
    private ABPTextView tvFirstTab, tvSecondTab, tvThirdTab;
    private RecyclerView moreCategoryRecyclerView;
    private RecyclerView moreCategoryHorizontalListRecyclerView;
    private SpecialSubCategoryDropDownAdapter specialSubCategoryDropDownAdapter;
    private CheckBox cbOpenSubListing;
    /**
     * Set to true once a subcategory has been picked from the drop-down, and never set back to
     * false in this class, so it stays true for the life of the holder.
     */
    private boolean isSecondTabbedFromList = false;
    /**
     * Index in the subcategory list of the last drop-down choice, also copied into
     * SpecialCategoryTabData.setItemPosition; it starts at 1, the second-tab slot.
     */
    private int oldPosition = 1;

    /**
     * Looks up all child views once and sets up only the horizontal news strip here; the drop-down
     * grid gets its layout manager later, from the drop-down adapter in setAdapterMoreItemsInList.
     */
    public BengaliSpecialCategoryVH(BaseActivity home, View view) {
        super(home, view);
        specialCategoryTitleTextView = view.findViewById(R.id.specialCategoryTitleTextView);
        specialCategoryViewMoreABPTextView = view.findViewById(R.id.specialCategoryViewMoreABPTextView);
        moreCategoryRecyclerView = view.findViewById(R.id.moreCategoryRecyclerView);

        tvFirstTab = view.findViewById(R.id.tvFirstTab);
        tvSecondTab = view.findViewById(R.id.tvSecondTab);
        tvThirdTab = view.findViewById(R.id.tvThirdTab);
        cbOpenSubListing = view.findViewById(R.id.cbOpenSubListing);
        moreCategoryHorizontalListRecyclerView = view.findViewById(R.id.moreCategoryHorizontalListRecyclerView);

        // Adding the 20-unit divider in the constructor rather than in bind matters because
        // addItemDecoration stacks, so each rebind would otherwise add one more divider.
        setLayoutAndParams(moreCategoryHorizontalListRecyclerView);
        moreCategoryHorizontalListRecyclerView.addItemDecoration(new DividerItemDecoration(20, true));
        specialCategoryTitleTextView.setTextFontInfo(home, 19, "#c10b0a", "bold");
        specialCategoryViewMoreABPTextView.setTextFontInfo(home, 16, "#3980eb", "regular");
        // The view-more label is read from the preference singleton only once, when the holder is
        // created.
        specialCategoryViewMoreABPTextView.setText(PreferencesManager.getInstance().viewMoreText);

    }


    /**
     * Used for the horizontal news strip; a fixed size tells RecyclerView that adapter content
     * changes do not change the list's own size.
     */
    @Override
    protected void setLayoutAndParams(RecyclerView moreCategoryRecyclerView) {
        moreCategoryRecyclerView.setHasFixedSize(true);
        moreCategoryRecyclerView.setLayoutManager(getLinearLayoutManager());
    }

    /**
     * Opens MySectionListActivity for the card's subcategories, or shows a toast when there is no
     * network. Each TempModel becomes one SubSections built from its key and its first
     * FeaturedNews. The list travels through the ABPLiveApplication singleton rather than the
     * Intent, while the title and starting page go as extras.
     */
    private void performSectionListActivity(String title, HomeUIModel homeUIModel) {
        if (Util.isNetworkAvailables(home)) {
            Intent intent = new Intent(home, MySectionListActivity.class);
            ArrayList<TempModel> hrTempModel = homeUIModel.getArrTempModel();
            ArrayList<SubSections> subSectionsList = new ArrayList<>();
            // The starting page is the subcategory last selected on this card; it is shifted below
            // when entries before it are dropped.
            int pageIndex = homeUIModel.getSelectedSubCategoryItemPosition();

            for (int i = 0; i < hrTempModel.size(); i++) {
                // Each entry has its own try: an entry whose news list is null or empty throws
                // here and is skipped, so the remaining subcategories are still added.
                try {
                    String key = hrTempModel.get(i).getAllIndexKey();
                    FeaturedNews model = hrTempModel.get(i).getAllIndexValue().get(0);
                    SubSections subSections = new SubSections();
                    subSections.setTitle(key);
                    subSections.setId(model.getId());
                    subSections.setThumbnail_url(model.getThumbnail_url());
                    subSections.setSection_url(model.getSection_url());
                    subSections.setSection_name_english(model.getSection_name_english());
                    subSections.setSection_url_web(model.getWebsiteUrl());
                    subSectionsList.add(subSections);
                } catch (Exception e) {
                    printException(e);
                    // Dropping an entry before the selected one moves the selection left by one.
                    // For example, with selected position 2, if entry 0 fails and entries 1 and 2
                    // succeed, the list holds entries 1 and 2 and pageIndex becomes 1, still
                    // pointing at entry 2.
                    if (i < homeUIModel.getSelectedSubCategoryItemPosition()) {
                        pageIndex--;
                    }
                }
            }

            intent.putExtra("TITLE_ID", title);
            intent.putExtra("PAGE_INDEX", pageIndex);
            // Stored before startActivity, so the list is already in place when the activity is
            // launched.
            ABPLiveApplication.getInstance().setSubSectionsList(subSectionsList);
            home.startActivity(intent);
        } else {
            home.showToastMessge("You don't have internet connection");
        }
    }

    /**
     * Rebuilds the whole card from homeUIModel each time it is bound, configuring the holder
     * argument. Any exception anywhere in the bind is caught and logged, so it does not leave this
     * method.
     */
    @Override
    public void onBindViewHolder(BengaliSpecialCategoryVH holder, HomeUIModel homeUIModel, int groupPosition) {

        try {
            // The drop-down grid starts hidden on every bind, so a rebind triggered by a tab click
            // or a drop-down choice closes it.
            holder.moreCategoryRecyclerView.setVisibility(View.GONE);
            SpecialCategoryModel specialCategoryModel = homeUIModel.getSpecialCategoryModel();
            holder.specialCategoryTitleTextView.setText(specialCategoryModel.getCategoriesTitle() == null ? "" : specialCategoryModel.getCategoriesTitle());
            // The listener captures this bind's model and title; the next bind replaces it with a
            // new one.
            holder.specialCategoryViewMoreABPTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Special Category View More", "Special Category");
                    performSectionListActivity(specialCategoryModel.getCategoriesTitle(), homeUIModel);
                }
            });

            /** Get Clicked Tab Position **/
            SpecialCategoryTabData specialCategoryTabData = homeUIModel.getSpecialCategoryTabData();

            /** Check;
             * how much tabs in list
             * and
             * if tab is clicked than get clicked position
             **/
            int listSize = homeUIModel.getArrTempModel().size();

            // The visible tabs follow the number of subcategories. One shows only the first tab,
            // two show two, three show all three, and more than three also show the drop-down
            // toggle. A stored active tab of 1 to 3 selects list index 0 to 2.
            if (listSize == 1) {
                holder.tvFirstTab.setVisibility(View.VISIBLE);
                holder.tvSecondTab.setVisibility(View.GONE);
                holder.tvThirdTab.setVisibility(View.GONE);
                holder.cbOpenSubListing.setVisibility(View.GONE);
                // With a single subcategory, the first tab is selected whatever the stored tab
                // position is.
                TempModel tempModel = homeUIModel.getArrTempModel().get(0);
                holder.tvFirstTab.setText(tempModel.getAllIndexKey());
                setFirstTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);

            } else if (listSize == 2) {
                holder.tvFirstTab.setVisibility(View.VISIBLE);
                holder.tvSecondTab.setVisibility(View.VISIBLE);
                holder.tvThirdTab.setVisibility(View.GONE);
                holder.cbOpenSubListing.setVisibility(View.GONE);

                // Both labels are set here because each set*TabSelection method relabels only its
                // own tab.
                TempModel tempModel = homeUIModel.getArrTempModel().get(1);
                holder.tvSecondTab.setText(tempModel.getAllIndexKey());
                tempModel = homeUIModel.getArrTempModel().get(0);
                holder.tvFirstTab.setText(tempModel.getAllIndexKey());

                int tabPosition = specialCategoryTabData.getActiveTabPosition();
                if (tabPosition == 1) {
                    tempModel = homeUIModel.getArrTempModel().get(0);
                    setFirstTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 2) {
                    tempModel = homeUIModel.getArrTempModel().get(1);
                    setSecondTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 3) {
                    tempModel = homeUIModel.getArrTempModel().get(2);
                    setThirdTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                }

            } else if (listSize == 3) {
                holder.tvFirstTab.setVisibility(View.VISIBLE);
                holder.tvSecondTab.setVisibility(View.VISIBLE);
                holder.tvThirdTab.setVisibility(View.VISIBLE);
                holder.cbOpenSubListing.setVisibility(View.GONE);

                TempModel tempModel = homeUIModel.getArrTempModel().get(2);
                holder.tvThirdTab.setText(tempModel.getAllIndexKey());
                tempModel = homeUIModel.getArrTempModel().get(1);
                holder.tvSecondTab.setText(tempModel.getAllIndexKey());
                tempModel = homeUIModel.getArrTempModel().get(0);
                holder.tvFirstTab.setText(tempModel.getAllIndexKey());

                int tabPosition = specialCategoryTabData.getActiveTabPosition();
                if (tabPosition == 1) {
                    tempModel = homeUIModel.getArrTempModel().get(0);
                    setFirstTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 2) {
                    tempModel = homeUIModel.getArrTempModel().get(1);
                    setSecondTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 3) {
                    tempModel = homeUIModel.getArrTempModel().get(2);
                    setThirdTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                }
            } else {
                holder.tvFirstTab.setVisibility(View.VISIBLE);
                holder.tvSecondTab.setVisibility(View.VISIBLE);
                holder.tvThirdTab.setVisibility(View.VISIBLE);
                holder.cbOpenSubListing.setVisibility(View.VISIBLE);

                TempModel tempModel = homeUIModel.getArrTempModel().get(2);
                holder.tvThirdTab.setText(tempModel.getAllIndexKey());
                tempModel = homeUIModel.getArrTempModel().get(1);
                holder.tvSecondTab.setText(tempModel.getAllIndexKey());
                tempModel = homeUIModel.getArrTempModel().get(0);
                holder.tvFirstTab.setText(tempModel.getAllIndexKey());

                int tabPosition = specialCategoryTabData.getActiveTabPosition();
                if (tabPosition == 1) {
                    tempModel = homeUIModel.getArrTempModel().get(0);
                    setFirstTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 2) {
                    tempModel = homeUIModel.getArrTempModel().get(1);
                    setSecondTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 3) {
                    tempModel = homeUIModel.getArrTempModel().get(2);
                    setThirdTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                } else if (tabPosition == 4 || tabPosition > 4) {
                    tempModel = homeUIModel.getArrTempModel().get(1);
                    setSecondTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                }

            }


            holder.tvFirstTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen index, later used as the view-more starting page, is recorded
                    // before the try, so it is kept even if the steps inside fail.
                    homeUIModel.setSelectedSubCategoryItemPosition(0);
                    try {
                        home.trackEvent("Special Category Tabs strip", "Special Category Tabs News");
                        ViewAnimationUtils.collapse(holder.moreCategoryRecyclerView);
                        int position = 0;
                        TempModel tempModel = homeUIModel.getArrTempModel().get(position);
                        setFirstTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                        // Stores the tab so the rebind requested next highlights it again; that
                        // rebind re-runs the whole bind with the updated model.
                        specialCategoryTabData.setActiveTabPosition(1);
                        ((BengaliHomeActivity) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());

                    } catch (Exception e) {
                        printException(e);
                    }

                }
            });

            holder.tvSecondTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 1 is the second tab, whether it holds the original second subcategory
                    // or one swapped in from the drop-down.
                    homeUIModel.setSelectedSubCategoryItemPosition(1);
                    int position;
                    home.trackEvent("Special Category Tabs strip", "Special Category Tabs News");
                    ViewAnimationUtils.collapse(holder.moreCategoryRecyclerView);
                    if (isSecondTabbedFromList) {
                        position = 1;
                        try {
                            TempModel tempModel = homeUIModel.getArrTempModel().get(position);
                            setSecondTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                            specialCategoryTabData.setActiveTabPosition(2);
                            ((BengaliHomeActivity) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
                        } catch (Exception e) {
                            printException(e);
                        }

                    } else {
                        try {
                            position = 1;
                            TempModel tempModel = homeUIModel.getArrTempModel().get(position);
                            setSecondTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                            specialCategoryTabData.setActiveTabPosition(2);
                            ((BengaliHomeActivity) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
                        } catch (Exception e) {
                            printException(e);
                        }
                    }

                }
            });


            holder.tvThirdTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same steps as the first tab, with list index 2 and stored position 3.
                    homeUIModel.setSelectedSubCategoryItemPosition(2);
                    try {
                        home.trackEvent("Special Category Tabs strip", "Special Category Tabs News");
                        ViewAnimationUtils.collapse(holder.moreCategoryRecyclerView);
                        int position = 2;
                        TempModel tempModel = homeUIModel.getArrTempModel().get(position);
                        setThirdTabSelection(holder, tempModel.getAllIndexKey(), tempModel.getAllIndexValue(), homeUIModel);
                        specialCategoryTabData.setActiveTabPosition(3);
                        ((BengaliHomeActivity) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
                    } catch (Exception e) {
                        printException(e);
                    }
                }
            });


            // The checked state and the tag come from the model, so a recycled holder does not
            // keep another card's checkbox state.
            holder.cbOpenSubListing.setChecked(specialCategoryModel.isCheckBoxSelected());
            holder.cbOpenSubListing.setTag(specialCategoryModel);

            holder.cbOpenSubListing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking clears the model's checked flag. The grid's current visibility, not
                    // the checkbox state, decides whether it expands or collapses.
                    specialCategoryModel.setCheckBoxSelected(false);

                    if (holder.moreCategoryRecyclerView.getVisibility() == View.VISIBLE) {
                        ViewAnimationUtils.collapse(holder.moreCategoryRecyclerView);
                    } else {
                        ViewAnimationUtils.expand(holder.moreCategoryRecyclerView);
                    }
                }
            });


            /**
             * Set Adapter on 4th to Last tab
             */

            setAdapterMoreItemsInList(holder, homeUIModel, specialCategoryTabData);
        } catch (Exception e) {
            printException(e);
        }
    }


    /**
     * Builds the drop-down grid from all subcategories and handles a pick from it. Entries 0 to 2
     * get row type 1 and the rest get 0; per the comments below, type 1 hides entries already
     * shown as tabs. The row type is set on the same TempModel objects the card model holds. The
     * adapter goes to this holder's moreCategoryRecyclerView field, laid out as a three-column
     * grid.
     */
    private void setAdapterMoreItemsInList(BengaliSpecialCategoryVH holder, HomeUIModel homeUIModel, SpecialCategoryTabData specialCategoryTabData) {
        if (homeUIModel.getArrTempModel() != null) {

            // A fresh adapter is built on every bind, so its listener captures the current
            // homeUIModel and tab data.
            specialSubCategoryDropDownAdapter = null;
            ArrayList<TempModel> arrayList = new ArrayList<>();
            for (int i = 0; i < homeUIModel.getArrTempModel().size(); i++) {
                TempModel tempModel = homeUIModel.getArrTempModel().get(i);
                if (i == 0) {
                    /** Selected First Item (Hide)**/
                    tempModel.setNewsTypeRow(1);
                    arrayList.add(tempModel);
                } else if (i == 1) {
                    /** Selected Second Item (Hide)**/
                    tempModel.setNewsTypeRow(1);
                    arrayList.add(tempModel);
                } else if (i == 2) {
                    /** Selected Third Item (Hide)**/
                    tempModel.setNewsTypeRow(1);
                    arrayList.add(tempModel);
                } else {
                    tempModel.setNewsTypeRow(0);
                    arrayList.add(tempModel);
                }
            }


            specialSubCategoryDropDownAdapter = new SpecialSubCategoryDropDownAdapter((BengaliHomeActivity) home, arrayList);
            specialSubCategoryDropDownAdapter.setGridLayoutManager(moreCategoryRecyclerView, 3);
            moreCategoryRecyclerView.setAdapter(specialSubCategoryDropDownAdapter);


            specialSubCategoryDropDownAdapter.setOnItemChangedListener(new SpecialSubCategoryDropDownAdapter.OnItemChangedListener() {
                @Override
                public void onItemChange(View view, int position, ArrayList<TempModel> newDataSet) {
                    // The picked subcategory will sit at index 1 after the swap below, so the
                    // view-more starting page is set to 1.
                    int pos = 1;
                    homeUIModel.setSelectedSubCategoryItemPosition(pos);
                    home.trackEvent("Special Category Tabs strip", "Special Category Tabs News");
                    isSecondTabbedFromList = true;
                    ViewAnimationUtils.collapse(holder.moreCategoryRecyclerView);
                    // Visibility is also set to GONE directly, which is the value the checkbox
                    // handler and the next bind test.
                    holder.moreCategoryRecyclerView.setVisibility(View.GONE);
                    // Read before the swap below, so position still points at the picked entry in
                    // the card's list.
                    TempModel tempModel = homeUIModel.getArrTempModel().get(position);
                    holder.tvSecondTab.setText(tempModel.getAllIndexKey());
                    // The styling mirrors setSecondTabSelection, but the strip gets the picked
                    // list position and the subcategory key as its title, instead of 2 and the
                    // card title.
                    if (tempModel.getAllIndexValue() != null && tempModel.getAllIndexValue().size() > 0) {

                        holder.tvSecondTab.setTextFontInfo(home, 16, "#ffffff", "regular");
                        holder.tvSecondTab.setBackground(ContextCompat.getDrawable(home, R.drawable.red_rounded_shape));

                        holder.tvFirstTab.setTextFontInfo(home, 16, "#FF5659", "regular");
                        holder.tvFirstTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));

                        holder.tvThirdTab.setTextFontInfo(home, 16, "#FF5659", "regular");
                        holder.tvThirdTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));
                        setAdapter(tempModel.getAllIndexValue(), position, homeUIModel.getCardPosition(), tempModel.getAllIndexKey());
                    }


                    // The swap moves the picked entry into the second-tab slot and the old second
                    // entry into the picked slot. For example, A,B,C,D,E with D picked at 3
                    // becomes A,D,C,B,E; on rebind B gets row type 0 and appears in the grid,
                    // while D gets type 1.
                    Collections.swap(newDataSet, 1, position);
                    try {
                        /** Store Tab Position */
                        specialCategoryTabData.setActiveTabPosition(4);
                        homeUIModel.setArrTempModel(newDataSet);
                        oldPosition = position;
                        specialCategoryTabData.setItemPosition(oldPosition);
                        specialSubCategoryDropDownAdapter.notifyDataSetChanged();
                        ((BengaliHomeActivity) home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
                    } catch (Exception e) {
                        printException(e);
                    }

                }
            });

        }

    }

    /**
     * Always relabels the first tab. Only when the list has news does it restyle all three tabs
     * (selected red with white text, the others white with red text) and load the strip with
     * position 1 and the card title. With null or empty news, the previous styling and strip stay
     * as they were.
     */
    private void setFirstTabSelection(BengaliSpecialCategoryVH holder, String title, ArrayList<FeaturedNews> modelArrayList, HomeUIModel homeUIModel) {
        holder.tvFirstTab.setText(title);
        if (modelArrayList != null && modelArrayList.size() > 0) {

            holder.tvFirstTab.setTextFontInfo(home, 16, "#ffffff", "regular");
            holder.tvFirstTab.setBackground(ContextCompat.getDrawable(home, R.drawable.red_rounded_shape));

            holder.tvSecondTab.setTextFontInfo(home, 16, "#FF5659", "regular");
            holder.tvSecondTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));

            holder.tvThirdTab.setTextFontInfo(home, 16, "#FF5659", "regular");
            holder.tvThirdTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));

            setAdapter(modelArrayList, 1, homeUIModel.getCardPosition(), holder.specialCategoryTitleTextView.getText().toString());
        }
    }

    /**
     * Same as setFirstTabSelection with the second tab highlighted and position 2 passed to the
     * strip.
     */
    private void setSecondTabSelection(BengaliSpecialCategoryVH holder, String title, ArrayList<FeaturedNews> modelArrayList, HomeUIModel homeUIModel) {
        holder.tvSecondTab.setText(title);
        if (modelArrayList != null && modelArrayList.size() > 0) {

            holder.tvSecondTab.setTextFontInfo(home, 16, "#ffffff", "regular");
            holder.tvSecondTab.setBackground(ContextCompat.getDrawable(home, R.drawable.red_rounded_shape));

            holder.tvFirstTab.setTextFontInfo(home, 16, "#FF5659", "regular");
            holder.tvFirstTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));

            holder.tvThirdTab.setTextFontInfo(home, 16, "#FF5659", "regular");
            holder.tvThirdTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));

            setAdapter(modelArrayList, 2, homeUIModel.getCardPosition(), holder.specialCategoryTitleTextView.getText().toString());
        }
    }

    /**
     * Same pattern for the third tab, with position 3.
     */
    private void setThirdTabSelection(BengaliSpecialCategoryVH holder, String title, ArrayList<FeaturedNews> modelArrayList, HomeUIModel homeUIModel) {
        // Position 3 passed to the strip marks the third tab as the source of the news.
        holder.tvThirdTab.setText(title);
        if (modelArrayList != null && modelArrayList.size() > 0) {

            holder.tvThirdTab.setTextFontInfo(home, 16, "#ffffff", "regular");
            holder.tvThirdTab.setBackground(ContextCompat.getDrawable(home, R.drawable.red_rounded_shape));

            holder.tvFirstTab.setTextFontInfo(home, 16, "#FF5659", "regular");
            holder.tvFirstTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));

            holder.tvSecondTab.setTextFontInfo(home, 16, "#FF5659", "regular");
            holder.tvSecondTab.setBackground(ContextCompat.getDrawable(home, R.drawable.white_rounded_shape));
            setAdapter(modelArrayList, 3, homeUIModel.getCardPosition(), holder.specialCategoryTitleTextView.getText().toString());
        }
    }

    /**
     * Replaces the horizontal strip's adapter with a new one on every selection, passing the
     * position, card position and title through unchanged.
     */
    private void setAdapter(ArrayList<FeaturedNews> modelArrayList, int position, int cardPosition, String categoryTitle) {
        SpecialSubCategoryHorizontalAdapter specialSubCategoryHorizontalAdapter = new SpecialSubCategoryHorizontalAdapter((BengaliHomeActivity) home, modelArrayList, position, cardPosition, categoryTitle);
        moreCategoryHorizontalListRecyclerView.setAdapter(specialSubCategoryHorizontalAdapter);
    }

}
