/*
 * Builds the rows of a category list, each showing a category's icon and its title in upper case.
 * When the application's isCategoryEditBUttonClick flag is off, tapping a row closes the drawer
 * and opens the category; sections whose url contains "videos" open through the video path. When
 * the flag is on, each row shows a check icon and a tap toggles the category's selection.
 * Selection is kept in three places that change together: the FeaturedNews isSelected flag, the
 * caller's selectedCategoryHashMap keyed by section url, and the totalSelected count. After each
 * toggle, the count is reported to the Home activity.
 */
package com.gardania.starnews.hin.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CategorySliderAdapter extends ArrayAdapter<FeaturedNews> {

    private BaseActivity baseActivity;
    private ArrayList<FeaturedNews> categories;
    /**
     * This is the caller's map, stored by reference, so selections added or removed here are
     * visible to the caller.
     */
    private HashMap<String, Boolean> selectedCategoryHashMap;
    private String liveTVUrl;
    private int selectedBackgroundColor;
    private static final String SELECTED_CATEGORY_COLOR = "#F9F9F9";
    private LayoutInflater inflater;
    /**
     * size is the map's size at construction and is not updated afterwards. totalSelected starts
     * at zero and counts selections made or restored through this adapter.
     */
    private int size, totalSelected;
    /**
     * Set when the check icon itself is tapped. Nothing in this class resets it.
     */
    public boolean isCatIconClicked = false;

    public CategorySliderAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> categories, HashMap<String, Boolean> selectedCategoryHashMap, String liveTVUrl) {
        // The layout id given to the super constructor is not used for rows, because getView
        // inflates category_list_row itself.
        super(baseActivity, R.layout.user_info_layout, categories);
        this.baseActivity = baseActivity;
        this.categories = categories;
        this.liveTVUrl = liveTVUrl;
        this.selectedCategoryHashMap = selectedCategoryHashMap;
        size = selectedCategoryHashMap.size();
        inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        totalSelected = 0;
        selectedBackgroundColor = Color.parseColor(SELECTED_CATEGORY_COLOR);
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default background and icon.
        View categoryView = inflater.inflate(R.layout.category_list_row, null);
        final ImageView categoryImageView = (ImageView) categoryView.findViewById(R.id.categoryImageView);
        final ABPTextView categoryNameTextView = (ABPTextView) categoryView.findViewById(R.id.categoryNameTextview);
        categoryNameTextView.setTextFontInfo(baseActivity, 14, "#000000", "regular");
        final ImageView categorySelectionImageView = (ImageView) categoryView.findViewById(R.id.categorySelectionImageView);
        final FeaturedNews section = categories.get(position);
        categoryNameTextView.setText(section.getTitle().toUpperCase());
        baseActivity.getABPLiveApplication().displayThumbnailImageWithoutScroll(section.getThumbnail_url(), categoryImageView, ABPLiveApplication.getCategoryIconRectangleOptions());

        if (ABPLiveApplication.getInstance().isCategoryEditBUttonClick) {
            categorySelectionImageView.setVisibility(View.VISIBLE);
            // When this preference is true, rows whose url is already in the map and which are not
            // disabled are restored as selected. The outer test also passes for any enabled
            // section when the starting map was empty, but the inner test still requires the url
            // to be in the map.
            if (PreferencesManager.getInstance().getBooleanPref(baseActivity, "firstLauncherCatSection")) {
                if ((selectedCategoryHashMap.containsKey(section.getSection_url()) || size == 0) && !(section.isAnyCategoryDisable())) {
                    if (selectedCategoryHashMap.containsKey(section.getSection_url())) {
                        categoryView.setBackgroundColor(selectedBackgroundColor);
                        categorySelectionImageView.setImageResource(R.drawable.new_selected);
                        // A section is counted only the first time it is marked. A row that
                        // scrolls away and back is bound again without raising totalSelected a
                        // second time.
                        if (!section.isSelected()) {
                            totalSelected++;
                        }
                        section.setIsSelected(true);
                        selectedCategoryHashMap.put(section.getSection_url(), true);
                    }
                }
            }

            // Whatever the preference, any url in the map is drawn as selected.
            if (selectedCategoryHashMap.containsKey(section.getSection_url())) {
                categorySelectionImageView.setImageResource(R.drawable.new_selected);
                categoryView.setBackgroundColor(selectedBackgroundColor);
            }

        } else {

            // The hidden check icon is the signal the row click listener uses to tell that the
            // list is not in edit mode.
            categorySelectionImageView.setVisibility(View.GONE);

        }


        categorySelectionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the icon and a tap on the row in edit mode both toggle in the same way.
                // Only the icon tap sets this flag.
                isCatIconClicked = true;
                performCategorySelection(section, categoryView, categorySelectionImageView);
            }
        });

        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside edit mode a tap opens the category; in edit mode it toggles the selection
                if (categorySelectionImageView.getVisibility() == View.GONE) {

                    // Any host activity other than BengaliHomeActivity is cast to Home to close
                    // the drawer.
                    if (baseActivity instanceof BengaliHomeActivity) {
                        ((BengaliHomeActivity) baseActivity).closeDrawer();
                    } else {
                        ((Home) baseActivity).closeDrawer();
                    }


                    // A missing or empty url shows a toast and stops. By this point the drawer has
                    // already been closed.
                    if (section.getSection_url() == null || section.getSection_url().equals("")) {
                        baseActivity.showToastMessge("Section Url not available");
                        return;

                    }
                    // Any url containing "videos" opens the video listing with the live TV url and
                    // records a screen view. All other urls go through the regular category path.
                    if (section.getSection_url().contains("videos")) {
                        baseActivity.performVidoeCategorySelection(section, liveTVUrl);
                        baseActivity.trackScreenView(Util.getConcatString("Right Menu:Video Listing", "", ""));
                    } else {
                        baseActivity.performCategorySelection(section, "Home", "Right Menu");
                    }
                } else {
                    performCategorySelection(section, categoryView, categorySelectionImageView);
                }

            }
        });

        return categoryView;

    }

    /**
     * Toggles one section. Selecting it adds the url to the map and clears the section's disabled
     * flag. Deselecting it removes the url and sets the disabled flag, which keeps the
     * first-launch branch in getView from selecting it again.
     */
    private void performCategorySelection(FeaturedNews section, View categoryView, ImageView categorySelectionImageView) {


        if (!section.isSelected()) {
            categoryView.setBackgroundColor(baseActivity.getResources().getColor(R.color.category_selection_color));
            section.setIsSelected(true);
            categorySelectionImageView.setImageResource(R.drawable.new_selected);
            totalSelected++;
            selectedCategoryHashMap.put(section.getSection_url(), true);
            section.setIsAnyCategoryDisable(false);
        } else {
            categoryView.setBackgroundColor(Color.WHITE);
            section.setIsSelected(false);
            categorySelectionImageView.setImageResource(R.drawable.non_selected);
            selectedCategoryHashMap.remove(section.getSection_url());
            // The count never drops below zero. For example, deselecting while the count is 0
            // leaves it at 0.
            if (totalSelected >= 1)
                totalSelected--;
            section.setIsAnyCategoryDisable(true);
        }

        ((Home) baseActivity).activateDeactivateDoneButton(totalSelected);
    }
}
