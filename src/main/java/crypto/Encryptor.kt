package crypto

import android.util.Base64
import com.sytaro.framework.core.SytaroWrapper
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a value with AES-GCM under a key made once per install and kept in the plugin's
 * preferences. The result is the Base64 text of the 12-byte IV followed by the cipher text.
 */
object Encryptor {
    private const val KEY = "com.sytaro.prefs.cipher_key"
    internal const val TRANSFORMATION = "AES/GCM/NoPadding"

    internal val key: SecretKey by lazy {
        val preferences = SytaroWrapper.getSharedPreferences()
        val stored = preferences.getString(KEY, null)
        if (stored != null) {
            SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        } else {
            val generator = KeyGenerator.getInstance("AES")
            generator.init(256)
            generator.generateKey().also {
                preferences.edit().putString(KEY, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).commit()
            }
        }
    }

    fun encrypt(data: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, javax.crypto.spec.GCMParameterSpec(128, iv))
        val sealed = cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
    }
}
