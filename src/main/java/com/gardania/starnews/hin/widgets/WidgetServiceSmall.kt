/*
 * The host gets a ViewFactoryMedium for each intent. It reloads the story list from
 * ABP_WIDGET_DATA in onCreate and onDataSetChanged, and it renders each story into
 * layout_widget_medium with title, relative time, author, thumbnail, logo and pager dots. The
 * arrow fill-in intents target AbpWidgetLarge with widget_size set to medium_size and a wrapped
 * position. The story tap intent carries the story ID and news type but not the widget ID.
 * widgetType sits in the companion object, so every factory of this service reads the value set by
 * the last one created.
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
import com.gardania.starnews.hin.utils.TimeAgo
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.audio.PreferenceStore

/**
 * Builds the rows for the small news widget from the same stored JSON list as the large widget,
 * but shows time as relative text.
 */
class WidgetServiceSmall : RemoteViewsService() {
    companion object {
        /**
         * This is shared by all factories and overwritten in each factory's init.
         */
        private var widgetType = "small"
        private val tag: String = WidgetServiceSmall::class.java.simpleName
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ViewFactoryMedium(intent)
    }

    inner class ViewFactoryMedium(intent: Intent) : RemoteViewsFactory {
        /**
         * Here it is used only by the arrow intents; the story tap intent does not carry it.
         */
        private var appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        /**
         * The list keeps its old contents when the stored JSON is empty.
         */
        private var items = ArrayList<AbpWidgetModel>()
        /**
         * This is the pattern the stored time is parsed with; Locale.ENGLISH below keeps parsing
         * independent of the device locale.
         */
        private val dateFormat = "yyyy-MM-dd\'T\'HH:mm:ss"

        init {
            // An absent extra becomes the string "null" and gets the largest image size.
            widgetType = intent.getStringExtra(
                "widgetType"
            ).toString()
        }

        // Dots get more padding the farther they are from the selected one
        private fun updatePagerDots(views: RemoteViews, selectedIndex: Int){
            views.removeAllViews(R.id.pager_dots)
            // Example: with 4 items and index 0 selected, the dots after it get padding of 1, 2
            // and 3 pixels.
            for (i in 0 until items.size) {
                val mDotBuilder = RemoteViews(this@WidgetServiceSmall.packageName, R.layout.unselected_dot)
                val mframeDotBuilder: RemoteViews = RemoteViews(this@WidgetServiceSmall.packageName, R.layout.selected_dot)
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
            return RemoteViews(this@WidgetServiceSmall.packageName, R.layout.item_empty)
        }

        override fun getViewAt(position: Int): RemoteViews {
            Log.d(tag, "getViewAt()${position}")
            val rv =
                RemoteViews(this@WidgetServiceSmall.packageName, R.layout.layout_widget_medium)
            rv.setViewVisibility(R.id.ivLeft, View.VISIBLE)
            rv.setViewVisibility(R.id.ivRight, View.VISIBLE)
            // Positions past the end get a page with both arrows shown but no content and no click
            // intents.
            if (position < items.size) {
                rv.setTextViewText(R.id.title, items[position].title)
                if (items[position].time.isNotEmpty()) {
                    // The formatter is built per call, so no instance of the non-thread-safe
                    // SimpleDateFormat is shared across calls.
                    val sdf: DateFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)

                    try {
                        // parse throws ParseException rather than returning null on bad text, so
                        // date!! holds once it returns.
                        val date: Date? = sdf.parse(items[position].time)
                        val timeAgo = TimeAgo()
                        rv.setTextViewText(
                            R.id.time,
                            timeAgo.locale(this@WidgetServiceSmall).getTimeAgo(date!!) + " | By: " + items[position].author
                        )
                    } catch (e: ParseException) {
                        rv.setTextViewText(R.id.time, "By: " + items[position].author)
                    }
                } else {
                    rv.setTextViewText(R.id.time, "By: " + items[position].author)
                }
                var imageSize = 0
                // This is the square pixel size requested from Glide: 200 for small, 400 for
                // medium and 600 otherwise.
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
                // The load blocks the factory's thread, and a failed load leaves the card image
                // untouched.
                try {
                    rv.setImageViewBitmap(
                        R.id.card,
                        Glide.with(this@WidgetServiceSmall)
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
                items[position].apply {
                    clickIntent.putExtra(Constants.IZOOTOKEYS.STORY_ID, id)
                    clickIntent.putExtra(Constants.IZOOTOKEYS.NEWS_TYPE, news_type)
                }
                clickIntent.putExtra(Constants.IZOOTOKEYS.LANDING_URL, "")
                // The story tap fills in only the story ID, news type and landing URL.
                rv.setOnClickFillInIntent(
                    R.id.clickLayout,
                    clickIntent
                )

                val nextCollection = Intent()
                // Example with 3 items: position 2 sends 0 and position 0 sends 1.
                nextCollection.putExtra("position", if (position < items.size - 1) position + 1 else 0)
                nextCollection.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                nextCollection.putExtra("widget_size", "medium_size")
                // Both arrows target AbpWidgetLarge, passing medium_size as widget_size along with
                // the widget ID.
                nextCollection.setComponent(ComponentName(this@WidgetServiceSmall,AbpWidgetLarge::class.java))

                rv.setOnClickFillInIntent(R.id.ivRight, nextCollection)
                // With 3 items, position 0 sends 2; any other position sends one less than itself.
                var newPosition = 0
                if (position > 0) {
                    newPosition = position - 1
                }else if (!items.isEmpty()){
                    newPosition = items.size -1
                }
                val prevCollection = Intent()
                prevCollection.putExtra("position", newPosition)
                prevCollection.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                prevCollection.putExtra("widget_size", "medium_size")
                prevCollection.setComponent(ComponentName(this@WidgetServiceSmall,AbpWidgetLarge::class.java))
                rv.setOnClickFillInIntent(R.id.ivLeft, prevCollection)
                // Highlights the dot for this position.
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
            return true
        }

        override fun onCreate() {
            Log.d(tag, "onCreate() ")
            // When nothing is stored, the current list stays in place.
            var json = PreferenceStore.instance.get("ABP_WIDGET_DATA", "")
            if (json.isNotEmpty()) {
                items.clear()
                var typeToken = object : TypeToken<ArrayList<AbpWidgetModel>>() {}.type
                // Deserializes through a TypeToken so that Gson keeps the element type; bad JSON
                // throws here.
                items.addAll(Gson().fromJson(json, typeToken) as ArrayList<AbpWidgetModel>)
            }
        }

        override fun onDataSetChanged() {
            Log.d(tag, "onDataSetChanged() ")
            // This repeats onCreate's load after the widget data is marked as changed.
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
