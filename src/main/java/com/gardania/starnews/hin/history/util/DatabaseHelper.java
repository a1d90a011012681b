package com.gardania.starnews.hin.history.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.gardania.starnews.hin.config.model.Section;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.sql.SQLException;

/**
 * OrmLite helper for the three tables in ABP_Database.db. Each table has a plain DAO and a
 * RuntimeExceptionDao. Each is built on first request and then cached.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application
	private static final String DATABASE_NAME = "ABP_Database.db";

	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 9;

	// cached DAO objects for the stored tables
	private Dao<SectionStory, Integer> mArticleDao = null;
	private Dao<PushNotificationItem, Integer> mNotificationDao = null;
	private Dao<Section, Integer> mSectionDao = null;

	private RuntimeExceptionDao<SectionStory, Integer> mArticleRuntimeDao = null;
	private RuntimeExceptionDao<PushNotificationItem, Integer> mNotificationRuntimeDao = null;
	private RuntimeExceptionDao<Section, Integer> mSectionRuntimeDao = null;

	public DatabaseHelper(Context context) {
		// The null cursor factory means the default one is used. When DATABASE_VERSION is above
		// the version stored in the file, onUpgrade runs on first open.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			// IfNotExists lets onUpgrade call this again after its drops without failing on a
			// table that is still there.
			TableUtils.createTableIfNotExists(connectionSource, SectionStory.class);
			TableUtils.createTableIfNotExists(connectionSource, PushNotificationItem.class);
			TableUtils.createTableIfNotExists(connectionSource, Section.class);

		} catch (SQLException e) {
			// The exception is only logged. The "created table" line below is logged either way.
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
		}
		Log.i(DatabaseHelper.class.getName(), "created table");
	}

	/**
	 * This is called when your application is upgraded and it has a higher
	 * version number. This allows you to adjust the various data to match the
	 * new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			// ignoreErrors is true, so a missing table does not stop the other drops. Every
			// upgrade discards all stored rows, whatever oldVersion is.
			TableUtils.dropTable(connectionSource, SectionStory.class, true);
			TableUtils.dropTable(connectionSource, PushNotificationItem.class, true);
			TableUtils.dropTable(connectionSource, Section.class, true);
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
		}
	}

	/**
	 * Returns the Database Access Object (DAO) for our SectionStory model
	 * object. It will create it or just give the cached value.
	 */
	public Dao<SectionStory, Integer> getSectionStoryDao() throws SQLException {

		// Built on first call and reused until close() clears it.
		if (mArticleDao == null) {
			mArticleDao = getDao(SectionStory.class);
		}
		return mArticleDao;
	}

	public Dao<PushNotificationItem, Integer> getNotificationDao() throws SQLException {

		if (mNotificationDao == null) {
			mNotificationDao = getDao(PushNotificationItem.class);
		}
		return mNotificationDao;
	}

	/**
	 * Returns the RuntimeExceptionDao (Database Access Object) version of a Dao
	 * for our SectionStory model class. It will create it or just give the
	 * cached value. RuntimeExceptionDao only throws RuntimeExceptions.
	 */
	public RuntimeExceptionDao<SectionStory, Integer> getSectionStoryRuntimeDao() {

		if (mArticleRuntimeDao == null) {
			mArticleRuntimeDao = getRuntimeExceptionDao(SectionStory.class);

		}
		return mArticleRuntimeDao;
	}

	public RuntimeExceptionDao<PushNotificationItem, Integer> getNotificationRuntimeDao() {

		if (mNotificationRuntimeDao == null) {
			mNotificationRuntimeDao = getRuntimeExceptionDao(PushNotificationItem.class);

		}
		return mNotificationRuntimeDao;
	}

	/**
	 * Close the database connections and clear any cached DAOs.
	 */
	@Override
	public void close() {

		// Clearing the cached DAOs after the connection closes makes the next getter build a new
		// DAO instead of reusing one bound to the closed source.
		super.close();
		mArticleDao = null;
		mArticleRuntimeDao = null;
		mNotificationDao = null;
		mNotificationRuntimeDao = null;

	}

	public RuntimeExceptionDao<Section, Integer> getSectionRuntimeDao() {
		if (mSectionRuntimeDao == null) {
			mSectionRuntimeDao = getRuntimeExceptionDao(Section.class);
		}
		return mSectionRuntimeDao;
	}

	public Dao<Section, Integer> getSectionDao() throws SQLException {
		if (mSectionDao == null) {
			mSectionDao = getDao(Section.class);
		}
		return mSectionDao;
	}
}
