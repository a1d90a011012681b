package com.gardania.starnews.hin.singleton;

import android.widget.ImageView;

import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in reader's bookmarks, kept in the realtime database under bookmarks/<uid>/<story id>;
 * the bookmark icon is told when one is saved or removed. Without a signed-in reader nothing is kept.
 */
public class AbpFirebaseStore {

    private static final AbpFirebaseStore INSTANCE = new AbpFirebaseStore();
    private final Set<String> bookmarkedIds = new HashSet<>();

    public static AbpFirebaseStore getInstance() {
        return INSTANCE;
    }

    private static DatabaseReference bookmarks() {
        String uid = FirebaseAuth.getInstance().getUid();
        return uid == null ? null : FirebaseDatabase.getInstance().getReference().child("bookmarks").child(uid);
    }

    public void addBookMarks(String articleId, String url, String title, String date, String lastUpdated, String thumbnailUrl,
                             String profileName, String cardType, String shortUrl, ImageView bookmarkIcon, BookMarkCallback callback) {
        DatabaseReference bookmarks = bookmarks();
        if (bookmarks == null) {
            return;
        }
        Map<String, String> bookmark = new HashMap<>();
        bookmark.put("id", articleId);
        bookmark.put("url", url);
        bookmark.put("title", title);
        bookmark.put("date", date);
        bookmark.put("lastUpdated", lastUpdated);
        bookmark.put("thumbnailUrl", thumbnailUrl);
        bookmark.put("profileName", profileName);
        bookmark.put("cardType", cardType);
        bookmark.put("shortUrl", shortUrl);
        bookmarks.child(articleId).setValue(bookmark);
        bookmarkedIds.add(articleId);
        if (callback != null) {
            callback.showBookmarkIcon(bookmarkIcon);
        }
    }

    public void removeBookMark(String articleId, ImageView bookmarkIcon, BookMarkCallback callback) {
        DatabaseReference bookmarks = bookmarks();
        if (bookmarks == null) {
            return;
        }
        bookmarks.child(articleId).setValue(null);
        bookmarkedIds.remove(articleId);
        if (callback != null) {
            callback.showBookmarkRemoveIcon(bookmarkIcon);
        }
    }

    /** Whether the reader saved the story with id in this run of the app. */
    public boolean isNewsAlreadyBookmark09(String id) {
        return bookmarkedIds.contains(id);
    }
}
