/*
 * Binds a banner with the same image choice as the plain banner card, but a tap starts
 * WebViewTambola instead of opening the story. The activity gets the story's url and the
 * refferOrigin passed in at bind time.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewTambola;
import com.gardania.starnews.hin.model.FeaturedNews;

/** The Tambola banner of the new home: its image; a tap opens the game's page from where the banner sits. */
public class ViewHolderBannerCardNew extends RecyclerView.ViewHolder {

    private final int cardType;
    final ImageView bannerImage;

    public ViewHolderBannerCardNew(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
        bannerImage = itemView.findViewById(R.id.homeBannerNewsImage);
    }

    public void updateBannerTambola(ViewHolderBannerCardNew holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity, String refferOrigin) {
        FeaturedNews news = homeUiModel.getFeaturedNews();
        // A card with no story returns here, so a reused holder keeps the image and listener from
        // its previous bind.
        if (news == null) return;
        // banner_url wins when it is present; a null one falls back to thumbnail_url.
        ABPLiveApplication.getInstance().displayThumbnailImage(news.getBanner_url() != null ? news.getBanner_url() : news.getThumbnail_url(),
                holder.bannerImage, ABPLiveApplication.getImageRectangleOptions());
        holder.bannerImage.setContentDescription(news.getTitle());
        holder.bannerImage.setOnClickListener(v -> {
            Intent intent = new Intent(baseActivity, WebViewTambola.class);
            // The keys extra_url and refferOrigin are the names the started activity must read
            // these values under.
            intent.putExtra("extra_url", news.getUrl());
            intent.putExtra("refferOrigin", refferOrigin);
            baseActivity.startActivity(intent);
        });
    }
}
