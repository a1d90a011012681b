/*
 * Binds the home screen's video rows through BaseCardAdapter, placing ad slots wherever an item's
 * isAdview flag is set. A video row shows the title and thumbnail. Tapping the image marks the
 * FeaturedNews item as a video and passes it to the activity's performNewsSelection. An ad row
 * loads through loadAd with the "videos" card id and the "homeBottomBannerId" placement.
 */
package com.gardania.starnews.hin.adapter.cards;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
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

public class VideosCardAdapter extends BaseCardAdapter<FeaturedNews, VideosCardAdapter.VideosViewHolder, VideosCardAdapter.AdViewCardVH> {

    public VideosCardAdapter(BaseActivity home, HomeUIModel homeCardsModel, ArrayList<FeaturedNews> arrListModel) {
        super(home, homeCardsModel, R.layout.adapter_video_card_row, R.layout.home_cards_ads_view_row, arrListModel);
        // Runs once per adapter, right after the base constructor has stored the layouts and the
        // list.
        initGoogleNativeCardAdLoader();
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
        boolean isAdView = false;
        // 1: ad row, 0: regular row, 2: no data
        if (arrListModel != null) {
            // Example: if the item at position 5 has isAdview() true, row 5 becomes an ad row
            // (type 1); every other non-null item gives 0.
            isAdView = arrListModel.get(position).isAdview();
            return isAdView ? 1 : 0;
        }
        return 2;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeCardsModel, @NonNull VideosViewHolder holder, final ArrayList<FeaturedNews> arrListModel, final int position) throws Exception {
        final FeaturedNews videosFeaturedNews = arrListModel.get(position);
        // A null item skips all binding, including the sizing calls.
        if (videosFeaturedNews != null) {
            Util.setFullWidth(holder.layout, home);
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.engageNewsImage, home);
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(videosFeaturedNews));
            NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(videosFeaturedNews));
            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The news type is set on the list item itself, so the change stays on that
                    // object after the tap. performNewsSelection receives the item marked "video",
                    // whatever type it arrived with.
                    videosFeaturedNews.setNews_type("video");
                    // position is the value captured at bind time. 1006 is this card's
                    // comeFromCard code, with "Home" as the origin and "Video" as the medium.
                    home.performNewsSelection(videosFeaturedNews, position, home.getABPLiveApplication().comeFrom, 1006, "Home", "Video");
                }
            });
        }
    }

    @Override
    protected void onBindAdViewHolder(BaseActivity home, HomeUIModel homeCardsModel, @NonNull AdViewCardVH holder, ArrayList<FeaturedNews> arrListModel, int position) throws Exception {
        // For example, adapter position 2 gives the unique id "videos2".
        String cardId = "videos", uId = "videos" + holder.getAdapterPosition();
        loadAd(cardId, holder.getAdapterPosition(), holder.cardAdViewLinearLayout, "homeBottomBannerId", uId);
    }

    class AdViewCardVH extends RecyclerView.ViewHolder {
        private LinearLayout cardAdViewLinearLayout;

        AdViewCardVH(View view) {
            super(view);
            cardAdViewLinearLayout = view.findViewById(R.id.cardAdViewLinearLayout);
        }
    }

    class VideosViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView engageNewsImage;
        private ABPTextView engageNewsHeadingText;

        VideosViewHolder(View view) {
            super(view);
            // The root container id is cv, and setFullWidth stretches it during binding.
            layout = view.findViewById(R.id.cv);
            engageNewsImage = view.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = view.findViewById(R.id.engageNewsHeadingText);
        }
    }
}
