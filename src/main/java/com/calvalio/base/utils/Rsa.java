package com.calvalio.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {
    /**
     * RSA/PKCS#1 encryption of content with a Base64 X.509 public key (PEM markers may stay); the
     * cipher text in Base64, "" when it fails.
     */
    public static String encrypt(String content, String publicKey) {
        try {
            byte[] der = Base64.decode(publicKey.replaceAll("-----[A-Z ]+-----|\\s", ""), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Throwable e) {
            return "";
        }
    }
}
