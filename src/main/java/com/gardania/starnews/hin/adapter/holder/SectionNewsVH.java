/*
 * Binds one news item in a home-page section list: thumbnail, styled headline, time text and a
 * video icon when the item is a video. A click first calls
 * NonNullable.getSectionNewsListInCircularFormat with the row's position, section, item, grouped
 * list and model. It then opens the item through performNewsSelectionForSectionNews with the same
 * position and the number of section keys. When the model has no section row, the reused views are
 * emptied.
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

public class SectionNewsVH extends BaseVH<SectionNewsVH> implements Constants, Constants.MoreNewsFontStyleInfo,
        Constants.GAEventLabelName, Constants.GAEventActionName, Constants.CommonNewsFontStyleInfo,
        Constants.CustomTextviewType {

    private ImageView newsImage;
    private ABPTextView newsHeadingText;
    private ABPTextView countryText;
    private ABPTextView timeText;
    private ImageView timeImageView;
    private ImageView videoPlayImageView;

    public SectionNewsVH(BaseActivity home, View rootView) {

        super(home, rootView);

        newsImage = (ImageView) rootView.findViewById(R.id.newsImage);
        newsHeadingText = (ABPTextView) rootView.findViewById(R.id.newsHeadingText);
        countryText = (ABPTextView) rootView.findViewById(R.id.countryText);
        timeText = (ABPTextView) rootView.findViewById(R.id.timeText);
        timeImageView = (ImageView) rootView.findViewById(R.id.timeImageView);
        videoPlayImageView = (ImageView) rootView.findViewById(R.id.videoPlayImageView);


        // Fonts and colours are set once per holder; binds only change the content.
        newsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
        countryText.setTextFontInfo(home, 12, "#3980eb", "regular");
        timeText.setTextFontInfo(home, 10, "#BFBFBF", "regular");

    }

    /**
     * Clears the row when there is no section news row, so a recycled holder does not show its
     * previous item; any exception is logged.
     */
    @Override
    public void onBindViewHolder(SectionNewsVH sectionNewsVH, final HomeUIModel homeUIModel, int position) {

        // Any exception is logged, which can leave the row partly filled with the new item and
        // partly with the old one.
        try {

            final FeaturedNews sectionNews = homeUIModel.getSectionNewsRow();
            if (sectionNews != null) {


                /** setting time img param */
                NonNullable.setTimeImageViewParam(home, sectionNewsVH.timeImageView);
                // countryText is hidden, yet its text is still set below, so showing it again
                // would only need a visibility change.
                sectionNewsVH.countryText.setVisibility(View.GONE);

                // show video icon if news is a video
                NonNullable.visibleVideoImageIfNewsIsVideo(sectionNews, sectionNewsVH.videoPlayImageView);

                sectionNewsVH.countryText.setText((NonNullable.getSection(sectionNews)));
                setStyleSpanColorToTextView(sectionNewsVH.newsHeadingText,
                        NonNullable.getTitle(sectionNews));
                // The time text is whatever Util.getTimeDifference returns for the item's time,
                // read with Util.getSimpleDateFormat().
                sectionNewsVH.timeText.setText(Util.getTimeDifference(NonNullable.getTime(sectionNews),
                        Util.getSimpleDateFormat()));
                NonNullable.displayThumbnailImage(home, sectionNewsVH.newsImage, NonNullable.getThumbnailUrl(sectionNews));

                // The listener captures this bind's item and model; each bind replaces it, and the
                // empty-row branch removes it.
                sectionNewsVH.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Runs before performNewsSelectionForSectionNews, with the same model and
                        // position that call receives; its return value is not used.
                        NonNullable.getSectionNewsListInCircularFormat(homeUIModel.getPositionInGroup(),
                                NonNullable.getSection(sectionNews),
                                sectionNews,
                                homeUIModel.getGroupedBySection(),
                                homeUIModel);


                        // The last argument is "Section_" followed by the English section name;
                        // for a section named Sports this gives "Section_Sports".
                        home.performNewsSelectionForSectionNews(sectionNews, homeUIModel.getPositionInGroup(),
                                homeUIModel.getSectionKeysSize(),
                                home.getABPLiveApplication().comeFrom, 1010, "Home", "Section_"
                                        + NonNullable.getSectionNameEnglish(
                                        sectionNews));

                    }
                });

            } else {
                // Only the headline, time, image, video icon and click are reset; countryText and
                // timeImageView keep their previous state.
                sectionNewsVH.newsHeadingText.setText("");
                sectionNewsVH.timeText.setText("");
                sectionNewsVH.newsImage.setImageDrawable(null);
                sectionNewsVH.videoPlayImageView.setVisibility(View.GONE);
                sectionNewsVH.itemView.setOnClickListener(null);
            }
        } catch (Exception e) {
            printException(e);
        }
    }
}
