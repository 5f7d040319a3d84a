package com.bilibili.lib.neuron.internal.consumer.remote.protocol.recordio;

import com.bilibili.lib.neuron.util.CommonHelper;

/**
 * A record field: raw bytes, or a string as its UTF-8 bytes.
 */
public class Meta implements ProtoSerializable {
    private final byte[] mBytes;

    public Meta(byte[] bytes) {
        mBytes = bytes == null ? new byte[0] : bytes;
    }

    public Meta(String value) {
        this(value == null ? null : CommonHelper.encode(value));
    }

    @Override
    public int getLength() {
        return mBytes.length;
    }

    @Override
    public byte[] getBytes() {
        return mBytes;
    }
}
