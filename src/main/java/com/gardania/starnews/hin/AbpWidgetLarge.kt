/*
 * Builds and refreshes the large home-screen widget. Each instance gets a RemoteViews whose
 * ViewFlipper is fed by WidgetServiceLarge, item taps go through WidgetTransparentActivity, and a
 * tap on the whole widget uses the intent from WidgetRedirects. onUpdate, onEnabled and broadcasts
 * without a position rebuild every instance of this provider. A broadcast carrying a "position"
 * extra only flips the displayed child. The stored ABP_WIDGET_DATA string decides which value is
 * passed to setSizeVisibility before the adapter is attached.
 */
package com.gardania.starnews.hin

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import com.gardania.starnews.hin.widgets.WidgetServiceLarge
import com.gardania.starnews.hin.widgets.WidgetTransparentActivity
import app.audio.PreferenceStore
import app.di.WidgetRedirects

class AbpWidgetLarge : AppWidgetProvider() {

	override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        updateLargeWidgets(context, appWidgetManager, appWidgetIds, null)
    }

    /**
     * update large widgets
     */
    private fun updateLargeWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        bundle: Bundle?,
    ) {

        // The loop queries all ids registered for this provider class instead of iterating
        // appWidgetIds, so any call rebuilds every instance. The passed array only reaches
        // super.onUpdate in the finally block, which runs even if a rebuild throws.
        try {
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, this::class.java))
            for (id in ids) {

                val views = RemoteViews(context.packageName, R.layout.widgets_layout)
                // An empty stored string, which is also the default when the key is absent,
                // selects 3 here and any other content selects 4. onEnabled uses 1 for the empty
                // case instead.
                if (PreferenceStore.getString("ABP_WIDGET_DATA", "").isEmpty()) {
                    WidgetRedirects.setSizeVisibility(views, 3)
                } else {
                    WidgetRedirects.setSizeVisibility(views, 4)
                }

                val intent = Intent(context, WidgetServiceLarge::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                intent.putExtra("widgetType", "large")
                // Extras are ignored when intents are compared. Encoding the whole intent, widget
                // id included, into its data URI makes each instance's adapter intent distinct, so
                // one RemoteViewsFactory is not reused for every widget.
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

                views.setRemoteAdapter(R.id.viewFlipper, intent)

                val redirectionIntent = Intent(context, WidgetTransparentActivity::class.java)
                redirectionIntent.action = "com.gardania.starnews.hin.widget.intermediate.redirection"
                redirectionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Using the widget id as request code gives each instance its own template. The
                // fill-in intents of the adapter's item views are merged into it on tap.
                val itemClickTemplate = PendingIntent.getActivity(
                        context,
                        id,
                        redirectionIntent,
		                WidgetRedirects.getPendingFlags())

                views.setPendingIntentTemplate(R.id.viewFlipper, itemClickTemplate)
                views.setOnClickPendingIntent(
                    R.id.widgetClick, WidgetRedirects.getRedirectIntent(context, id)
                )
                // The service's factory is asked to reload this instance's data before the rebuilt
                // views are applied.
                appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.viewFlipper)

                appWidgetManager.updateAppWidget(id, views)
            }
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        } finally {
            super.onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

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

                val intent = Intent(context, WidgetServiceLarge::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                intent.putExtra("widgetType", "large")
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

    override fun onDisabled(context: Context) {
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent throws here. Every broadcast still goes to super.onReceive afterwards, so
        // an ACTION_APPWIDGET_UPDATE that carries widget ids also reaches onUpdate and rebuilds
        // again.
        when (intent!!.action){
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            "com.gardania.starnews.hin.widget.PREVIOUS",
            "com.gardania.starnews.hin.widget.NEXT" ->{
                // Only setDisplayedChild is sent through partiallyUpdateAppWidget, so the adapter
                // and click templates already on the widget stay. The literal "appWidgetId" equals
                // AppWidgetManager.EXTRA_APPWIDGET_ID, and a missing id falls back to 0.
                if (intent.hasExtra("position")){
                    val position = intent.getIntExtra("position",0)
                    val packageName = context!!.packageName
                    val views = RemoteViews(packageName,R.layout.widgets_layout)

                    views.setDisplayedChild(R.id.viewFlipper, position)
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intent.getIntExtra("appWidgetId",0),views)
                }else{
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    val thisWidget = ComponentName(context!!.packageName, this::class.java.name)
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

                    updateLargeWidgets(context, appWidgetManager, appWidgetIds, intent.extras)
                }
            }
        }
        super.onReceive(context, intent)
    }
}
