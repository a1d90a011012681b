package com.gardania.starnews.hin.network.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.roomDb.tables.QuateToLikeTable
import com.gardania.starnews.hin.roomDb.tables.QuateToNotificationBellTable
import com.gardania.starnews.hin.roomDb.tables.DataTable

/**
 * Room data source class responsible for handling data operations with the local Room database.
 *
 * @property db The instance of the Room database.
 */
class RoomDataSource(private val db: AppDatabase) {

    /**
     * Retrieves configuration data from the database.
     *
     * @param key Key used to retrieve the configuration data.
     * @return AppConfig object retrieved from the database.
     */
    suspend fun getConfigData(key: String): AppConfig? {
        val gson = Gson()
        // Returns null both when no row exists for the key and when the stored JSON fails to
        // parse, so callers cannot tell the two apart.
        return db.configDao().getConfigData(key)?.let { data ->
            try {
                // Attempt to convert the retrieved JSON string to AppConfig object
                gson.fromJson<AppConfig>(data, object : TypeToken<AppConfig>() {}.type)
            } catch (exception: Exception) {
                // Handle exceptions, return null in case of parsing errors.
                null
            }
        }
    }

    /**
     * Retrieves like status for ABP watch data from the database.
     *
     * @param key Key used to retrieve the like status for ABP watch data.
     * @return Boolean value indicating whether the ABP watch data is liked or not.
     */
    suspend fun getQuateToLikedData(key:String): Boolean {
        // The flag is stored as an integer; only 1 counts as liked, and a missing row or any other
        // value reads as false.
        return db.quateToLikedDao().getQuateToLiked(key)?.let {
            it == 1
        } ?: false
    }

    /**
     * Retrieves notification bell status for ABP watch data from the database.
     *
     * @param key Key used to retrieve the notification bell status for ABP watch data.
     * @return Boolean value indicating whether the notification bell for ABP watch data is enabled or not.
     */
    suspend fun getQuateToNotificationBellData(key:String): Boolean {
        // Same encoding as the like flag: only a stored 1 means on, and a missing row reads as
        // off.
        return db.quateToNotificationBellDao().getQuateToNotificationBell(key)?.let {
            it == 1
        } ?: false
    }

    /**
     * Stores configuration data in the database.
     *
     * @param key Key used to store the configuration data.
     * @param bodyData Configuration data to be stored.
     */
    suspend fun saveConfigData(key: String, bodyData: AppConfig?) {
        // A null config is skipped, leaving any earlier row for this key untouched rather than
        // clearing it.
        bodyData?.let {
            db.configDao().insertAll(DataTable(url = key, response = Gson().toJson(it)))
        }
    }

    /**
     * Updates like status for ABP watch data in the database.
     *
     * @param id Key used to update the like status for ABP watch data.
     * @param isLiked Boolean value indicating whether the ABP watch data is liked or not.
     */
    suspend fun updateQuateToLikedData(id:String, isLiked: Boolean){
        // Writes 1 or 0, the encoding the getters read back.
        db.quateToLikedDao().updateQuateToLiked(QuateToLikeTable(id,if (isLiked) 1 else 0))
    }

    /**
     * Updates notification bell status for ABP watch data in the database.
     *
     * @param id Key used to update the notification bell status for ABP watch data.
     * @param isOn Boolean value indicating whether the notification bell for ABP watch data is enabled or not.
     */
    suspend fun updateQuateToNotificationBellData(id:String, isOn: Boolean){
        db.quateToNotificationBellDao().updateQuateToNotificationBell(QuateToNotificationBellTable(id,if (isOn) 1 else 0))
    }
}
