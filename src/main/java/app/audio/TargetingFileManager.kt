/*
 * Downloads a targeting JavaScript file at most once per 24 hours and stores it as
 * filesDir/jio_js/TargetingValidator.js. It can also read the file back on a background thread.
 * fetchTargetingFile checks connectivity and the next-fetch time kept in PreferenceStore before it
 * requests anything. TargetingDownloadListener saves a non-empty response and writes the next
 * allowed fetch time, now plus 24 hours. readTargetingAsync hands the file text, or an empty or
 * partial string on failure, to a ScriptLoadCallback.
 */
package app.audio

import android.content.Context
import android.text.TextUtils
import app.ads.request.AdListener2
import app.targeting.TargetingWebController
import com.android.volley.Request
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.Utility
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object TargetingFileManager {


    /**
     * Hours are not wrapped: 3,725,000 ms is 3725 s, which prints as 01:02:05.
     */
    private fun formatDuration(millis: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        )
    }

    @JvmStatic
    fun readTargetingAsync(
        context: Context,
        ijsReader: TargetingWebController.ScriptLoadCallback
    ) {
        // A single-thread pool runs the one read. shutdown lets the submitted task finish and then
        // releases the thread.
        val executor = Executors.newFixedThreadPool(1)
        executor.submit {
            readTargetingFile(context, ijsReader)
        }
        executor.shutdown()
    }

    /**
     * The callback gets the file text with every line ending in a newline. On an exception it gets
     * whatever was appended before the failure, which may be empty.
     */
    private fun readTargetingFile(
        context: Context,
        ijsReader: TargetingWebController.ScriptLoadCallback
    ) {
        val scriptBuilder = StringBuilder()
        try {
            val mdtDirPath: String =
                File(context.filesDir.absolutePath, "jio_js").absolutePath
            val mdtFile = File(mdtDirPath + File.separator + "TargetingValidator.js")
            val inputStream = FileInputStream(mdtFile)
            Logger.log("Reading targeting from file path=$mdtDirPath")
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = ""
            while (bufferedReader.readLine().also { receiveString = it } != null) {
                scriptBuilder.append(receiveString).append('\n')
            }
            inputStreamReader.close()
            bufferedReader.close()
            // The return skips the fallback call below, so on success the callback fires once.
            ijsReader.onScriptReady(scriptBuilder.toString())
            return
        } catch (e: Exception) {
            Logger.logError("Exception while reading targeting file: " + Utility.printStacktrace(e))
        }
        ijsReader.onScriptReady(scriptBuilder.toString())
    }

       /**
        * Any existing file is deleted and recreated, then the script is written with a trailing
        * newline. Failures are only logged and never rethrown to the caller.
        */
       fun saveTargetingFile(context: Context, script: String) {
        val mdtDirPath: String =
            File(context.filesDir.absolutePath, "jio_js").absolutePath
        val dir = File(mdtDirPath)
        if (!dir.exists()) dir.mkdir()
        val file = File(mdtDirPath + File.separator + "TargetingValidator.js")
        if (file.exists()) file.delete()
        try {
            file.createNewFile()
            val writer = FileWriter(file)
            val out = BufferedWriter(writer)
            out.append(script)
            out.newLine()
            out.close()
            writer.close()
            Logger.log("Targeting js file is saved properly")
        } catch (e: IOException) {
            Logger.logError("IOException while creating targeting file: " + Utility.printStacktrace(e))
        } catch (e: Exception) {
            Logger.logError("Exception while creating targeting file: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Holds the flag from the most recent fetchTargetingFile call.
     */
    private var enabled: Boolean? = null

    fun fetchTargetingFile(context: Context, enabled: Boolean) {
        TargetingFileManager.enabled = enabled
        // The default of -1 means that when no time is stored, the current time always passes the
        // check below.
        val nextFetchTime = PreferenceStore.readValue(
            context,
            3,
            "master_config_pref",
            "jsStoreTime",
            -1L
        ) as Long
        if (Utility.isInternetAvailable(context)) {
            if (System.currentTimeMillis() >= nextFetchTime) {
                val adListener = AdListener2(context)
                val url =
                    "https://cdn.example/mdt/TargetingValidator.js"

                adListener.request(
                    Request.Method.GET,
                    url,
                    null,
                    null,
                    0,
                    TargetingDownloadListener(context),
                    enabled,
                    false
                )
            } else {
                // For example, with 90 minutes left this logs 01:30:00.
                Logger.log(
                    "Next js will be fetched after: " + formatDuration(nextFetchTime - System.currentTimeMillis())
                )
            }
        } else Logger.logError("Internet is not available")
    }

    class TargetingDownloadListener(private val context: Context) : NetworkTaskListener {
        override fun onSuccess(message: String?, refreshAdConfig: Map<*, *>?) {
            // A null or empty body saves nothing and stores no new fetch time, so the next
            // fetchTargetingFile call requests again.
            if (!TextUtils.isEmpty(message)) {
                saveTargetingFile(context, message!!)
                val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
                // The next fetch is allowed 86,400,000 ms after this response.
                val curHours = TimeUnit.HOURS.toMillis(24L)
                val nextFetchTime = calendar.timeInMillis + curHours
                Logger.log("Targeting js Response received.nextJsFetchTime: $nextFetchTime")
                PreferenceStore.writeAsync(
                    context,
                    3,
                    "master_config_pref",
                    "jsStoreTime",
                    nextFetchTime
                )
            }
        }

        /**
         * Errors are only logged, and the stored fetch time stays unchanged, so the next call
         * retries.
         */
        override fun onError(error: Int, message: Any?) {
            Logger.logError("error while downloading targeting js file")
        }

    }

}
