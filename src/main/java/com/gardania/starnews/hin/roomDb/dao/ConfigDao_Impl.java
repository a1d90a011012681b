/*
 * Runs the config cache's two calls against the DataTable table as coroutine work on the given
 * database. The read looks up one cached response by url. The write stores a row with INSERT OR
 * REPLACE inside a transaction, so a second write for the same url leaves one row holding the
 * newer response. The insertion adapter is built once in the constructor and binds a row's url and
 * response to the statement's two placeholders.
 */
package com.gardania.starnews.hin.roomDb.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardania.starnews.hin.roomDb.tables.DataTable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ConfigDao_Impl implements ConfigDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DataTable> __insertionAdapterOfDataTable;

    public ConfigDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Placeholder 1 is url and placeholder 2 is response, matching the column order in
        // createQuery below; changing one without the other swaps the columns.
        this.__insertionAdapterOfDataTable = new EntityInsertionAdapter<DataTable>(roomDatabase) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable DataTable dataTable) {
                statement.bindString(1, dataTable.getUrl());
                // response is the nullable column.
                if (dataTable.getResponse() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dataTable.getResponse());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `DataTable` (`url`,`response`) VALUES (?,?)";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Both columns are bound as plain strings, so no type converters are needed.
        return Collections.emptyList();
    }

    @Override
    public Object getConfigData(String key, Continuation<? super String> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT response FROM DataTable WHERE url=?", 1);
        // A null key binds SQL NULL, and url=NULL matches no row, so the read then gives null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        // false runs the read outside a transaction; the cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<String>() {
            @Override
            @Nullable
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // No row for the url, or a null response, gives null.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        return _cursor.getString(0);
                    }
                    return null;
                } finally {
                    _cursor.close();
                    // The statement goes back to Room's shared pool once the cursor is closed, so
                    // it must not be used after this call.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final DataTable dataTable, Continuation<? super Unit> continuation) {
        // true marks the work as a write; setTransactionSuccessful must follow the insert, or
        // endTransaction rolls it back and nothing is stored.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDataTable.insert(dataTable);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
