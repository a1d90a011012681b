package com.sytaro.helpers

import android.util.Base64
import com.sytaro.framework.core.SytaroConfiguration
import com.sytaro.framework.core.SytaroWrapper
import java.nio.charset.StandardCharsets
import java.util.UUID
import crypto.Decryptor
import crypto.Encryptor

/**Encrypted and Base64 encoded values kept in shared preferences
 * SYTARO_SESSION_ID = Active Session ID
 * SYTARO_LOGIN_CHALLENGE = Login challenge
 * PING_ID = Ping ID, if required
 * USER_TYPE = User Type
 * USER_ID = User ID
 * PREF_CLIENT_USER_ID = Client user ID
 * ANON_ID = Anonymous ID
 * API_KEY = API Key
 * API_SECRET = API Secret
 * **/
object PluginPreferences {
    /**
     * Every stored key starts with this prefix. Changing TAG or any key name leaves earlier saved
     * values unreadable under the new names.
     */
    private const val TAG = "com.sytaro.prefs"

    private const val API_KEY = "$TAG.API_Key"
    private const val API_SECRET = "$TAG.API_Secret"
    private const val ANON_ID = "$TAG.anon_id"
    private const val PING_ID = "$TAG.ping_id"
    private const val PREF_CLIENT_USER_ID = "$TAG.client.userId"
    private const val USER_TYPE = "$TAG.user_type"
    private const val USER_ID = "$TAG.user_id"
    private const val SYTARO_SESSION_ID = "$TAG.csid"
    private const val SYTARO_LOGIN_CHALLENGE = "$TAG.clcid"

    /**
     * SytaroWrapper.sharedPreferences is read on first use, so it must be set before any getter
     * or setter here is called.
     */
    private val preferences by lazy {
        SytaroWrapper.getSharedPreferences()
    }

    /**
     * This is the exact reverse of encodeData: Base64 decode, then UTF-8, then decrypt. Changing
     * one side without the other breaks every stored value.
     */
    private fun decodeData(data: String): String {
        val decoded = Base64.decode(data, Base64.DEFAULT)
        val d = String(decoded, StandardCharsets.UTF_8)
        return Decryptor.decrypt(d)
    }

    /**
     * Base64.DEFAULT may insert line breaks. decodeData decodes with the same flag, which accepts
     * them.
     */
    private fun encodeData(data: String): String {
        val encrypted = Encryptor.encrypt(data)
        return Base64.encodeToString(encrypted.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
    }

    /**
     * Retrieves the API Key
     */
    fun getAPIKey(key: String): String {
        // Preferences are read only when the key equals the configuration tag. Any other key gets
        // "" without a lookup.
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(API_KEY, "")!!
            // An absent value comes back as the "" default and is returned as is, without
            // decrypting.
            if (data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the client user ID
     */
    @JvmStatic
    fun getClientUserId(key: String): String? {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data = preferences.getString(PREF_CLIENT_USER_ID, "")

            // getString can return null here, and a null is passed back as is.
            if (data != null && data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the API Secret
     */
    fun getAPISecret(key: String): String {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(API_SECRET, "")!!
            if (data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the Anonymous ID
     */
    fun getAnonId(key: String): String {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(ANON_ID, "")!!
            // Only a non-empty stored value is decrypted and returned.
            if (data.isNotEmpty()) {
                return decodeData(data)
            }

            //Generate Anon ID
            val anonId = UUID.randomUUID().toString()
            // The first read with nothing stored creates a random UUID and saves it, so later
            // reads return the same ID. apply updates the in-memory value at once and writes to
            // disk later. Two first reads at the same time can each create an ID, and the last
            // write wins.
            setAnonId(anonId)
            return anonId
        }
        return ""
    }

    /**
     * Retrieves the Login challenge
     */
    fun getLoginChallenge(key: String): String {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(SYTARO_LOGIN_CHALLENGE, "")!!
            if (data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the Ping ID
     */
    fun getPingId(key: String): String {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(PING_ID, "")!!
            if (data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the Active Session ID
     */
    fun getSessionId(key: String): String {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(SYTARO_SESSION_ID, "")!!
            if (data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the User ID
     */
    fun getUserId(key: String): String? {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(USER_ID, "")

            if (data != null && data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Retrieves the User Type
     */
    fun getUserType(key: String): String {
        if (key.contentEquals(SytaroConfiguration.getTag())) {
            val data =
                preferences.getString(USER_TYPE, "")!!
            if (data.isNotEmpty()) {
                return decodeData(data)
            }
            return data
        }
        return ""
    }

    /**
     * Save API Key
     */
    fun setAPIKey(API_Key: String) {
        // Setters take no key and always overwrite the stored value. apply returns before the
        // value reaches disk.
        preferences.edit().putString(API_KEY, encodeData(API_Key)).apply()
    }

    /**
     * Save Client userId
     */
    fun setClientUserId(id: String) {
        preferences.edit().putString(PREF_CLIENT_USER_ID, encodeData(id)).apply()
    }

    /**
     * Save API secret
     */
    fun setAPISecret(API_Secret: String) {
        preferences.edit().putString(API_SECRET, encodeData(API_Secret)).apply()
    }

    /**
     * Save Anonymous ID
     */
    fun setAnonId(anonId: String) {
        preferences.edit().putString(ANON_ID, encodeData(anonId)).apply()
    }

    /**
     * Save Login challenge
     */
    fun setLoginChallenge(lc: String) {
        preferences.edit().putString(SYTARO_LOGIN_CHALLENGE, encodeData(lc)).apply()
    }

    /**
     * Save Ping ID
     */
    fun setPingId(pingId: String) {
        preferences.edit().putString(PING_ID, encodeData(pingId)).apply()
    }

    /**
     * Save Active Session ID
     */
    fun setSessionId(sId: String) {
        preferences.edit().putString(SYTARO_SESSION_ID, encodeData(sId)).apply()
    }

    /**
     * Save User ID
     */
    fun setUserId(userId: String) {
        preferences.edit().putString(USER_ID, encodeData(userId)).apply()
    }

    /**
     * Save User Type
     */
    fun setUserType(userType: String) {
        preferences.edit().putString(USER_TYPE, encodeData(userType)).apply()
    }
}
