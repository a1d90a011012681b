/*
 * Draws the widget in response to REFRESH and NEXT start intents. REFRESH shows a loading layout
 * and downloads configuration if the widget's channel is unknown. It then downloads that channel's
 * home section, has GeneralManager sort its stories, and draws the story at mNewsPos. NEXT moves
 * mNewsPos through the cached mNewsStories and redraws without any network call. All state lives
 * in this service instance's fields, so NEXT does nothing until a REFRESH has filled them. Loading
 * and error screens update every widget of the provider, while story screens update only
 * mAppWidgetIds.
 */
package com.gardania.starnews.hin.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.BaseManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.utils.BitmapCacheAppWidget;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.storyfeeds.manager.GeneralManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.LauncherActivity;

import java.util.List;

public class ABPWidgetService extends Service {
	/**
	 * The first id from the last intent's appWidgetIds extra, used as the request code of the next
	 * button.
	 */
	private int mAppWidgetId;
	private int[] mAppWidgetIds;
	/**
	 * Index of the story on display; a REFRESH does not reset it, so a new feed is drawn at the
	 * old position.
	 */
	private int mNewsPos = 0;
	private List<SectionStory> mNewsStories;
	private Section mHomeFeed;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Intents without extras are ignored; the settings activity and the next button both
		// attach appWidgetIds.
		if (intent != null && intent.getExtras() != null) {
			mAppWidgetIds = intent.getIntArrayExtra("appWidgetIds");
			if (mAppWidgetIds != null) {
				mAppWidgetId = mAppWidgetIds[0];
			}
			// The literals equal ABPAppWidgetProvider.ACTION_REFRESH and ACTION_NEXT.
			if ("com.gardania.starnews.hin.REFRESH".equals(intent.getAction())) {
				downloadFeed();
			} else if ("com.gardania.starnews.hin.NEXT".equals(intent.getAction())) {
				updateNextNews();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * will download the news feed based on the channel selected by the user
	 */
	private void downloadFeed() {
		putLoadingScreen();
		// The stored widget language name is used as the channel key; if ConfigManager already
		// knows that channel, the config download is skipped.
		if (ConfigManager
				.getInstance()
				.getChannel(
						PreferencesManager.getInstance(
								getApplicationContext())
								.getWidgetLanguageName()) != null) {
			downloadNews();
		} else {
			downloadConfig();
		}
	}

	private void downloadConfig() {
		ConfigManager.getInstance().downoadConfig(
				getString(R.string.config_url), getApplicationContext(),
				new BaseManager.configDownloadListener() {

					@Override
					public void onConfigDownloadFailed() {
						putErrorScreen();
					}

					@Override
					public void onConfigDownloaded(Configuration response) {
						downloadNews();
					}
				});
	}

	/**
	 * will download news feed
	 */
	private void downloadNews() {
		PreferencesManager preMgr = PreferencesManager
				.getInstance(getApplicationContext());
		// If the channel or its home_url is still missing, nothing else runs and the widgets stay
		// on the loading screen.
		if (ConfigManager.getInstance().getChannel(
				preMgr.getWidgetLanguageName()) != null) {
			String newsUrl = ConfigManager.getInstance()
					.getChannel(preMgr.getWidgetLanguageName()).home_url;
			if (newsUrl != null) {
				GeneralManager.getNewsInstance().downloadSectionStories(
						newsUrl, getApplicationContext(),
						new GeneralManager.SectionDownloadListener() {

							@Override
							public void onSectionDownloaded(Section homefeed) {
								// Kept in a field so the filter listener can read the sorted
								// stories from its content once sorting finishes.
								mHomeFeed = homefeed;
								GeneralManager
										.getNewsInstance()
										.getSortedSectionStoriesHome(
												ABPWidgetService.this,
												mHomeFeed.content,
												getStoryFilterListener());
							}

							@Override
							public void onSectionDownloadFailed() {
								putErrorScreen();
							}
						}, 0);
			}
		}

	}

	private GeneralManager.StoryFilterListener getStoryFilterListener() {
		return new GeneralManager.StoryFilterListener() {

			@Override
			public void onStoryFilterOnFavorite() {
				if (getApplicationContext() != null) {
					if (mHomeFeed != null) {
						if (mHomeFeed.content != null) {
							// If the feed or its content is null, the previous story list stays in
							// use.
							mNewsStories = mHomeFeed.content.mSortedStories;
						}
					}
					updateNews(mNewsPos);
				}

			}
		};
	}

	/**
	 * Builds a new RemoteViews every time, so that every view state (visibility, text, click
	 * intents) is set again and nothing carries over from the loading screen.
	 */
	private void updateNews(int position) {

		final AppWidgetManager appWidgetMgr = AppWidgetManager.getInstance(this);
		final RemoteViews remoteView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.abp_appwidget_layout);

		setWidgetOnClick(remoteView, position);

		initNextBtn(remoteView, mAppWidgetId);

		SectionStory newsItem = null;
		if (mNewsStories != null) {
			// An out-of-range position leaves newsItem null, so the widget shows its icons and
			// click targets with no title update.
			if (position < mNewsStories.size()) {
				newsItem = mNewsStories.get(position);
			}
		}
		// Undoes hideViews from the loading and error screens.
		showViews(remoteView);
		
		ImageLoader imageLoader = new ImageLoader(VolleyHelper.getInstance(this)
		        .getRequestQueue(getApplicationContext()), new BitmapCacheAppWidget());
		
		if (newsItem != null) {
			remoteView.setTextViewText(R.id.widget_news_title, newsItem.title);
			remoteView.setTextViewText(R.id.widget_time_stamp, TimeUtils.getTimeStamp(getApplicationContext(), newsItem.published));
			if (newsItem.photoUrl != null) {
				// Volley may call onResponse at once with a null bitmap before the download ends,
				// hence the null check; the real bitmap arrives later and triggers a second update
				// on the same RemoteViews.
				imageLoader.get(newsItem.photoUrl, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}

					@Override
					public void onResponse(ImageLoader.ImageContainer imageContainer,
							boolean isImmediate) {
						final Bitmap bitmap = imageContainer.getBitmap();
						if (bitmap != null) {
							remoteView.setImageViewBitmap(R.id.widget_background_image, bitmap);
							appWidgetMgr.updateAppWidget(mAppWidgetIds, remoteView);
						}

					}
				});
			}
		} 
		// Pushes the text right away; the image, if any, follows through the listener's own
		// update.
		appWidgetMgr.updateAppWidget(mAppWidgetIds, remoteView);
	}

	private void showViews(RemoteViews remoteView) {
		remoteView.setViewVisibility(R.id.widget_icn_play, View.VISIBLE);
		remoteView.setViewVisibility(R.id.widget_logo_image, View.VISIBLE);
		remoteView.setViewVisibility(R.id.widget_time_stamp, View.VISIBLE);
	}

	/**
	 * Shows the next story, wrapping around to the first one after the last
	 */
	private void updateNextNews() {
		// Example: with 5 stories at position 4, the position becomes 5, which is not below 5, so
		// it wraps to 0. With an empty list it also becomes 0, and updateNews draws no story.
		if (mNewsStories != null && mHomeFeed != null) {
			mNewsPos++;
			if (mNewsPos >= mNewsStories.size()) {
				mNewsPos = 0;
			}

			updateNews(mNewsPos);
		}
	}

	private void initNextBtn(RemoteViews remoteViews, int appWidgetId) {
		// Targets this same service with the NEXT action, so a tap comes back through
		// onStartCommand.
		Intent updateIntent = new Intent(this, this.getClass());
		updateIntent.setAction("com.gardania.starnews.hin.NEXT");
		int[] ids = { appWidgetId };
		updateIntent.putExtra("appWidgetIds", ids);
		// The widget id is the request code, so each widget keeps its own PendingIntent and id.
		PendingIntent pendingIntent = PendingIntent.getService(this, appWidgetId,
				updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.widget_icn_play, pendingIntent);
	}

	/**
	 * Loading screen when data is downloading
	 */
	private void putLoadingScreen() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.abp_appwidget_layout);

		hideViews(views);

		views.setTextViewText(R.id.widget_news_title, getString(R.string.loading));

		// A ComponentName updates every widget instance of the provider, not just mAppWidgetIds.
		ComponentName widgetComponent = new ComponentName(this,
				ABPAppWidgetProvider.class);
		AppWidgetManager.getInstance(ABPWidgetService.this).updateAppWidget(
				widgetComponent, views);
	}

	/**
	 * Error screen when data downloading is failed
	 */
	private void putErrorScreen() {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.abp_appwidget_layout);

		hideViews(views);
		views.setTextViewText(R.id.widget_news_title, getString(R.string.no_network));

		ComponentName widgetComponent = new ComponentName(this,
				ABPAppWidgetProvider.class);

		AppWidgetManager.getInstance(ABPWidgetService.this).updateAppWidget(
				widgetComponent, views);
	}

	private void hideViews(RemoteViews views) {
		views.setViewVisibility(R.id.widget_logo_image, View.GONE);
		views.setViewVisibility(R.id.widget_time_stamp, View.GONE);
		views.setViewVisibility(R.id.widget_icn_play, View.GONE);
	}

	/**
	 * will navigate the user to the selected story through the launcher
	 */
	private void setWidgetOnClick(RemoteViews view, int newsItemPos) {
		PreferencesManager prefMgr = PreferencesManager
				.getInstance(getApplicationContext());
		final Intent listIntent = new Intent(this,
				LauncherActivity.class);
		listIntent.putExtra("com.gardania.starnews.hin.launch_type",
				"com.gardania.starnews.hin.widget_news");
		listIntent
				.putExtra("com.gardania.starnews.hin.list_item_pos", newsItemPos);
		// The flag tells the launcher whether the widget's language matches the app's current
		// language.
		if (prefMgr.getWidgetLanguageName().equals(prefMgr.getLanguageName())) {
			listIntent.putExtra("com.gardania.starnews.hin.is_language_same", true);
		} else {
			listIntent.putExtra("com.gardania.starnews.hin.is_language_same", false);
		}

		// A time-based request code gives each redraw its own PendingIntent, carrying the position
		// of the story shown at that moment.
		final PendingIntent widgetClickPendingIntent = PendingIntent.getActivity(
				this, (int) System.currentTimeMillis(), listIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		view.setOnClickPendingIntent(R.id.widget_news_title, widgetClickPendingIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is used only through startService, so it offers no binding.
		return null;
	}

}
