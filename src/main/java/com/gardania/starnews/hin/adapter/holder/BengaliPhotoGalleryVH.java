/*
 * Shows the photo gallery row of the home list: a red bold title, a blue "view more" link and a
 * horizontal strip of gallery cards. The constructor finds the three views once, styles them and
 * sets the link text from PreferencesManager. Each bind does three things with the model's photo
 * gallery list. It sets the title, wires the link to track an event and open the gallery list
 * named by the first entry, and hands the list to a fresh card adapter. A list of one card is
 * centred and other sizes use the full width. Any exception during bind goes to printException,
 * and the row stays as far as the bind got.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.BengaliPhotoGalleryCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.DividerItemDecoration;

import java.util.ArrayList;

/**
 * BengaliPhotoGalleryVH class for Adapter
 *
 */
public class BengaliPhotoGalleryVH extends BaseVH<BengaliPhotoGalleryVH> implements
        Constants.RecentNewFontStyleInfo, Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo,
        Constants.GAEventActionName, Constants, Constants.CommonNewsFontStyleInfo,
        Constants.CustomTextviewType {


    private ABPTextView photoGalleryTitleTextView;
    private ABPTextView photoGalleryViewMoreABPTextView;
    private RecyclerView photoGalleryRecyclerView;
    /**
     * Card adapter for the strip; it is null until the first bind, and onBindViewHolder uses that
     * to tell the first bind from later ones.
     */
    private BengaliPhotoGalleryCardAdapter photoGalleryCardAdapter;

    /**
     * Runs once per holder, so lookups, fonts and the link label are not repeated on rebinds; the
     * label is read from PreferencesManager here, so a later change to that preference reaches
     * only holders created afterwards.
     */
    public BengaliPhotoGalleryVH(BaseActivity activity, View itemView) {
        super(activity, itemView);

        photoGalleryTitleTextView = (ABPTextView) itemView.findViewById(R.id.photoGalleryTitleTextView);
        photoGalleryViewMoreABPTextView = (ABPTextView) itemView.findViewById(R.id.photoGalleryViewMoreABPTextView);
        photoGalleryRecyclerView = (RecyclerView) itemView.findViewById(R.id.photoGalleryRecyclerView);

        setLayoutAndParams(photoGalleryRecyclerView);

        // Title is size 19, red and bold; the link below is size 16, blue and regular.
        photoGalleryTitleTextView.setTextFontInfo(activity, 19, "#c10b0a", "bold");
        photoGalleryViewMoreABPTextView.setTextFontInfo(activity, 16, "#3980eb", "regular");

        photoGalleryViewMoreABPTextView.setText(PreferencesManager.getInstance().viewMoreText);
    }

    @Override
    public void onBindViewHolder(BengaliPhotoGalleryVH holder, final HomeUIModel homeUIModel, int position) {
        try {
            // The click listener captures this list reference, and each bind replaces the
            // listener, so a click always uses the list from the latest bind.
            final ArrayList<PhotoGallery> photoGalleries = homeUIModel.getPhoto_gallery();
            // The title comes from preferences rather than from the model, and is read again on
            // every bind.
            holder.photoGalleryTitleTextView.setText(PreferencesManager.getInstance().photoGalleryText);
            holder.photoGalleryViewMoreABPTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The event is tracked before the empty check, so a click on an empty gallery
                    // is still counted.
                    home.trackEvent("Photo Gallery View More", "Photo Gallery");
                    // The category name comes from the first gallery entry. An empty list has no
                    // entry to open, so the click does nothing more.
                    if (photoGalleries.isEmpty()) {
                        return;
                    }
                    String photoGalleryName = NonNullable.getCategoryName(photoGalleries.get(0));
                    // Example: with galleries [A, B], the list opened is the one named by A's
                    // category; B is not consulted.
                    home.showPhotoGalleryList(photoGalleryName);

                }
            });
            // The divider decoration and the adapter are added only on the first bind of this
            // holder, so decorations do not pile up when it is rebound. Later binds set a new
            // adapter built with the bound model and list.
            if (photoGalleryCardAdapter == null) {
                holder.photoGalleryRecyclerView.addItemDecoration(new DividerItemDecoration(20, true));
                photoGalleryCardAdapter = new BengaliPhotoGalleryCardAdapter(home, homeUIModel, homeUIModel.getPhoto_gallery());
                holder.photoGalleryRecyclerView.setAdapter(photoGalleryCardAdapter);
            } else {
                photoGalleryCardAdapter = new BengaliPhotoGalleryCardAdapter(home, homeUIModel, homeUIModel.getPhoto_gallery());
                holder.photoGalleryRecyclerView.setAdapter(photoGalleryCardAdapter);
            }

            // Example: one gallery gives a centred single card, while zero or three galleries take
            // the full width.
            if (photoGalleries.size() == 1) {
                setLayoutCenterHorizontal(holder.photoGalleryRecyclerView);
            } else {
                setLayoutFullWidth(holder.photoGalleryRecyclerView);
            }


        } catch (Exception e) {
            // Swallows the failure so the list keeps drawing; an empty or failed bind leaves
            // whatever earlier steps already set.
            printException(e);
        }
    }

}
