package com.gardania.starnews.hin.roomDb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardania.starnews.hin.roomDb.tables.QuateToLikeTable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface QuateToLikedDao {
    @Query("SELECT liked FROM QuateToLikeTable WHERE id=:id")
    Object getQuateToLiked(String id, Continuation<? super Integer> continuation);

    /**
     * Strategy 1 is REPLACE, so the first update of an id inserts its row.
     */
    @Insert(onConflict = 1)
    Object updateQuateToLiked(QuateToLikeTable row, Continuation<? super Unit> continuation);
}
