/*
 * Room entity caching one nullable response string per URL, which is the primary key.
 */
package com.gardania.starnews.hin.roomDb.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DataTable(
    @PrimaryKey
    val url: String,
    @ColumnInfo(name = "response") val response: String?
)
