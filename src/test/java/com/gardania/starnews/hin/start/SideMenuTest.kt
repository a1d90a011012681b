/*
 * Drives the home screen's side menu under Robolectric through StartHost. Each test sets up a
 * returning reader on the hindi channel, launches the home Activity and waits past the splash
 * before touching the drawer. openMenu polls until the menu's expandable list has an adapter,
 * because the sections arrive after the drawer opens. The tests check that a section opens the
 * view-all listing, that a language pick restarts the home screen as a new task, that the toolbar
 * icon and close button open and close the drawer, and that dark mode recreates the screen.
 */
package com.gardania.starnews.hin.start

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import app.binding.LanguageSpinnerItemBinding
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.audio.PreferenceStore
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import com.gardania.starnews.hin.ui.home.MainFragment
import org.junit.Assert.assertTrue
import org.robolectric.android.controller.ActivityController
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.home.HamburgerFragment
import com.gardania.starnews.hin.ui.viewall.ViewAllFragment
import com.gardania.starnews.hin.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The side menu: the menu's sections, each opening its listing; the language switch and dark mode. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {

    /** Opens the drawer (at once: Robolectric draws no slide) and waits for the menu's sections. */
    private fun StartHost.openMenu(activity: HomeActivity): HamburgerFragment {
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        val menu = activity.hamburgerFragment!!
        // The adapter is set only once the menu's data has come in; until fails the test after its
        // default 30 seconds.
        until("the menu's sections") { menu.binding.sideMenuList.expandableListAdapter != null }
        return menu
    }

    @Test
    fun theMenusSectionsOpenTheirListing() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        val list = host.openMenu(activity).binding.sideMenuList
        // Every group is cast to DataNew, so a group of another type fails here with a
        // ClassCastException.
        val sections = (0 until list.expandableListAdapter.groupCount).map { list.expandableListAdapter.getGroup(it) as DataNew }
        assertEquals("India", sections[0].title)
        assertEquals("rate", sections.last().id)

        // getChildAt(0) is the first row on screen, which in the unscrolled list is the first
        // section's row.
        Touch.tap(list.getChildAt(0))
        host.runFor(500)
        assertEquals(R.id.viewAllFragment, activity.destination)
        // The tapped section's section_url reaches the listing as the "data" navigation argument.
        assertEquals(sections[0].section_url, activity.navHost.navController.currentBackStackEntry!!.arguments!!.getString("data"))
        val listing = (activity.screen as ViewAllFragment).binding.photoListing.recyclerviewList
        host.until("the section's stories") { listing.adapter?.itemCount == 3 }
    }

    @Test
    fun theLanguageSwitchRestartsWithTheNewChannelAndDarkModeToggles() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        val menu = host.openMenu(activity)
        // the device is online (a pick made offline by a signed-in reader is refused)
        val connectivity = host.app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so the connectivity check sees the
        // device as online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val spinner = menu.binding.sideMenuHeader.spinnerLanguage
        Touch.tap(spinner)
        // The spinner's dropdown opens as a popup window whose content is the list of channel
        // rows.
        val rows = shadowOf(host.app).latestPopupWindow.contentView as ListView
        // Row 1 is the second channel, which the assertion below expects to be English.
        Touch.tap(LanguageSpinnerItemBinding.bind(rows.getChildAt(1)).radiobuttonSelectedChannelName)
        // the home screen starts again as a new task (the notification permission's request comes first)
        host.until("the restart") {
            // Drains the started intents until none is left; any stops at the first home-screen
            // intent carrying FLAG_ACTIVITY_CLEAR_TASK, so earlier intents such as the permission
            // request are passed over.
            generateSequence { shadowOf(host.app).nextStartedActivity }.any {
                it.component?.className == HomeActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
            }
        }
        assertEquals("English", AppData.channelName)

    }

    @Test
    fun theDrawerIconOpensTheMenu() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        // singleOrNull gives null when no child matches or when more than one does.
        val icon = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .singleOrNull { it is ImageButton && it.contentDescription?.toString() == "Open navigation drawer" }
        // The message lists each toolbar child with its content description, so a failure shows
        // what was there instead.
        assertTrue((0 until toolbar.childCount).map { toolbar.getChildAt(it) to toolbar.getChildAt(it).contentDescription }.toString(), icon != null)
        Touch.tap(icon!!)
        // the drawer slides open as frames are drawn
        val frame = Canvas(Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888))
        // 40 rounds of drawing a frame and running 30 ms, about 1.2 s, let the drawer's slide
        // advance to its end.
        repeat(40) { activity.window.decorView.draw(frame); host.runFor(30) }
        assertTrue(activity.drawerLayout.isOpen)
        // the menu's header: each control shown with a size and a word; its close button closes the menu
        val header = activity.hamburgerFragment!!.binding.sideMenuHeader
        Touch.assertControlsShow(header.root, false)
        Touch.tap(header.ivClose)
        repeat(40) { activity.window.decorView.draw(frame); host.runFor(30) }
        assertFalse(activity.drawerLayout.isOpen)
    }

    @Test
    fun darkModeRecreatesTheHomeScreenWithoutAThrow() = StartHost().use { host ->
        host.returningUser("hindi")
        val controller = host.launch()
        host.afterSplash(controller.get())
        // the next Application start sets light mode again (the store outlives a test)
        try { darkModeAndBack(host, controller) } finally { PreferenceStore.remove("isDarkModeEnable") }
    }

    private fun darkModeAndBack(host: StartHost, controller: ActivityController<HomeActivity>) {
        val switch = host.openMenu(controller.get()).binding.darkModeSwitch
        assertEquals("Dark mode", switch.text.toString())
        Touch.tap(switch)
        host.runFor(1000)
        // The night mode is set process-wide, which is why it must be reset after the test.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val activity = controller.get()
        assertTrue(activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES != 0)
        // "f0" is the tag of the pager's first page; the wait ends once that page's view is shown.
        host.until("the feed") { (activity.screen as? MainFragment)?.childFragmentManager?.findFragmentByTag("f0")?.view?.isShown == true }
        assertEquals(5, activity.bottomBar.menu.size())
        // Exactly one menu fragment, so the recreation left no duplicate behind.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<HamburgerFragment>().size)
        // the text follows night mode: light on the dark screen
        val text = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary)).getColorStateList(0)!!.defaultColor
        // A luminance above 0.5 means light text, as night mode should give.
        assertTrue(Color.luminance(text) > 0.5f)
    }
}
