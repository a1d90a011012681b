/*
 * On a successful login result, saves the user data as JSON under "user_data_" and sets a logout
 * flag in preferences. It also pushes the user's id and data to analytics. Any other result only
 * builds an error message.
 */
package com.gardania.starnews.hin.ui

import com.sytaro.helpers.PluginPreferences
import com.google.gson.Gson
import com.gardania.starnews.hin.model.user.UserData
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import app.audio.PreferenceStore

internal val LoginResultLogger: (NetworkResult<*>) -> Unit = { result ->
    if (result is NetworkResult.Success) {
        // A Success whose payload or inner data is null does nothing.
        val data = (result.data as UserData?)?.data
        if (data != null) {
            val json = Gson().toJson(data, UserDataModel::class.java)
            PreferenceStore.save("user_data_", json)
            CommonAnalytics.setGA4UserProperty(data.abpId)
            CommonAnalytics.updateMoEngageUserEvents(data)
            // A null abpId is stored as an empty string.
            PluginPreferences.setClientUserId(data.abpId ?: "")
            PreferenceStore.save("GOOGLE_ID_INITIAL_LOGOUT", true)
        }
    } else {
        // The message is built but not logged.
        "Login Error: ${result.message}"
    }
}
