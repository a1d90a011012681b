package com.gardania.starnews.hin.roomDb.dao;

import androidx.room.Dao;

/**
 * The home DAO of AppDatabase; nothing in the app queries through it.
 */
@Dao
public interface HomeDao {
}
