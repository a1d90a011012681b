/*
 * Updates analytics and saves the user data as JSON under "user_data_" for successful results.
 * Null, Loading and Error results store nothing.
 */
package com.gardania.starnews.hin.ui

import com.google.gson.Gson
import com.gardania.starnews.hin.model.user.UserData
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import app.audio.PreferenceStore

internal val UserDataSaver: (NetworkResult<*>?) -> Unit = { result ->
    if (result is NetworkResult.Success) {
        // Nothing happens when the payload or its inner data is null.
        val data = (result.data as UserData?)?.data
        if (data != null) {
            CommonAnalytics.updateMoEngageUserEvents(data)
            val json = Gson().toJson(data, UserDataModel::class.java)
            PreferenceStore.save("user_data_", json)
        }
    } else if (result !is NetworkResult.Loading) {
        if (result is NetworkResult.Error) {
            // The message is built but not logged.
            "Login Error: ${result.message}"
        }
    }
}
