package com.gardania.starnews.hin.start

import androidx.core.view.GravityCompat
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.home.HamburgerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side menu: the menu's sections, each opening its listing. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {

    /** Opens the drawer (at once: Robolectric draws no slide) and waits for the menu's sections. */
    private fun StartHost.openMenu(activity: HomeActivity): HamburgerFragment {
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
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
}
