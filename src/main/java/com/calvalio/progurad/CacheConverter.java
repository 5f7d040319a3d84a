package com.calvalio.progurad;

import com.base.cachelib.bean.CacheData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a cache entry into bytes and back; the header holds when it was written and when it expires. */
public abstract class CacheConverter<T> {
    public abstract boolean writeData(CacheData<T> data, OutputStream outputStream);

    public abstract CacheData<T> readData(InputStream inputStream);

    public void writeHeader(OutputStream outputStream, CacheData<T> data) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        out.writeLong(data.getTimeStamp());
        out.writeLong(data.getExpireTime());
        out.writeInt(data.getLocalTimeUnit());
        out.flush();
    }

    public void readHeader(InputStream inputStream, CacheData<T> data) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        data.setTimeStamp(in.readLong());
        data.setExpireTime(in.readLong());
        data.setLocalTimeUnit(in.readInt());
    }
}
