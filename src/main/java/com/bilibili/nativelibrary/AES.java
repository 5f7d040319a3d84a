/*
 * Encrypts and decrypts whole byte arrays with AES in CBC mode with PKCS#5 padding, using one
 * doFinal call per operation. The caller supplies the key and IV, and decryption needs the same
 * pair that was used to encrypt.
 */
package com.bilibili.nativelibrary;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

final class AES {
    static public byte[] encryptToBytes(SecretKey key, IvParameterSpec iv,
                                        byte[] bin) throws GeneralSecurityException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(bin);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Java platforms must provide this transformation, so a missing algorithm or padding
            // is treated as impossible. Key, IV and bad-padding errors still propagate as
            // GeneralSecurityException.
            throw new AssertionError(e);
        }
    }

    static public byte[] decryptFromBytes(SecretKey key, IvParameterSpec iv,
                                          byte[] bin) throws GeneralSecurityException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(bin);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new AssertionError(e);
        }
    }
}
