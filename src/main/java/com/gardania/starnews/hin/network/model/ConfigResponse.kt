/*
 * Holds an AppConfigModel under a data field, made Parcelable so it can be stored in a Bundle.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcelable
import com.gardania.starnews.hin.model.AppConfigModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfigResponse(
    val data: AppConfigModel
) : Parcelable
