/*
 * Serves search suggestions: a query whose URI matches the authority and pattern has its last path
 * segment lowercased, and the result is an in-memory cursor of store tags whose names contain that
 * text, ignoring case. Each row holds a sequential id, the tag name, a drawable resource found
 * from the name's first word, and intent data one higher than the id. Insert, delete, update and
 * getType do nothing and return null or zero.
 */
package com.gardania.starnews.hin.AbpManch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.gardania.starnews.hin.AbpManch.Model.TagObject;

public class TagSearchContentProvider extends ContentProvider{
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The trailing "*" matches exactly one path segment, so the search text is always the last
     * segment.
     */
    private static final String STORES = "tags/search_suggest_query/*";

    private static final String[] matrixCursorColumns = new String[]{"_id","suggest_text_1","suggest_icon_1","suggest_intent_data"};

    static {
       uriMatcher.addURI("com.abpmunch.search",STORES,1);
    }
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        switch (uriMatcher.match(uri)){
            case 1:
                return getSearchResultsCursor(uri.getLastPathSegment().toLowerCase());

            default:
                // Any other URI gets a null cursor rather than an empty one.
                return null;
        }

    }

    private MatrixCursor getSearchResultsCursor(String searchText) {
        MatrixCursor matrixCursor = new MatrixCursor(matrixCursorColumns);

        // One array is reused for every row, with each slot overwritten before each addRow.
        Object[] obj = new Object[4];

        int counter = 0;

        if(searchText!=null){
            searchText = searchText.toLowerCase();

            for (TagObject tag :
                    StoresData.getStores(getContext())) {
                if(tag.getName().toLowerCase().contains(searchText)){
                    obj[0] = counter+"";
                    obj[1] = tag.getName();
                    // For "Star Mart" this looks up a drawable named "star"; getIdentifier yields
                    // 0 when no such drawable exists.
                    obj[2] = getContext().getResources().getIdentifier(getStoreName(tag.getName()),"drawable",getContext().getPackageName());
                    // The first match gets id "0" and data "1", the second gets "1" and "2".
                    obj[3] = (counter+1)+"";
                    matrixCursor.addRow(obj);
                    counter++;
                }
            }
        }

        return matrixCursor;
    }

    private String getStoreName(String name) {

        // A name with no spaces comes back whole, only lowercased.
        String array[] = name.split(" ");
        return array[0].toLowerCase();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
