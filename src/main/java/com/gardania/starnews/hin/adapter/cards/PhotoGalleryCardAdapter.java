/*
 * Binds the home screen's photo gallery rows through BaseCardAdapter, mixing gallery rows with ad
 * slots according to each item's isAdview flag. A gallery row shows the title and thumbnail.
 * Tapping the image opens ImageGalleryDetail for that gallery. The tap is refused with a toast
 * only when there is neither data for the gallery URL nor a network connection. Before the
 * activity starts, the whole list and the tapped adapter position are handed to a Util helper.
 */
package com.gardania.starnews.hin.adapter.cards;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.ImageGalleryDetail;
import com.gardania.starnews.hin.adapter.base.BaseCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class PhotoGalleryCardAdapter extends BaseCardAdapter<PhotoGallery, PhotoGalleryCardAdapter.PhotoGalleryViewHolder, PhotoGalleryCardAdapter.AdViewCardVH> {

    public PhotoGalleryCardAdapter(BaseActivity activity,
                                   HomeUIModel homeCardsModel, ArrayList<PhotoGallery> arrListModel) {
        super(activity, homeCardsModel, R.layout.photo_gallery_row, R.layout.home_cards_ads_view_row, arrListModel);
        // Runs once per adapter, right after the base constructor has stored the layouts and the
        // list.
        initGoogleNativeCardAdLoader();
    }

    @Override
    protected PhotoGalleryViewHolder onCreateViewHolder(View itemView) {
        return new PhotoGalleryViewHolder(itemView);
    }

    @Override
    protected AdViewCardVH onCreateAdViewHolder(View itemView) {
        return new AdViewCardVH(itemView);
    }

    @Override
    protected int getRowItemViewType(ArrayList<PhotoGallery> arrListModel, int position) {
        boolean isAdView = false;
        // 1: ad row, 0: regular row, 2: no data
        if (arrListModel != null) {
            // Example: an item at position 2 with isAdview() true yields type 1 and is bound as an
            // ad. A null list yields 2 without reading any item.
            isAdView = arrListModel.get(position).isAdview();
            return isAdView ? 1 : 0;
        }
        return 2;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeCardsModel, @NonNull PhotoGalleryViewHolder holder, final ArrayList<PhotoGallery> arrListModel, int position) throws Exception {
        final PhotoGallery photoGallery = arrListModel.get(position);
        // A null item skips all binding, including the sizing calls.
        if (photoGallery != null) {
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.engageNewsImage, home);
            Util.setFullWidth(holder.layout, home);
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(photoGallery));
            NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(photoGallery));
            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is blocked only when getDataAvailableForUrl returns an empty string
                    // and the network check also fails. Because && short-circuits, the network
                    // check is skipped whenever some data is returned.
                    if ("".equals(home.getDataAvailableForUrl(NonNullable.getUrl(photoGallery)))
                            && !Util.isNetworkAvailables(home)) {
                        home.showToastMessge("You don't have internet connection");
                    } else {
                        // The holder's current adapter position is used rather than the bound
                        // position, so the same index goes to the list helper and to the position
                        // and refferIndexing extras.
                        Util.getPhotoGalleryListForImageGalleryDetial(arrListModel, holder.getAdapterPosition());
                        Intent activityIntent = new Intent(home, ImageGalleryDetail.class);
                        activityIntent.putExtra("galleryUrl", NonNullable.getUrl(photoGallery));
                        // This card passes 1001 as comeFromCard; the Filmy Monkey and video cards
                        // pass 1005 and 1006 to their detail calls.
                        activityIntent.putExtra("comeFromCard", 1001);
                        activityIntent.putExtra("position", holder.getAdapterPosition());
                        // A one-based index for referral tracking; for example, adapter position 0
                        // is sent as 1.
                        activityIntent.putExtra("refferIndexing", holder.getAdapterPosition() + 1);
                        activityIntent.putExtra("refferOrigin", "Home");
                        activityIntent.putExtra("refferMedium", "Photo Gallery");
                        home.startActivity(activityIntent);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindAdViewHolder(BaseActivity home, HomeUIModel homeCardsModel, @NonNull AdViewCardVH holder, ArrayList<PhotoGallery> arrListModel, int position) throws Exception {
        // Ad ids follow the card-id-plus-position pattern, so "photo_gallery" at position 1 gives
        // "photo_gallery1". This card requests the "homeCardNativeAd" placement, while the video
        // and Filmy Monkey cards use "homeBottomBannerId".
        String cardId = "photo_gallery", uId = "photo_gallery" + holder.getAdapterPosition();
        loadAd(cardId, holder.getAdapterPosition(), holder.cardAdViewLinearLayout, "homeCardNativeAd", uId);
    }

    class AdViewCardVH extends RecyclerView.ViewHolder {
        private LinearLayout cardAdViewLinearLayout;

        AdViewCardVH(View view) {
            super(view);
            cardAdViewLinearLayout = view.findViewById(R.id.cardAdViewLinearLayout);
        }
    }

    class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView engageNewsImage;
        private ABPTextView engageNewsHeadingText;

        PhotoGalleryViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.cv);
            engageNewsImage = view.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = view.findViewById(R.id.engageNewsHeadingText);
        }
    }
}
