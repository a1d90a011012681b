/*
 * Queues outgoing request JSON in a local SQLite database so it can be sent later, using three
 * tables: one row per request type for registration calls, a time-ordered queue of subscription
 * requests, and a time-ordered queue of load events. Subscription and event rows are inserted with
 * process state 1. The update-all methods move every row to state 2, and only state-2 rows are
 * read for sending or deleted afterwards. Callers are expected to mark rows, read them, send them,
 * and then delete the same oldest rows. Almost every method catches its own exceptions, so a
 * failure shows up as an empty or default result, not as a thrown error.
 */
package com.lornenia.buildingV1.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.models.SingleCallData;
import com.lornenia.buildingV1.util.LorneniaConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper implements LorneniaConstants
        .DatabaseRecordsSyncState {

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which drops all three tables, so
     * any queued rows are lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "storeRequestJson";
    private static final String RESITRATION_TABLE = "registrationAndOptInOutTable";
    private static final String EVENT_LOAD_TABLE = "eventLoadTable";

    private static final String REQUEST_TYPE = "requestType";
    private static final String REQUEST_JSON = "requestJson";
    private static final String URL = "url";
    private static final String SYNCHED_KEY = "synched";
    private static final String SUBSCRIPTION_OPTIN_OUT_TABLE = "subscriptionOptInOutTable";
    private static final String ID = "id";
    private static final String TIME_STAMP = "timeStamp";
    private static final String PROCESS_STATE = "processState";
    /**
     * Holds the helper shared by every caller of getInstance; the public constructor creates
     * separate helpers outside it.
     */
    private static DatabaseHandler _instance = null;

    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets a caller choose its own file name, cursor factory and version; such a helper is not the
     * one getInstance returns.
     */
    public DatabaseHandler(Context applicationContext, String databaseName, SQLiteDatabase
            .CursorFactory factory, int version) {
        super(applicationContext, databaseName, factory, version);

    }

    /**
     * Only the first call creates the helper, so the Context passed on later calls is ignored.
     */
    public static DatabaseHandler getInstance(Context applicationContext) {
        if (_instance == null) {
            _instance = new DatabaseHandler(applicationContext);
        }
        return _instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // REQUEST_TYPE is UNIQUE, so together with CONFLICT_REPLACE on insert this table holds at
        // most one row per request type.
        String createTableRegistrationAndOptInOut = "CREATE TABLE " + RESITRATION_TABLE + "( "
                + REQUEST_TYPE + " INTEGER UNIQUE , " + REQUEST_JSON + " text , " + SYNCHED_KEY
                + " INTEGER , " + URL + " text )";
        db.execSQL(createTableRegistrationAndOptInOut);

        // The AUTOINCREMENT id lets the delete methods remove the exact rows a nested SELECT
        // picked by timestamp.
        String createTableSubscriptionData = "create table " + SUBSCRIPTION_OPTIN_OUT_TABLE +
                "( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + REQUEST_JSON + " text , "
                + SYNCHED_KEY + " INTEGER , " + REQUEST_TYPE + " INTEGER  , "
                + TIME_STAMP + " integer , " + URL + " text , " + PROCESS_STATE + " integer )";
        db.execSQL(createTableSubscriptionData);

        // Event rows carry no URL or synched flag; only the JSON, its insert time and its process
        // state are kept.
        String createTableEventLoadHit = "create table " + EVENT_LOAD_TABLE +
                "( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + REQUEST_JSON + " text , " + TIME_STAMP +
                " integer , " + PROCESS_STATE + " integer )";
        db.execSQL(createTableEventLoadHit);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + RESITRATION_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + EVENT_LOAD_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + SUBSCRIPTION_OPTIN_OUT_TABLE);
        // Rebuilds the tables empty with the current schema after the drops.
        onCreate(database);
    }

    /**
     * Null or empty JSON is skipped without a write. Inserting a type that already has a row
     * replaces that row, so for type 3 only the most recent JSON and URL are kept.
     */
    public void insertRegistrationRequestJson(String url, String requestJson, int synched, int
            requestType) {
        SQLiteDatabase db = null;
        try {
            if (requestJson != null && requestJson.length() > 0) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(REQUEST_JSON, requestJson);
                values.put(SYNCHED_KEY, synched);
                values.put(REQUEST_TYPE, requestType);
                values.put(URL, url);
                db.insertWithOnConflict(RESITRATION_TABLE, null, values, SQLiteDatabase
                        .CONFLICT_REPLACE);
                Log.d("Tagging", "Enter in database" + url);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each call adds a new row, with the current time as its queue position and state 1, which
     * means it is not yet ready to be sent.
     */
    public void insertSubscriptionJson(String url, String requestJson, int synched, int
            requestType) {
        SQLiteDatabase db = null;

        try {
            if (requestJson != null && requestJson.length() > 0) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(REQUEST_JSON, requestJson);
                values.put(SYNCHED_KEY, synched);
                values.put(TIME_STAMP, System.currentTimeMillis());
                values.put(URL, url);
                values.put(REQUEST_TYPE, requestType);
                values.put(PROCESS_STATE, 1);
                db.insert(SUBSCRIPTION_OPTIN_OUT_TABLE, null, values);
                Log.d("Tagging", "Enter in database" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LorneniaLogger.commonLog("Exception in insertSubscriptionJson");
            LorneniaLogger.commonLog(e.getMessage());
            LorneniaLogger.commonLog("****************************");

        } finally {
            // The helper reopens the database on its next getReadableDatabase or
            // getWritableDatabase call, so later methods still work after this close.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

    }

    /**
     * Returns the unsynched (synched = 0) row for the given type, or an empty SingleCallData if
     * there is none or the query fails. Since types are unique, the loop normally runs at most
     * once; if it ran more often, the last row would win.
     */
    public SingleCallData getSingleCallData(int requestType) {
        SingleCallData singleCallData = new SingleCallData();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(RESITRATION_TABLE, null,
                    REQUEST_TYPE + "=" + requestType + " AND " + SYNCHED_KEY + "=0",
                    null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    singleCallData.setRequestJson(cursor.getString(cursor.getColumnIndex(REQUEST_JSON)));
                    singleCallData.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return singleCallData;
    }

    /**
     * Returns the request JSON, URL and type of the oldest subscription row that is unsynched and
     * in state 2, or an empty object if there is none. deleteOldestSubsctiptionRecords removes the
     * same row once it has been sent.
     */
    public SingleCallData getSubsctiptionSingleCallData() {
        SingleCallData singleCallData = new SingleCallData();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + SUBSCRIPTION_OPTIN_OUT_TABLE + " WHERE " +
                    SYNCHED_KEY + "=0" + " AND " + PROCESS_STATE
                    + "=2" + " ORDER BY " + "timeStamp ASC limit 1";

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    singleCallData.setRequestJson(cursor.getString(cursor.getColumnIndex(REQUEST_JSON)));
                    singleCallData.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                    singleCallData.setRequestType(cursor.getInt(cursor.getColumnIndex(REQUEST_TYPE)));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return singleCallData;
    }

    /**
     * Reads every event row in any process state. Only the JSON and the state are copied.
     */
    public ArrayList<SingleCallData> getAllSingleCallData() {
        ArrayList<SingleCallData> singleCallDataArrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(EVENT_LOAD_TABLE, null, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SingleCallData singleCallData = new SingleCallData();
                    singleCallData.setRequestJson(cursor.getString(cursor.getColumnIndex(REQUEST_JSON)));
                    singleCallData.setProcessState(cursor.getInt(cursor.getColumnIndex
                            (PROCESS_STATE)));
                    singleCallDataArrayList.add(singleCallData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return singleCallDataArrayList;
    }

    /**
     * Adds an event in state 1. It becomes visible to getNumberOfRecords only after
     * updateAllBatchEventRecords sets it to 2.
     */
    public void insertLoadRequestJson(String requestJson) {
        SQLiteDatabase db = null;

        try {
            if (requestJson != null && requestJson.length() > 0) {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(REQUEST_JSON, requestJson);
                values.put(TIME_STAMP, System.currentTimeMillis());
                values.put(PROCESS_STATE, 1);
                db.insert(EVENT_LOAD_TABLE, null, values);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Parses up to 15 of the oldest state-2 events, oldest first. If a row's JSON fails to parse,
     * the exception ends the loop, and the objects parsed so far are returned.
     */
    public List<JSONObject> getNumberOfRecords() {
        SQLiteDatabase db = null;
        List<JSONObject> jsonObjectList = new ArrayList<>();
        try {
            db = this.getReadableDatabase();
            String countQuery = "SELECT  * FROM " + EVENT_LOAD_TABLE + " WHERE " + PROCESS_STATE + "=2" + " order by " + TIME_STAMP + " asc limit " + " 15";
            Cursor cursor = db.rawQuery(countQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String requestJson = cursor.getString(cursor.getColumnIndex(REQUEST_JSON));
                    jsonObjectList.add(new JSONObject(requestJson));
                }
                while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return jsonObjectList;
    }

    /**
     * Uses the same filter and order as getNumberOfRecords, so passing the size of the list it
     * returned deletes those rows. For example, with 20 state-2 rows, a batch of 15 is read and a
     * call with 15 leaves the 5 newest. Rows that turned to state 2 in between could shift which
     * rows match.
     */
    public void deleteNumberOfRecords(int sizeOfArray) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL("delete from " + EVENT_LOAD_TABLE + " where " + ID + " IN " +
                    "(" + "Select " + ID + " from " + EVENT_LOAD_TABLE
                    + " WHERE " + PROCESS_STATE + "=2" + " order by " + TIME_STAMP + " asc limit " +
                    "" + sizeOfArray + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the single row that getSubsctiptionSingleCallData returns, selected by the same
     * conditions and order.
     */
    public void deleteOldestSubsctiptionRecords(Context applicationContext) {
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            database.execSQL("delete from " + SUBSCRIPTION_OPTIN_OUT_TABLE + " where " +
                    ID
                    + " IN " + "(" + "Select " + ID + " from " + SUBSCRIPTION_OPTIN_OUT_TABLE +
                    " WHERE " + SYNCHED_KEY + "=0" + " AND " + PROCESS_STATE + "=2" + " order by " + TIME_STAMP + " asc " +
                    "limit 1)");
            // Resets the stored counter to 0 after each successful delete.
            LorneniaPreferenceManager.putInt("requestCounter", 0, applicationContext);

            // The flag is set only once the whole subscription table is empty, whatever the
            // synched or state values of the remaining rows.
            if (DatabaseUtils.queryNumEntries(database, SUBSCRIPTION_OPTIN_OUT_TABLE) == 0) {
                LorneniaPreferenceManager.putBoolean("isSubscriptionRequestSynched", true,
                        applicationContext);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Counts every subscription row in any state, and returns 0 if the query fails.
     */
    public int getSubscriptionRecordsCount() {
        int recordCount = 0;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            recordCount = (int) DatabaseUtils.queryNumEntries(database,
                    SUBSCRIPTION_OPTIN_OUT_TABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordCount;

    }

    public int getLoadEventRecordsCount() {
        int recordCount = 0;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            recordCount = (int) DatabaseUtils.queryNumEntries(database, EVENT_LOAD_TABLE);

        } catch (Exception e) {
        }
        return recordCount;
    }

    /**
     * Moves every subscription row to state 2, so all rows queued so far become eligible for
     * sending.
     */
    public void updateAllSubscriptionRecords() {
        try {
            getSubscriptionRecordsCount();

            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues dataToUpdate = new ContentValues();
            dataToUpdate.put(PROCESS_STATE, 2);
            database.update(SUBSCRIPTION_OPTIN_OUT_TABLE, dataToUpdate, null, null);

        } catch (Exception e) {
        }
    }

    /**
     * Marks every event row as ready, so the next getNumberOfRecords and deleteNumberOfRecords
     * calls can see them.
     */
    public void updateAllBatchEventRecords() {
        LorneniaLogger.commonLog("called updateAllBatchEventRecords");
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues dataToUpdate = new ContentValues();
            dataToUpdate.put(PROCESS_STATE, 2);
            database.update(EVENT_LOAD_TABLE, dataToUpdate, null, null);

        } catch (Exception e) {
            LorneniaLogger.commonLog("Exception in updateAllBatchEvent Records");
            LorneniaLogger.commonLog(e.getMessage());
            LorneniaLogger.commonLog("*****************************");
        }

    }
}
