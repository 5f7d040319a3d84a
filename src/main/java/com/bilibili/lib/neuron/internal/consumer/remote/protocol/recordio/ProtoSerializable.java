/*
 * Minimal view of a value Record can write: its byte length and its bytes.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol.recordio;

public interface ProtoSerializable {

    int getLength();

    byte[] getBytes();

}
