/*
 * Shows one news item within a section group: a thumbnail, a headline, the time since it was
 * published, a section label kept hidden, and a play icon for video news. Bind fills these from
 * the model's section news row and makes the whole item view open that story. Without a row, bind
 * clears the texts, the image, the icon and the click listener. On click, the code first calls
 * NonNullable.getSectionNewsListInCircularFormat with the group position, section name, item,
 * grouped list and model. It then asks the activity to open the story with the position and the
 * count of section keys.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

/**
 * SectionNewsVH class for Adapter
 *
 */
public class BengaliSectionNewsVH extends BaseVH<BengaliSectionNewsVH> implements Constants,
        Constants.MoreNewsFontStyleInfo, Constants.GAEventLabelName, Constants.GAEventActionName,
        Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {


    private ImageView newsImage;
    private ABPTextView newsHeadingText;
    private ABPTextView countryText;
    private ABPTextView timeText;
    private ImageView timeImageView;
    private ImageView videoPlayImageView;


    public BengaliSectionNewsVH(BaseActivity activity, View view) {
        super(activity, view);

        newsImage = (ImageView) view.findViewById(R.id.newsImage);
        newsHeadingText = (ABPTextView) view.findViewById(R.id.newsHeadingText);
        countryText = (ABPTextView) view.findViewById(R.id.countryText);
        timeText = (ABPTextView) view.findViewById(R.id.timeText);
        timeImageView = (ImageView) view.findViewById(R.id.timeImageView);
        videoPlayImageView = (ImageView) view.findViewById(R.id.videoPlayImageView);

        // Headline is size 15 and black, the section label 12 and blue, the time 10 and light
        // grey.
        newsHeadingText.setTextFontInfo(activity, 15, "#000000", "regular");
        countryText.setTextFontInfo(activity, 12, "#3980eb", "regular");
        timeText.setTextFontInfo(activity, 10, "#BFBFBF", "regular");
    }

    @Override
    public void onBindViewHolder(BengaliSectionNewsVH holder, final HomeUIModel homeUIModel, int position) {
        try {
            final FeaturedNews sectionNews = homeUIModel.getSectionNewsRow();
            // With no section news the row's views are cleared, so a recycled holder does not show
            // its previous item.
            if (sectionNews != null) {
                // Applies the time icon's layout through NonNullable on each bind, before the
                // texts are filled.
                NonNullable.setTimeImageViewParam(home, holder.timeImageView);

                // The section label is hidden on every bind, yet its text is still set below, so
                // showing it would need only a visibility change.
                holder.countryText.setVisibility(View.GONE);

                // Called on every bind so a recycled holder's play icon matches the current item;
                // the else branch hides it explicitly.
                NonNullable.visibleVideoImageIfNewsIsVideo(sectionNews, holder.videoPlayImageView);

                holder.countryText.setText(NonNullable.getSection(sectionNews));
                holder.newsHeadingText.setText(NonNullable.getTitle(sectionNews));
                // The time text is produced by Util.getTimeDifference from the item's time string
                // and Util's shared date format.
                holder.timeText.setText(Util.getTimeDifference(NonNullable.getTime(sectionNews), Util.getSimpleDateFormat()));
                NonNullable.displayThumbnailImage(home, holder.newsImage, NonNullable.getThumbnailUrl(sectionNews));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        NonNullable.getSectionNewsListInCircularFormat(homeUIModel.getPositionInGroup(), NonNullable.getSection(sectionNews), sectionNews, homeUIModel.getGroupedBySection(), homeUIModel);

                        // 1010, "Home" and the "Section_" plus English-name label are passed
                        // through unchanged; comeFrom is read from the application object at click
                        // time.
                        home.performNewsSelectionForSectionNews(sectionNews, homeUIModel.getPositionInGroup(), homeUIModel.getSectionKeysSize(),
                                home.getABPLiveApplication().comeFrom, 1010, "Home", "Section_" + NonNullable.getSectionNameEnglish(sectionNews));
                    }
                });
            } else {
                holder.countryText.setText("");
                holder.newsHeadingText.setText("");
                holder.timeText.setText("");
                holder.newsImage.setImageDrawable(null);
                holder.videoPlayImageView.setVisibility(View.GONE);
                // Removing the listener stops a recycled row from opening the story it showed
                // before.
                holder.itemView.setOnClickListener(null);
            }
        } catch (Exception e) {
            // Failures inside bind, including those from the NonNullable helpers, are reported and
            // not rethrown.
            printException(e);
        }
    }
}
