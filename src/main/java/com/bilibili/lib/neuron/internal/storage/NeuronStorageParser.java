/*
 * Converts analytics events to and from the bytes of a protobuf AppEvent. When writing, the code
 * dispatches on the event's runtime type. Page-view, exposure and player events each attach their
 * own sub-message on top of the shared fields that parseBasicFields copies. Click events and any
 * other type carry only those shared fields. When reading, the code rebuilds a PublicHeader from
 * the runtime info and picks the event class by the stored category. It then restores the retry
 * count, serial number, its generation time and the file path on whatever event was built.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.ClickEvent;
import com.bilibili.lib.neuron.internal.model.ExposureEvent;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PageViewEvent;
import com.bilibili.lib.neuron.internal.model.PlayerEvent;
import com.bilibili.lib.neuron.model.biz.ExposureContent;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.ArrayList;
import java.util.List;

public class NeuronStorageParser {

    /**
     * NeuronEvent 2 byte array
     */
    public static byte[] toByteArray(NeuronEvent event) {
        if (event instanceof PageViewEvent) {
            return parsePageViewEvent((PageViewEvent) event);
        } else if (event instanceof ExposureEvent) {
            return parseExposureEvent((ExposureEvent) event);
        } else if (event instanceof ClickEvent) {
            return parseNeuronEvent(event);
        } else if (event instanceof PlayerEvent) {
            return parsePlayerEvent((PlayerEvent) event);
        }
        return parseNeuronEvent(event);
    }

    /**
     * byte Array 2 NeuronEvent 对象
     */
    public static NeuronEvent parseFromByteArray(byte[] ba) {
        // Any failure is caught below, printed and turned into a null return, so callers must
        // check for null. This covers malformed bytes and a versionCode string that
        // Integer.parseInt rejects, such as an empty one.
        try {
            InfoRawProto.AppEvent appEvent = InfoRawProto.AppEvent.parseFrom(ba);
            NeuronEvent event = null;
            InfoRawProto.AppRuntimeInfo ari = appEvent.getRuntimeInfo();
            // versionCode is stored as a string in the runtime info (see parseBasicFields), so it
            // has to be parsed back to an int here.
            PublicHeader publicHeader = new PublicHeader(
                    appEvent.getMid(),
                    ari.getVersion(),
                    Integer.parseInt(ari.getVersionCode()),
                    ari.getNetworkValue(),
                    ari.getOid(),
                    ari.getAbtest(),
                    ari.getFfVersion());
            // The stored category enum picks the event class. An unset category or a number the
            // enum does not know lands in default and yields a plain NeuronEvent. The raw numeric
            // category is still passed to every constructor through getEventCategoryValue.
            switch (appEvent.getEventCategory()) {
                case CLICK:
                    event = new ClickEvent(
                            extractPolicyValue(appEvent),
                            appEvent.getLogId(),
                            appEvent.getEventId(),
                            appEvent.getExtendedFieldsMap(),
                            appEvent.getCtime(),
                            appEvent.getEventCategoryValue(),
                            publicHeader,
                            appEvent.getPageType());

                    break;
                case EXPOSURE:
                    event = transformExposureEvent(appEvent, publicHeader);
                    break;
                case PAGEVIEW:
                    event = transformPageViewEvent(appEvent, publicHeader);
                    break;
                case PLAYER:
                    event = transformPlayerEvent(appEvent, publicHeader);
                    break;
                default:
                    event = new NeuronEvent(
                            extractPolicyValue(appEvent),
                            appEvent.getLogId(),
                            appEvent.getEventId(),
                            appEvent.getExtendedFieldsMap(),
                            appEvent.getCtime(),
                            appEvent.getEventCategoryValue(),
                            publicHeader,
                            appEvent.getPageType());

                    break;
            }
            // None of the constructors take these four values, so they are set here after the
            // switch, whichever branch built the event.
            event.setRetry(appEvent.getRetrySendCount());
            event.setSn(appEvent.getSn());
            event.setSnGenTime(appEvent.getSnGenTime());
            event.setFilePath(appEvent.getFilePath());
            return event;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A set force flag overrides the stored policy with 1; otherwise the policy is returned as is.
     * For example, force=true with policy=0 gives 1, and force=false with policy=2 gives 2.
     */
    private static int extractPolicyValue(InfoRawProto.AppEvent appEvent) {
        return appEvent.getForce() ? 1 : appEvent.getPolicy();
    }

    /**
     * Copies the fields every event type shares into a new AppEvent builder. The builder is
     * returned unbuilt so the typed serializers can attach their sub-message before calling build.
     * Only policy is written, never force, so after a round trip extractPolicyValue returns the
     * stored policy unchanged.
     */
    private static InfoRawProto.AppEvent.Builder parseBasicFields(NeuronEvent event) {
        InfoRawProto.AppEvent.Builder appEventBuilder = InfoRawProto.AppEvent.newBuilder();
        appEventBuilder.setSn(event.getSn());
        appEventBuilder.setSnGenTime(event.getSnGenTime());
        appEventBuilder.setPolicy(event.mPolicy);
        appEventBuilder.setCtime(event.mCTime);
        appEventBuilder.setLogId(event.mLogId);
        appEventBuilder.setRetrySendCount(event.getRetry());
        appEventBuilder.putAllExtendedFields(event.mExtend);
        appEventBuilder.setFilePath(event.getFilePath());
        //build public header.
        appEventBuilder.setEventId(event.mEventId);
        appEventBuilder.setMid(event.mPublicHeader.mid);
        // versionCode goes in as a string, which parseFromByteArray converts back with
        // Integer.parseInt.
        appEventBuilder.setRuntimeInfo(InfoRawProto.AppRuntimeInfo.newBuilder()
                .setNetworkValue(event.mPublicHeader.net)
                .setOid(event.mPublicHeader.oid)
                .setLogver(event.mPublicHeader.sdk)
                .setVersionCode(String.valueOf(event.mPublicHeader.versionCode))
                .setVersion(event.mPublicHeader.version)
                .setAbtest(event.mPublicHeader.abtest)
                .setFfVersion(event.mPublicHeader.ffVersion));

        // forNumber returns null for a number outside EventCategory, and the generated protobuf
        // setter throws NullPointerException on null. So the event's category must be one the enum
        // defines.
        appEventBuilder.setEventCategory(InfoRawProto.EventCategory.forNumber(event.getEventCategory()));
        appEventBuilder.setPageType(event.getPageType());
        return appEventBuilder;
    }

    private static byte[] parseNeuronEvent(NeuronEvent event) {
        return parseBasicFields(event).build().toByteArray();
    }

    private static byte[] parseExposureEvent(ExposureEvent event) {
        // Each exposed item becomes one content-info entry carrying its own event id and extension
        // map, kept in list order. An empty content list gives an exposure info with no entries.
        InfoRawProto.AppExposureInfo.Builder appExposureInfoBuilder = InfoRawProto.AppExposureInfo.newBuilder();
        for (ExposureContent content : event.getContent()) {
            appExposureInfoBuilder.addContentInfos(InfoRawProto.AppExposureInfo.AppExposureContentInfo.newBuilder()
                    .setEventId(content.getEventId())
                    .putAllExtendedFields(content.getExtension())
                    .build());
        }
        return parseBasicFields(event).setAppExposureInfo(appExposureInfoBuilder.build()).build().toByteArray();
    }

    /**
     * pvstart and pvend take the event's start and end. transformPageViewEvent reads the same five
     * fields back.
     */
    private static byte[] parsePageViewEvent(PageViewEvent event) {
        InfoRawProto.AppPageViewInfo appPageViewInfo = InfoRawProto.AppPageViewInfo.newBuilder()
                .setDuration(event.getDuration())
                .setEventIdFrom(event.getEventIdFrom())
                .setLoadType(event.getLoadType())
                .setPvstart(event.getStart())
                .setPvend(event.getEnd()).build();
        return parseBasicFields(event).setAppPageViewInfo(appPageViewInfo).build().toByteArray();
    }

    /**
     * Writes eighteen player fields into AppPlayerInfo. transformPlayerEvent assigns the same
     * eighteen back one by one, so a field added on one side needs adding on the other.
     */
    private static byte[] parsePlayerEvent(PlayerEvent event) {
        InfoRawProto.AppPlayerInfo appPlayerinfo = InfoRawProto.AppPlayerInfo.newBuilder()
                .setPlayFromSpmid(event.playFromSpmid)
                .setSeasonId(event.seasonId).setType(event.type).setSubType(event.subType)
                .setEpId(event.epId).setProgress(event.progress).setAvid(event.avid)
                .setCid(event.cid).setNetworkType(event.networkType).setDanmaku(event.danmaku)
                .setStatus(event.status).setPlayMethod(event.playMethod).setPlayType(event.playType)
                .setPlayerSessionId(event.playerSessionId)
                .setSpeed(event.speed).setPlayerClarity(event.playerClarity)
                .setIsAutoplay(event.isAutoplay)
                .setVideoFormat(event.videoFormat)
                .build();
        return parseBasicFields(event).setAppPlayerInfo(appPlayerinfo).build().toByteArray();
    }


    /**
     * Rebuilds the ExposureContent list in stored order from the repeated content infos. If no
     * exposure info was written, protobuf returns a default instance and the list stays empty.
     */
    private static ExposureEvent transformExposureEvent(InfoRawProto.AppEvent appEvent, PublicHeader publicHeader) {
        InfoRawProto.AppExposureInfo appExposureInfo = appEvent.getAppExposureInfo();
        List<ExposureContent> content = new ArrayList<>();
        for (InfoRawProto.AppExposureInfo.AppExposureContentInfo contentInfo : appExposureInfo.getContentInfosList()) {
            content.add(new ExposureContent(contentInfo.getEventId(), contentInfo.getExtendedFieldsMap()));
        }
        return new ExposureEvent(extractPolicyValue(appEvent),
                appEvent.getLogId(),
                appEvent.getEventId(),
                appEvent.getExtendedFieldsMap(),
                appEvent.getCtime(),
                appEvent.getEventCategoryValue(),
                publicHeader,
                content,
                appEvent.getPageType());
    }

    /**
     * The constructor takes only the shared fields, so the five page-view values are set
     * afterwards from the sub-message. If the sub-message was absent, protobuf supplies its
     * default instance and each value reads as its default.
     */
    private static PageViewEvent transformPageViewEvent(InfoRawProto.AppEvent appEvent, PublicHeader publicHeader) {
        PageViewEvent event = new PageViewEvent(
                extractPolicyValue(appEvent),
                appEvent.getLogId(),
                appEvent.getEventId(),
                appEvent.getExtendedFieldsMap(),
                appEvent.getCtime(),
                appEvent.getEventCategoryValue(),
                publicHeader,
                appEvent.getPageType());
        InfoRawProto.AppPageViewInfo appPageViewInfo = appEvent.getAppPageViewInfo();
        event.setDuration(appPageViewInfo.getDuration());
        event.setEventIdFrom(appPageViewInfo.getEventIdFrom());
        event.setLoadType(appPageViewInfo.getLoadType());
        event.setStart(appPageViewInfo.getPvstart());
        event.setEnd(appPageViewInfo.getPvend());
        return event;
    }

    /**
     * As with page views, the constructor gets only the shared fields. The eighteen player fields
     * are then assigned directly from AppPlayerInfo, mirroring parsePlayerEvent.
     */
    private static PlayerEvent transformPlayerEvent(InfoRawProto.AppEvent appEvent, PublicHeader publicHeader) {
        InfoRawProto.AppPlayerInfo appPlayerInfo = appEvent.getAppPlayerInfo();
        PlayerEvent event = new PlayerEvent(
                extractPolicyValue(appEvent),
                appEvent.getLogId(),
                appEvent.getEventId(),
                appEvent.getExtendedFieldsMap(),
                appEvent.getCtime(),
                appEvent.getEventCategoryValue(),
                publicHeader,
                appEvent.getPageType());
        event.playFromSpmid = appPlayerInfo.getPlayFromSpmid();
        event.seasonId = appPlayerInfo.getSeasonId();
        event.type = appPlayerInfo.getType();
        event.subType = appPlayerInfo.getSubType();
        event.epId = appPlayerInfo.getEpId();
        event.progress = appPlayerInfo.getProgress();
        event.avid = appPlayerInfo.getAvid();
        event.cid = appPlayerInfo.getCid();
        event.networkType = appPlayerInfo.getNetworkType();
        event.danmaku = appPlayerInfo.getDanmaku();
        event.status = appPlayerInfo.getStatus();
        event.playMethod = appPlayerInfo.getPlayMethod();
        event.playType = appPlayerInfo.getPlayType();
        event.playerSessionId = appPlayerInfo.getPlayerSessionId();
        event.speed = appPlayerInfo.getSpeed();
        event.playerClarity = appPlayerInfo.getPlayerClarity();
        event.isAutoplay = appPlayerInfo.getIsAutoplay();
        event.videoFormat = appPlayerInfo.getVideoFormat();
        return event;
    }

}
