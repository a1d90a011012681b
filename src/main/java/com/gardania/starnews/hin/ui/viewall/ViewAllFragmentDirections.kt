/*
 * Supplies the argument-free navigation action from the view-all screen to the shorts screen,
 * reachable only through the companion.
 */
package com.gardania.starnews.hin.ui.viewall

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.gardania.starnews.hin.R

class ViewAllFragmentDirections private constructor() {
  companion object {
    fun actionViewAllFragmentToShortsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_viewAllFragment_to_shortsFragment)
  }
}
