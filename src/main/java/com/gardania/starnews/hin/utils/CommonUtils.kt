package com.gardania.starnews.hin.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.audio.PreferenceStore
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.network.model.Section
import java.util.Locale

/**
 * Helpers shared by the current app's screens: theme, channel, ads and network state, and the
 * navigation from a feed item to its detail, listing or premium screen.
 */
class CommonUtils {
    companion object {

        fun isDarkTheme(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        /** The selected channel's name ("hindi", ...), or null before one is chosen. */
        fun getCurrentChannelId(): String? =
            AppData.mSelectedChannelConfig?.channelName ?: AppData.getChannelName().ifEmpty { null }

        @get:JvmName("currentChannelIdValue")
        val currentChannelId: String?
            get() = getCurrentChannelId()

        /** The stored channel selection; empty before onboarding. */
        fun getSelectedChannelName(): String? = AppData.getChannelName()

        fun getSytaroIDByChannel(channel: String): String =
            AppData.mAppConfig?.channels?.find { it.channelName.equals(channel, true) }?.API_KEY ?: ""

        /** Subscribers see no ads. */
        fun shouldShowAds(): Boolean = !PreferenceStore.get("isUserSubscribed", false)

        fun fetchExitAdId(): String = PreferenceStore.get("ExitAdID", "")

        fun isBottomTaboolaAvailable(): Boolean? =
            AppData.mSelectedChannelConfig?.widgetVisibiltyBottomBar?.bottomTaboola

        /** The first bottom tab that the selected channel shows; read is always there. */
        fun returnVisibleView(): Int {
            val bar = AppData.mSelectedChannelConfig?.widgetVisibiltyBottomBar
            return when {
                bar == null -> R.id.mainFragment
                bar.bottomPodcast -> R.id.navigation_podcast
                bar.bottomShortVideo -> R.id.navigation_shorts
                bar.bottomGeneric -> R.id.navigation_dynamic
                else -> R.id.mainFragment
            }
        }

        /** The bottom tabs' destinations in the order the channel config lists them. */
        fun returnFooterTabSequence(): List<Int> =
            AppData.mSelectedChannelConfig?.bottom_tabs_ordering_new.orEmpty()
                .filter { it.visible != false }
                .mapNotNull {
                    when (it.tabName?.lowercase(Locale.ROOT)) {
                        "read" -> R.id.mainFragment
                        "watch" -> R.id.navigation_watch
                        "listen" -> R.id.navigation_podcast
                        "shorts" -> R.id.navigation_shorts
                        "generic" -> R.id.navigation_dynamic
                        "premium" -> R.id.navigation_premium
                        else -> null
                    }
                }

        fun getFullPostUrl(id: String, type: String): String = Utils.fullPostDetailUrl(id, type) ?: ""

        fun getCategoryColor(section: Section, context: Context): Int =
            parseColor(
                if (isDarkTheme(context)) section.category_color_dark_premium ?: section.category_color_premium
                else section.category_color_premium,
                ContextCompat.getColor(context, R.color.shared_category)
            )

        fun getLightCategoryColor(section: Section, context: Context, defaultColor: String): Int =
            parseColor(
                if (isDarkTheme(context)) section.category_color_dark_premium else section.category_color_premium,
                Color.parseColor(defaultColor)
            )

        private fun parseColor(color: String?, fallback: Int): Int =
            try {
                if (color.isNullOrEmpty()) fallback else Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                fallback
            }

        /** "16:9" (or "16x9") gives 16 to 9; anything else the 16:9 default. */
        fun getImageRatio(ratio: String): Pair<Int, Int> {
            val parts = ratio.split(':', 'x', 'X').mapNotNull { it.trim().toIntOrNull() }
            return if (parts.size == 2 && parts[0] > 0 && parts[1] > 0) parts[0] to parts[1] else 16 to 9
        }

        fun setPlayerHeightWidth169Ratio(view: View) {
            view.post {
                view.layoutParams = view.layoutParams.apply { height = view.width * 9 / 16 }
            }
        }

        /** Gives the pager's inner RecyclerView an id, so its scroll state is saved and found. */
        fun applyViewPager2RecyclerViewId(viewPager: ViewPager2, id: Int) {
            (viewPager.getChildAt(0) as? RecyclerView)?.id = id
        }

        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun hideKeyBoard(view: View) {
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun showToast(message: String, context: Context) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun getDeviceName(): String =
            if (Build.MODEL.startsWith(Build.MANUFACTURER, true)) Build.MODEL else "${Build.MANUFACTURER} ${Build.MODEL}"

        /** The persistent labels sent with every measurement: the reader's channel language. */
        fun createComScoreLabels(): HashMap<String, String> =
            hashMapOf("language" to (getCurrentChannelId()?.lowercase(Locale.ROOT) ?: ""))

        /** The menu's last entry, which opens the store page to rate the app. */
        val rateAppDataModel: DataNew
            get() = DataNew(
                id = "rate", news_type = "rate_app", section_name_english = "Rate App",
                section_slug = "rate-app", thumbnail_url = "", title = "Rate App", description = "",
                detail_url = "market://details?id=com.gardania.starnews.hin"
            )

        private fun navController(view: View?): NavController? =
            try {
                view?.let { Navigation.findNavController(it) }
            } catch (e: IllegalStateException) {
                null
            }

        /** Opens a feed item's detail screen, as the app's navigator does, by its news_type. */
        fun openDetailScreen(view: View?, data: Section, list: List<*>? = null, statusViewModel: Any? = null) {
            // An item of a list opens the sliding pager over that list, which reads it from the
            // shared view model, at the item's page.
            val articles = list?.filterIsInstance<Section>().orEmpty()
            val position = articles.indexOfFirst { it === data }
            if (statusViewModel is StatusViewModel && articles.size > 1 && position >= 0 &&
                data.news_type in listOf("news", "video", "short-video", "quote", "gallery")
            ) {
                statusViewModel.data.value = ArrayList(articles)
                navController(view)?.navigate(R.id.navigation_article_pager, Bundle().apply { putInt("position", position) })
                return
            }
            openDetailScreen(navController(view), data)
        }

        fun openDetailScreen(navController: NavController?, data: Section) {
            navController ?: return
            val bundle = Bundle()
            val destination = when (data.news_type) {
                "audio" -> R.id.podcastPlayerFragment.also { bundle.putString("data", getFullPostUrl(data.id, data.news_type)) }
                "video" -> R.id.videoPlayerFragment.also { bundle.putParcelable("data", data); bundle.putString("type", "video") }
                "news" -> R.id.newsDetailFragment.also { bundle.putString("data", getFullPostUrl(data.id, data.news_type)) }
                "related_news" -> R.id.RelatednewsDetailFragment.also { bundle.putString("data", getFullPostUrl(data.id, data.news_type)) }
                "gallery" -> R.id.galleryDetailFragment.also { bundle.putString("data", getFullPostUrl(data.id, data.news_type)) }
                "quote" -> R.id.liveblogFragment.also { bundle.putString("data", Utils.fullPostDetailUrlLiveBlog(data.id, data.news_type)) }
                "livetv" -> R.id.liveTvFragment
                "web", "amp-story" -> R.id.webpage_fragment.also {
                    bundle.putString("tab_url", data.ifame_url.ifEmpty { data.detail_url })
                }
                else -> return
            }
            navController.navigate(destination, bundle)
        }

        /** Opens the listing of a section ("View all"). */
        fun openViewALLScreen(view: View?, url: String?, type: String? = null, title: String? = null) {
            openViewALLScreen(navController(view), url, type, title)
        }

        fun openViewALLScreen(navController: NavController?, url: String?, type: String?, title: String?) {
            if (navController == null || url.isNullOrEmpty()) return
            navController.navigate(R.id.viewAllFragment, Bundle().apply {
                putString("data", url)
                putString("type", type)
                putString("title", title)
            })
        }

        /** Opens a podcast show's episode list. */
        fun openEpisodeListing(view: View, item: Section) {
            navController(view)?.navigate(R.id.podcastViewAllFragment, Bundle().apply { putString("data", item.section_url) })
        }

        /**
         * The premium flow: 912 shows the plans; from them 913 asks a signed-out reader to sign in
         * first (the sign-in screen goes on to billing details for a caller from the plans, 912),
         * 914 opens billing details (the cart) and 911 the order summary; any other value is the
         * destination itself.
         */
        fun navigateToPremiumScreens(view: View, type: Int, navController: NavController? = null, bundle: Bundle? = null) {
            val controller = navController ?: navController(view) ?: return
            val args = bundle ?: Bundle()
            val destination = when (type) {
                913 -> R.id.navigation_auth.also { args.putInt("from", 912) }
                914 -> R.id.navigation_billing_details
                911 -> R.id.navigation_order_summery
                912 -> R.id.navigation_premium_plan
                else -> type
            }
            controller.navigate(destination, args)
        }
    }
}
