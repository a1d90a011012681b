/*
 * Implements PollDao on a RoomDatabase. The constructor builds an insertion adapter that binds a
 * PollTable's poll_id and id into an INSERT OR REPLACE statement. Each DAO method wraps its
 * database work in a Callable run by CoroutinesRoom.execute, which resumes the caller's
 * continuation with the result. Reads run without a transaction and yield the first matching row
 * or null, while inserts run inside one. The static accessors give the anonymous Callables access
 * to the database and the adapter.
 */
package com.gardania.starnews.hin.roomDb.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardania.starnews.hin.roomDb.tables.PollTable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PollDao_Impl implements PollDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PollTable> __insertionAdapterOfPollTable;

    public PollDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Parameters 1 and 2 follow the column order in createQuery, and a null field is bound as
        // SQL NULL.
        this.__insertionAdapterOfPollTable = new EntityInsertionAdapter<PollTable>(roomDatabase) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @Nullable PollTable pollTable) {
                if (pollTable.getPoll_id() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, pollTable.getPoll_id());
                }
                if (pollTable.getId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, pollTable.getId());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `PollTable` (`poll_id`,`id`) VALUES (?,?)";
            }
        };
    }

    /**
     * Static accessors used by the anonymous Callables below.
     */
    static RoomDatabase getDatabase(PollDao_Impl pollDao_Impl) {
        return pollDao_Impl.__db;
    }

    static EntityInsertionAdapter getInsertionAdapter(PollDao_Impl pollDao_Impl) {
        return pollDao_Impl.__insertionAdapterOfPollTable;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Both columns are read and bound as plain strings, so no type converters are needed.
        return Collections.emptyList();
    }

    @Override
    public Object getSinglePoll(String id, Continuation<? super PollTable> continuation) {
        // Takes a pooled query with one argument slot; the finally block below must release it
        // after use.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM PollTable WHERE poll_id=?", 1);
        if (id == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, id);
        }
        // false means no transaction for this read; the cancellation signal lets the query stop if
        // the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<PollTable>() {
            @Override
            @NonNull
            public PollTable call() throws Exception {
                PollTable pollTable;
                Cursor cursorQuery = DBUtil.query(PollDao_Impl.getDatabase(PollDao_Impl.this), roomSQLiteQueryAcquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "poll_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    // Only the first row is read; when no poll_id matches, the result is null.
                    if (cursorQuery.moveToFirst()) {
                        pollTable = new PollTable(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                    } else {
                        pollTable = null;
                    }
                    return pollTable;
                } finally {
                    cursorQuery.close();
                    // The query goes back to the pool only after the cursor is closed, and this
                    // happens on every path, including exceptions.
                    roomSQLiteQueryAcquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertPoll(final PollTable pollTable, Continuation<? super Unit> continuation) {
        // true marks this call as a write run inside a transaction.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The transaction brackets the insert: if insert throws, setTransactionSuccessful
                // is skipped and endTransaction rolls the change back.
                PollDao_Impl.getDatabase(PollDao_Impl.this).beginTransaction();
                try {
                    PollDao_Impl.getInsertionAdapter(PollDao_Impl.this).insert(pollTable);
                    PollDao_Impl.getDatabase(PollDao_Impl.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PollDao_Impl.getDatabase(PollDao_Impl.this).endTransaction();
                }
            }
        }, continuation);
    }
}
