/*
 * Hosts the feed in a fragment: each load builds a fresh TaboolaFeedView into
 * endlessFeedRecyclerView. The swipe-to-refresh spinner runs from the start of a load until the
 * widget reports an ad received or failed.
 */
package app.taboola

import android.os.Bundle
import android.view.View
import com.cyratra.android.TaboolaWidget
import com.cyratra.android.globalNotifications.GlobalNotificationReceiver
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.taboola.PAGETYPE
import app.binding.TabolaFragmentBinding
import com.gardania.starnews.hin.baseClasses.BaseFragment as BaseBindingFragment

class TaboolaFragment : BaseBindingFragment<TabolaFragmentBinding>() {

    companion object {
        /**
         * Takes no arguments; the feed's channel comes from AppData when the widget is set up.
         */
        fun create(): TaboolaFragment = TaboolaFragment()
    }

    override fun getViewBinding() = TabolaFragmentBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner stays on until taboolaDidReceiveAd or taboolaDidFailAd turns it off.
        binding.swipeRefreshLayout.isRefreshing = true
        loadFeed()
    }

    private fun loadFeed() {
        // Each load makes a new feed view, and initWidget clears the container, so the old widget
        // is replaced rather than stacked.
        val taboolaFeedView = TaboolaFeedView()
        // Throws if homeActivity is null.
        val homeActivity: HomeActivity = this.homeActivity!!


        taboolaFeedView.initWidget(
            homeActivity, // base activity
            binding.endlessFeedRecyclerView, // container
            PAGETYPE.article,
            "For You Page Thumbnails", // placement
            "organic-thumbs-feed-01-carousel",
            object :
                GlobalNotificationReceiver.OnGlobalNotificationsListener {
                override fun taboolaDidReceiveAd(taboolaWidget: TaboolaWidget) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                override fun taboolaDidFailAd(v: TaboolaWidget, uuid: String) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                override fun taboolaViewResized(taboolaWidget: TaboolaWidget, height: Int) {
                }

                override fun taboolaItemDidClick(taboolaWidget: TaboolaWidget) {
                }

            })

        // Pull to refresh runs loadFeed again, which sets this listener anew.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadFeed()
        }
    }
}
