/*
 * Pairs a tally title with its ElectionData rows. These are read from the JSON keys
 * sleek_tally_title and sleek_tally_data.
 */
package com.gardania.starnews.hin.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gardania.starnews.hin.network.model.ElectionData
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable, and they default to an empty title and an empty list.
 */
@Parcelize
data class SleekTallyMaster(@SerializedName("sleek_tally_title")
                            val title: String? = "",
    @SerializedName("sleek_tally_data")
                            val data: ArrayList<ElectionData>? = ArrayList()):Parcelable
