// Stand-in for AndroidX Navigation UI (navigation-ui is not served): joins a menu, an action bar and Up
// to a NavController, with only the calls the app makes.
package androidx.navigation.ui

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView

object NavigationUI {
    /** Navigates to the destination whose id is the item's id; false when the graph has no such destination. */
    @JvmStatic
    fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
        val options = NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true)
            .setPopUpTo(navController.graph.startDestinationId, inclusive = false, saveState = true).build()
        return try {
            navController.navigate(item.itemId, null, options)
            navController.currentDestination?.id == item.itemId
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}

/**
 * Titles the action bar with each destination's label and shows Up away from the top-level destinations; on a
 * top-level destination with an openable layout (a drawer) it shows the drawer icon instead, as the library does.
 */
fun AppCompatActivity.setupActionBarWithNavController(navController: NavController, configuration: AppBarConfiguration) {
    navController.addOnDestinationChangedListener { _, destination, _ ->
        val actionBar = supportActionBar ?: return@addOnDestinationChangedListener
        destination.label?.let { actionBar.title = it }
        val topLevel = destination.id in configuration.topLevelDestinations
        val drawer = topLevel && configuration.openableLayout != null
        actionBar.setDisplayHomeAsUpEnabled(!topLevel || drawer)
        actionBar.setHomeAsUpIndicator(DrawerArrowDrawable(actionBar.themedContext).apply { progress = if (drawer) 0f else 1f })
        actionBar.setHomeActionContentDescription(if (drawer) "Open navigation drawer" else "Navigate up")
    }
}

/** Item taps navigate; the item of the current destination (or of a parent graph) is checked. */
fun NavigationBarView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { NavigationUI.onNavDestinationSelected(it, navController) }
    navController.addOnDestinationChangedListener { _, destination, _ ->
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (generateSequence(destination) { it.parent as NavDestination? }.any { it.id == item.itemId }) {
                item.isChecked = true
            }
        }
    }
}

/** On a top-level destination Up opens the drawer; elsewhere it goes up the graph. */
fun NavController.navigateUp(configuration: AppBarConfiguration): Boolean {
    val openable = configuration.openableLayout
    val current = currentDestination
    return if (openable != null && current != null && current.id in configuration.topLevelDestinations) {
        openable.open()
        true
    } else {
        navigateUp()
    }
}
