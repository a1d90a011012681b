/*
 * Binds one more-news row: a thumbnail, a title, a section label and a relative time. The row
 * holds one news item taken from the home model. Both the section label and the whole row are
 * clickable, and each hands the item to the home activity. The NonNullable helpers supply the
 * item's fields. Because holders are recycled, the section label's width is set on every bind, and
 * a row with no item clears what an earlier bind left.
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
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

public class MoreNewsVH extends BaseVH<MoreNewsVH> {

    private ImageView newsImage;
    private ABPTextView newsHeadingText;
    private ABPTextView countryText;
    private ABPTextView timeText;
    private ImageView timeImageView;
    private ImageView videoPlayImageView;
    /**
     * Width of the section label as the layout first set it, read in the constructor. Short labels
     * get this width back after a recycled holder has been widened for a long one.
     */
    private int countryTextWidth;

    public MoreNewsVH(BaseActivity baseActivity, View view) {
        super(baseActivity, view);
        newsImage = (ImageView) view.findViewById(R.id.newsImage);
        newsHeadingText = (ABPTextView) view.findViewById(R.id.newsHeadingText);

        countryText = (ABPTextView) view.findViewById(R.id.countryText);
        countryTextWidth = countryText.getLayoutParams().width;
        timeText = (ABPTextView) view.findViewById(R.id.timeText);
        timeImageView = (ImageView) view.findViewById(R.id.timeImageView);
        videoPlayImageView = (ImageView) view.findViewById(R.id.videoPlayImageView);
        newsHeadingText.setTextFontInfo(baseActivity, 15, "#000000", "regular");
        countryText.setTextFontInfo(baseActivity, 12, "#3980eb", "regular");
        timeText.setTextFontInfo(baseActivity, 10, "#BFBFBF", "regular");


    }


    @Override
    public void onBindViewHolder(final MoreNewsVH holder, final HomeUIModel homeUIModel, int position) {

        try {
            final FeaturedNews moreNews = homeUIModel.getMoreNewsRow();
            // When a row has no item, the views a previous bind set are cleared before returning.
            if (moreNews == null) {
                holder.newsImage.setImageDrawable(null);
                holder.newsHeadingText.setText(null);
                holder.countryText.setText(null);
                holder.timeText.setText(null);
                holder.countryText.setOnClickListener(null);
                itemView.setOnClickListener(null);
                return;
            }
            // Configures the time icon and shows the video-play icon according to what the helper
            // finds in the item.
            NonNullable.setTimeImageViewParam(home, holder.timeImageView);
            NonNullable.visibleVideoImageIfNewsIsVideo(moreNews, holder.videoPlayImageView);
            NonNullable.displayThumbnailImage(home, holder.newsImage, NonNullable.getThumbnailUrl(moreNews));
            // The item's time is parsed with Util's date format and shown as a difference from
            // now.
            holder.timeText.setText(Util.getTimeDifference(NonNullable.getTime(moreNews), Util.getSimpleDateFormat()));
            setStyleSpanColorToTextView(holder.newsHeadingText, NonNullable.getTitle(moreNews));
            holder.countryText.setText(NonNullable.getSection(moreNews));
            // long section names are limited to a third of the screen width
            if (holder.countryText.getText().length() > 30) {
                // Labels longer than 30 characters are fixed to a third of the device width. For
                // example, a width of 1080 gives (int)(356.4) = 356. The cast expects the label's
                // parent to give it LinearLayout params.
                int deviceWidth = Util.getDeviceWidth(home);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.countryText.getLayoutParams();
                params.width = (int) (deviceWidth * 0.33);
                holder.countryText.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.countryText.getLayoutParams();
                params.width = holder.countryTextWidth;
                holder.countryText.setLayoutParams(params);
            }
            holder.countryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the section label opens that item's category, using the "Home" and
                    // "More News" source labels.
                    home.performCategorySelection(moreNews, "Home", "More News");
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the news screen opens, the helper builds the circular more-news list
                    // from the item's position in its group, its section and the
                    // grouped-by-section data.
                    NonNullable.getMoreNewsListInCircularFormat(homeUIModel.getPositionInGroup(), NonNullable.getSection(moreNews), moreNews, homeUIModel.getGroupedBySection(), homeUIModel);
                    home.performNewsSelection(moreNews, homeUIModel.getPositionInGroup()
                            , home.getABPLiveApplication().comeFrom
                            , 1003, "Home", "More News");
                }
            });
        } catch (Exception e) {
            printException(e);
        }
    }
}
