/*
 * Carries metering counts, status text, message, history entries and a free-post flag;
 * metering_status defaults to 0.
 */
package com.gardania.starnews.hin.model.meterwall

data class MeterCounter(
    val history_data: List<String>,
    val inserted_id: String,
    val message: String,
    val status: String,
    val total_allowed_count: Int,
    val current_count: Int,
    val free_post:Boolean,
    val metering_status:Int=0
)
