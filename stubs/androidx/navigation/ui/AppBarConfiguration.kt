// Stand-in for AndroidX Navigation UI's AppBarConfiguration (navigation-ui is not served): the top-level
// destinations, where Up is not shown, and the drawer that Up opens on them.
package androidx.navigation.ui

import androidx.customview.widget.Openable

class AppBarConfiguration(val topLevelDestinations: Set<Int>, val openableLayout: Openable? = null)
