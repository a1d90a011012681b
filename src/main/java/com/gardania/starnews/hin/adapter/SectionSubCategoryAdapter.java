/*
 * Binds a list of FeaturedNews items into more_news_row rows through BaseAdapter, which supplies
 * the layout and calls the create and bind hooks below. Each row shows a thumbnail, a title and a
 * time computed by Util. Tapping a row prepares the list for news detail through Util, then hands
 * the item to performNewsSelection.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.base.BaseAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class SectionSubCategoryAdapter extends BaseAdapter<BaseActivity, FeaturedNews, SectionSubCategoryAdapter.CategoryItemViewHolder> {


    public SectionSubCategoryAdapter(BaseActivity homeActivity, ArrayList<FeaturedNews> arrListModel) {
        super(homeActivity, R.layout.more_news_row, arrListModel);
    }

    @Override
    protected CategoryItemViewHolder onNewsItemCreateViewHolder(View itemView, BaseActivity baseActivity) {
        return new CategoryItemViewHolder(itemView,baseActivity);
    }

    @Override
    protected void onNewsItemBindViewHolder(final BaseActivity baseActivity, @NonNull final CategoryItemViewHolder holder, final ArrayList<FeaturedNews> arrListModel, final int position) {
        final FeaturedNews featuredNews = arrListModel.get(position);
        // Loads the thumbnail with the application's rounded-rectangle display options.
        ABPLiveApplication.getInstance().displayThumbnailImage(featuredNews.getThumbnail_url(), holder.catogeryNewsImage, ABPLiveApplication.getThumbnailImageRoundedRectangleOptions());

        holder.newsText.setText(featuredNews.getTitle());
        holder.countryText.setText(featuredNews.getSection());
        // The section label is filled in and styled but kept hidden.
        holder.countryText.setVisibility(View.GONE);
        // The time text is what Util.getTimeDifference derives from the item's time string, parsed
        // with the shared date format from Util.
        holder.timeText.setText(Util.getTimeDifference(featuredNews.getTime(), Util.getSimpleDateFormat()));
        holder.newsText.setTextFontInfo(baseActivity, 15, "#000000", "regular");
        holder.countryText.setTextFontInfo(baseActivity, 12, "#BFBFBF", "regular");
        holder.countryText.setBackgroundColor(Color.TRANSPARENT);
        holder.timeText.setTextFontInfo(baseActivity, 10, "#BFBFBF", "regular");
        // Labels longer than 30 characters are capped at a third of the device width: a 1080 px
        // screen gives (int)(1080 * 0.33) = 356 px, since the cast truncates 356.4.
        if(holder.countryText.getText().length()> 30){
            int width = Util.getDeviceWidth(baseActivity);
            LinearLayout.LayoutParams newParam = (LinearLayout.LayoutParams) holder.countryText.getLayoutParams();
            newParam.width = (int) (width*0.33);
            holder.countryText.setLayoutParams(newParam);
        }
        holder.countryText.setText(featuredNews.getSection());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util receives the tapped item, the whole list and its index before
                // performNewsSelection. That call also gets code 1000, the "Category List" label
                // and the item's section.
                Util.getSpecialCategoryNewsArrayListForNewsDetail(featuredNews, arrListModel, position);
                baseActivity.performNewsSelection(featuredNews, position, ABPLiveApplication.getInstance().comeFrom, 1000, "Category List", featuredNews.getSection());
            }
        });
    }

    /**
     * A single view type for all rows, so any holder can be reused for any item.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView catogeryNewsImage;
        private ABPTextView newsText;
        private ABPTextView countryText;
        private ABPTextView timeText;
        private ImageView timeImageView;

        /**
         * The activity sizes the clock icon once per holder, at creation, not on every bind.
         */
        CategoryItemViewHolder(View itemView,BaseActivity baseActivity){
            super(itemView);
            catogeryNewsImage = itemView.findViewById(R.id.newsImage);
            newsText = itemView.findViewById(R.id.newsHeadingText);
            countryText = itemView.findViewById(R.id.countryText);
            timeText = itemView.findViewById(R.id.timeText);
            timeImageView =  itemView.findViewById(R.id.timeImageView);
            baseActivity.setTimeImageViewParam(timeImageView);
        }
    }
}
