/*
 * Room database over three entity tables at schema version 11, exposing four DAOs that
 * AppDatabase_Impl implements. TypeConvertorData supplies conversions for column types Room cannot
 * store directly.
 */
package com.gardania.starnews.hin.roomDb;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.gardania.starnews.hin.roomDb.dao.QuateToLikedDao;
import com.gardania.starnews.hin.roomDb.dao.QuateToNotificationBellDao;
import com.gardania.starnews.hin.roomDb.dao.ConfigDao;
import com.gardania.starnews.hin.roomDb.dao.HomeDao;
import com.gardania.starnews.hin.roomDb.tables.QuateToLikeTable;
import com.gardania.starnews.hin.roomDb.tables.QuateToNotificationBellTable;
import com.gardania.starnews.hin.roomDb.tables.DataTable;

/**
 * Any change to these entities needs a higher version and a migration, since Room checks the
 * stored schema hash when it opens the database.
 */
@Database(entities = {DataTable.class, QuateToLikeTable.class, QuateToNotificationBellTable.class}, version = 11)
@TypeConverters({TypeConvertorData.class})
@StabilityInferred(parameters = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract HomeDao homeDao();

    public abstract ConfigDao configDao();

    public abstract QuateToLikedDao quateToLikedDao();

    public abstract QuateToNotificationBellDao quateToNotificationBellDao();


}
