/*
 * Room type converters that turn a List<Data> into one JSON string column through a shared Gson
 * instance, and turn that string back into a list.
 */
package com.gardania.starnews.hin.roomDb

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardania.starnews.hin.network.model.Data
import java.lang.reflect.Type

class TypeConvertorData {

    val gson = Gson()

    @TypeConverter
    fun listToDataString(text: List<Data>?): String {
        // TypeToken keeps the generic Data element type, which List::class alone would lose to
        // erasure.
        val singleResponseType: Type = object : TypeToken<List<Data>>() {}.type
        return if (text != null) {
            gson.toJson(text, singleResponseType)
        } else {
            // A null list is stored as an empty JSON array, so reading it back gives an empty list
            // rather than null.
            gson.toJson(emptyList<Data>(), singleResponseType)
        }
    }
    @TypeConverter
    fun stringToDataList(jsonString: String?): List<Data> {
        return if (jsonString != null) {
            val singleResponseType: Type = object : TypeToken<List<Data>>() {}.type
            gson.fromJson(jsonString, singleResponseType)
        } else {
            emptyList()
        }
    }
}
