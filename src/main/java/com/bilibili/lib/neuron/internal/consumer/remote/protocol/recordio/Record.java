/*
 * Builds the binary frame for one record: a head, then the named metas, then the payload. The head
 * holds the string "RDIO" encoded by CommonHelper and a 4-byte word. That word's top bit says
 * whether metas follow, and its low 31 bits give the body size. A one-byte checksum of the word
 * ends the head. calculateSize must agree with what serialize writes, because the array is sized
 * up front and ByteBuffer throws once it is full.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol.recordio;

import com.bilibili.lib.neuron.util.CommonHelper;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**一个Record由一个payload和若干meta构成，除了传输必要的数据外，meta用于传输附加的数据（可选）。*/

public class Record {

    private static final String MAGIC_NUMBER = "RDIO";

    private static final int MSB_AND_SIZE_BYTES = Integer.SIZE / Byte.SIZE;

    private static final int BITS_IN_BYTE = 8;

    private static final int NAME_SIZE_BYTES = Byte.SIZE / BITS_IN_BYTE;

    private static final int HEAD_BYTES = MAGIC_NUMBER.length() + MSB_AND_SIZE_BYTES + 1;

    private static final byte[] EMPTY_DATA = new byte[0];

    /**payload为要传输的数据，meta为可选的附加数据*/
    private ProtoSerializable payload;
    /**
     * Insertion order is kept, so metas are written in the order setMeta added them.
     */
    private final LinkedHashMap<ProtoSerializable, ProtoSerializable> metaMap = new LinkedHashMap<>();

    public void setPayload(ProtoSerializable payload) {
        this.payload = payload;
    }

    public void setMeta(String fieldName, ProtoSerializable field) {
        this.metaMap.put(new Meta(fieldName), field);
    }

    private boolean hasMeta() {
        return metaMap.size() > 0;
    }

    /**将Record序列化为一个字节数组*/
    public byte[] serialize() {
        int size = calculateSize(this);
        int totalSize = size + HEAD_BYTES;
        byte[] bytes = new byte[totalSize];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byte[] magicNumber = CommonHelper.encode(MAGIC_NUMBER);
        /**
         * bytes[0...3]来存储MAGIC_NUMBER字符串的信息，之后的四位字节，最高位存储hasMeta, 剩下31位存储长度，再之后一个字节为crc8校验值*/
        byteBuffer.put(magicNumber);
        int msbAndSize = msbAndSize(hasMeta(), size);
        byteBuffer.putInt(msbAndSize);
        // The checksum covers only the size word, not the metas or the payload.
        byteBuffer.put(Crc8.checksum(msbAndSize));
        /***上述的是关于header的字节存储方式，接下来是meta的存放方式*/
        if (hasMeta()) {
            int metaSize = metaMap.size(), index = 0;
            for (Map.Entry<ProtoSerializable, ProtoSerializable> entry : metaMap.entrySet()) {
                ProtoSerializable key = entry.getKey();
                // The name length is stored in one byte, so only its low 8 bits survive the cast.
                byteBuffer.put((byte) key.getLength());
                byteBuffer.put(key.getBytes());
                ProtoSerializable valueField = entry.getValue();
                byte[] valueData = (valueField == null) ? EMPTY_DATA : valueField.getBytes();
                // A value's size word has its top bit set while another meta follows. The last
                // meta's word has it clear, which ends the meta list.
                boolean hasNext = ++index < metaSize;
                int msbAndLength = msbAndSize(hasNext, valueData.length);
                byteBuffer.putInt(msbAndLength);
                byteBuffer.put(valueData);
            }
        }
        /**接下来是将payload进行存储。*/
        if (payload != null) {
            byteBuffer.put(payload.getBytes());
        }
        return bytes;
    }

    private static int calculateSize(Record record) {
        int size = 0;
        if (record.hasMeta()) {
            for (Map.Entry<ProtoSerializable, ProtoSerializable> entry : record.metaMap.entrySet()) {
                // Example: metas with 5- and 7-byte names, 10- and 8-byte values and a 50-byte
                // payload give (5+1+4+10)+(7+1+4+8)+50 = 90, so serialize allocates 99 bytes. A
                // null value counts as zero length, matching the empty array written for it.
                size += entry.getKey().getLength() + NAME_SIZE_BYTES + MSB_AND_SIZE_BYTES + ((entry.getValue() != null) ? entry.getValue().getLength() : 0);
            }
        }
        if (record.payload != null) {
            size += record.payload.getLength();
        }
        return size;
    }

    private static int msbAndSize(boolean msb, int size) {
        // Example: msb true with size 90 gives 0x8000005A, and msb false leaves the size
        // unchanged.
        return (msb ? 1 : 0) << 31 | size;
    }
}
