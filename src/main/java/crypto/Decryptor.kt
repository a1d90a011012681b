/*
 * Splits the Base64 text into a leading 12-byte IV and the remaining GCM cipher text with its
 * 128-bit tag, then decrypts that under Encryptor's key into UTF-8 text.
 */
package crypto

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/** Reverses [Encryptor.encrypt]. */
object Decryptor {
    fun decrypt(data: String): String {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(Encryptor.TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, Encryptor.key, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12), StandardCharsets.UTF_8)
    }
}
