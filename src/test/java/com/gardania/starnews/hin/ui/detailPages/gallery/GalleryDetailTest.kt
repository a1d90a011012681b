package com.gardania.starnews.hin.ui.detailPages.gallery

import android.os.Parcelable
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.injection.PhotoSliderAdapter
import com.gardania.starnews.hin.model.GalleryDetail
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // ABPLiveApplication joins with the DI graph
class GalleryDetailTest {
    @Test
    fun galleryPhotosArePagedInTheSlider() {
        val viewModel = GalleryDetailViewModel(StandInFeeds.repository(RuntimeEnvironment.getApplication()))
        viewModel.getGalleryDetailData(Utils.fullPostDetailUrl("3001", "gallery")!!)
        val photos = ((StandInFeeds.await(viewModel.apiResponse) as NetworkResult<*>).data as GalleryDetail).response.gallery_images!!

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val pages = PhotoSliderAdapter(host, ArrayList<Parcelable>(photos))
        assertEquals(8, pages.itemCount)
        val page = pages.createViewHolder(FrameLayout(activity), 0)
        pages.bindViewHolder(page, 2)
        assertEquals("Photo 3 of the metro line", page.binding.titleLabel.text.toString())
        assertEquals("Station 3", page.binding.captionLabel.text.toString())
    }
}
