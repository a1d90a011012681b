/*
 * Encrypts and decrypts strings with AES under a key fixed in the class and passes ciphertext
 * around as Base64 without line breaks. Both methods log any failure and return the empty string
 * instead of throwing.
 */
package com.gardania.starnews.hin.util;

import com.gardania.starnews.hin.utils.ABPLogs;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private static final String ENCRYPTION_KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String CHARSET_NAME = "UTF-8";

    private static SecretKey generateKey() {
        SecretKey key = null;

        // getBytes uses the platform default charset, and the byte length must be an AES key size
        // of 16, 24 or 32, or cipher init throws.
        key = new SecretKeySpec(ENCRYPTION_KEY.getBytes(), "AES");

        return key;
    }

    @SuppressLint("GetInstance")
    public static String encryptMsg(String message) {
        String encryptedString = "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, generateKey());
            // A null message throws here, so the result is the empty string.
            byte[] encryption = cipher.doFinal(message.getBytes(CHARSET_NAME));
            encryptedString = Base64.encodeToString(encryption, Base64.NO_WRAP);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
        return encryptedString;
    }

    @SuppressLint("GetInstance")
    public static String decryptMsg(String message) {
        String decryptedString = "";
        try {
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            c.init(Cipher.DECRYPT_MODE, generateKey());
            byte[] decodedValue = Base64.decode(message, Base64.NO_WRAP);
            // A failed decrypt returns the same empty string as decrypting an encrypted empty
            // message, so callers cannot tell the two apart.
            decryptedString = new String(c.doFinal(decodedValue), CHARSET_NAME);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
        return decryptedString;
    }
}
