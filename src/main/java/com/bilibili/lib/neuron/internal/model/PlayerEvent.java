/*
 * Player event (category 9) that carries eighteen playback attributes, such as ids, progress,
 * network type, play method, speed, clarity and format, alongside the base event fields. The
 * fields are public and mutable. The model constructor copies them one by one from a PlayerModel,
 * while the explicit constructor leaves them null or 0. They go into the parcel after the base
 * fields, so writeToParcel, the Parcel constructor and the field list must change together.
 */
package com.bilibili.lib.neuron.internal.model;

import android.os.Parcel;

import com.bilibili.lib.neuron.internal.ReportLogIds;
import com.bilibili.lib.neuron.model.PlayerModel;
import com.bilibili.lib.neuron.model.material.PublicHeader;

import java.util.Map;

/**
 * Not final, unlike the other event types here, but CREATOR always rebuilds a plain PlayerEvent.
 */
public class PlayerEvent extends NeuronEvent {

    public String playFromSpmid;

    public String seasonId;

    public int type;

    public int subType;

    public String epId;

    /**
     * Progress and speed are kept as strings and passed through without parsing.
     */
    public String progress;

    public String avid;

    public String cid;

    public int networkType;

    public int danmaku;

    public int status;

    public int playMethod;

    public int playType;

    public String playerSessionId;

    public String speed;

    public String playerClarity;

    /**
     * Stored as an int rather than a boolean, and written and read with writeInt/readInt.
     */
    public int isAutoplay;

    public int videoFormat;

    public PlayerEvent(PlayerModel model) {
        // The policy and time come from the base constructor, and the log id comes from
        // ReportLogIds, not the model.
        super(model.force, 9, ReportLogIds.INSTANCE.getUbtId(), model.eventId, model.extension, model.pageType);
        this.playFromSpmid = model.playFromSpmid;
        this.seasonId = model.seasonId;
        this.type = model.type;
        this.subType = model.subType;
        this.epId = model.epId;
        this.progress = model.progress;
        this.avid = model.avid;
        this.cid = model.cid;
        this.networkType = model.networkType;
        this.danmaku = model.danmaku;
        this.status = model.status;
        this.playMethod = model.playMethod;
        this.playType = model.playType;
        this.playerSessionId = model.playerSessionId;
        this.speed = model.speed;
        this.playerClarity = model.playerClarity;
        this.isAutoplay = model.isAutoplay;
        this.videoFormat = model.videoFormat;
    }

    public PlayerEvent(int policy, String logId, String eventId, Map<String, String> extension, long CTime, int eventCategory, PublicHeader publicHeader, int pageType) {
        // All eighteen player fields stay null or 0 here. Because they are public, they can be
        // assigned directly afterwards.
        super(policy, logId, eventId, extension, CTime, eventCategory, publicHeader, pageType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written in declaration order after the base layout, and read back in the same order by
        // the Parcel constructor. A mismatch would shift every later value.
        dest.writeString(playFromSpmid);
        dest.writeString(seasonId);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeString(epId);
        dest.writeString(progress);
        dest.writeString(avid);
        dest.writeString(cid);
        dest.writeInt(networkType);
        dest.writeInt(danmaku);
        dest.writeInt(status);
        dest.writeInt(playMethod);
        dest.writeInt(playType);
        dest.writeString(playerSessionId);
        dest.writeString(speed);
        dest.writeString(playerClarity);
        dest.writeInt(isAutoplay);
        dest.writeInt(videoFormat);
    }

    public PlayerEvent(Parcel in) {
        super(in);
        // Starts reading only after super(in) has consumed the base fields.
        playFromSpmid = in.readString();
        seasonId = in.readString();
        type = in.readInt();
        subType = in.readInt();
        epId = in.readString();
        progress = in.readString();
        avid = in.readString();
        cid = in.readString();
        networkType = in.readInt();
        danmaku = in.readInt();
        status = in.readInt();
        playMethod = in.readInt();
        playType = in.readInt();
        playerSessionId = in.readString();
        speed = in.readString();
        playerClarity = in.readString();
        isAutoplay = in.readInt();
        videoFormat = in.readInt();
    }

    @Override
    public String toString() {
        // Lists every player field, then the base fields except mSn, mSnGenTime, mRetry and the
        // category.
        return "PlayerEvent{" +
            "playFromSpmid='" + playFromSpmid + '\'' +
            ", seasonId='" + seasonId + '\'' +
            ", type=" + type +
            ", subType=" + subType +
            ", epId='" + epId + '\'' +
            ", progress='" + progress + '\'' +
            ", avid='" + avid + '\'' +
            ", cid='" + cid + '\'' +
            ", networkType=" + networkType +
            ", danmaku=" + danmaku +
            ", status=" + status +
            ", playMethod=" + playMethod +
            ", playType=" + playType +
            ", playerSessionId='" + playerSessionId + '\'' +
            ", speed='" + speed + '\'' +
            ", playerClarity='" + playerClarity + '\'' +
            ", isAutoplay=" + isAutoplay +
            ", videoFormat=" + videoFormat +
            ", mEventId='" + mEventId + '\'' +
            ", mPolicy=" + mPolicy +
            ", mCTime=" + mCTime +
            ", mLogId='" + mLogId + '\'' +
            ", mExtend=" + mExtend +
            ", mPublicHeader=" + mPublicHeader +
            ", mFilePath='" + mFilePath + '\'' +
            ", mPageType=" + mPageType +
            ", mReportInCurrentProcess=" + mReportInCurrentProcess +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds events of this exact class, so a subclass would need its own CREATOR to come back
     * as itself.
     */
    public static final Creator<PlayerEvent> CREATOR = new Creator<PlayerEvent>() {
        @Override
        public PlayerEvent createFromParcel(Parcel source) {
            return new PlayerEvent(source);
        }

        @Override
        public PlayerEvent[] newArray(int size) {
            return new PlayerEvent[size];
        }
    };
}
