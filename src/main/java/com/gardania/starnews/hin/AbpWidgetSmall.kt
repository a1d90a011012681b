/*
 * Builds and refreshes the small home-screen widget in the same way as the large one, with
 * WidgetServiceSmall feeding the ViewFlipper and "small" passed as the widget type. Every
 * broadcast that has an action is handled here. A "position" extra flips the displayed child of
 * one instance, and anything else rebuilds all instances before super.onReceive dispatches it. On
 * releases below API level S, a change to the widget's options also recomputes how many text lines
 * fit and stores the count under ABP_WIDGET_MAX_LINE.
 */
package com.gardania.starnews.hin

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.widget.RemoteViews
import com.gardania.starnews.hin.widgets.WidgetServiceSmall
import com.gardania.starnews.hin.widgets.WidgetTransparentActivity
import app.audio.PreferenceStore
import app.di.WidgetRedirects

class AbpWidgetSmall : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
	    updateSmallWidgets(context, appWidgetManager, appWidgetIds, null)
    }

    /**
     * update small widgets
     */
    private fun updateSmallWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        bundle: Bundle?,
    ) {
        try {
            // Rebuilds every registered instance of this provider regardless of which ids were
            // passed. Empty ABP_WIDGET_DATA selects 1 and any stored content selects 4, the same
            // choice onEnabled makes.
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, this::class.java))
            for (id in ids) {
                val views = RemoteViews(context.packageName, R.layout.widgets_layout)

                if (PreferenceStore.getString("ABP_WIDGET_DATA", "").isEmpty()) {
                    WidgetRedirects.setSizeVisibility(views, 1)
                } else {
                    WidgetRedirects.setSizeVisibility(views, 4)
                }

                val intent = Intent(context, WidgetServiceSmall::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                intent.putExtra("widgetType", "small")
                // Extras alone do not make intents distinct. Encoding the intent into its data URI
                // makes it differ per widget id, so each instance binds its own adapter.
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
                views.setRemoteAdapter(R.id.viewFlipper, intent)

                val redirectionIntent = Intent(context, WidgetTransparentActivity::class.java)
                redirectionIntent.action = "com.gardania.starnews.hin.widget.intermediate.redirection"
                redirectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The widget id used as request code gives each instance its own item-click
                // template for the fill-in intents of the adapter's views.
                val itemClickTemplate = PendingIntent.getActivity(
                        context,
                        id,
                        redirectionIntent,
		                WidgetRedirects.getPendingFlags())

                views.setPendingIntentTemplate(R.id.viewFlipper, itemClickTemplate)
                views.setOnClickPendingIntent(
                    R.id.widgetClick, WidgetRedirects.getRedirectIntent(context, id)
                )
                // The data reload is requested before the views are applied. The finally block
                // calls super.onUpdate with the original ids even when building fails.
                appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.viewFlipper)
                appWidgetManager.updateAppWidget(id, views)

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }finally {
	        super.onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    /**
     * Derives how many 12sp lines fit in the widget's minimum height and stores the count. For
     * example, a height of 200dp with 12sp at 12dp gives (200-17)/12 = 15.25, truncated to 15. A
     * missing height reads as 0, which stores a negative count.
     */
    fun storeMaxLines(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
	    val  options = appWidgetManager.getAppWidgetOptions(appWidgetId)
	    val displayHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

        val marginHeight = 17
        // applyDimension returns pixels, and dividing by density turns 12sp back into dp, so the
        // line height follows the user's font scale. At scale 1.3 it is 15.6dp, and a 200dp height
        // gives (200-17)/15.6 = 11.7, stored as 11.
        val supportedUiHeight = TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_SP,
	            12.0F,
                context.resources.displayMetrics
        ) / context.resources.displayMetrics.density
        // The Int difference is divided as a Float and toInt truncates toward zero, so a partial
        // line is never counted.
        val maxLines = ((displayHeight - marginHeight) / supportedUiHeight).toInt()
		PreferenceStore.setInt("ABP_WIDGET_MAX_LINE", maxLines)
		"maxLines : $maxLines"
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // Only releases below API level S store a line count when options change. On later
        // releases this method leaves the stored value as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            storeMaxLines(context!!, appWidgetManager!!, appWidgetId)
        }
    }
    /**
     * Performs the same per-instance build as updateSmallWidgets but makes no super call. Any
     * exception is only printed.
     */
    override fun onEnabled(context: Context) {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, this::class.java))
            for (id in ids) {
                val views = RemoteViews(context.packageName, R.layout.widgets_layout)
                if (PreferenceStore.getString("ABP_WIDGET_DATA", "").isEmpty()) {
	                WidgetRedirects.setSizeVisibility(views, 1)
                } else {
                    WidgetRedirects.setSizeVisibility(views, 4)
                }

                val intent = Intent(context, WidgetServiceSmall::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                intent.putExtra("widgetType", "small")
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
                views.setRemoteAdapter(R.id.viewFlipper, intent)

                val redirectionIntent = Intent(context, WidgetTransparentActivity::class.java)
                redirectionIntent.action = "com.gardania.starnews.hin.widget.intermediate.redirection"
                redirectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val itemClickTemplate = PendingIntent.getActivity(
                        context,
                        id,
                        redirectionIntent,
		                WidgetRedirects.getPendingFlags())

                views.setPendingIntentTemplate(R.id.viewFlipper, itemClickTemplate)
                views.setOnClickPendingIntent(
                    R.id.widgetClick, WidgetRedirects.getRedirectIntent(context, id)
                )
                appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.viewFlipper)
                appWidgetManager.updateAppWidget(id, views)

            }
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

    override fun onDisabled(context: Context) {}

    override fun onReceive(context: Context?, intent: Intent?) {
	    // Any non-null action is handled, not only update broadcasts. Enable, delete or
	    // options-changed broadcasts without a position therefore also trigger a full rebuild
	    // before super.onReceive dispatches them. A null intent or context throws.
	    if(intent!!.action !=null) {
		    val packageName = context!!.packageName
		    val views = RemoteViews(packageName, R.layout.widgets_layout)

		    // Only the displayed child is sent through partiallyUpdateAppWidget, which leaves the
		    // adapter and click handlers intact. Without an id extra the update targets id 0.
		    if (intent.hasExtra("position")) {
			    val position = intent.getIntExtra("position", 0)
			    views.setDisplayedChild(R.id.viewFlipper, position)
			    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(
					    intent.getIntExtra(
							    AppWidgetManager.EXTRA_APPWIDGET_ID,
							    0
					    ), views
			    )
		    } else {
			    val appWidgetManager = AppWidgetManager.getInstance(context)
			    // Looks up all ids of this provider and rebuilds them, passing the broadcast's
			    // extras along.
			    val thisWidget = ComponentName(context.packageName, this::class.java.name)
			    val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

			    updateSmallWidgets(context, appWidgetManager, appWidgetIds, intent.extras)
		    }
	    }
        super.onReceive(context, intent)

    }
}
