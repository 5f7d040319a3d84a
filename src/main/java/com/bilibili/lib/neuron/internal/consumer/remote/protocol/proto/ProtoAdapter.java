/*
 * Converts a NeuronEvent into the protobuf AppEvent message and returns its encoded bytes. adapt
 * fills the common fields from the event and builds the AppRuntimeInfo from the event's public
 * header. It builds the AppInfo from static app and device data read through the
 * NeuronRuntimeHelper singleton. setBiz then adds at most one type-specific block, chosen by the
 * event's runtime class, and the event's extended fields are merged last. The class holds no
 * fields, so one instance can serialize many events in turn, as NeuronProtocol does.
 */
package com.bilibili.lib.neuron.internal.consumer.remote.protocol.proto;

import com.bilibili.infoc.protobuf.InfocProto;
import com.bilibili.lib.neuron.internal.model.ClickEvent;
import com.bilibili.lib.neuron.internal.model.ExposureEvent;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PageViewEvent;
import com.bilibili.lib.neuron.internal.model.PlayerEvent;
import com.bilibili.lib.neuron.model.biz.ExposureContent;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.model.material.PublicStaticHeader;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Event appAdapter. 数据的封装主要是通过这个类来进行的，最后将其转化为protobuffer格式
 */

public class ProtoAdapter {

    /**
     * Returns the protobuf wire form of a freshly built message. Two calls for the same event may
     * differ, because uploadTime is read from the clock on each call.
     */
    public byte[] serialize(NeuronEvent event) {
        InfocProto.AppEvent appEvent = adapt(event);
        return appEvent.toByteArray();
    }

    private List<InfocProto.AppEvent> adapt(List<NeuronEvent> events) {
        List<InfocProto.AppEvent> appEvents = new ArrayList<>();
        for (NeuronEvent event : events) {
            appEvents.add(adapt(event));
        }
        return appEvents;
    }

    /**
     * Fields are copied as they stand. Protobuf string setters reject null, so a null mEventId or
     * mLogId, or a null mPublicHeader, fails here with a NullPointerException. The event category
     * is set by its raw enum number, so numbers the proto enum does not name are still carried.
     */
    private InfocProto.AppEvent adapt(NeuronEvent event) {
        InfocProto.AppEvent.Builder builder = InfocProto.AppEvent.newBuilder();
        builder.setEventId(event.mEventId).setAppInfo(getPublicStaticHeader())
                .setRuntimeInfo(getPublicHeader(event))
                .setMid(event.mPublicHeader.mid)
                .setCtime(event.mCTime)
                .setLogId(event.mLogId)
                .setRetrySendCount(event.getRetry())
                .setSn(event.getSn())
                .setSnGenTime(event.getSnGenTime())
                .setUploadTime(System.currentTimeMillis())
                .setEventCategoryValue(event.getEventCategory())
                .setPageType(event.getPageType());
        setBiz(builder, event);
        // This merge runs after setBiz. A key that is already present in the extended fields is
        // replaced by the later value.
        builder.putAllExtendedFields(event.mExtend);

        return builder.build();
    }
    /**将事件的公共头转化为runtime info*/
    private InfocProto.AppRuntimeInfo getPublicHeader(NeuronEvent event) {
        PublicHeader publicHeader = event.mPublicHeader;
        InfocProto.AppRuntimeInfo.Builder runtimeInfo = InfocProto.AppRuntimeInfo.newBuilder();
        // versionCode is written as its decimal string. net is set by its raw enum number, in the
        // same way as the event category.
        runtimeInfo.setOid(publicHeader.oid)
                .setVersion(publicHeader.version)
                .setVersionCode(String.valueOf(publicHeader.versionCode))
                .setLogver(publicHeader.sdk)
                .setNetworkValue(publicHeader.net)
                .setAbtest(publicHeader.abtest)
                .setFfVersion(publicHeader.ffVersion);
        return runtimeInfo.build();
    }
    /**按事件类型设置对应的业务信息，这4种事件都继承自NeuronEvent*/
    private void setBiz(InfocProto.AppEvent.Builder builder, NeuronEvent event) {
        // Only the first matching instanceof branch applies. An event of any other class gets no
        // business block, and all four info fields stay unset.
        if (event instanceof ClickEvent) {
            builder.setAppClickInfo(getClickInfo((ClickEvent) event));
        } else if (event instanceof ExposureEvent) {
            builder.setAppExposureInfo(getExposureInfo((ExposureEvent) event));
        } else if (event instanceof PageViewEvent) {
            builder.setAppPageViewInfo(getPvInfo((PageViewEvent) event));
        } else if (event instanceof PlayerEvent) {
            builder.setAppPlayerInfo(getPlayerInfo((PlayerEvent) event));
        }
    }
     /**根据自己定义的一系列的信息来构造pageviewinfo当中的proto格式数据*/
    private InfocProto.AppPageViewInfo getPvInfo(PageViewEvent event) {
        return InfocProto.AppPageViewInfo.newBuilder()
                .setEventIdFrom(event.getEventIdFrom())
                .setLoadType(event.getLoadType())
                .setDuration(event.getDuration())
                .setPvstart(event.getStart())
                .setPvend(event.getEnd())
                .build();
    }
    /**根据自己定义的一系列的信息来构造exposureInfo当中的proto格式数据*/
    private InfocProto.AppExposureInfo getExposureInfo(ExposureEvent event) {
        InfocProto.AppExposureInfo.Builder appExposureInfo = InfocProto.AppExposureInfo.newBuilder();
        List<InfocProto.AppExposureInfo.AppExposureContentInfo> list = new ArrayList<>();
        // Each ExposureContent becomes one AppExposureContentInfo with its event id and extension
        // map, kept in content order. An empty content list gives an exposure block with no
        // entries.
        for (ExposureContent exposureContent : event.getContent()) {
            InfocProto.AppExposureInfo.AppExposureContentInfo.Builder builder = InfocProto.AppExposureInfo.AppExposureContentInfo.newBuilder()
                    .setEventId(exposureContent.getEventId())
                    .putAllExtendedFields(exposureContent.getExtension());
            list.add(builder.build());
        }
        appExposureInfo.addAllContentInfos(list);
        return appExposureInfo.build();
    }

