/*
 * Serves the pages of the large news widget from a story list stored as JSON in PreferenceStore
 * under ABP_WIDGET_DATA. The host creates a ViewFactoryLarge for each intent. onCreate and
 * onDataSetChanged reload the list, and getViewAt turns one story into a page with title, byline,
 * thumbnail, logo and pager dots. Each page carries fill-in intents: the story tap sends its ID
 * and type, and the arrows send AbpWidgetLarge a wrapped position. The image size depends on
 * widgetType, which lives in the companion object and is shared by every factory.
 */
package com.gardania.starnews.hin.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardania.starnews.hin.AbpWidgetLarge
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.widget.AbpWidgetModel
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.UtilTime
import app.audio.PreferenceStore

class WidgetServiceLarge : RemoteViewsService() {
    companion object {
        /**
         * This is static across factories, and each new factory overwrites it in init, so every
         * getViewAt uses the value from the most recently created factory.
         */
        private var widgetType = "small"
        private val tag: String = WidgetServiceLarge::class.java.simpleName
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ViewFactoryLarge(intent)
    }

    inner class ViewFactoryLarge(intent: Intent) : RemoteViewsFactory {
        /**
         * It is read once from the creating intent and falls back to INVALID_APPWIDGET_ID. It is
         * copied into the story tap intent and both arrow intents.
         */
        private var appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        /**
         * The list is replaced only when the stored JSON is non-empty; otherwise the previous
         * contents stay.
         */
        private var items = ArrayList<AbpWidgetModel>()
        /**
         * This is the parse pattern for the stored time text, with a literal T between the date
         * and the time.
         */
        private val dateFormat: String = "yyyy-MM-dd\'T\'HH:mm:ss"

        init {
            // A missing extra gives null, whose toString() is "null", so it falls through to the
            // 600 image size.
            widgetType = intent.getStringExtra("widgetType").toString()
        }

        // Dots get more padding the farther they are from the selected one
        private fun updatePagerDots(views: RemoteViews, selectedIndex: Int){
            views.removeAllViews(R.id.pager_dots)
            // Example: with 5 items and index 2 selected, the dots get padding 2, 1, selected, 1
            // and 2 pixels on every side.
            for (i in 0 until items.size) {
                val mDotBuilder: RemoteViews = RemoteViews(this@WidgetServiceLarge.packageName, R.layout.unselected_dot)
                val mframeDotBuilder: RemoteViews = RemoteViews(this@WidgetServiceLarge.packageName, R.layout.selected_dot)
                if (i == selectedIndex) {
                    views.addView(R.id.pager_dots, mframeDotBuilder)
                } else {
                    val mPos = if (i < selectedIndex) {
                        selectedIndex - i
                    } else {
                        i - selectedIndex
                    }
                    mDotBuilder.setViewPadding(R.id.ivDot, mPos, mPos, mPos, mPos)
                    views.addView(R.id.pager_dots, mDotBuilder)
                }
            }
        }
        override fun getCount(): Int {
            Log.d(tag, "getCount() ${items.size}")
            return items.size
        }

        override fun getItemId(position: Int): Long {
            Log.d(tag, "getItemId() ")
            return position.toLong()
        }

        override fun getLoadingView(): RemoteViews {
            Log.d(tag, "getLoadingView()")
            return RemoteViews(this@WidgetServiceLarge.packageName, R.layout.item_empty)
        }

        override fun getViewAt(position: Int): RemoteViews {
            Log.d(tag, "getViewAt()$position")
            val rv = RemoteViews(this@WidgetServiceLarge.packageName, R.layout.layout_widget_large)
            rv.setViewVisibility(R.id.ivLeft, View.VISIBLE)
            rv.setViewVisibility(R.id.ivRight, View.VISIBLE)
            // A position past the end of the list gives a page with both arrows visible but no
            // text, image or click intents set.
            if (position < items.size) {
                rv.setTextViewText(R.id.title, items[position].title)
                // An empty time drops the date part and leaves only the author.
                if (items[position].time.isNotEmpty()) {
                    rv.setTextViewText(
                        R.id.time,
                        UtilTime.getDateFromApi(
                            items[position].time, dateFormat, "dd MMM yyyy hh:mm a"
                        ) + " | By: " + items[position].author
                    )
                } else {
                    rv.setTextViewText(R.id.time, "By: " + items[position].author)
                }
                var imageSize = 0
                // This is the square size in pixels requested from Glide: 200 for small, 400 for
                // medium and 600 for anything else.
                when (widgetType) {
                    "small" -> {
                        imageSize = 200
                    }

                    "medium" -> {
                        imageSize = 400
                    }

                    else -> {
                        imageSize = 600
                    }
                }
                // get() blocks until Glide delivers the bitmap. Any failure is swallowed, and the
                // card keeps the image from the layout.
                try {
                    rv.setImageViewBitmap(
                        R.id.card,
                        Glide.with(this@WidgetServiceLarge)
                            .asBitmap()
                            .load(items[position].thumbnail_url)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .submit(imageSize, imageSize).get()
                    )
                } catch (e: Exception) {

                }
                rv.setImageViewResource(R.id.language_logo, ImageUtil.getWidgetDrawableInt())
                val clickIntent = Intent()
                // Fill-in extras are merged into the pending intent template set on the
                // collection, so only per-story values go here.
                items[position].apply {
                    clickIntent.putExtra(Constants.IZOOTOKEYS.STORY_ID, id)
                    clickIntent.putExtra(Constants.IZOOTOKEYS.NEWS_TYPE, news_type)
                }
                clickIntent.putExtra(Constants.IZOOTOKEYS.LANDING_URL, "")
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

                rv.setOnClickFillInIntent(
                    R.id.clickLayout,
                    clickIntent
                )

                val nextCollection = Intent()
                // Next wraps to the start: with 5 items, position 4 sends 0 and position 1 sends
                // 2.
                nextCollection.putExtra("position", if (position < items.size - 1) position + 1 else 0)
                nextCollection.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                nextCollection.putExtra("widget_size", "large_size")
                // The arrow tap goes explicitly to AbpWidgetLarge, carrying the position, this
                // widget's ID and large_size.
                nextCollection.setComponent(ComponentName(this@WidgetServiceLarge,AbpWidgetLarge::class.java))
                rv.setOnClickFillInIntent(R.id.ivRight, nextCollection)

                // Previous wraps to the end: with 5 items, position 0 sends 4. The isEmpty check
                // only matters for an empty list, which the position guard already excludes.
                var newPosition = 0
                if (position > 0) {
                    newPosition = position - 1
                }else if (!items.isEmpty()){
                    newPosition = items.size -1
                }
                val prevCollection = Intent()
                prevCollection.putExtra("position", newPosition)
                prevCollection.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                prevCollection.putExtra("widget_size", "large_size")
                prevCollection.setComponent(ComponentName(this@WidgetServiceLarge,AbpWidgetLarge::class.java))
                rv.setOnClickFillInIntent(R.id.ivLeft, prevCollection)
                // The dots are rebuilt for every page so that the highlighted dot matches this
                // position.
                updatePagerDots(rv,position)
            }
            return rv
        }

        override fun getViewTypeCount(): Int {
            Log.d(tag, "getViewTypeCount()")
            // Reports as many view types as there are loaded items.
            return items.size
        }

        override fun hasStableIds(): Boolean {
            Log.d(tag, "hasStableIds()")
            // Row IDs from getItemId are the positions themselves.
            return true
        }

        override fun onCreate() {
            Log.d(tag, "onCreate() ")
            // When nothing is stored, the empty default leaves items unchanged.
            var json = PreferenceStore.instance.get("ABP_WIDGET_DATA", "")
            if (json.isNotEmpty()) {
                items.clear()
                var typeToken = object : TypeToken<ArrayList<AbpWidgetModel>>() {}.type
                // Gson builds the list using the generic type captured by the TypeToken subclass;
                // malformed JSON throws out of this method.
                items.addAll(Gson().fromJson(json, typeToken) as ArrayList<AbpWidgetModel>)
            }
        }

        override fun onDataSetChanged() {
            Log.d(tag, "onDataSetChanged() ")
            // This repeats onCreate's load, so the next getViewAt calls see a newly stored list.
            var json = PreferenceStore.instance.get("ABP_WIDGET_DATA", "")
            if (json.isNotEmpty()) {
                items.clear()
                var typeToken = object : TypeToken<ArrayList<AbpWidgetModel>>() {}.type
                items.addAll(Gson().fromJson(json, typeToken) as ArrayList<AbpWidgetModel>)
            }
        }

        override fun onDestroy() {
            Log.d(tag, "onDestroy()")
        }
    }
}
