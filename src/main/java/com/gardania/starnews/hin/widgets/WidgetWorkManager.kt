/*
 * Fetches top-story widget data for the current channel and caches it as JSON in PreferenceStore.
 * doWork picks a URL template via getUrl, inserts the lowercased channel id, collects the
 * repository flow and saves each non-empty response. Flow errors are logged to Crashlytics and
 * swallowed, while other exceptions end the work with Result.failure.
 */
package com.gardania.starnews.hin.widgets

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.ConstantsHolder
import com.google.gson.Gson
import com.gardania.starnews.hin.model.widget.AbpWidgetModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.audio.PreferenceStore
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch

@HiltWorker
class WidgetWorkManager @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted userParam: WorkerParameters,
    val repository: HomeRepository
) : CoroutineWorker(context, userParam) {


    /**
     * Picks one of three URL templates by ConstantsHolder.NAHI_HAI: 1, 2 or any other value; each
     * keeps the LANG_ID placeholder for doWork to replace.
     */
    private fun getUrl(): String {
        val NAHI_HAI = ConstantsHolder.NAHI_HAI
        return when (NAHI_HAI) {
            1 -> {
                "https://appapi.news-host.example/android/LANG_ID/v1/topstorynews"
            }
            2 -> {
                "https://appapi-beta.news-host.example/android/LANG_ID/v1/topstorynews"
            }
            else -> {
                "https://appapi-stg.news-host.example/android/LANG_ID/v1/topstorynews"
            }
        }

    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            var language =
                CommonUtils.getCurrentChannelId()?.lowercase(Locale.ROOT) ?: "english"
            // For example, channel id "Hindi" becomes "hindi" in the path; a null channel id falls
            // back to "english".
            val apiUrl = getUrl().replace("LANG_ID", language)
            repository?.getWidgetData(apiUrl)
                ?.catch { it.message?.let { message ->
                    FirebaseCrashlytics.registerLogs("WidgetWorkManager: getWidgetData() error ", message)
                } }
                ?.collect {
                    it.data?.let { data ->
                        if (data.response.isNotEmpty()) {
                            val storiesList = data.response as MutableList<AbpWidgetModel>
                            val string = Gson().toJson(storiesList)
                            // Only a non-empty response overwrites the cache, so an empty one
                            // keeps the last saved stories.
                            PreferenceStore.saveValue("ABP_WIDGET_DATA", string)
                            PreferenceStore.saveValue("IS_WIDGET_REFRESHED", 0)
                        }

                    }
                }
            // Also reached after a flow error, because catch consumes it.
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

}
