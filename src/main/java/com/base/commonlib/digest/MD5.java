package com.base.commonlib.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file or bytes; asHex gives lower-case hex.
 */
public class MD5 {
    private final byte[] digest;

    private MD5(byte[] digest) {
        this.digest = digest;
    }

    public static MD5 digest(byte[] data) throws NoSuchAlgorithmException {
        return new MD5(MessageDigest.getInstance("MD5").digest(data));
    }

    public static MD5 digest(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
        }
        return new MD5(md.digest());
    }

    public String asHex() {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
