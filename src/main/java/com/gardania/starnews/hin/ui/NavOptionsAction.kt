/*
 * Navigation options that fade views in and out, both when navigating forward and when popping
 * back.
 */
package com.gardania.starnews.hin.ui

import androidx.navigation.NavOptionsBuilder

internal val NavOptionsAction: NavOptionsBuilder.() -> Unit = {
    anim {
        enter = android.R.animator.fade_in
        exit = android.R.animator.fade_out
        popEnter = android.R.animator.fade_in
        popExit = android.R.animator.fade_out
    }
}
