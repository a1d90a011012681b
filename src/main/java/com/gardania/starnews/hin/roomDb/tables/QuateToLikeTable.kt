/*
 * Room entity holding one liked Int per id string, the primary key.
 */
package com.gardania.starnews.hin.roomDb.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class QuateToLikeTable(
    @PrimaryKey
    val id:String,
    val liked:Int
)
