/*
 * Computes MD5, SHA-1 and SHA-256 digests of strings, byte arrays, files and streams and returns
 * each as a hex string. The MD5 and SHA-1 byte-array methods pass a fresh MessageDigest to
 * signDigest, which hex-encodes through HEX_DIGITS and lowercases. sha256 and the File and
 * InputStream md5 overloads use StringUtils.toHexString instead, and getFileMD5 builds its hex
 * string itself. No digest state is shared, because every call gets its own MessageDigest. On
 * failure the byte-array methods return null, the file and stream methods return an empty string,
 * and sha256 throws AssertionError.
 */
package com.bilibili.commons.security;

import com.bilibili.commons.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    public static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'A', 'B',
        'C', 'D', 'E', 'F'
    };

    public static String md5(String data) {
        // getBytes() uses the platform default charset, so the same text can hash differently on
        // different JVMs, whereas sha256(String) fixes UTF-8.
        return md5(data.getBytes());
    }

    public static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return signDigest(data, md);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sha256(String data) {
        // A null salt means only the data bytes are hashed.
        return sha256(data.getBytes(Charset.forName("UTF-8")), null);
    }

    public static String sha256(byte[] data, byte[] salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(data);
            // The salt is fed after the data, so the result is the hash of data followed by salt.
            if (salt != null) {
                digest.update(salt);
            }
            byte[] sign = digest.digest();
            return  StringUtils.toHexString(sign);
        } catch (NoSuchAlgorithmException e) {
            // This should never happen
            throw new AssertionError(e);
        }
    }

    public static String signSHA1(String data) {
        return signSHA1(data.getBytes());
    }

    public static String signSHA1(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            return signDigest(data, md);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String signDigest(byte[] data, MessageDigest digest) {
        digest.update(data);
        byte[] signBytes = digest.digest();
        // Each byte becomes two hex characters, so a 16-byte MD5 digest gives 32 characters.
        char[] resultChars = new char[signBytes.length << 1];
        // Trans byte into hex
        for (int i = 0, j = 0; i < signBytes.length; i++) {
            // The byte is sign-extended, and masking with 0x0F after the shift keeps only the
            // nibble, so byte 0xAB (-85) yields 'A' then 'B'.
            int value = signBytes[i];
            // Get high nibble
            resultChars[j++] = HEX_DIGITS[value >>> 4 & 0x0F];
            // Get low nibble
            resultChars[j++] = HEX_DIGITS[value & 0x0F];
        }

        // HEX_DIGITS is uppercase, so the result is lowercased here.
        return new String(resultChars).toLowerCase();
    }

    public static String getFileMD5(String filePath) {
        FileInputStream fileInputStream = null;
        StringBuilder ret = new StringBuilder();
        try {
            fileInputStream = new FileInputStream(new File(filePath));
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] buffer = new byte[1024 * 10];
            int len;
            // The file is read in 10 KB chunks, and only the len bytes actually read are passed to
            // the digest.
            while ((len = fileInputStream.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }

            byte[] b = md.digest();
            int value;
            for (byte aB : b) {
                // Masking to 0..255 stops negative bytes from producing eight-digit hex from
                // toHexString.
                value = aB & 0xFF;
                String hex = Integer.toHexString(value);
                // Values below 16 give one digit and are padded, so 0x0A becomes "0a".
                if (hex.length() == 1) {
                    ret.append("0").append(hex);
                } else {
                    ret.append(hex);
                }
            }
            return ret.toString();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fileInputStream);
        }
        // This is reached only after an exception, and ret is still empty then, because it is
        // filled only after the whole file has been read.
        return ret.toString();
    }

    public static String md5(File file) {
        String digest = "";
        DigestInputStream in = null;
        try {
            in = new DigestInputStream(new FileInputStream(file), MessageDigest.getInstance("MD5"));
            byte[] byteArray = new byte[16384];
            while (in.read(byteArray) != -1) ;
            digest = StringUtils.toHexString(in.getMessageDigest().digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return digest;
    }

    /**
     * The caller's stream is consumed to its end and closed by this method.
     */
    public static String md5(InputStream inputStream) {
        String digest = "";
        DigestInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new DigestInputStream(inputStream, digester);
            byte[] byteArray = new byte[16384];
            while (in.read(byteArray) != -1) ;
            digest = StringUtils.toHexString(in.getMessageDigest().digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return digest;
    }

    /**
     * A failure on close is swallowed, so it cannot replace the value or exception from the
     * caller's try block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }
}
