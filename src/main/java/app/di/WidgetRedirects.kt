/*
 * Helpers for app widgets. They build a PendingIntent that opens WidgetTransparentActivity with a
 * fixed redirection action, provide the version-dependent flags for that PendingIntent, and choose
 * which size layout a RemoteViews shows. Each public method only forwards to a private
 * counterpart.
 */
package app.di

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.widgets.WidgetTransparentActivity

object WidgetRedirects {

    fun getRedirectIntent(context: Context, requestCode: Int): PendingIntent {
        return buildRedirectIntent(context, requestCode)
    }

    fun getPendingFlags(): Int = pendingFlags()

    fun setSizeVisibility(views: RemoteViews, size: Int) {
        updateSizeVisibility(views, size)
    }

    private fun buildRedirectIntent(context: Context, requestCode: Int): PendingIntent {
        val intentResolve = Intent(
            context,
            WidgetTransparentActivity::class.java
        ).apply {
            action = "com.gardania.starnews.hin.widget.intermediate.redirection"
            // A PendingIntent launched from a widget has no calling Activity, so the activity
            // needs its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // A PendingIntent with the same requestCode and an equal intent is reused rather than
        // created anew, so different requestCodes keep the intents distinct.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intentResolve,
            pendingFlags()
        )
    }

    /**
     * From Android 12 (S), a PendingIntent must declare FLAG_MUTABLE or FLAG_IMMUTABLE; older
     * versions get no flags.
     */
    private fun pendingFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

    // Shows only the layout matching the size; size 4 also hides the click area.
    private fun updateSizeVisibility(views: RemoteViews, size: Int) {
        // For example, size 2 shows only includeMedium. Any size outside 1..3 hides all three
        // layouts.
        views.setViewVisibility(R.id.includeSmall, if (size == 1) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.includeMedium, if (size == 2) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.includeLarge, if (size == 3) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widgetClick, if (size == 4) View.GONE else View.VISIBLE)
    }
}
