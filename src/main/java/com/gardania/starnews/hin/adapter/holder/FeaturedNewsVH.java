/*
 * Binds a single featured-news row on the home feed: thumbnail, headline, section name, relative
 * time and a video marker. The constructor finds the views, styles the three text views once, and
 * records the section view's width from the inflated layout. Each bind fills the views through
 * NonNullable helpers. It makes a tap on the section open the category screen and a tap on the row
 * open the news item. Because holders are recycled, each bind sets the section width and section
 * listener again instead of relying on the previous bind.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

public class FeaturedNewsVH extends BaseVH<FeaturedNewsVH> implements Constants.CustomTextviewType, Constants.MoreNewsFontStyleInfo {


    private ImageView newsImage;
    private ImageView timeImageView;
    private ImageView videoPlayImageView;
    private ABPTextView newsHeadingText, countryText, timeText;
    /**
     * This width is read from the inflated layout params before any bind changes them. Section
     * names of 20 characters or fewer get it back.
     */
    private int countryTextDefaultWidth;

    public FeaturedNewsVH(BaseActivity home, View itemView) {
        super(home, itemView);
        this.newsImage = (ImageView) itemView.findViewById(R.id.newsImage);
        this.newsHeadingText = (ABPTextView) itemView.findViewById(R.id.newsHeadingText);
        this.countryText = (ABPTextView) itemView.findViewById(R.id.countryText);
        this.videoPlayImageView = (ImageView) itemView.findViewById(R.id.videoPlayImageView);
        this.timeImageView = (ImageView) itemView.findViewById(R.id.timeImageView);
        this.timeText = (ABPTextView) itemView.findViewById(R.id.timeText);
        this.countryTextDefaultWidth = countryText.getLayoutParams().width;
        newsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
        countryText.setTextFontInfo(home, 12, "#3980eb", "regular");
        timeText.setTextFontInfo(home, 10, "#BFBFBF", "regular");
    }

    @Override
    public void onBindViewHolder(final FeaturedNewsVH holder, final HomeUIModel homeUIModel, final int position) {

        try {


            final FeaturedNews featuredNews = homeUIModel.getFeaturedNewsRow();

            // With no featured item the bind returns at once, so a recycled holder keeps whatever
            // its previous bind set.
            if (featuredNews == null) {
                return;
            }

            NonNullable.setTimeImageViewParam(home, holder.timeImageView);
            NonNullable.visibleVideoImageIfNewsIsVideo(featuredNews, holder.videoPlayImageView);
            NonNullable.displayThumbnailImage(home, holder.newsImage, NonNullable.getThumbnailUrl(featuredNews));
            setStyleSpanColorToTextView(holder.newsHeadingText, NonNullable.getTitle(featuredNews));
            holder.countryText.setText(NonNullable.getSection(featuredNews));
            holder.timeText.setText(Util.getTimeDifference(NonNullable.getTime(featuredNews), Util.getSimpleDateFormat()));

        /*
         * Set the Width of Textview Section
         * if the Length of the section name is more than character limit
         * */
            if ((holder.countryText.getText().length() > 20)) {
                int displayWidth = Util.getDeviceWidth(home);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.countryText.getLayoutParams();
                double withPercent = 0.33;
                int newDisplayWidth = (int) (displayWidth * withPercent);
                lp.width = newDisplayWidth;
                holder.countryText.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = holder.countryText.getLayoutParams();
                lp.width = holder.countryTextDefaultWidth;
                holder.countryText.setLayoutParams(lp);
            }

             /*
             * Click on the Section Name
             * and Open Category screen.
             * */
            if (!"quote".equalsIgnoreCase(NonNullable.getNewsType(featuredNews))) {
                holder.countryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        home.performCategorySelection(featuredNews, "Home", "Featured News");
                    }
                });
            } else {
                holder.countryText.setOnClickListener(null);
            }

         /*
            * Open Full News Card
            * */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This helper runs before performNewsSelection and receives the item's
                    // position in its group, the grouped-by-section data and the model. Its return
                    // value is not used here.
                    NonNullable.getFeaturedNewsListInCircularFormat(homeUIModel.getPositionInGroup(), featuredNews,
                            homeUIModel.getGroupedBySection(), homeUIModel);

                    home.performNewsSelection(featuredNews, homeUIModel.getPositionInGroup(),
                            home.getABPLiveApplication().comeFrom, 1008, "Home", "Featured News");
                }
            });


        } catch (Exception e) {
            printException(e);
        }
    }
}
