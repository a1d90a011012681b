/*
 * Keeps a bounded in-memory queue of recently read stories, loaded from the database by init and
 * written back by writeDataToDb, and also stores push notifications and unfavored sections through
 * DatabaseHelper DAOs. Most database work is submitted to the application's database executor, so
 * those methods return before the work is done. mArticleQueue and mDBHelper are shared by all
 * methods and rebuilt lazily wherever they are found null, because cleanUp, which runs at the end
 * of writeDataToDb, nulls both and also resets the singleton.
 */
package com.gardania.starnews.hin.history.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.gardania.starnews.hin.common.ABPApplication;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.config.model.Section;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class HistoryManager {
	private static HistoryManager sInstance;
	private DatabaseHelper mDBHelper;
	/**
	 * Bounds both the story queue's capacity and the notification table size checked in
	 * insertNotificationItem.
	 */
	private static int MAX_NO_ARTICLES = 100;

	private LinkedBlockingQueue<SectionStory> mArticleQueue;

	private HistoryManager(Context context) {
		mArticleQueue = new LinkedBlockingQueue<SectionStory>(MAX_NO_ARTICLES);
		mDBHelper = new DatabaseHelper(context);

	}

	public static synchronized HistoryManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new HistoryManager(context);
		}
		return sInstance;
	}

	/**
	 * Duplicates are detected by story_id. When the queue is full, offer fails and poll removes
	 * the head, so with 100 queued stories a new one evicts the oldest and the size stays 100.
	 */
	public void insertArticleItem(SectionStory value, String language) {

		value.language = language;
		// Eviction happens only when a new story is added. Re-reading a queued story drops
		// nothing.
		LinkedBlockingQueue<SectionStory> queue = mArticleQueue;
		if (queue == null) {
			queue = new LinkedBlockingQueue<SectionStory>(MAX_NO_ARTICLES);
			mArticleQueue = queue;
		}
		if (!doesQueueContain(value)) {
			while (!queue.offer(value)) {
				queue.poll();
			}
			Log.d("HistoryManager", "Article item added : " + value.title);
		}

	}

	/**
	 * Runs on the database executor. Only a count exactly equal to MAX_NO_ARTICLES triggers
	 * eviction; any other count inserts directly.
	 */
	public void insertNotificationItem(final PushNotificationItem pnItem, final Context context) {
		ABPApplication.getApplication(context).getDatabaseThreadExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				try {
					if (mDBHelper == null) {
						mDBHelper = new DatabaseHelper(context);
					}
					if (getAllPushNotifications().size() != MAX_NO_ARTICLES) {
						mDBHelper.getNotificationDao().create(pnItem);
					} else {
						// drop the least recently accessed notification, then retry
						List<PushNotificationItem> sortedPNList = mDBHelper
								.getNotificationDao()
								.queryBuilder()
								.orderBy("lastAccessTime",
										false).query();
						// orderBy with false sorts descending, so the last element has the
						// smallest lastAccessTime.
						PushNotificationItem pnItemToDelte = sortedPNList
								.get(sortedPNList.size() - 1);
						mDBHelper.getNotificationDao().delete(pnItemToDelte);
						// Resubmits as a new task rather than inserting here, so the count is
						// checked again; after one deletion it reads 99 and the insert goes
						// through.
						insertNotificationItem(pnItem, context);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Returns notifications whose NODES column equals the current language name, sorted by
	 * PushNotificationItem's natural ordering. The listener runs on the executor thread, and it is
	 * not called when the query throws.
	 */
	public void getSelectedLangPushNotifications(final Context context,
			final BaseFragment.NotificationFetchListener listener) {
		ABPApplication.getApplication(context).getDatabaseThreadExecutorService().submit(new Runnable() {

			@Override
			public void run() {
				if (mDBHelper == null) {
					mDBHelper = new DatabaseHelper(context);
				}

				try {
					List<PushNotificationItem> pushNotificationList = mDBHelper
							.getNotificationDao()
							.queryBuilder()
							.where()
							.eq("NODES",
									PreferencesManager
											.getInstance(context)
											.getLanguageName()).query();
					Collections.sort(pushNotificationList);
					if (listener != null) {
						listener.onNotificationsFetched(pushNotificationList);
					}

				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread and reads mDBHelper as it is. If the query throws SQLException,
	 * the empty list created here is returned.
	 */
	public List<PushNotificationItem> getAllPushNotifications() {

		List<PushNotificationItem> pushNotificationList = new ArrayList<>();
		try {
			pushNotificationList = mDBHelper.getNotificationDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return pushNotificationList;
	}

	/**
	 * Keeps only queued stories whose language equals the current language, in the queue's order,
	 * which puts the oldest first.
	 */
	public List<SectionStory> fetchRecentlyReadArticleList(Context context) {

		List<SectionStory> data = new ArrayList<>();

		if (mArticleQueue == null)
			mArticleQueue = new LinkedBlockingQueue<SectionStory>(
					MAX_NO_ARTICLES);

		for (SectionStory story : mArticleQueue) {
			if (story.language.equals(PreferencesManager.getInstance(context).getLanguageName())) {
				data.add(story);
			}
		}
		return data;
	}

	/**
	 * Matches on story_id only. Queued stories with an empty id are skipped, and a value with a
	 * null id matches nothing.
	 */
	private boolean doesQueueContain(SectionStory value) {
		String id = value.story_id;
		if (mArticleQueue != null) {
			for (SectionStory story : mArticleQueue) {
				if (story != null && !TextUtils.isEmpty(story.story_id)) {
					if (story.story_id.equals(id)) {
						return true;
					}
				}

			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Copies every stored story into the queue, skipping ids already queued. If 100 stories are
	 * already queued, add throws IllegalStateException, and the catch below ends the load.
	 */
	public void init(final Context context) {
		ABPApplication.getApplication(context).getDatabaseThreadExecutorService().execute(new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (mDBHelper == null) {
						mDBHelper = new DatabaseHelper(context);
					}
					List<SectionStory> storyData = mDBHelper
							.getSectionStoryRuntimeDao().queryForAll();
					for (SectionStory story : storyData) {
						if (!doesQueueContain(story)) {
							if (mArticleQueue == null)
								mArticleQueue = new LinkedBlockingQueue<SectionStory>(
										MAX_NO_ARTICLES);
							mArticleQueue.add(story);
						}
						Log.d("HistoryManager",
								"From database : " + story.title);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * Replaces the whole stored story table with the queue's current contents, then tears the
	 * manager down through cleanUp.
	 */
	public void writeDataToDb(final Context context) {
		try {
			ABPApplication.getApplication(context).getDatabaseThreadExecutorService().execute(new Thread(new Runnable() {

				@Override
				public void run() {
					if (mDBHelper == null) {
						mDBHelper = new DatabaseHelper(context);
					}
					// Deleting first keeps the table a mirror of the queue; without it, each write
					// would add the queue's stories again on top of the earlier rows.
					deleteOldDataInDB();

					Log.d("HistoryManager", "Writing data to database : ");

					if (mArticleQueue != null && mArticleQueue.size() > 0) {
						for (SectionStory story : mArticleQueue) {
							RuntimeExceptionDao<SectionStory, Integer> exception = mDBHelper
									.getSectionStoryRuntimeDao();
							if (exception != null) {
								exception.create(story);
							}
						}
					}
					// After this, getInstance builds a fresh manager with an empty queue, and the
					// stories stay only in the database until init runs again.
					cleanUp();
				}
			}));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("HistoryManager", "Exception:" + e.getMessage());
		}
	}

	/**
	 * Deletes rows one at a time, re-fetching the cached DAO for each.
	 */
	private void deleteOldDataInDB() {
		List<SectionStory> list = mDBHelper.getSectionStoryRuntimeDao()
				.queryForAll();
		if (list != null && list.size() >= 1) {
			Log.d("HistoryManager", "Clearing old data");
			for (SectionStory story : list) {
				Log.d("HistoryManager", "Deleting : " + story.title);
				RuntimeExceptionDao<SectionStory, Integer> exception = mDBHelper
						.getSectionStoryRuntimeDao();
				if (exception != null)
					exception.delete(story);
			}
		}
	}

	/**
	 * Closing the helper also clears its cached DAOs, so a later lazily created helper starts
	 * afresh.
	 */
	private void cleanUp() {
		if (mArticleQueue != null) {
			mArticleQueue.clear();
		}
		mArticleQueue = null;
		if (mDBHelper != null) {
			mDBHelper.close();
		}
		mDBHelper = null;
		sInstance = null;
	}

	/**
	 * Stamps the section with the current language so getAllUnfavoredSections, which filters on
	 * languageType, returns it for that language.
	 */
	public void insertUnfavoredSectionItem(final Section section,
			final Context context) {
		ABPApplication.getApplication(context).getDatabaseThreadExecutorService()
				.submit(new Runnable() {

					@Override
					public void run() {
						if (mDBHelper == null) {
							mDBHelper = new DatabaseHelper(context);
						}
						try {
							section.languageType = PreferencesManager
									.getInstance(context).getLanguageName();
							mDBHelper.getSectionDao().create(section);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void deleteUnfavoredSectionItem(final Section section, final Context context) {
		ABPApplication.getApplication(context).getDatabaseThreadExecutorService()
				.submit(new Runnable() {

					@Override
					public void run() {
						if (mDBHelper == null) {
							mDBHelper = new DatabaseHelper(context);
						}
						try {
							mDBHelper.getSectionDao().delete(section);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Runs synchronously on the caller's thread. A null context or a failed query yields an empty
	 * list.
	 */
	public List<Section> getAllUnfavoredSections(Context context) {
		List<Section> sections = new ArrayList<Section>();
		if (context != null) {
			if (mDBHelper == null) {
				mDBHelper = new DatabaseHelper(context);
			}
			String langName = PreferencesManager.getInstance(context)
					.getLanguageName();
			try {
				sections = mDBHelper
						.getSectionDao()
						.queryBuilder()
						.where()
						.eq("languageType", langName).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return sections;

	}
}
