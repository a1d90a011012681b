package com.gardania.starnews.hin.start

import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import app.adapter.ChannelSpinnerAdapter
import app.audio.PreferenceStore
import app.binding.LanguageSpinnerItemBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.home.HamburgerFragment
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The side menu: the menu's sections, each opening its listing; the language switch; the dark mode switch. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {

    /** Opens the drawer as the toolbar's menu button does on the Read tab, and waits for the menu's sections. */
    private fun StartHost.openMenu(activity: HomeActivity): HamburgerFragment {
        activity.onSupportNavigateUp()
        val menu = activity.hamburgerFragment!!
        until("the menu's sections") { menu.binding.sideMenuList.expandableListAdapter != null }
        return menu
    }

    @Test
    fun theMenusSectionsOpenTheirListing() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        val list = host.openMenu(activity).binding.sideMenuList
        val sections = (0 until list.expandableListAdapter.groupCount).map { list.expandableListAdapter.getGroup(it) as DataNew }
        assertEquals("India", sections[0].title)
        assertEquals("rate", sections.last().id)

        list.performItemClick(null, 0, 0)
        host.runFor(500)
        assertEquals(R.id.viewAllFragment, activity.destination)
        assertEquals(sections[0].section_url, activity.navHost.navController.currentBackStackEntry!!.arguments!!.getString("data"))
    }

    @Test
    fun pickingALanguageRestartsTheHomeScreenOnThatChannel() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity = host.launch().get()
        host.afterSplash(activity)
        val spinner = host.openMenu(activity).binding.sideMenuHeader.spinnerLanguage
        val languages = spinner.adapter as ChannelSpinnerAdapter
        LanguageSpinnerItemBinding.bind(languages.getDropDownView(1, null, FrameLayout(activity)))
            .radiobuttonSelectedChannelName.performClick()
        host.until("the restart") { shadowOf(activity).peekNextStartedActivity() != null }

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        val again = host.launch(restart).get()
        host.afterSplash(again)
        assertEquals("english", AppData.mSelectedChannelConfig!!.channelName!!.lowercase())
        assertEquals("Business", again.bottomBar.menu.findItem(R.id.navigation_dynamic).title)
    }

    @Test
    fun theDarkModeSwitchTurnsTheNightThemeOnAndOff() = StartHost().use { host ->
        host.returningUser("hindi")
        val controller = host.launch()
        host.afterSplash(controller.get())
        // the switch acts on a press; the theme's change recreates the home screen with its menu
        fun toggle() {
            val switch = host.openMenu(controller.get()).binding.darkModeSwitch
            switch.isPressed = true
            switch.performClick()
            host.runFor(500)
        }
        try {
            toggle()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertEquals("On", PreferenceStore.getString("isDarkModeEnable", "Off"))
            assertTrue(CommonUtils.isDarkTheme(controller.get()))
            toggle()
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            assertEquals("Off", PreferenceStore.getString("isDarkModeEnable", "Off"))
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
