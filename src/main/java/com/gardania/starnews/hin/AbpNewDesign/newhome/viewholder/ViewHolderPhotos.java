/*
 * Rebuilds a photo gallery row on every bind. It clears the LinearLayout item view, then adds one
 * text line per gallery in the model's list. A tap on a line hands that gallery's url, English
 * section name, index and the holder's card type to
 * BaseActivity.performImageGalleryDetailSelection.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.List;

/** A photo galleries row of the new home (one, two or three galleries): a tap opens the gallery. */
public class ViewHolderPhotos extends RecyclerView.ViewHolder {

    private final int cardType;

    public ViewHolderPhotos(View itemView, int cardType) {
        super(itemView);
        this.cardType = cardType;
    }

    public void updatePhotoGalleryUI(ViewHolderPhotos holder, NewHomeUiModel homeUiModel, int position, BaseActivity baseActivity) {
        // The item view must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout row = (LinearLayout) holder.itemView;
        // Recycled holders still hold the lines of their previous bind, so without this clear the
        // lines would pile up.
        row.removeAllViews();
        List<FeaturedNews> galleries = homeUiModel.getFeaturedNewsArrayList();
        if (galleries == null) return;
        for (int i = 0; i < galleries.size(); i++) {
            FeaturedNews gallery = galleries.get(i);
            // A final copy for the lambda; the third gallery reports 2, which BaseActivity records
            // as refferIndexing 3.
            int index = i;
            TextView line = new TextView(row.getContext());
            line.setText(gallery.getTitle());
            line.setOnClickListener(v -> baseActivity.performImageGalleryDetailSelection(gallery.getUrl(), gallery.getSection_name_english(),
                    index, 0, cardType, gallery.getCampaignId(), "Home", "Home"));
            row.addView(line);
        }
    }
}
