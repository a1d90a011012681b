/*
 * Writes, deletes and reads bookmark records under the signed-in reader's own node, which is
 * looked up fresh from FirebaseAuth on each call. It also keeps an in-memory set of ids saved in
 * this run, dropping those removed. addBookMarks and removeBookMark update the database and that
 * set, then switch the icon through the callback. getBookMarks reads the whole node once and turns
 * each child into a FeaturedNews.
 */
package com.gardania.starnews.hin.singleton;

import android.widget.ImageView;

import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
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

    /**
     * Null means no reader is signed in; every caller checks this and stops before touching the
     * database.
     */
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
        // The write is not awaited: the id joins the set and the icon changes at once, whether or
        // not the database accepts the value.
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
        // Setting null deletes the story's child node in the realtime database.
        bookmarks.child(articleId).setValue(null);
        bookmarkedIds.remove(articleId);
        if (callback != null) {
            callback.showBookmarkRemoveIcon(bookmarkIcon);
        }
    }

    /** Hands listener the reader's bookmarks as stories, in the database's order (none without a signed-in reader). */
    public void getBookMarks(OnSuccessListener<ArrayList<FeaturedNews>> listener) {
        DatabaseReference bookmarks = bookmarks();
        if (bookmarks == null) {
            listener.onSuccess(new ArrayList<>());
            return;
        }
        // get() reads the node once; a failed read also reaches the listener through onSuccess,
        // with an empty list, so the listener never needs a failure path.
        bookmarks.get().addOnSuccessListener(snapshot -> {
            ArrayList<FeaturedNews> stories = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                Map<?, ?> bookmark = (Map<?, ?>) child.getValue();
                FeaturedNews news = new FeaturedNews();
                // The child's key is the story id it was saved under, since addBookMarks writes
                // each record at child(articleId).
                news.setBookMarkKey(child.getKey());
                news.setId((String) bookmark.get("id"));
                news.setUrl((String) bookmark.get("url"));
                news.setTitle((String) bookmark.get("title"));
                // Stored fields map to differently named story fields: date to time, profileName
                // to section, and cardType to news type. lastUpdated and shortUrl are not read
                // back.
                news.setTime((String) bookmark.get("date"));
                news.setThumbnail_url((String) bookmark.get("thumbnailUrl"));
                news.setSection((String) bookmark.get("profileName"));
                news.setNews_type((String) bookmark.get("cardType"));
                stories.add(news);
            }
            listener.onSuccess(stories);
        }).addOnFailureListener(e -> listener.onSuccess(new ArrayList<>()));
    }

    /** Whether the reader saved the story with id in this run of the app. */
    public boolean isNewsAlreadyBookmark09(String id) {
        return bookmarkedIds.contains(id);
    }
}
