/*
 * Starts CategoryNews and ImageGalleryList through MidGen with section-URL extras, waits for rows
 * from MidGen's server, and follows a tapped row to the intent it starts. The gallery test builds
 * ImageGalleryDetail from that intent, waits for its captions and photos, and then opens its
 * option menu.
 */
package com.gardania.starnews.hin.midgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.ImageGalleryDetail;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.activities.ImageGalleryList;
import com.gardania.starnews.hin.oldgen.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** A section's stories and the galleries, each screen started by its Intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class ListScreensTest {

    @Test
    public void categoryNewsListsTheSectionsStories() throws Exception {
        try (MidGen midGen = new MidGen()) {
            // The custom section URL carries the placeholder ABPLive_SECTION_NAME; swapping in
            // india gives the India section's address.
            String india = midGen.app.selectedChannelConfig.getCustomSectionUrl().replace("ABPLive_SECTION_NAME", "india");
            CategoryNews screen = midGen.start(CategoryNews.class, new Intent().putExtra("categoryName", "India")
                    .putExtra("categorySectionUrl", india));
            View root = screen.getWindow().getDecorView();
            // Waits for the header and all three headlines together, so the rows are bound before
            // the tap.
            MidGen.waitFor(() -> MidGen.texts(root).containsAll(java.util.List.of("India", "Monsoon reaches the capital early",
                    "New metro line opens to the public", "Budget explained: what changes for you")));
            // A tapped story opens in the article page, which shows the first of the pager's list.
            Touch.tap(((RecyclerView) root.findViewById(R.id.categoryNewsRecyclerView)).getChildAt(2));
            // The third laid-out row's story carries newsId 1003.
            assertEquals("1003", shadowOf(screen).getNextStartedActivity().getStringExtra("newsId"));
            // The tap also fills the application's urlListForDetail, whose first entry must be
            // that story's full-post URL.
            assertTrue(midGen.app.urlListForDetail.get(0).endsWith("/fullpost/1003"));
        }
    }

    @Test
    public void aGalleryTappedInTheListShowsItsPhotos() throws Exception {
        try (MidGen midGen = new MidGen()) {
            ImageGalleryList list = midGen.start(ImageGalleryList.class, new Intent().putExtra("categoryName", "Photos")
                    .putExtra("categorySectionUrl", midGen.app.selectedChannelConfig.getPhotoSectionUrl()));
            View root = list.getWindow().getDecorView();
            // Both the gallery's title and its photo count must show before the tap.
            MidGen.waitFor(() -> MidGen.shows(root, "Photos: the metro line in pictures") && MidGen.shows(root, "8 Photos"));
            // The picture, sized from the screen's width that the app records at its start, carries the photo count.
            Touch.tap(StandIn.find(root, "8 Photos"));
            // The intent the tap started must target ImageGalleryDetail.
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(ImageGalleryDetail.class.getName(), open.getComponent().getClassName());

            // The captured intent is replayed into a fresh ImageGalleryDetail, as the system would
            // start it.
            View gallery = Robolectric.buildActivity(ImageGalleryDetail.class, open).setup().get().getWindow().getDecorView();
            // The first and eighth captions bracket the gallery's eight photos.
            MidGen.waitFor(() -> MidGen.shows(gallery, "Photos: the metro line in pictures")
                    && MidGen.shows(gallery, "Photo 1 of the metro line") && MidGen.shows(gallery, "Photo 8 of the metro line"));
            // each photo, loaded from the server
            ViewGroup photos = gallery.findViewById(R.id.gallery_page_images);
            // A BitmapDrawable in an ImageView means an image has been decoded and set; children 0
            // and 14 are both checked.
            MidGen.waitFor(() -> ((ImageView) photos.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                    && ((ImageView) photos.getChildAt(14)).getDrawable() instanceof BitmapDrawable);
            // The bar's option icon shows the gallery's menu.
            Touch.tap(gallery.findViewById(R.id.option_menu));
            // getLatestDialog returns the most recently shown dialog, so the menu opened by the
            // option tap must be the one holding the Read offline news entry.
            assertTrue(MidGen.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Read offline news"));
        }
    }
}
