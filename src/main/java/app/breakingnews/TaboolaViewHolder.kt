/*
 * Fills the holder's layout with a feed widget when bound, passing fixed article-page placement
 * values to TaboolaFeedView. The context given to the constructor decides whether anything loads:
 * only a BaseActivity gets the widget. The listener passed in ignores every callback.
 */
package app.breakingnews

import android.content.Context
import android.widget.LinearLayout
import com.cyratra.android.TaboolaWidget
import com.cyratra.android.globalNotifications.GlobalNotificationReceiver
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.taboola.PAGETYPE
import app.adapters2.NewsDataViewHolder
import app.binding.TabolaLayoutBinding
import app.taboola.TaboolaFeedView

class TaboolaViewHolder(private var binding: TabolaLayoutBinding, private val context: Context?):
    NewsDataViewHolder(binding.root) {
    fun loadTaboolaWidget(
        linearLayout: LinearLayout,
        pageType: PAGETYPE,
        placement: String,
        organicThumbnail: String,
        context: Context?
    ) {
        // The cast throws if the context is not a BaseActivity. bindTaboola checks this before it
        // calls here.
        TaboolaFeedView().initWidget(
            context as BaseActivity,
            linearLayout,
            pageType,
            placement,
            organicThumbnail,
            object : GlobalNotificationReceiver.OnGlobalNotificationsListener {
                // All four callbacks are empty, so resizes, ad results and clicks have no effect
                // on this holder.
                override fun taboolaViewResized(widget: TaboolaWidget, height: Int) {}
                override fun taboolaDidReceiveAd(widget: TaboolaWidget) {}
                override fun taboolaDidFailAd(widget: TaboolaWidget, errorDescription: String) {}
                override fun taboolaItemDidClick(widget: TaboolaWidget) {}
            })
    }
    override fun bind(item: Any?, position: Int) {
        bindTaboola(item as Data, position)
    }

    fun bindTaboola(item: Data, position: Int) {
        // The "is" check already rules out null, and it smart-casts context for the call below.
        if (context != null && context is BaseActivity) {
            val tabolaContainer = binding.tabolaLayout
            // Every bind calls initWidget again on the same container.
            loadTaboolaWidget(tabolaContainer,PAGETYPE.article,"Below Article Thumbnails","thumbs-feed-01",context)
        }
    }
}
