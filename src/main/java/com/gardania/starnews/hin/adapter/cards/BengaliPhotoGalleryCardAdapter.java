/*
 * Shows photo galleries as cards, with some items replaced by native ad cards according to each
 * item's isAdview flag. Gallery rows display a thumbnail, a title and an image-count badge. A tap
 * opens ImageGalleryDetail for the gallery URL, unless no saved data exists for it and the device
 * is offline, in which case a toast is shown instead. Ad rows load or reuse a native ad keyed by
 * "photo_gallery" plus the row position, using the "homeCardNativeAd" ad unit.
 */
package com.gardania.starnews.hin.adapter.cards;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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

public class BengaliPhotoGalleryCardAdapter extends BaseCardAdapter<PhotoGallery,
        BengaliPhotoGalleryCardAdapter.PhotoGalleryViewHolder,
        BengaliPhotoGalleryCardAdapter.AdViewCardVH> {
    public BengaliPhotoGalleryCardAdapter(BaseActivity home,
                                           HomeUIModel homeUIModel,
                                           ArrayList<PhotoGallery> arrListModel) {
        super(home, homeUIModel, R.layout.bengali_photo_gallery_row,
                R.layout.home_cards_ads_view_row,
                arrListModel);
        // Needed before any ad row binds; without the loader, loadAd does nothing.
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
        if (arrListModel != null) {
            PhotoGallery photoGallery =  arrListModel.get(position);
            // Every element must be non-null, since isAdview is called on it directly.
            return photoGallery.isAdview() ? AD_VIEW : NEWS_VIEW;
        }
        return EMPTY_VIEW;
    }

    @Override
    protected void onBindViewHolder(final BaseActivity home, HomeUIModel homeUIModel, @NonNull final PhotoGalleryViewHolder holder, final ArrayList<PhotoGallery> arrListModel, final int position) throws Exception {
        final PhotoGallery photoGallery = arrListModel.get(position);
        // A null element leaves the recycled row unchanged.
        if (photoGallery != null) {
            // Gives the image a 16:9 height at full width, then widens the row container to full
            // width.
            Util.getHeight169RatioForFullWidthWithSomeMargin(holder.engageNewsImage, home);
            Util.setFullWidthViewGroup(holder.layout, home);
            holder.tvNoOfImages.setTextFontInfo(home, 15, "#000000", "regular");
            // A null count hides the whole badge. Otherwise the number becomes text, so 12 becomes
            // "12".
            if (photoGallery.getNoOfImages() == null) {
                holder.tvNoOfImages.setText("");
                holder.llNoOfImagesBase.setVisibility(View.GONE);
            } else {
                holder.tvNoOfImages.setText("" + photoGallery.getNoOfImages());
                holder.llNoOfImagesBase.setVisibility(View.VISIBLE);
            }
            holder.tvNoOfImages.setTextFontInfo(home, 15, "#FFFFFF", "bold");
            holder.engageNewsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
            holder.engageNewsHeadingText.setText(NonNullable.getTitle(photoGallery));
            NonNullable.displayImage(home, holder.engageNewsImage, NonNullable.getThumbnailUrl(photoGallery));

            holder.engageNewsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening is blocked only when both no saved content exists for the gallery
                    // URL (reported as an empty string) and no network is available. If either
                    // check fails, the detail screen opens.
                    if ("".equals(home.getDataAvailableForUrl(NonNullable.getUrl(photoGallery))) && !Util.isNetworkAvailables(home)) {
                        home.showToastMessge("You don't have internet connection");
                    } else {
                        // Prepared with the full list and the tapped index before the detail
                        // screen starts.
                        Util.getPhotoGalleryListForImageGalleryDetial(arrListModel, holder.getAdapterPosition());
                        Intent intent = new Intent(home, ImageGalleryDetail.class);
                        intent.putExtra("galleryUrl", NonNullable.getUrl(photoGallery));
                        intent.putExtra("comeFromCard", 1001);
                        // Uses the holder's position at click time rather than bind time, so it
                        // reflects rows moved since binding. refferIndexing is that position plus
                        // one; for example, position 2 sends 3.
                        intent.putExtra("position", holder.getAdapterPosition());
                        intent.putExtra("refferIndexing", holder.getAdapterPosition() + 1);
                        intent.putExtra("refferOrigin", "Home");
                        intent.putExtra("refferMedium", "Photo Gallery");
                        home.startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    protected void onBindAdViewHolder(BaseActivity home, HomeUIModel homeUIModel, @NonNull AdViewCardVH holder, ArrayList<PhotoGallery> arrListModel, int position) throws Exception {
        final int adPosition = holder .getAdapterPosition();
        // Example: an ad row at position 4 gets the key "photo_gallery4", so its loaded view is
        // reused if a row is bound again at that position.
        String viewKeyUnique = "photo_gallery" + adPosition;
        loadAd("photo_gallery", holder.getAdapterPosition(), holder.cardAdViewLinearLayout,
                "homeCardNativeAd", viewKeyUnique);
    }

    /**
     * Holds the row's child views, looked up once per inflated row, so binding does not repeat the
     * lookups.
     */
    class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView engageNewsImage;
        private FrameLayout engageNewsImageBase;
        private ABPTextView engageNewsHeadingText;
        private ABPTextView tvNoOfImages;
        private LinearLayout llNoOfImagesBase;
        private LinearLayout layout;

        PhotoGalleryViewHolder(View itemView) {
            super(itemView);
            engageNewsImageBase = (FrameLayout) itemView.findViewById(R.id.engageNewsImageBase);
            llNoOfImagesBase = (LinearLayout) itemView.findViewById(R.id.llNoOfImagesBase);
            engageNewsImage = (ImageView) itemView.findViewById(R.id.engageNewsImage);
            engageNewsHeadingText = (ABPTextView) itemView.findViewById(R.id.engageNewsHeadingText);
            tvNoOfImages = (ABPTextView) itemView.findViewById(R.id.tvNoOfImages);
            layout = (LinearLayout) itemView.findViewById(R.id.cv);
        }
    }

    /**
     * Holds the container that loadAd fills with an ad or hides when none loads.
     */
    class AdViewCardVH extends RecyclerView.ViewHolder {
        private LinearLayout cardAdViewLinearLayout;

        AdViewCardVH(View itemView) {
            super(itemView);
            cardAdViewLinearLayout = (LinearLayout) itemView.findViewById(R.id.cardAdViewLinearLayout);
        }
    }
}
