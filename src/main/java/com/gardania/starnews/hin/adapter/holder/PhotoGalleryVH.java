/*
 * Binds a home-feed row that shows photo gallery cards under a title, with a view-more link. The
 * constructor finds the three views, styles them and fills both labels from PreferencesManager
 * text. onBindViewHolder attaches a PhotoGalleryCardAdapter built from the model's gallery list
 * and reuses it while the same model stays bound. It also wires the view-more click and picks a
 * centered or full-width layout from the number of galleries.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.PhotoGalleryCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

/**
 * BaseVH is parameterised with this class, so onBindViewHolder receives the holder already typed
 * as PhotoGalleryVH.
 */
public class PhotoGalleryVH extends BaseVH<PhotoGalleryVH> implements Constants.RecentNewFontStyleInfo,
        Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo, Constants.GAEventActionName,
        Constants, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {
    private ABPTextView photoGaleryViewMoreTextView;
    private RecyclerView photoGalleryRecyclerView;
    /**
     * Cached across binds together with photoGalleryBoundModel. A new adapter is built only when
     * none exists yet or a different model arrives.
     */
    private PhotoGalleryCardAdapter photoGalleryCardAdapter;
    /**
     * Compared by reference, not equals, so a new but equal HomeUIModel instance still causes a
     * fresh adapter.
     */
    private HomeUIModel photoGalleryBoundModel;

    public PhotoGalleryVH(BaseActivity home, View rootView) {
        super(home, rootView);
        ABPTextView photoGalleryTitleTextView = (ABPTextView) rootView.findViewById(R.id.photoGalleryTitleTextView);
        photoGaleryViewMoreTextView = (ABPTextView) rootView.findViewById(R.id.photoGaleryViewMoreTextView);
        photoGalleryRecyclerView = (RecyclerView) rootView.findViewById(R.id.photoGalleryRecyclerView);

        // Runs once per holder in the constructor; binds only swap the adapter and change the
        // centering below.
        setLayoutAndParams(photoGalleryRecyclerView);

        photoGalleryTitleTextView.setTextFontInfo(home, 19, "#c10b0a",
                "bold");

        photoGaleryViewMoreTextView.setTextFontInfo(home, 16, "#3980eb", "regular");

        // Labels are read from PreferencesManager only when the holder is created, so text changed
        // there later is not seen by existing holders.
        photoGalleryTitleTextView.setText(PreferencesManager.getInstance().photoGalleryText);
        photoGaleryViewMoreTextView.setText(PreferencesManager.getInstance().viewMoreText);

    }


    @Override
    public void onBindViewHolder(PhotoGalleryVH photoGalleryVH, final HomeUIModel uiModel, int position) {
        // Any exception during binding is caught and logged through printException, and the row
        // keeps whatever it showed before.
        try {

            final ArrayList<PhotoGallery> photoGalleries = uiModel.getPhoto_gallery();


            // For a null or empty list nothing below runs: no listener, adapter or layout change
            // is made for this bind.
            if (photoGalleries != null && photoGalleries.size() > 0) {

                // The listener captures this bind's list; each bind replaces it, so a click uses
                // the most recently bound galleries.
                photoGalleryVH.photoGaleryViewMoreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        home.trackEvent("Photo Gallery View More", "Photo Gallery");
                        // The category comes from the first gallery only; get(0) is safe here
                        // because the size check above guarantees at least one entry.
                        final String category = NonNullable.getCategoryName(
                                photoGalleries.get(0));
                        home.showPhotoGalleryList(category);


                    }
                });


                /** adding adapter to reclerview **/
                if (photoGalleryCardAdapter == null || photoGalleryBoundModel != uiModel) {
                    // The adapter is created again whenever the holder is bound to a different
                    // model.
                    photoGalleryBoundModel = uiModel;
                    // The adapter receives both the whole model and its gallery list.
                    photoGalleryCardAdapter =
                            new PhotoGalleryCardAdapter(home,
                                    uiModel,
                                    uiModel.getPhoto_gallery());
                    photoGalleryVH.photoGalleryRecyclerView.setAdapter(photoGalleryCardAdapter);
                } else {
                    // Binds of the same model pass nothing new to the adapter; they only ask it to redraw.
                    photoGalleryCardAdapter.notifyDataSetChanged();
                }

                // Exactly one gallery is centered horizontally, and two or more span the full
                // width. For example, size 1 calls setLayoutCenterHorizontal and size 3 calls
                // setLayoutFullWidth.
                if(photoGalleries.size()==1){
                    setLayoutCenterHorizontal(photoGalleryVH.photoGalleryRecyclerView);
                } else {
                    setLayoutFullWidth(photoGalleryVH.photoGalleryRecyclerView);
                }


            }
        } catch (Exception e) {

            printException(e);

        }
    }
}