    private InfocProto.AppClickInfo getClickInfo(ClickEvent event) {
        // Returns an empty message whatever the event holds, so a click event gets an AppClickInfo
        // that is present but carries no data.
        return InfocProto.AppClickInfo.newBuilder().build();
    }

    private InfocProto.AppPlayerInfo getPlayerInfo(PlayerEvent event) {
        InfocProto.AppPlayerInfo.Builder playerInfo = InfocProto.AppPlayerInfo.newBuilder();
        // Every field is copied straight from the public fields of the player event, with no
        // conversion.
        playerInfo.setPlayFromSpmid(event.playFromSpmid)
                .setSeasonId(event.seasonId)
                .setType(event.type)
                .setSubType(event.subType)
                .setEpId(event.epId)
                .setProgress(event.progress)
                .setAvid(event.avid)
                .setCid(event.cid)
                .setNetworkType(event.networkType)
                .setDanmaku(event.danmaku)
                .setStatus(event.status)
                .setPlayMethod(event.playMethod)
                .setPlayType(event.playType)
                .setPlayerSessionId(event.playerSessionId)
                .setSpeed(event.speed)
                .setPlayerClarity(event.playerClarity)
                .setIsAutoplay(event.isAutoplay)
                .setVideoFormat(event.videoFormat);
        return playerInfo.build();
    }
    /**构造出appinfo格式的数据*/
    private InfocProto.AppInfo getPublicStaticHeader() {
        // The static header comes from the helper, but buvid, shared buvid, device id, fingerprint
        // and session id are each read from it separately. They therefore reflect the helper's
        // state at the moment each event is serialized.
        PublicStaticHeader publicStaticHeader = NeuronRuntimeHelper.getInstance().getPublicStaticHeader();
        return InfocProto.AppInfo.newBuilder()
                .setAppId(publicStaticHeader.pid)
                .setPlatform(publicStaticHeader.platform)
                .setBuvid(NeuronRuntimeHelper.getInstance().getBuvid())
                .setBuvidShared(NeuronRuntimeHelper.getInstance().getSharedBuvid())
                .setChid(publicStaticHeader.chid)
                .setBrand(publicStaticHeader.brand)
                .setDeviceId(NeuronRuntimeHelper.getInstance().getDid())
                .setModel(publicStaticHeader.model)
                .setOsver(publicStaticHeader.osver)
                .setFts(publicStaticHeader.fts)
                .setUid(publicStaticHeader.uid)
                .setApiLevel(publicStaticHeader.apiLevel)
                .setAbi(publicStaticHeader.abi)
                .setBilifp(NeuronRuntimeHelper.getInstance().getFingerprint())
                .setSessionId(NeuronRuntimeHelper.getInstance().getSessionId())
                .build();
    }
}
