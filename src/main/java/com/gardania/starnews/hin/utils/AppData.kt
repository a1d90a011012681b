/*
 * Holds app-wide state in one object: the remote app config, a channel list copied from it, the
 * selected channel's config, the splash image file and a quote-to list. The selected channel name
 * is kept in PreferenceStore under "channelSelection", and the language code, exit ad id and
 * podcast flag are all worked out from that stored name. setMAppConfig1 must run before
 * languageSelection or getChannelNumber can return anything, because both read the channel list it
 * rebuilds. createSplashImageStoreFileInAppContext must run before a downloaded splash bitmap can
 * be written.
 */
package com.gardania.starnews.hin.utils

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import environment.EnvironmentConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.model.AppConfigModel
import com.gardania.starnews.hin.model.ChannelConfig
import com.gardania.starnews.hin.model.ChannelModel
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.model.Section
import app.audio.PreferenceStore
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

object AppData {

    /**
     * Holds the name, number and native name of each channel in mAppConfig. Only setChannelList
     * fills it, and languageSelection returns this same list object, so anyone holding it sees
     * later rebuilds.
     */
    private var mChannelList: MutableList<ChannelModel> = mutableListOf()
    /**
     * Assigning this field directly leaves the channel list unchanged; setMAppConfig1 and the
     * mAppConfig1 property also rebuild the list.
     */
    var mAppConfig: AppConfigModel? = null

    /**
     * Set by updateConfigModel and kept at its previous value when no channel matches the stored
     * selection.
     */
    var mSelectedChannelConfig: ChannelConfig? = null
    /**
     * Stays null until createSplashImageStoreFileInAppContext runs; storeInputStream writes only
     * when this is set and the file exists.
     */
    var abpSplashScreenFile: File? = null

    var isFromNewIntent = false
    private var quateToData: MutableList<QuateToModel> = mutableListOf()
    var deepLinkData: Section? = null
    var isFromShareLink = false

    // The property forms the callers use for the flags, the config URL, the channel and the reels.
    var fromShareLink: Boolean
        @JvmName("fromShareLinkValue") get() = isFromShareLink
        @JvmName("fromShareLinkAssign") set(value) { isFromShareLink = value }
    var fromNewIntent: Boolean
        @JvmName("fromNewIntentValue") get() = isFromNewIntent
        @JvmName("fromNewIntentAssign") set(value) { isFromNewIntent = value }
    @get:JvmName("baseConfigUrlValue")
    val baseConfigUrl: String get() = getBaseConfigUrl()
    /**
     * The JvmName renames are needed because default accessor names such as getChannelName and
     * setChannelName would clash on the JVM with the functions of the same name below.
     */
    var channelName: String
        @JvmName("channelNameValue") get() = getChannelName()
        @JvmName("channelNameAssign") set(value) = setChannelName(value)
    var mAppConfig1: AppConfigModel?
        @JvmName("mAppConfig1Value") get() = mAppConfig
        /**
         * A null assignment is ignored, so mAppConfig cannot be cleared through this property.
         */
        @JvmName("mAppConfig1Assign") set(value) { value?.let { setMAppConfig1(it) } }
    var quateToModelList: List<QuateToModel>
        @JvmName("quateToModelListValue") get() = getQuateToModelList()
        @JvmName("quateToModelListAssign") set(value) = setQuateToModelList(value)

    /**
     * Environments 1 and 2 each have their own URL, and any other value uses the last one.
     */
    fun getBaseConfigUrl(): String {
        return when (EnvironmentConfig.environment) {
            1 -> "https://appapi.newsportal.example/android/appconfig"
            2 -> "https://appapi-beta.newsportal.example/android/appconfig"
            else -> {
                "https://appapi-stg.newsportal.example/android/appconfig"
            }
        }
    }
    /**
     * Only environment 1 gets its own URL; every other value, including 2, gets the second one.
     */
    fun getAuthBaseUrl(): String {
        return when (EnvironmentConfig.environment) {
            1 -> "https://auth.newsportal.example/api/v1/"
            else -> {
                "https://auth-stag.newsportal.example/api/v1/"
            }
        }
    }
    val sytaroBaseUrl = "https://collections.sytaro.in/"

