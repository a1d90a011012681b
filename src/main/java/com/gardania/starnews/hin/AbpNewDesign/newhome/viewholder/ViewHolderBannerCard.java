/*
 * Binds a banner card. It shows the story's banner image, or the thumbnail when the banner url is
 * null, and on a tap opens the story through the activity's performNewsSelection with the cardType
 * given at construction.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

/** The banner card of the new home: the story's banner image; a tap opens the story. */
public class ViewHolderBannerCard extends RecyclerView.ViewHolder {

    private final int cardType;
    final ImageView bannerImage;

    public ViewHolderBannerCard(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
        bannerImage = itemView.findViewById(R.id.homeBannerNewsImage);
    }

    public void updateBannerCardUI(ViewHolderBannerCard holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        FeaturedNews news = homeUiModel.getFeaturedNews();
        // A card with no story returns here, so a reused holder keeps the image and click listener
        // from its last bind.
        if (news == null) return;
        ABPLiveApplication.getInstance().displayThumbnailImage(news.getBanner_url() != null ? news.getBanner_url() : news.getThumbnail_url(),
                holder.bannerImage, ABPLiveApplication.getImageRectangleOptions());
        holder.bannerImage.setContentDescription(news.getTitle());
        // The listener captures position at bind time, not the holder's current adapter position,
        // so a list changed without a rebind passes the old index.
        holder.bannerImage.setOnClickListener(v -> baseActivity.performNewsSelection(news, position, 0, cardType, "Home", "Home"));
    }
}
