/*
 * Room table row keyed by poll_id, so one row per poll.
 */
package com.gardania.starnews.hin.roomDb.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PollTable (
    @PrimaryKey
    val poll_id:String,
    val id:String
)
