/*
 * Binds FeaturedNews items through BaseNewsItemAdsAdapter, which is given a sub-category row
 * layout and a card ad row layout; each row's type is taken from the item's getViewType.
 * Sub-category rows show a styled title and a thumbnail whose view Util sizes. Tapping the image
 * calls performNewsSelection with code 1019 and a tracking label. The label is built from the
 * positions and category name passed to the constructor.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.adapter.base.BaseNewsItemAdsAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class SpecialSubCategoryHorizontalAdapter extends BaseNewsItemAdsAdapter<BengaliHomeActivity, FeaturedNews,
        SpecialSubCategoryHorizontalAdapter.SpecialSubCategoryViewHolder, SpecialSubCategoryHorizontalAdapter.AdViewCardVH> {
    /**
     * Used only, together with cardPosition and sectionPosition, to build the tracking label when
     * an image is tapped.
     */
    private String categoryName;
    private int cardPosition;
    private int sectionPosition;

    public SpecialSubCategoryHorizontalAdapter(BengaliHomeActivity baseActivity, ArrayList<FeaturedNews> arrListModel, int cardPosition
            , int sectionPosition, String categoryName) {
        super(baseActivity, R.layout.bengali_home_special_sub_category_row, R.layout.home_cards_ads_view_row, arrListModel);
        this.cardPosition = cardPosition;
        this.sectionPosition = sectionPosition;
        this.categoryName = categoryName;
    }

    @Override
    protected int getRowItemViewType(ArrayList<FeaturedNews> SpecialSubCategoryList, int position) {
        // The item's stored view type decides whether the base treats it as a news row or an ad
        // row.
        return SpecialSubCategoryList.get(position).getViewType();
    }

    @Override
    protected SpecialSubCategoryViewHolder onNewsItemCreateViewHolder(View itemView, BengaliHomeActivity baseActivity) {
        return new SpecialSubCategoryViewHolder(itemView);
    }

    @Override
    protected void onNewsItemBindViewHolder(final BengaliHomeActivity homeActivity, @NonNull SpecialSubCategoryViewHolder holder, final ArrayList<FeaturedNews> arrListModel, final int position) {
        final FeaturedNews videosFeaturedNews = arrListModel.get(position);
        // A null entry is left unbound.
        if (videosFeaturedNews != null) {
            // Util sizes the image view for this horizontal listing before the picture is loaded.
            Util.setSpecialCategoryHorizontalListing(holder.engageNewsImage, homeActivity);
            holder.engageNewsHeadingText.setTextFontInfo(homeActivity, 15, "#000000", "regular");
            // NonNullable supplies the title and thumbnail URL read from the item.
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(videosFeaturedNews));
            NonNullable.displayImage(homeActivity, holder.engageNewsImage, NonNullable.getThumbnailUrl(videosFeaturedNews));
            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label joins the stored positions, the category name, this item's
                    // position and its English section name. For example, sectionPosition 2,
                    // categoryName "Sports", cardPosition 1, position 3 and English name "sports"
                    // give "Section News2:Sports:Video Card 1:Subcategory3:sports".
                    homeActivity.performNewsSelection(videosFeaturedNews, position, homeActivity.getABPLiveApplication().comeFrom, 1019,
                            "Home", "Section News" + sectionPosition + ":" + categoryName + ":" + "Video Card " + cardPosition + ":" + "Subcategory" + position + ":" + videosFeaturedNews.getSection_name_english());
                }
            });
        }
    }

    @Override
    protected void onAdvertisingBindViewHolder(BengaliHomeActivity activity, @NonNull AdViewCardVH holder, ArrayList<FeaturedNews> arrListModel, int position) {

    }

    @Override
    protected AdViewCardVH onAdvertisingCreateViewHolder(View itemView, BengaliHomeActivity baseActivity) {
        // Ad rows get a holder with no fields of its own.
        return new AdViewCardVH(itemView);
    }

    class AdViewCardVH extends RecyclerView.ViewHolder {

        AdViewCardVH(View itemView) {
            super(itemView);
        }
    }

    class SpecialSubCategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView engageNewsImage;
        private ABPTextView engageNewsHeadingText;

        SpecialSubCategoryViewHolder(View itemView) {
            super(itemView);
            engageNewsImage = itemView.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = itemView.findViewById(R.id.engageNewsHeadingText);
        }
    }

}