    /**
     * Creates the Welcome folder and an empty splashScreen.png inside it if either is missing.
     * Errors are printed and swallowed, so the result is null only when the file was never
     * assigned.
     */
    fun createSplashImageStoreFileInAppContext(): File? {
        try {
            val fileDir = File(ABPLiveApplication.appContext.filesDir.absolutePath + "/Welcome")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            abpSplashScreenFile = File(fileDir, "splashScreen.png")
            if (!abpSplashScreenFile!!.exists()) {
                abpSplashScreenFile!!.createNewFile()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return abpSplashScreenFile
    }

    /**
     * Loads the image as a 1024 by 1024 bitmap and writes it to disk when it is ready. A failed
     * load writes nothing, because only onResourceReady is handled.
     */
    fun splashImageRequest(splashImageUrl: String?) {
        Glide.with(ABPLiveApplication.appContext)
            .asBitmap().load(splashImageUrl).override(1024, 1024).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    storeInputStream(resource)
                }
            })
    }

    /**
     * Overwrites the splash file with the bitmap as PNG; the quality value 100 has no effect
     * because PNG is lossless.
     */
    fun storeInputStream(bitmap: Bitmap) {
        try {

            val path = abpSplashScreenFile
            if (path != null && path.exists()) {
                val fOutputStream = FileOutputStream(path)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream)
                fOutputStream.flush()
                fOutputStream.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getChannelName(): String {
        return PreferenceStore.get("channelSelection", "")
    }

    /**
     * Lowercases the name before matching, so "Hindi" and "hindi" give the same text. A name not
     * in the list, such as "french", keeps "News".
     */
    fun getNativeLanguageText(language: String): String {
        var value = "News"
        when (language.lowercase(Locale.getDefault())) {
            "hindi" -> value = "समाचार"
            "english" -> value = "News"
            "gujarati" -> value = "સમાચાર"
            "marathi" -> value = "बातमी"
            "bengali" -> value = "সংবাদ"
            "punjabi" -> value = "ਖਬਰ"
            "telugu" -> value = "వార్తలు"
            "tamil" -> value = "செய்தி"
            "abpganga" -> value = "समाचार"
        }
        return value
    }

    /**
     * The channel's name is lowercased but selected is not, so selected must already be lowercase:
     * "hindi" can match and "Hindi" cannot. Returns an empty string when selected is null, nothing
     * matches or the number is null.
     */
    fun getChannelNumber(selected: String?): String {
        if (selected != null) {
            val channel = mChannelList.find { it.channelName?.lowercase(Locale.ROOT).equals(selected) }
            channel?.channelnumber?.let {
                return it
            }
        }

        return ""
    }

    /**
     * Clears the stored exit ad id first, so an id from an earlier channel does not survive a
     * selection that matches nothing. If several channels match, the last one sets both values.
     */
    fun updateConfigModel() {
        PreferenceStore.put("ExitAdID", "")
        val selectedChannelId = getChannelName()
        if (selectedChannelId.isNotEmpty() && mAppConfig != null) {
            mAppConfig!!.channels.forEach { channel ->
                if (channel.channelName?.lowercase(Locale.getDefault()) == selectedChannelId.lowercase(Locale.getDefault())) {
                    mSelectedChannelConfig = channel
                    val exitNativeAddID = mSelectedChannelConfig?.adcode_exitDialog ?: ""
                    PreferenceStore.put("ExitAdID", exitNativeAddID)
                }
            }

        }
    }

    fun setMAppConfig1(response: AppConfigModel) {
        AppData.mAppConfig = response
        // The channel list is rebuilt on the main thread: at once when called there (the channel
        // number is asked right after), else later, so languageSelection keeps its old contents until then.
        if (Looper.myLooper() == Looper.getMainLooper()) setChannelList() else Handler(Looper.getMainLooper()).post {
            setChannelList()
        }
    }

    /**
     * Clears the list before copying, so a null config leaves it empty. An exception stops the
     * copy and keeps the channels added so far.
     */
    private fun setChannelList() {
        mChannelList.clear()
        try {
            if (mAppConfig != null && mAppConfig!!.channels != null) {
                for (i in 0 until mAppConfig!!.channels.size) {
                    if (i < mAppConfig!!.channels.size) {
                        val channelModel = ChannelModel()
                        channelModel.channelName = mAppConfig!!.channels[i].channelName
                        channelModel.channelnumber = mAppConfig!!.channels[i].channelnumber
                        channelModel.nativeChannelName = mAppConfig!!.channels[i].channelName_native
                        mChannelList.add(channelModel)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    val languageSelection: List<ChannelModel>
        get() {
            return mChannelList
        }

    fun setChannelName(channelName: String) {
        PreferenceStore.put("channelSelection", channelName)
    }

    fun getQuateToModelList(): List<QuateToModel> {
        if (quateToData.isEmpty()) {
            quateToData = mutableListOf()
        }
        // Returns the internal list, which setQuateToModelList refills in place.
        return quateToData
    }

    /**
     * Refills the existing list in place, so lists that getQuateToModelList returned earlier also
     * show the new items.
     */
    fun setQuateToModelList(quateToDataList: List<QuateToModel>) {
        if (quateToData.isNotEmpty()) {
            quateToData.clear()
        }
        quateToData.addAll(quateToDataList)
    }

    /**
     * Two names map to "hi", and an empty or unknown name gives "en".
     */
    fun getSelectedLanguageCode(): String {
        val selectedChannel = getChannelName()
        return when (selectedChannel.lowercase(Locale.getDefault())) {
            "punjabi" -> "pa"
            "bengali" -> "bn"
            "hindi" -> "hi"
            "english" -> "en"
            "gujarati" -> "gu"
            "marathi" -> "mr"
            "telugu" -> "te"
            "tamil" -> "ta"
            "abpganga" -> "hi"
            else -> "en"
        }
    }

    // Returns the given list rearranged in a copy: its last section is moved first, then the order is reversed.
    fun getFilterSectionList(sections: List<Section>?): List<Section> {
        return when {
            !sections.isNullOrEmpty() -> {
                // The caller's list is left as it is. For example, [A, B, C] becomes [C, A, B]
                // and then [B, A, C], which is as long as the given list.
                val listModified = sections.toMutableList()
                listModified.add(0, listModified.removeAt(listModified.size - 1))
                listModified.reverse()
                listModified
            }
            else -> emptyList()
        }

    }

     fun isLanguageChanged(): Boolean {
        return PreferenceStore.get("languageChanged", false)
    }

    /**
     * Looks in the in-memory config first. Only when that gives no bottom-bar settings for the
     * selected channel does it parse the JSON stored under "AppConfigData". Names are compared
     * case-sensitively here, unlike in updateConfigModel.
     */
    fun isPodcastAvailable():Boolean{
        val channelConfig = mAppConfig?.channels?.find { it.channelName == getChannelName() }
        val bottomBar = channelConfig?.widgetVisibiltyBottomBar
        if (bottomBar != null) {
            return bottomBar.bottomPodcast
        } else {
            // Fall back to the config stored in preferences
            val json: String = PreferenceStore.get("AppConfigData", "")
            // An empty stored value, or no matching channel in it, makes the result false.
            val channels = json.takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, AppConfigModel::class.java) }?.channels ?: emptyList()
            val selectedChannel = channels.find { it.channelName == getChannelName() }

            return selectedChannel?.widgetVisibiltyBottomBar?.bottomPodcast == true
        }
    }
}
