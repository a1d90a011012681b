/*
 * Tests the large and small home-screen widgets end to end. A WidgetWorkManager is built by hand
 * over a HomeRepository that joins remote services from StandInFeeds.remote() with an in-memory
 * Room database, and it fetches stories from the local StandInServer. The providers then redraw
 * through onUpdate or an update broadcast. Rows from the widget services' view factories are
 * inflated and checked. Taps are followed through pending intents to WidgetTransparentActivity,
 * and from there to HomeActivity or to a broadcast to the large provider. setUp must run before
 * any worker is built, and the last test skips the fetch by saving a story directly under
 * ABP_WIDGET_DATA.
 */
package com.gardania.starnews.hin.widgets

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.audio.PreferenceStore
import com.gardania.starnews.hin.AbpWidgetLarge
import com.gardania.starnews.hin.AbpWidgetSmall
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.model.widget.AbpWidgetModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.Constants
import androidx.room.Room
import com.google.gson.Gson
import di.AppModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

/** The home-screen widgets: stories fetched by WidgetWorkManager from the stand-in, drawn, and a tap handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenWidgetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    /**
     * The host setting must be set before worker() calls StandInFeeds.remote(). PreferenceStore
     * must be initialized before stories are saved or read, as the last test does with
     * ABP_WIDGET_DATA.
     */
    @Before
    fun setUp() {
        server = StandInServer.start(File("stubs/server/data"))
        System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        PreferenceStore.initialize(app)
        AppData.channelName = "Hindi"
    }

    /**
     * Stops the server and clears the host setting, so no later test's services aim at a dead
     * port.
     */
    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(AppModule.HOST_SETTING)
    }

    /**
     * Each call gets a fresh in-memory database. The progress and foreground updaters return
     * futures that are never set, because doWork is called directly rather than through
     * WorkManager.
     */
    private fun worker(): WidgetWorkManager {
        val remote = StandInFeeds.remote()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )
        return WidgetWorkManager(app, params, HomeRepository(remote, RoomDataSource(db)))
    }

    @Test
    fun storiesFetchedByTheWorkerAreDrawnAndATapOpensTheStory() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The widget exists in the shadow manager before any fetch, so its first view shows the
        // state with no stories stored.
        val id = widgets.createWidget(AbpWidgetLarge::class.java, R.layout.widgets_layout)
        // nothing stored yet: the widget shows its empty state
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.includeLarge)!!.visibility)

        // The fetch must report success. Its stories become what the provider and the view factory
        // read next.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })

        // the update after the fetch hides the empty state and fills the flipper from the stored stories
        AbpWidgetLarge().onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        // includeLarge switches from VISIBLE to GONE only because stories are now stored.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(R.id.includeLarge)!!.visibility)
        val service = Robolectric.setupService(WidgetServiceLarge::class.java)
        // onCreate is called as a widget host would call it, before count and getViewAt are used.
        val rows = service.onGetViewFactory(Intent().putExtra("widgetType", "large")).apply { onCreate() }
        // The large widget lists 10 stored stories.
        assertEquals(10, rows.count)
        // apply inflates the RemoteViews into real views, with a FrameLayout as parent, so their
        // text can be read.
        val first = rows.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals("Reel: the winning shot", first.findViewById<TextView>(R.id.title)!!.text.toString())
        assertTrue(first.findViewById<TextView>(R.id.time)!!.text.toString().endsWith("| By: Sports desk"))

        // a tap hands the story's id and type to the launcher screen
        val tap = Intent().putExtra(Constants.IZOOTOKEYS.STORY_ID, "1003").putExtra(Constants.IZOOTOKEYS.NEWS_TYPE, "article")
        // Creating the redirect activity with the tap's extras must start HomeActivity with the
        // same story id and then finish itself.
        val redirect = Robolectric.buildActivity(WidgetTransparentActivity::class.java, tap).create().get()
        val opened = shadowOf(redirect).nextStartedActivity
        assertEquals("com.gardania.starnews.hin.ui.HomeActivity", opened.component!!.className)
        assertEquals("1003", opened.getStringExtra(Constants.IZOOTOKEYS.STORY_ID))
        assertTrue(redirect.isFinishing)
    }

    @Test
    fun theSmallWidgetShowsAStoryWithItsPictureAndATapOnItOpensIt() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(AbpWidgetSmall::class.java, R.layout.widgets_layout)
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker().doWork() })
        // the redraw the home screen asks for (WidgetUpdateService)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, AbpWidgetSmall::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Idling the main looper delivers the update broadcast, so the provider redraws before the
        // view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bare Activity hosts the widget's view, so clicks can be performed on it and their
        // intent-sender requests recorded.
        launcher.setContentView(widgets.getViewFor(id))
        assertEquals(View.GONE, launcher.findViewById<View>(R.id.includeSmall)!!.visibility)

        // the host asks the widget's service for a row off the main thread, as its adapter does, and shows it in the flipper
        val factory = Robolectric.setupService(WidgetServiceSmall::class.java)
            .onGetViewFactory(Intent().putExtra("widgetType", "small").putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).apply { onCreate() }
        // A new single-thread executor per row runs getViewAt off the main thread. get() blocks
        // until that row is built.
        val rows = (0 until factory.count).map { position -> Executors.newSingleThreadExecutor().submit<RemoteViews> { factory.getViewAt(position) }.get() }
        // Marking rows as collection children lets a click on a row fire the parent's
        // pending-intent template together with the row's fill-in intent.
        rows.forEach { it.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }
        launcher.findViewById<AdapterViewFlipper>(R.id.viewFlipper)!!.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(position: Int) = rows[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = rows[position].apply(launcher, parent)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val title = launcher.findViewById<TextView>(R.id.title)!!
        assertEquals("Reel: the winning shot", title.text.toString())
        assertTrue(launcher.findViewById<TextView>(R.id.time)!!.text.toString().endsWith(" | By: Sports desk"))
        // A BitmapDrawable on the card shows that the story's picture was loaded and set, not just
        // a placeholder.
        assertTrue(launcher.findViewById<ImageView>(R.id.card)!!.drawable is BitmapDrawable)
        Touch.assertControlsShow(launcher.window.decorView, false)

        Touch.tap(title)
        // the row's template is sent with the row's fill-in, which Robolectric's record of the launcher's start drops
        val request = shadowOf(launcher).lastIntentSenderRequest
        // Clearing first ensures the next started activity is the one sent from this request.
        shadowOf(app).clearNextStartedActivities()
        // The fill-in intent is merged into the template when sent, which is how the row's story
        // id reaches WidgetTransparentActivity.
        request.intentSender.sendIntent(app, 0, request.fillInIntent, null, null)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WidgetTransparentActivity::class.java.name, opened.component!!.className)
        // 5001 is the first stored story, the one on view in the flipper.
        assertEquals("5001", opened.getStringExtra(Constants.IZOOTOKEYS.STORY_ID))

        // the next arrow asks the widget provider to show the next story (Robolectric's manager does not apply a partial update)
        Touch.tap(launcher.findViewById(R.id.ivRight)!!)
        val next = shadowOf(launcher).lastIntentSenderRequest
        shadowOf(app).clearNextStartedActivities()
        next.intentSender.sendIntent(app, 0, next.fillInIntent, null, null)
        // Creating WidgetTransparentActivity from the started intent makes it send the flip
        // broadcast that is checked next.
        Robolectric.buildActivity(WidgetTransparentActivity::class.java, shadowOf(app).nextStartedActivity).create()
        val flip = shadowOf(app).broadcastIntents.last()
        assertEquals(AbpWidgetLarge::class.java.name, flip.component!!.className)
        // position 1 is the story after the one on view, and the widget id says which widget to
        // move.
        assertEquals(1, flip.getIntExtra("position", 0))
        assertEquals(id, flip.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
    }

    @Test
    fun aSmallWidgetRowWhoseTimeCannotBeReadStillNamesItsAuthor() {
        // The only difference from a normal story is a time value the row cannot parse.
        val story = AbpWidgetModel("5001", "article", "Reel: the winning shot", "sports", "", "Sports", "", "", "2024-05-01 10:00", "Sports desk")
        // The story is stored as a JSON list under the same key the view factory reads, so no
        // fetch is needed.
        PreferenceStore.saveValue("ABP_WIDGET_DATA", Gson().toJson(listOf(story)))
        val factory = Robolectric.setupService(WidgetServiceSmall::class.java)
            .onGetViewFactory(Intent().putExtra("widgetType", "small")).apply { onCreate() }
        val row = factory.getViewAt(0).apply(app, FrameLayout(app))
        // With no readable time, the line holds only the author, without the " | " separator that
        // normally precedes it.
        assertEquals("By: Sports desk", row.findViewById<TextView>(R.id.time)!!.text.toString())
    }
}
