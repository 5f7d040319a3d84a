/*
 * Encrypts or decrypts a byte array with SM4 in CBC mode with PKCS5 padding through the "BC"
 * provider, after checking the key, IV and input. Every failure, including the argument checks,
 * leaves as an unchecked throw, so crypt declares no exceptions.
 */
package com.calvalio.progurad;

import com.unicom.online.account.kernel.p;
import com.unicom.online.account.kernel.u;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Sm4Cipher {

    public static byte[] crypt(byte[] key_bs, byte[] iv_bs, byte[] in_bs, int ENCRYPT_MODE) {
        try {
            // Key and IV must each be exactly 16 bytes and the input non-null; the IV length is
            // tested only after the input checks.
            if (key_bs == null || key_bs.length != 16) {
                throw new u(p.E10410);
            }
            if (in_bs == null) {
                throw new u(p.E10400);
            }
            if (iv_bs == null) {
                throw new u(p.E10411);
            }
            int in_bs_length = in_bs.length;
            // Any mode other than ENCRYPT_MODE is treated as decryption, whose input must be a
            // positive multiple of the 16-byte block: 20 bytes fails because 20 % 16 is 4, while
            // encrypting 20 bytes pads them to 32.
            if (ENCRYPT_MODE == Cipher.ENCRYPT_MODE) {
                if (in_bs_length <= 0) {
                    throw new u(p.E10408);
                }
            } else {
                if (in_bs_length <= 0 || in_bs.length % 16 != 0) {
                    throw new u(p.E10409);
                }
            }
            if (iv_bs.length != 16) {
                throw new u(p.E10411);
            }
            new SecretKeySpec(key_bs, "SM4");
            IvParameterSpec iv = new IvParameterSpec(iv_bs);
            try {
                Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", "BC");
                cipher.init(ENCRYPT_MODE, new SecretKeySpec(key_bs, "SM4"), iv);
                return cipher.doFinal(in_bs);
            } catch (Exception e) {
                if (ENCRYPT_MODE == Cipher.ENCRYPT_MODE) {
                    throw new u(p.E10204, e);
                }
                throw new u(p.E10205, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
