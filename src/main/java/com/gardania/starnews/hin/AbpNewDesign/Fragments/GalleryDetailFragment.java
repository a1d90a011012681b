/*
 * Relies on FeedPageFragment to read "galleryUrl" from the arguments and fetch it once the view
 * exists. onFeed keeps the raw reply and parses it to an ImageGalleryDetailModel. It then rebuilds
 * the page with the title and, for each image, a thumbnail followed by its caption. The bookmark
 * and offline handlers pass the parsed gallery, the feed URL and the raw reply to the
 * ImageGalleryDetail host.
 */
package com.gardania.starnews.hin.AbpNewDesign.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.ImageGalleryDetail;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.net.JsonParsing;

import org.json.JSONObject;


/**
 * A gallery's page in the gallery pager: fetches the gallery ("galleryUrl") and shows its title and its images with
 * their captions; the pager's bookmark and offline buttons act on the gallery shown.
 */
public class GalleryDetailFragment extends FeedPageFragment {

    /**
     * Raw reply text kept for the offline copy. It stays null until the first reply arrives, and
     * so does gallery.
     */
    private String galleryResponse;
    private ImageGalleryDetailModel gallery;
    private TextView titleView;
    private LinearLayout imagesLayout;

    public GalleryDetailFragment() {
        super("galleryUrl");
    }

    public static GalleryDetailFragment newInstance(Bundle bundle) {
        return withArguments(new GalleryDetailFragment(), bundle);
    }

    @Override
    protected int onFragmentGetFragmentLayoutResId() {
        return R.layout.midscreens_gallery_page;
    }

    /**
     * Runs from onCreateView, before onFragmentViewCreated starts the fetch, so both views exist
     * by the time onFeed runs.
     */
    @Override
    protected void onFragmentFindViewById(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.gallery_page_title);
        imagesLayout = view.findViewById(R.id.gallery_page_images);
    }

    @Override
    protected void onFeed(JSONObject response) {
        // Stored before parsing, so if parsing yields null the old views stay on screen while both
        // fields already hold the new reply's values.
        galleryResponse = response.toString();
        gallery = JsonParsing.parseImageGalleryDetail(galleryResponse);
        if (gallery == null) return;
        titleView.setText(gallery.getTitle());
        // Clears the old children so a repeat reply replaces the images instead of appending them;
        // n images leave 2n children, a thumbnail and a caption each.
        imagesLayout.removeAllViews();
        if (gallery.getGallery_images_det() != null) {
            for (FeaturedNews image : gallery.getGallery_images_det()) {
                ImageView imageView = new ImageView(getContext());
                ABPLiveApplication.getInstance().displayThumbnailImage(image.getThumbnail_url(), imageView,
                        ABPLiveApplication.getImageRectangleOptions());
                imagesLayout.addView(imageView);
                TextView caption = new TextView(getContext());
                caption.setText(image.getTitle());
                imagesLayout.addView(caption);
            }
        }
    }

    public void onFragmentHandleBookMarkCallToPager(ImageGalleryDetail instance) {
        // Before the first reply, gallery is still null and is passed to the host as null.
        if (instance != null) instance.performAddBookmark(gallery, feedUrl);
    }

    public void onFragmentHandleOfflineCallToDB(ImageGalleryDetail instance) {
        if (instance != null) instance.performAddToOfflineNews(gallery, feedUrl, galleryResponse);
    }
}
