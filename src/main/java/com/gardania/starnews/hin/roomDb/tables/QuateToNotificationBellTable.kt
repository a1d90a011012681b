/*
 * Room entity holding one notification_bell Int per id string, the primary key.
 */
package com.gardania.starnews.hin.roomDb.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class QuateToNotificationBellTable(
    @PrimaryKey
    val id:String,
    val notification_bell:Int
)
