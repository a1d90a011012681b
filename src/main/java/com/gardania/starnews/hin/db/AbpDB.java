package com.gardania.starnews.hin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/**
 * The middle generation's local store: the last reply of each feed URL (so a screen can show it
 * before, or without, the network) and the stories saved for reading offline.
 */
public class AbpDB extends SQLiteOpenHelper {

    private static final String NAME = "abp_middle.db";
    private static final String RESPONSES = "network_response";
    private static final String OFFLINE = "read_offline";
    private static AbpDB instance;

    private AbpDB(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized AbpDB getInstance(Context context) {
        if (instance == null) {
            instance = new AbpDB(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + RESPONSES + " (url TEXT PRIMARY KEY, response TEXT, saved_at INTEGER)");
        db.execSQL("CREATE TABLE " + OFFLINE + " (id TEXT PRIMARY KEY, date TEXT, lang_id TEXT, external_link TEXT,"
                + " title TEXT, sub_title TEXT, content TEXT, profile_image_name TEXT, path TEXT, card_type TEXT, image_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keeps response as the last reply of url, replacing the one kept before. */
    public void addNetworkResponse(String url, String response) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("response", response);
        values.put("saved_at", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(RESPONSES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The last reply kept for url, or "" when none is (a null url, before a channel's config is chosen, has none). */
    public String getResponseDataForUrl(String url) {
        if (url == null) return "";
        try (Cursor cursor = getReadableDatabase().query(RESPONSES, new String[]{"response"}, "url = ?",
                new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void removeNetworkResponse(String url) {
        getWritableDatabase().delete(RESPONSES, "url = ?", new String[]{url});
    }

    /** Saves a story for reading offline, under id. */
    public void addReadOfflineData(String id, String date, String langId, String externalLink, String title, String subTitle,
                                   String content, String profileImageName, String path, String cardType, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("date", date);
        values.put("lang_id", langId);
        values.put("external_link", externalLink);
        values.put("title", title);
        values.put("sub_title", subTitle);
        values.put("content", content);
        values.put("profile_image_name", profileImageName);
        values.put("path", path);
        values.put("card_type", cardType);
        values.put("image_url", imageUrl);
        getWritableDatabase().insertWithOnConflict(OFFLINE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stories saved for reading offline, the last saved first. */
    public ArrayList<FeaturedNews> getReadOfflineData() {
        ArrayList<FeaturedNews> stories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(OFFLINE, null, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                FeaturedNews news = new FeaturedNews();
                news.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                news.setTime(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                news.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("external_link")));
                news.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                news.setSection(cursor.getString(cursor.getColumnIndexOrThrow("sub_title")));
                news.setSection_url(cursor.getString(cursor.getColumnIndexOrThrow("profile_image_name")));
                news.setNews_type(cursor.getString(cursor.getColumnIndexOrThrow("card_type")));
                news.setThumbnail_url(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
                stories.add(news);
            }
        }
        return stories;
    }

    public void deleteNewsDetailOfflineDate(String id) {
        getWritableDatabase().delete(OFFLINE, "id = ?", new String[]{id});
    }

    /** Drops the replies kept more than two days ago. */
    public void deleteNewsDetailData2DaysOld() {
        long twoDaysAgo = System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000;
        getWritableDatabase().delete(RESPONSES, "saved_at < ?", new String[]{String.valueOf(twoDaysAgo)});
    }

    /** Empties the kept replies and the stories saved for offline reading. */
    public void cleanDatabase() {
        getWritableDatabase().delete(RESPONSES, null, null);
        getWritableDatabase().delete(OFFLINE, null, null);
    }
}
