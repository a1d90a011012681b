/*
 * Shows FeaturedNews items as cards, using the same row and ad layouts as the carousel card
 * adapter; an item's isAdview flag turns it into a native ad card. News rows show a 16:9
 * thumbnail, a title and a video marker for video items. A tap opens the item through the
 * activity, with a label that includes this card's position. Ad rows load or reuse an ad under the
 * key "sangesuman" plus the row position, using the "homeBottomBannerId" ad unit. Passing
 * "sangesuman" as the category also gives pasted ads the Bengali ad size inside
 * BengaliHomeActivity.
 */
package com.gardania.starnews.hin.adapter.cards;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class BengaliSangesSumanCardAdapter extends BaseCardAdapter<FeaturedNews,
                                                                    BengaliSangesSumanCardAdapter.VideosViewHolder,
                                                                    BengaliSangesSumanCardAdapter.AdViewCardVH>{
    /**
     * Position of this card on the home screen, sent as part of the "Section News" label; for
     * example, 0 gives "Section News0".
     */
    private int cardPosition;
    public BengaliSangesSumanCardAdapter(BaseActivity home,
                                         HomeUIModel homeUIModel,
                                         ArrayList<FeaturedNews> arrListModel,
                                         int cardPosition) {
        super(home, homeUIModel, R.layout.bengali_adapter_sanges_suman_row,
                R.layout.home_cards_ads_view_row,
                arrListModel);
        // Must run in the constructor, or loadAd leaves every ad row empty.
        initGoogleNativeCardAdLoader();
        this.cardPosition = cardPosition;
    }

    @Override
    protected VideosViewHolder onCreateViewHolder(View itemView) {
        return new VideosViewHolder(itemView);
    }

    @Override
    protected AdViewCardVH onCreateAdViewHolder(View itemView) {
        return new AdViewCardVH(itemView);
    }

    @Override
    protected int getRowItemViewType(ArrayList<FeaturedNews> arrListModel, int position) {
        if (arrListModel != null) {
            FeaturedNews featuredNews = arrListModel.get(position);
            // Calls isAdview directly, so list elements must not be null.
            return featuredNews.isAdview() ? AD_VIEW : NEWS_VIEW;
        }
        return EMPTY_VIEW;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeUIModel, @NonNull VideosViewHolder holder,
                                    ArrayList<FeaturedNews> arrListModel, final int position) throws Exception {
        final FeaturedNews videosFeaturedNews = arrListModel.get(position);
        // A null element leaves whatever the recycled row showed before.
        if (videosFeaturedNews != null) {
            // The image box is set to 16:9 before the thumbnail is loaded into it.
            Util.getHeight169RatioForFullWidthWithSomeMarginBengali(holder.engageNewsImage, home);
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(videosFeaturedNews));
            NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(videosFeaturedNews));
            NonNullable.visibleVideoImageIfNewsIsVideo(videosFeaturedNews, holder.videoPlayImageView);

            // The click uses the position captured when the row was bound, not its current
            // position.
            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.performNewsSelection(videosFeaturedNews, position,
                            home.getABPLiveApplication().comeFrom, 1018,
                            "Home", "Section News" + cardPosition);
                }
            });
        }
    }


    @Override
    protected void onBindAdViewHolder(BaseActivity home, HomeUIModel homeUIModel, @NonNull AdViewCardVH holder, ArrayList<FeaturedNews> arrListModel, int position) throws Exception {
        // The key follows the holder's current adapter position; for example, row 3 gets
        // "sangesuman3", so each slot reuses its own cached ad view.
        final int adPosition = holder.getAdapterPosition();
        String viewKeyUnique = "sangesuman" + adPosition;
        //Load Google-AdMob-Ad-View's
        loadAd("sangesuman", holder.getAdapterPosition(), holder.cardAdViewLinearLayout,
                "homeBottomBannerId", viewKeyUnique);
    }

    /**
     * Caches the row's child views once at inflation, so each bind reads fields instead of
     * searching the view tree.
     */
    class VideosViewHolder extends RecyclerView.ViewHolder {
        private ImageView engageNewsImage;
        private ImageView videoPlayImageView;
        private ABPTextView engageNewsHeadingText;
        private FrameLayout flEngageNewsImage;
        private LinearLayout layout;

        VideosViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.cv);
            videoPlayImageView = (ImageView) itemView.findViewById(R.id.videoPlayImageView);
            engageNewsImage = (ImageView) itemView.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = (ABPTextView) itemView.findViewById(R.id.engageNewsHeadingText);
            flEngageNewsImage = (FrameLayout) itemView.findViewById(R.id.flEngageNewsImage);
        }
    }

    /**
     * Wraps the ad container that loadAd fills with an ad, or collapses when no ad is available.
     */
    class AdViewCardVH extends RecyclerView.ViewHolder {
        private LinearLayout cardAdViewLinearLayout;

        AdViewCardVH(View itemView) {
            super(itemView);
            cardAdViewLinearLayout = (LinearLayout) itemView.findViewById(R.id.cardAdViewLinearLayout);
        }
    }
}
