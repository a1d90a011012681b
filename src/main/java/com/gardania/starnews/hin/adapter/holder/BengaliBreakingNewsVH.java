/*
 * Shows breaking news headlines as one scrolling marquee line made by joining the titles of the
 * model's breaking news items. Font, color and ripple background are set once in the constructor,
 * and each bind only replaces the text.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.AppRippleView;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class BengaliBreakingNewsVH extends BaseVH<BengaliBreakingNewsVH>
        implements Constants.CommonNewsFontStyleInfo,
        Constants.CustomTextviewType {

    private ABPTextView tvMarqueeText;

    public BengaliBreakingNewsVH(BaseActivity activity, View itemView) {
        super(activity, itemView);
        tvMarqueeText = (ABPTextView) itemView.findViewById(R.id.tvMarqueeText);
        tvMarqueeText.setTextFontInfo(activity, 14, "#F3FF81", "regular");
        AppRippleView.getInstance().setRippleDrawable(tvMarqueeText,
                ContextCompat.getColor(activity, R.color.btnStateNormal)
                , 0, R.color.white);
    }

    @Override
    public void onBindViewHolder(final BengaliBreakingNewsVH holder,
                                 final HomeUIModel homeUIModel, int position) {
        try {
            final String newBreakingNews = getFeaturedNewsTitle(homeUIModel.getNewBreakingNews());
            // A null list skips the update, so a recycled row keeps the text of its previous bind.
            // An empty list, or one with no usable titles, yields an empty string and clears the
            // text.
            if(newBreakingNews != null){
                // A TextView marquee scrolls only while the view is selected, so selection is set
                // again on every bind.
                holder.tvMarqueeText.setSelected(true);
                if(TextUtils.isEmpty(newBreakingNews)){
                    holder.tvMarqueeText.setText("");
                }else{
                    holder.tvMarqueeText.setText(newBreakingNews);
                }
            }

        } catch (Exception e) {
            printException(e);
        }
    }

    /** Joins the non-empty titles with " | ", or returns null for a null list. */
    private String getFeaturedNewsTitle(ArrayList<FeaturedNews> listOfFeaturedNews) {
        // Example: titles " Rain ", a null item, "" and "Vote" give "Rain | Vote". Null items and
        // empty titles are skipped, kept titles are trimmed, and the separator goes only before a
        // title that follows another. An empty list returns the empty string, not null.
        String strAllTitles = "";
        if (listOfFeaturedNews == null) return null;
        for (int i = 0; i < listOfFeaturedNews.size(); i++) {
            FeaturedNews featuredNews = listOfFeaturedNews.get(i);
            if (featuredNews != null && !TextUtils.isEmpty(featuredNews.getTitle())) {
                if (!strAllTitles.isEmpty()) {
                    strAllTitles = strAllTitles.concat(" | ");
                }
                strAllTitles = strAllTitles.concat(featuredNews.getTitle().trim());
            }
        }
        return strAllTitles;
    }
}
