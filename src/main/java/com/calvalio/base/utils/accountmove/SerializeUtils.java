/*
 * Converts objects to and from strings. It runs Java serialization into a byte array, maps each
 * byte to one ISO-8859-1 character, then URL-encodes the text as UTF-8, and deSerialization undoes
 * those steps in reverse order. Both conversions report any failure by returning null rather than
 * throwing, and both release their streams through close in a finally block. Each method first
 * calls PatchProxy with its own id, and when isSupported is set it returns the proxy's result
 * instead of running its body.
 */
package com.calvalio.base.utils.accountmove;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关闭流
     *
     * @param stream
     */
    public static void close(Object stream) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{stream}, null, changeQuickRedirect, true, 13531, new Class[]{Object.class}, Void.TYPE);
        if (patch.isSupported) {
            return;
        }
        // A null argument is ignored, so a finally block may pass streams that were never created.
        if (null == stream) {
            return;
        }

        // Only the four java.io stream families are closed and any other object is skipped; every
        // Throwable from close is swallowed, so cleanup inside finally cannot throw.
        try {
            if (stream instanceof InputStream) {
                ((InputStream) stream).close();
            } else if (stream instanceof OutputStream) {
                ((OutputStream) stream).close();
            } else if (stream instanceof Writer) {
                ((Writer) stream).close();
            } else if (stream instanceof Reader) {
                ((Reader) stream).close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 反序列化
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T deSerialization(String byteString) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{byteString}, null, changeQuickRedirect, true, 13530, new Class[]{String.class}, Object.class);
        if (patch.isSupported) {
            return (T) patch.result;
        }
        // Null or empty input returns null before any stream is opened.
        if (byteString == null || byteString.length() < 1) {
            return null;
        }

        Object obj_ret = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream bis = null;
        try {
            /* URL解码 */
            byteString = URLDecoder.decode(byteString, "UTF-8");

            // ISO-8859-1 turns each character back into exactly one byte, reversing the
            // byte-to-character step in serialize.
            bais = new ByteArrayInputStream(byteString.getBytes("ISO-8859-1"));
            bis = new ObjectInputStream(bais);
            // Any decoding, IO or class-lookup failure leaves obj_ret null, so corrupt input
            // reaches the caller as null; the cast to T is unchecked and can only fail where the
            // caller assigns the result.
            obj_ret = bis.readObject();
        } catch (Throwable e) {
        } finally {
            close(bais);
            close(bis);
        }

        return (T) obj_ret;
    }

    /**
     * 序列化
     *
     * @param obj
     * @return
     */
    public static <T> String serialize(T obj) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 13529, new Class[]{Object.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        if (null == obj) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        String str_ret = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // ISO-8859-1 maps every byte 0 to 255 to one character, so the binary stream survives
            // as a String; URL encoding then makes it ASCII, for example byte 0xAC becomes the
            // character U+00AC and then the six characters "%C2%AC".
            str_ret = baos.toString("ISO-8859-1");

            /* URL编码 */
            str_ret = URLEncoder.encode(str_ret, "UTF-8");

        } catch (Throwable e) {
        } finally {
            close(baos);
            close(oos);
        }

        return str_ret;
    }
}
