/*
 * Encrypts and decrypts with AES in CBC mode with PKCS#5 padding, from a SecretKey and IV or from
 * raw or UTF-8 string keys. The string and byte-array overloads shape the key and IV into 16-byte
 * specs, then call the Cipher-based core methods. String encrypt output is Base64 without line
 * wraps, and decrypt expects that same encoding. Security failures in the byte-array and Base64
 * layers come back as null rather than as exceptions.
 */
package com.bilibili.droid.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    public static byte[] encryptToBytes(SecretKey key, IvParameterSpec iv, byte[] src)
            throws GeneralSecurityException {
        try {
            // A new Cipher is created per call, so no cipher state is shared between calls.
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, key, iv);
            return aes.doFinal(src);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Every Java platform must provide this transformation, so its absence is treated as
            // an impossible state rather than a checked failure.
            throw new AssertionError(e);
        }
    }

    public static byte[] encryptToBytes(byte[] key, byte[] iv, byte[] src) {
        // Arrays.copyOf cuts longer arrays to 16 bytes and fills shorter ones with zero bytes. For
        // example, a 20-byte key keeps its first 16 bytes, giving AES-128 and a 16-byte CBC IV.
        SecretKey secretKey = new SecretKeySpec(Arrays.copyOf(key,16), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(iv,16));
        try {
            return encryptToBytes(secretKey, ivParameterSpec, src);
        } catch (GeneralSecurityException e) {
            // A bad key, a bad IV or a cipher failure yields null, so callers must null-check.
            return null;
        }
    }

    static byte[] encryptToBytes(String key, String iv, byte[] src) {
        // Strings become UTF-8 bytes before the 16-byte sizing, so 16 ASCII characters give
        // exactly 16 bytes, while non-ASCII characters take several bytes each.
        return encryptToBytes(key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8), src);
    }

    private static String encrypt(byte[] key, byte[] iv, byte[] src) {
        SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(iv, 16));
        return encrypt(secretKey, ivParameterSpec, src);
    }

    private static String encrypt(String key, String iv, byte[] src) {
        return encrypt(key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8), src);
    }

    public static String encrypt(String key, String iv, String src) {
        // The plain text is encoded as UTF-8 before padding: a 5-character ASCII string becomes 5
        // bytes and encrypts to one 16-byte block, and a 16-byte input grows to 32.
        final byte[] srcBytes = src.getBytes(StandardCharsets.UTF_8);
        return encrypt(key, iv, srcBytes);
    }

    /**
     * Decrypts bytes using AES in CBC mode with the PKCS#5 padding scheme.
     */
    private static byte[] decryptFromBytes(SecretKey key, IvParameterSpec iv, byte[] src)
            throws GeneralSecurityException {
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, key, iv);
            // doFinal checks and strips the PKCS#5 padding and throws BadPaddingException when the
            // key, IV or data do not match; the byte-array overload turns that into null.
            return aes.doFinal(src);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] decryptFromBytes(String key, String iv, byte[] src) {
        return decryptFromBytes(key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8), src);
    }

    private static byte[] decryptFromBytes(byte[] key, byte[] iv, byte[] src) {
        SecretKey secretKey = new SecretKeySpec(Arrays.copyOf(key,16), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(iv,16));
        try {
            return decryptFromBytes(secretKey, ivParameterSpec, src);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * 解密BASE64内容，返回解密后的字节
     * @param src  base64内容
     */
    public static byte[] decrypt(String key, String iv, String src) {
        // NO_WRAP matches what encrypt produces; input that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        byte[] srcBytes = Base64.decode(src, Base64.NO_WRAP);
        return decryptFromBytes(key, iv, srcBytes);
    }

    /**
     * Encrypts bytes using AES in CBC mode and encodes the ciphertext in Base64.
     */
    static String encrypt(SecretKey key, IvParameterSpec iv, byte[] src) {
        try {
            // Exceptions from encryption or encoding become null; the AssertionError for a missing
            // transformation is an Error, so it still propagates.
            return Base64.encodeToString(encryptToBytes(key, iv, src), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
