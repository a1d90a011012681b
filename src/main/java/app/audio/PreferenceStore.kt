/*
 * Reads and writes Android SharedPreferences through two APIs that share cached file handles. The
 * first API takes a file name and a numeric type code. getPrefs opens and caches one handle per
 * known name, and writeAsync sends writes to a single background thread. shutdownExecutor stops
 * that thread and forgets the handles. The second API works on "common_prefs" and chooses the
 * stored type at run time; initialize must be called first. Unknown file names also map to
 * "common_prefs", so both APIs can see the same keys.
 */
package app.audio

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// valueType: 0 String, 1 Int, 2 Float, 3 Long, 4 Boolean
internal object PreferenceStore {

    private var executor: ExecutorService? = null
    private var commonPrefs: SharedPreferences? = null
    private var masterConfigPrefs: SharedPreferences? = null
    private var multiAdPrefs: SharedPreferences? = null
    private var adSeqPrefs: SharedPreferences? = null
    private var imageCachePrefs:SharedPreferences? = null
    private var videoCachePrefs:SharedPreferences? = null


    /**
     * Codes 0 to 4 pick the putter, and any other code writes nothing. For codes 1 to 4 the value
     * must be non-null and of exactly that type, or the cast throws on the executor thread, where
     * submit captures the exception in its Future instead of rethrowing it.
     */
    private fun writeValue(
        context: Context,
        prefName: String,
        valueType: Int,
        value: Any?,
        prefKey: String
    ) {
        val sharedPref = getPrefs(context, prefName)
        when (valueType) {
            0 -> sharedPref.edit().putString(prefKey, value as String?).apply()
            1 -> sharedPref.edit().putInt(prefKey, value as Int).apply()
            3 -> sharedPref.edit().putLong(prefKey, value as Long).apply()
            2 -> sharedPref.edit().putFloat(prefKey, value as Float).apply()
            4 -> sharedPref
                .edit().putBoolean(prefKey, value as Boolean).apply()
        }
    }

    fun readValue(
        context: Context,
        valueType: Int,
        prefName: String,
        prefKey: String,
        defaultVal: Any
    ): Any? {
        val sharedPref = getPrefs(context, prefName)
        // An unknown code returns the default unchanged; readValue(ctx, 1, "multiad_pref", "k", 0)
        // returns the stored Int or 0. A key stored under another type makes SharedPreferences
        // throw ClassCastException.
        return when (valueType) {
            0 -> sharedPref.getString(prefKey, defaultVal as String?)
            1 -> sharedPref.getInt(prefKey, defaultVal as Int)
            3 -> sharedPref.getLong(prefKey, defaultVal as Long)
            2 -> sharedPref.getFloat(prefKey, defaultVal as Float)
            4 -> sharedPref.getBoolean(prefKey, defaultVal as Boolean)
            else -> defaultVal
        }
    }

    fun shutdownExecutor() {
        if (executor != null) {
            if (!executor!!.isShutdown) {
                // shutdownNow also discards queued writes that have not started, so those
                // writeAsync values are lost.
                executor!!.shutdownNow()
            }
        }
        executor = null
        // With the cached handles cleared, getPrefs reopens each file on next use with whatever
        // context is passed then.
        commonPrefs = null
        masterConfigPrefs = null
        multiAdPrefs = null
        adSeqPrefs = null
        imageCachePrefs = null
        videoCachePrefs = null
    }

    fun clearPrefs(context: Context, prefName: String) {
        getPrefs(context, prefName).edit().clear().apply()
    }

    fun removePref(context: Context, prefName: String, prefKey: String) {
        getPrefs(context, prefName).edit().remove(prefKey).apply()
    }

    fun getPrefs(context: Context, prefName: String): SharedPreferences {
        // Five names map to their own files; every other name, including "common_prefs" itself,
        // falls to the common_prefs file. The context is used only the first time a handle is
        // opened.
        return when (prefName) {
            "master_config_pref" -> {
                if (masterConfigPrefs == null) {
                    masterConfigPrefs =
                        context.getSharedPreferences("master_config_pref", MODE_PRIVATE)
                }
                masterConfigPrefs!!
            }
            "multiad_pref" -> {
                if (multiAdPrefs == null) {
                    multiAdPrefs =
                        context.getSharedPreferences("multiad_pref", MODE_PRIVATE)
                }
                multiAdPrefs!!
            }
            "ad_seq_and_blk_pref" -> {
                if (adSeqPrefs == null) {
                    adSeqPrefs = context.getSharedPreferences(
                        "ad_seq_and_blk_pref",
                        MODE_PRIVATE
                    )
                }
                adSeqPrefs!!
            }
            "image_cache_pref" ->{
                if (imageCachePrefs == null) {
                    imageCachePrefs =
                        context.getSharedPreferences("image_cache_pref", MODE_PRIVATE)
                }
                imageCachePrefs!!
            }
            "video_cache_pref" ->{
                if (videoCachePrefs == null) {
                    videoCachePrefs =
                        context.getSharedPreferences("video_cache_pref", MODE_PRIVATE)
                }
                videoCachePrefs!!
            }
            else -> {
                if (commonPrefs == null) {
                    commonPrefs =
                        context.getSharedPreferences("common_prefs", MODE_PRIVATE)
                }
                commonPrefs!!
            }
        }
    }

    fun writeAsync(context: Context, valueType: Int, prefName: String, prefKey: String, value: Any?) {
        // A missing or shut-down executor is replaced, so writes still work after
        // shutdownExecutor. The single thread runs tasks in submission order, so two writes to one
        // key land in call order.
        if (executor == null || executor!!.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
        executor!!.submit(Runnable { writeValue(context, prefName, valueType, value, prefKey) })
    }

    // The app's own settings: one file ("common_prefs"), opened with the context handed to
    // initialize at start; each value is stored under its own type, and read back as the type of
    // the default.
    private var appContext: Context? = null

    val instance: PreferenceStore get() = this

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Throws NullPointerException if initialize has not run, even when the common handle is
     * already cached, because appContext is dereferenced first.
     */
    private fun appPrefs(): SharedPreferences = getPrefs(appContext!!, "common_prefs")

    fun put(key: String, value: Any?) {
        val editor = appPrefs().edit()
        // The runtime type picks the putter. A Double 2.5 falls to the else branch and is stored
        // as the string "2.5". A null becomes putString(key, null), which SharedPreferences treats
        // as removing the key.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T {
        val prefs = appPrefs()
        // The default's type decides the getter, so get("n", 0L) calls getLong. After put("x",
        // 2.5), get("x", 0f) throws ClassCastException because the stored value is a String. A
        // null default goes to getString.
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
    }

    operator fun set(key: String, value: Any?) = put(key, value)
    fun remove(key: String) = appPrefs().edit().remove(key).apply()

    /**
     * Each alias routes to put or get, so it follows the same type rules on the same common_prefs
     * file.
     */
    fun save(key: String, value: Any?) = put(key, value)
    fun saveString(key: String, value: String?) = put(key, value)
    fun saveValue(key: String, value: Any?) = put(key, value)
    fun putValue(key: String, value: Any?) = put(key, value)
    fun saveData(key: String, value: Any?) = put(key, value)
    fun putLong(key: String, value: Long) = put(key, value)
    fun setInt(key: String, value: Int) = put(key, value)
    fun getString(key: String, default: String): String = get(key, default)
    fun getBoolean(key: String, default: Boolean): Boolean = get(key, default)
    fun <T> getValue(key: String, default: T): T = get(key, default)
    fun <T> getData(key: String, default: T): T = get(key, default)
    fun <T> getPreference(key: String, default: T): T = get(key, default)
}
