/*
 * Routes the app to the screen for a Section. It finds the host's NavController, installs the
 * mobile navigation graph, then picks a destination and arguments from news_type. Most branches
 * call popBackStackIfNeeded before navigating with a fade. When checkLogin is set and
 * isLoginRequired() is true, the auth destination is pushed afterward, above the section screen.
 */
package com.gardania.starnews.hin.navigator

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.isLoginRequired
import com.gardania.starnews.hin.utils.popBackStackIfNeeded

class AppNavigatorImpl(private val activity: FragmentActivity) {
    fun navigateTo(section: Section, checkLogin: Boolean) {
        // A throw from any step skips the rest, including the start-destination update, but leaves
        // navigation already done in place.
        try {
            val bundle = Bundle()
            // The cast throws if no NavHostFragment sits under that id; the catch then swallows it
            // and nothing navigates.
            val navHostFragment = activity.supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment_activity_home
            ) as NavHostFragment
            val navController = navHostFragment.navController
            // The graph is inflated and assigned on every call, before any navigate, so the ids
            // below resolve against it.
            val graph =
                navController.navInflater.inflate(R.navigation.mobile_navigation)
            navController.graph = graph
            val navOption = navOptions {
                anim {
                    enter = android.R.animator.fade_in
                    exit = android.R.animator.fade_out
                    popEnter = android.R.animator.fade_in
                    popExit = android.R.animator.fade_out
                }
            }

            // Matching is exact. An unlisted type reaches the empty else, so no section screen
            // opens, but the login check still runs.
            when (section.news_type) {
                "audio" -> {
                    // audio, news and gallery each pass a detail URL built from id and news_type
                    // under data; only the target differs.
                    bundle.putString(
                        "data",
                        Utils.fullPostDetailUrl(section.id, section.news_type).toString()
                    )
                    navController.popBackStackIfNeeded(R.id.podcastPlayerFragment)
                    navController.navigate(R.id.podcastPlayerFragment, bundle, navOption)
                }

                "video" -> {
                    // video alone passes the whole Section as a Parcelable, plus a type string.
                    bundle.putParcelable("data", section)
                    bundle.putString("type", "video")
                    navController.popBackStackIfNeeded(R.id.videoPlayerFragment)
                    navController.navigate(R.id.videoPlayerFragment, bundle, navOption)
                }

                "web" -> {
                    // web and amp-story both pass ifame_url under tab_url.
                    bundle.putString("tab_url", section.ifame_url)
                    navController.popBackStackIfNeeded(R.id.webpage_fragment)
                    navController.navigate(R.id.webpage_fragment, bundle, navOption)
                }

                "news" -> {
                    bundle.putString(
                        "data", Utils.fullPostDetailUrl(section.id, section.news_type).toString()
                    )
                    navController.popBackStackIfNeeded(R.id.newsDetailFragment)
                    navController.navigate(R.id.newsDetailFragment, bundle, navOption)
                }

                "livetv" -> {
                    navController.popBackStackIfNeeded(R.id.liveTvFragment)
                    navController.navigate(R.id.liveTvFragment, bundle, navOption)
                }

                "quote" -> {
                    // The live blog builder's result is stored without toString.
                    bundle.putString(
                        "data", Utils.fullPostDetailUrlLiveBlog(section.id, section.news_type)
                    )
                    navController.popBackStackIfNeeded(R.id.liveblogFragment)
                    navController.navigate(R.id.liveblogFragment, bundle, navOption)
                }

                "gallery" -> {
                    bundle.putString(
                        "data", Utils.fullPostDetailUrl(section.id, section.news_type).toString()
                    )
                    navController.popBackStackIfNeeded(R.id.galleryDetailFragment)
                    navController.navigate(R.id.galleryDetailFragment, bundle, navOption)
                }

                "amp-story" -> {
                    bundle.putString("tab_url", section.ifame_url)
                    navController.popBackStackIfNeeded(R.id.webpage_fragment)
                    navController.navigate(R.id.webpage_fragment, bundle, navOption)
                }

                "short-video" -> {
                    // Reads website_url and navigates without popBackStackIfNeeded or the fade
                    // options.
                    bundle.putString("tab_url", section.website_url)
                    navController.navigate(R.id.webpage_fragment, bundle)
                }

                else -> {

                }
            }
            // When checkLogin is false, login state is never queried.
            if (checkLogin) {
                if (isLoginRequired()) {
                    val b = Bundle()
                    b.putInt("from", 1002)
                    navController.navigate(R.id.navigation_auth, b, navOption)
                }
            }
            // Set after navigating, so it only affects later navigation. It is set on the graph the
            // controller holds: a graph equal to the one set keeps the controller's own graph object.
            navController.graph.setStartDestination(R.id.mainFragment)
        } catch (ignore: Exception) {
            // Navigation failures are ignored
        }
    }
}
