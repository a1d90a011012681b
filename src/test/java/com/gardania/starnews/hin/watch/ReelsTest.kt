package com.gardania.starnews.hin.watch

import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel
import com.gardania.starnews.hin.watch.WatchStandIn.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReelsTest {
    private val standIn = WatchStandIn()

    @After
    fun close() = standIn.close()

    @Test
    fun reelsLoadAndTheirLikeAndBellAreStored() {
        val reels = QuateToViewModel(standIn.repository)
        reels.fetchReelsWatchData(standIn.page(standIn.channel.watchApi_new!!, 1, 20))
        until("the reels") { reels.reels.value != null }
        val list = reels.reels.value!!.data!!.response!!
        assertEquals(listOf("Reel: the winning shot"), list.map { it.title })
        // no watch ad code in the channel: no ad slot is put between the reels
        assertEquals(list, reels.insertAds(list, false, 0))

        val id = list[0].id
        val page = QuateToFragmentViewModel().apply { database = RoomDataSource(standIn.db) }
        page.updateLiked(id, true)
        page.updateNotificationBell(id, true)
        until("the like to be stored") { page.getLiked().value == true && page.getNotificationBell().value == true }

        // a new page over the same database reads them back
        val again = QuateToFragmentViewModel().apply { database = RoomDataSource(standIn.db) }
        again.fetchLiked(id!!)
        again.fetchNotificationBell(id)
        until("the stored flags") { again.getLiked().value != null && again.getNotificationBell().value != null }
        assertEquals(true, again.getLiked().value)
        assertEquals(true, again.getNotificationBell().value)
        again.updateLiked(id, false)
        until("the like to be cleared") { again.getLiked().value == false }
        val third = QuateToFragmentViewModel().apply { database = RoomDataSource(standIn.db) }
        third.fetchLiked(id)
        until("the cleared like") { third.getLiked().value != null }
        assertEquals(false, third.getLiked().value)
    }
}
