package com.gardania.starnews.hin.roomDb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardania.starnews.hin.roomDb.tables.DataTable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The config response cached as JSON in DataTable, keyed by the config url.
 */
@Dao
public interface ConfigDao {
    @Query("SELECT response FROM DataTable WHERE url=:key")
    Object getConfigData(String key, Continuation<? super String> continuation);

    /**
     * Strategy 1 is REPLACE: a newer response for the same url overwrites the cached one.
     */
    @Insert(onConflict = 1)
    Object insertAll(DataTable dataTable, Continuation<? super Unit> continuation);
}
