/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, producing and accepting
 * Base64 text. Each public method hashes a passphrase with SHA-256 and keeps the first 32 hex
 * characters as a 32-byte key. It passes that key and an IV string to encryptDecrypt, which writes
 * both into per-instance buffers and then initializes the one Cipher the instance owns. encryptMsg
 * and decryptCipherTextWithRandomIV are a pair around the built-in passphrase: encryption puts a
 * 16-character random hex prefix before the message, and decryption strips 16 characters off the
 * result.
 */
package com.lornenia.buildingV1.util;

import android.text.TextUtils;

import com.lornenia.buildingV1.LorneniaLogger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib
{
    /**
     * Passphrase for encryptMsg and decryptCipherTextWithRandomIV; it is never used as raw key
     * bytes, only through SHA256(..., 32).
     */
    private final String encryptionKey = "YOUR_ENCRYPTION_KEY";
    /**
     * One cipher object reused by every call on this instance; each call re-initializes it with
     * init before doFinal.
     */
    private Cipher _cx;
    /**
     * _key and _iv are reused buffers: each call overwrites only their leading bytes, so bytes
     * past a short key or IV keep what an earlier call left there, zeros for a new instance.
     */
    private byte[] _key;
    private byte[] _iv;

    public CryptLib() throws NoSuchPaddingException, NoSuchAlgorithmException
    {
        // initialize object
        _cx = Cipher.getInstance("AES/CBC/PKCS5Padding");
        _key = new byte[32]; //256 bit key space
        _iv = new byte[16];  //128 bit IV
    }


    private byte[] encryptDecrypt(String input, String key, EncryptMode mode, String initVector) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {

        // Longer inputs are clipped to the buffer size: a key over 32 UTF-8 bytes keeps its first
        // 32, an IV over 16 bytes keeps its first 16. With SHA256(key, 32) the key is always 32
        // hex characters, i.e. 32 bytes, giving AES-256.
        int len = key.getBytes("UTF-8").length; // length of the key	provided
        if (key.getBytes("UTF-8").length > _key.length){
            len = _key.length;
        }
        int ivlen = initVector.getBytes("UTF-8").length;
        if (initVector.getBytes("UTF-8").length > _iv.length){
            ivlen = _iv.length;
        }
        System.arraycopy(key.getBytes("UTF-8"), 0, _key, 0, len);
        System.arraycopy(initVector.getBytes("UTF-8"), 0, _iv, 0, ivlen);
        SecretKeySpec keySpec = new SecretKeySpec(_key, "AES"); // Create a new SecretKeySpec for the specified key data and algorithm name.
        IvParameterSpec ivSpec = new IvParameterSpec(_iv); // Create a new IvParameterSpec instance with the bytes from the specified buffer iv used as initialization vector.

        // encryption
        if (mode.equals(EncryptMode.ENCRYPT)) {
            _cx.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec); // Initialize this cipher instance
            return _cx.doFinal(input.getBytes("UTF-8")); // Finish multi-part transformation (encryption)
        } else {
            _cx.init(Cipher.DECRYPT_MODE, keySpec, ivSpec); // Initialize this cipher instance
            // Decrypt mode expects Base64 text; DEFAULT decoding also accepts the NO_WRAP output
            // of encryptMsg.
            byte[] decodedValue = android.util.Base64.decode(input.getBytes(), android.util.Base64.DEFAULT);
            byte[] decryptedVal = _cx.doFinal(decodedValue); // Finish multi-part transformation (decryption)
            return decryptedVal;
        }
    }

    /**
     * Builds the lowercase hex of the SHA-256 digest, 64 characters, and cuts it to the first
     * length characters when length is 64 or less; e.g. length 32 keeps the hex of the first 16
     * digest bytes.
     */
    private static String SHA256(String text, int length) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {

        String resultStr;
        MessageDigest md = MessageDigest.getInstance("SHA-256");

        md.update(text.getBytes("UTF-8")); // Change this to "UTF-16" if needed
        byte[] digest = md.digest();

        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : digest) {
            hexString.append(String.format("%02x", aMessageDigest));
        }
        if (length > hexString.toString().length()){
            resultStr = hexString.toString();
        }
        else{
            resultStr = hexString.toString().substring(0, length);
        }

        return resultStr;
    }

    public String encryptPlainText(String plainText, String key, String iv) throws Exception {

        byte[] bytes = encryptDecrypt(plainText,
                SHA256(key, 32), //32 bytes = 256 bit
                EncryptMode.ENCRYPT,
                iv);
        // DEFAULT wraps the Base64 output into lines and ends it with a newline, unlike the
        // NO_WRAP output of encryptMsg.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
    }

    public String decryptCipherText(String cipherText, String key, String iv) throws Exception {
        byte[] cipherBytes = encryptDecrypt(cipherText,
                SHA256(key, 32),//32 bytes = 256 bit
                EncryptMode.DECRYPT,
                iv);
        // Bytes are decoded with the platform default charset, which on Android is UTF-8 and
        // matches the UTF-8 used at encryption.
        return new String(cipherBytes);
    }

    public String encryptMsg(String msg) throws Exception{

         String encryptString=null;
         if(!TextUtils.isEmpty(msg)){
             // Trace: for msg "hello" the plaintext is 16 hex characters plus "hello", 21 bytes,
             // padded to 32. Those 32 cipher bytes become 44 Base64 characters. The IV is a second
             // random string that is not kept. A null or empty msg returns null.
             encryptString= android.util.Base64.encodeToString(encryptDecrypt(generateRandomIV16()+msg, SHA256(encryptionKey, 32), EncryptMode.ENCRYPT, generateRandomIV16()),android.util.Base64.NO_WRAP);
             LorneniaLogger.encryptedcommonLog("Plain Text=="+msg);
             LorneniaLogger.encryptedcommonLog("Encrypted Text=="+encryptString);
         }

         return encryptString;
    }

    public String decryptCipherTextWithRandomIV(String cipherText ) throws Exception {
        // the random IV only garbles the first block, which holds the random prefix dropped below
        byte[] cipherBytes = encryptDecrypt(cipherText,
                SHA256(encryptionKey, 32),//32 bytes = 256 bit
                EncryptMode.DECRYPT,
                generateRandomIV16());
        String decryptString=new String(cipherBytes);
        // Dropping 16 characters removes exactly the random prefix, because the prefix is 16
        // single-byte hex characters; what remains is the original message.
        return decryptString.substring(16,decryptString.length());
    }


    private enum EncryptMode
    {
        ENCRYPT, DECRYPT;
    }

    static CryptLib instance;

    /**
     * Lazily creates the shared instance. If the constructor throws, the exception is swallowed
     * and null is returned, and the next call tries again.
     */
    public static CryptLib getInstance()
    {
        if (instance == null) {
            try {
                instance = new CryptLib();
            } catch (Exception e) {
            }
        }
        return instance;
    }

    /**
     * 16 random bytes give 32 hex characters, of which the first 16 are kept. The result is always
     * 16 lowercase hex characters, which fill the 16-byte IV buffer exactly.
     */
    public String generateRandomIV16(){
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : bytes) {
            hexString.append(String.format("%02x", aMessageDigest));
        }
        String resultStr;
        if (16 > hexString.toString().length()){
            resultStr = hexString.toString();
        }
        else{
            resultStr = hexString.toString().substring(0, 16);
        }

        return resultStr;
    }

}
