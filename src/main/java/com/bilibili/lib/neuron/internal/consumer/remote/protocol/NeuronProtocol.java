/*
 * Encodes a package of events into one byte array for upload. Each event is turned into protobuf
 * bytes by ProtoAdapter, and those bytes become the payload of a Record. The event's log id and
 * event id are attached to that Record as named metas. Each serialized Record is optionally
 * gzipped on its own and appended to a shared stream, so the result is the records laid end to
 * end. Any failure is rethrown as a NeuronException carrying an error code and the number of
 * events in the package.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol;

import com.bilibili.lib.neuron.internal.consumer.remote.NeuronPackage;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.proto.ProtoAdapter;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.recordio.Meta;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.recordio.Record;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.distinct.DistinctChecker;
import com.bilibili.lib.neuron.util.CommonHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据打包编码：将每个event打包为Record格式，由1个payload以及多个meta组成，header中带有crc8校验值。
 */
public final class NeuronProtocol {

    /**
     * An empty event list yields an empty array. An IOException maps to code 3006 and an
     * OutOfMemoryError to 3005. Any other Exception, such as a NullPointerException from a
     * protobuf setter given a null field, maps to 3001.
     */
    public static byte[] encode(NeuronPackage pack) throws NeuronException {
        List<NeuronEvent> eventList = pack.getEvents();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        ProtoAdapter protoAdapter = new ProtoAdapter();
        try {
            // DistinctChecker is called for each event before protoAdapter.serialize, so any
            // change it makes to the event is captured in that event's payload.
            for (NeuronEvent event : eventList) {
                // Append output meta.
                DistinctChecker.INSTANCE.maybeAppendOutputMeta(event);

                // 将NeuronEvent转化为protobuffer格式。
                byte[] bodyBytes = protoAdapter.serialize(event);

                Record record = new Record();
                /**将转化后的proto格式的事件写到payload里面去*/
                record.setPayload(new Meta(bodyBytes));
                // Record里面的可选属性（map集合）
                Map<String, String> metas = recordHeaders(event);
                for (Map.Entry<String, String> entry : metas.entrySet()) {
                    record.setMeta(entry.getKey(), new Meta(entry.getValue()));
                }
                byte[] recordData = record.serialize();

                // Compression is per record rather than over the whole output, so the stream holds
                // one separately compressed block per event.
                if (pack.isGzipEnable()) {
                    //压缩
                    recordData = CommonHelper.getZipped(recordData);
                }
                //将每个record依次写到同一个字节输出流里面
                outputStream.write(recordData);
            }
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new NeuronException(e.getMessage(), 3006, eventList.size());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new NeuronException(e.getMessage(), 3005, eventList.size());
        } catch (Exception e) {
            e.printStackTrace();
            throw new NeuronException(e.getMessage(), 3001, eventList.size());
        }
    }

    private static Map<String, String> recordHeaders(NeuronEvent event) {
        Map<String, String> map = new HashMap<>();
        map.put("logId", event.mLogId);
        map.put("eventId", event.mEventId);
        return map;
    }
}
