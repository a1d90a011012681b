/*
 * Reads and writes one notification-bell value per quote id; the read gives null while an id has
 * no row, and the write replaces any row with the same id.
 */
package com.gardania.starnews.hin.roomDb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardania.starnews.hin.roomDb.tables.QuateToNotificationBellTable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface QuateToNotificationBellDao {
    @Query("SELECT notification_bell FROM QuateToNotificationBellTable WHERE id=:id")
    Object getQuateToNotificationBell(String id, Continuation<? super Integer> continuation);

    /**
     * Strategy 1 is REPLACE, so the first update of an id inserts its row.
     */
    @Insert(onConflict = 1)
    Object updateQuateToNotificationBell(QuateToNotificationBellTable row, Continuation<? super Unit> continuation);
}
