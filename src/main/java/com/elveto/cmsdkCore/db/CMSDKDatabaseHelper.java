/*
 * Creates the SDK's SQLite database, made of a users table plus the tables of queued events, tags
 * and user extra data, through one helper shared by the process. getInstance builds the helper
 * once, from the application context. SQLiteOpenHelper calls onCreate when the database is first
 * created. It calls onUpgrade when the stored version is below DATABASE_VERSION; onUpgrade drops
 * every table and creates them again, losing whatever was queued.
 */
package com.elveto.cmsdkCore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the SDK's SQLite database: the users, the queued events of each kind and the queued tags.
 */
public class CMSDKDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cmsdk.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which empties every table.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Must name every table created in CREATE_STATEMENTS. Otherwise onUpgrade leaves that table in
     * place, and its CREATE TABLE then fails because the table already exists.
     */
    private static final String[] TABLES = {"Users", "AppEvents", "MediaEvents", "NotificationEvents",
            "ConsumptionEvents", "CampaignEvents", "ConsumerTags", "MediaTags", "UserExtraData"};

    /**
     * SQLite assigns AUTOINCREMENT ids from 1 upward and does not reuse them. The row classes rely
     * on this when they leave an id of -1 out of the values they write.
     */
    private static final String[] CREATE_STATEMENTS = {
            "CREATE TABLE Users (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, merge_data INTEGER, extra_data TEXT, device_id TEXT, passkey TEXT, consumer_id INTEGER, household_id INTEGER, session_id TEXT, app_ver_on_session TEXT, is_active INTEGER, profile TEXT, is_child_profile INTEGER, app_code_on_session TEXT)",
            "CREATE TABLE AppEvents (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, user_id INTEGER, timestamp TEXT, latitude REAL, longitude REAL, extra_data TEXT)",
            "CREATE TABLE MediaEvents (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, media_id TEXT, media_kind TEXT, user_id INTEGER, timestamp TEXT, latitude REAL, longitude REAL, extra_data TEXT)",
            "CREATE TABLE NotificationEvents (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, media_id TEXT, user_id INTEGER, timestamp TEXT, latitude REAL, longitude REAL, extra_data TEXT)",
            "CREATE TABLE ConsumptionEvents (id INTEGER PRIMARY KEY AUTOINCREMENT, media_id TEXT, media_kind TEXT, user_id INTEGER, duration INTEGER, start_position INTEGER, stop_position INTEGER, complete_play INTEGER, source_type TEXT, timestamp TEXT, latitude REAL, longitude REAL, extra_data TEXT)",
            "CREATE TABLE CampaignEvents (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, media_id TEXT, campaign_id INTEGER, duration INTEGER, complete_play INTEGER, play_type TEXT, timestamp TEXT, latitude REAL, longitude REAL)",
            "CREATE TABLE ConsumerTags (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, tag_key TEXT, tag_value TEXT, is_custom INTEGER)",
            "CREATE TABLE MediaTags (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, tag_key TEXT, tag_value TEXT, content_tag TEXT, extra_text TEXT, is_custom INTEGER)",
            "CREATE TABLE UserExtraData (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, extra_key TEXT, extra_value TEXT)"
    };

    /**
     * Volatile, so that a thread seeing a non-null value also sees a fully built helper, which the
     * double-checked lock in getInstance relies on.
     */
    private static volatile CMSDKDatabaseHelper mInstance;

    public static CMSDKDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CMSDKDatabaseHelper.class) {
                if (mInstance == null) {
                    // Holding the application context means the shared helper does not keep an
                    // activity or service alive.
                    mInstance = new CMSDKDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private CMSDKDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : CREATE_STATEMENTS) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
