package com.obratix.android.utils;

import com.calvalio.base.utils.Rsa;

public class EncryptUtils {
    /** RSA (PKCS#1) encryption with a PEM public key, Base64 encoded; "" when it fails. */
    public static String rsaEncrypt(String plain, String publicKeyPem) {
        return Rsa.encrypt(plain, publicKeyPem);
    }
}
