/*
 * Stores and restores cache entries with Java object serialization. writeData writes the entry
 * header and then the serialized payload; readData reads them back in the same order into a new
 * CacheData. I/O and class lookup failures come back as false or null instead of being thrown.
 * Closing the object stream in either method also closes the stream that was passed in.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableCacheConverter extends CacheConverter<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean writeData(CacheData<Object> data, OutputStream outputStream) {

        Object[] paramsArray = new Object[]{data, outputStream};

        PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, this, changeQuickRedirect, false, 1037,
                new Class[]{CacheData.class, OutputStream.class}, boolean.class);

        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        ObjectOutputStream oos = null;
        try {
            // ObjectOutputStream writes its own stream header on construction, before writeHeader,
            // and readData mirrors this by building the ObjectInputStream before readHeader;
            // swapping either order would misalign the bytes.
            oos = new ObjectOutputStream(outputStream);
            writeHeader(outputStream, data);
            oos.writeObject(data.getData());
            oos.flush();
            // true is returned only after flush succeeds; an IOException falls through to the
            // false below.
            return true;
        } catch (IOException e) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public CacheData<Object> readData(InputStream cis) {

        Object[] paramsArray = new Object[]{cis};

        PatchProxyResult proxyResult = PatchProxy.proxy(paramsArray, this, changeQuickRedirect, false, 1038,
                new Class[]{InputStream.class}, CacheData.class);

        if (proxyResult.isSupported) {
            return (CacheData) proxyResult.result;
        }

        ObjectInputStream ois = null;
        // Created first so readHeader can fill it; on failure it is discarded and null returned.
        CacheData<Object> resultCacheData = new CacheData<>();
        try {
            ois = new ObjectInputStream(cis);
            readHeader(cis, resultCacheData);
            // A ClassNotFoundException, when the stored class can't be loaded, also ends in null.
            Object data = ois.readObject();
            resultCacheData.setData(data);
            return resultCacheData;
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
