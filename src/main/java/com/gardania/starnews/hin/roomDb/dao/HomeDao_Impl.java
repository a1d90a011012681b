/*
 * Holds the database for a DAO that declares no queries, so nothing here touches a table and no
 * type converters are needed.
 */
package com.gardania.starnews.hin.roomDb.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class HomeDao_Impl implements HomeDao {
    private final RoomDatabase __db;

    public HomeDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
