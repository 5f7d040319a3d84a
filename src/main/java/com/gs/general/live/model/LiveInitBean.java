/*
 * Holds parsed live setup data: three permission switches, a start/end range, an integer interval,
 * two flags, filter option lists and a list of id/name report entries. Each nested DTO maps one
 * JSON object and, like the outer class, is Serializable so the whole tree can be serialized.
 * Accessors only pass through the public fields. When filled by Gson, as the card-list bean is,
 * field names must stay equal to the JSON keys, and missing keys leave fields at 0, false or null.
 */
package com.gs.general.live.model;

import java.io.Serializable;
import java.util.List;

public class LiveInitBean implements Serializable {

    /**
     * Null when the reply has no such object, so check it before reading any of its switches.
     */
    public LiveAuthDTO live_auth;
    /**
     * Also null if absent. When present, nothing here checks that start is not after end.
     */
    public LiveTimeRangeDTO live_time_range;
    /**
     * Plain int with no unit attached. It is 0 when the key is missing.
     */
    public int live_state_time_interval;
    /**
     * Both flags default to false when their keys are missing.
     */
    public boolean show_entrance;
    public boolean live_candidate;
    /**
     * May be null, and each list inside it may be null as well.
     */
    public LiveListFilterDTO live_list_filter;
    /**
     * Null, not empty, when the key is absent.
     */
    public List<LiveReportListDTO> live_report_list;

    public LiveAuthDTO getLive_auth() {
        return live_auth;
    }

    public void setLive_auth(LiveAuthDTO live_auth) {
        this.live_auth = live_auth;
    }

    public LiveTimeRangeDTO getLive_time_range() {
        return live_time_range;
    }

    public void setLive_time_range(LiveTimeRangeDTO live_time_range) {
        this.live_time_range = live_time_range;
    }

    public int getLive_state_time_interval() {
        return live_state_time_interval;
    }

    public void setLive_state_time_interval(int live_state_time_interval) {
        this.live_state_time_interval = live_state_time_interval;
    }

    public boolean isShow_entrance() {
        return show_entrance;
    }

    public void setShow_entrance(boolean show_entrance) {
        this.show_entrance = show_entrance;
    }

    public boolean isLive_candidate() {
        return live_candidate;
    }

    public void setLive_candidate(boolean live_candidate) {
        this.live_candidate = live_candidate;
    }

    public LiveListFilterDTO getLive_list_filter() {
        return live_list_filter;
    }

    public void setLive_list_filter(LiveListFilterDTO live_list_filter) {
        this.live_list_filter = live_list_filter;
    }

    public List<LiveReportListDTO> getLive_report_list() {
        return live_report_list;
    }

    public void setLive_report_list(List<LiveReportListDTO> live_report_list) {
        this.live_report_list = live_report_list;
    }

    /**
     * Three independent switches. Each one stays false unless the JSON sets it to true, while a
     * missing object leaves live_auth null rather than giving all-false switches.
     */
    public static class LiveAuthDTO implements Serializable {

        public boolean danmaku_enable;
        public boolean follow_enable;
        public boolean reserve_enable;

        public boolean isDanmaku_enable() {
            return danmaku_enable;
        }

        public void setDanmaku_enable(boolean danmaku_enable) {
            this.danmaku_enable = danmaku_enable;
        }

        public boolean isFollow_enable() {
            return follow_enable;
        }

        public void setFollow_enable(boolean follow_enable) {
            this.follow_enable = follow_enable;
        }

        public boolean isReserve_enable() {
            return reserve_enable;
        }

        public void setReserve_enable(boolean reserve_enable) {
            this.reserve_enable = reserve_enable;
        }
    }

    /**
     * Both bounds are long, so values beyond the int range fit. A missing bound reads as 0.
     */
    public static class LiveTimeRangeDTO implements Serializable {

        public long start;
        public long end;

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }

    /**
     * Option lists for filtering. Three of them share the BLiveIdNameBean element type.
     */
    public static class LiveListFilterDTO implements Serializable {

        /**
         * Declared as Object, so Gson picks the runtime type from the JSON shape: an ArrayList for
         * an array, a LinkedTreeMap for an object, a Double for a number or a String for text.
         * Callers must check the type before casting.
         */
        public Object server_id_list;
        public List<BLiveIdNameBean> season_list;
        public List<BLiveIdNameBean> card_type;
        public List<BLiveIdNameBean> my_filter_list;

        public Object getServer_id_list() {
            return server_id_list;
        }

        public void setServer_id_list(Object server_id_list) {
            this.server_id_list = server_id_list;
        }

        public List<BLiveIdNameBean> getSeason_list() {
            return season_list;
        }

        public void setSeason_list(List<BLiveIdNameBean> season_list) {
            this.season_list = season_list;
        }

        public List<BLiveIdNameBean> getCard_type() {
            return card_type;
        }

        public void setCard_type(List<BLiveIdNameBean> card_type) {
            this.card_type = card_type;
        }

        public List<BLiveIdNameBean> getMy_filter_list() {
            return my_filter_list;
        }

        public void setMy_filter_list(List<BLiveIdNameBean> my_filter_list) {
            this.my_filter_list = my_filter_list;
        }
    }

    /**
     * A single id/name pair. The id is 0 and the name is null when their keys are missing.
     */
    public static class LiveReportListDTO implements Serializable {

        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
