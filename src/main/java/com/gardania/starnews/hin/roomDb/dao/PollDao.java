/*
 * Room access to stored polls: fetch one row by poll_id or insert one, both as suspending calls.
 */
package com.gardania.starnews.hin.roomDb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardania.starnews.hin.roomDb.tables.PollTable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface PollDao {
    @Query("SELECT * FROM PollTable WHERE poll_id=:id")
    Object getSinglePoll(String id, Continuation<? super PollTable> continuation);

    /**
     * Strategy 1 is REPLACE, so a row with the same key is overwritten.
     */
    @Insert(onConflict = 1)
    Object insertPoll(PollTable pollTable, Continuation<? super Unit> continuation);
}
