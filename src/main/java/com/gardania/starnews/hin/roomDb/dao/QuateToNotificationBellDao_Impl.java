/*
 * Keeps a notification-bell value per quote id in QuateToNotificationBellTable and reads it back
 * as coroutine work on the given database. Writes go through one insertion adapter built in the
 * constructor. Its INSERT OR REPLACE statement turns the first update of an id into an insert and
 * later updates into overwrites. Reads fetch the notification_bell column for the id.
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

import com.gardania.starnews.hin.roomDb.tables.QuateToNotificationBellTable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class QuateToNotificationBellDao_Impl implements QuateToNotificationBellDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<QuateToNotificationBellTable> __insertionAdapterOfQuateToNotificationBellTable;

    public QuateToNotificationBellDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // bind fills id as text into placeholder 1 and notification_bell as a long into
        // placeholder 2; this order must stay in step with the column list in createQuery.
        this.__insertionAdapterOfQuateToNotificationBellTable = new EntityInsertionAdapter<QuateToNotificationBellTable>(roomDatabase) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable QuateToNotificationBellTable row) {
                statement.bindString(1, row.getId());
                statement.bindLong(2, row.getNotification_bell());
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `QuateToNotificationBellTable` (`id`,`notification_bell`) VALUES (?,?)";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Text and integer columns need no type converters.
        return Collections.emptyList();
    }

    @Override
    public Object getQuateToNotificationBell(String id, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT notification_bell FROM QuateToNotificationBellTable WHERE id=?", 1);
        // id=? with a null id matches nothing, so a null id reads back null rather than failing.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The read runs outside a transaction and can be cancelled along with its coroutine
        // through the cancellation signal.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            @Nullable
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // No row for the id gives null.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        return _cursor.getInt(0);
                    }
                    return null;
                } finally {
                    _cursor.close();
                    // release hands the statement back to Room's pool, so it comes after the
                    // cursor is closed and happens only once.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateQuateToNotificationBell(final QuateToNotificationBellTable row, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Without setTransactionSuccessful, endTransaction undoes the insert; it is
                // reached only after insert returns, so a failed insert stores nothing.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfQuateToNotificationBellTable.insert(row);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
