/*
 * Holds the parsed reply of the live-card list request: a status code, a message, a next-page flag
 * and a list of card entries. Field names match the JSON keys exactly, underscores included,
 * because Gson fills fields by name and leaves any unmatched field at 0, false or null. The outer
 * class and the nested card class are both Serializable, so a whole reply, card list included, can
 * go through Java serialization. Each getter and setter only reads or writes its public field.
 */
package com.gs.general.live.model;

import java.io.Serializable;
import java.util.List;

public class BLiveCardListBean implements Serializable {

    /**
     * The card-list model treats 0 as success and any other value as failure. A reply with no
     * "code" key also leaves this at 0.
     */
    public int code;
    /**
     * Only used on failure, where it is handed to the callback together with the non-zero code.
     */
    public String message;
    /**
     * Filled from the reply. The shown request only ever asks for page 1 with 100 entries and
     * passes on just the data list.
     */
    public boolean has_next_page;
    /**
     * Passed to the success callback exactly as parsed. It is null when the key is absent, so
     * readers must handle null as well as an empty list.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Accessor names keep the underscored field names. By JavaBean rules, isHas_next_page still
     * maps to a property called has_next_page, the same as the JSON key.
     */
    public boolean isHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(boolean has_next_page) {
        this.has_next_page = has_next_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }



    /**
     * One card, built from one JSON object in the data array. It must be Serializable because the
     * outer class keeps these in its list, and Java serialization needs every element in that list
     * to be serializable.
     */
    public static class DataBean implements Serializable {

        public String room_id;
        public String card_id;
        /**
         * Defaults to 0 when the key is missing, so an absent index looks the same as a real index
         * of 0.
         */
        public int index;
        public String follow_state;
        public String game_server;
        public String game_nickname;
        /**
         * Both block flags default to false when their keys are missing.
         */
        public boolean block_game_info;
        public boolean block_bili_info;
        public String bili_up_uid;
        public String bili_nickname;
        public String live_cover;
        public String live_title;
        /**
         * False both when the JSON says false and when the key is absent.
         */
        public boolean living;
        public String room_url;
        /**
         * Each tag list is null rather than empty when its key is missing.
         */
        public List<String> live_tag_list;
        public List<String> recommend_tag_list;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(String follow_state) {
            this.follow_state = follow_state;
        }

        public String getGame_server() {
            return game_server;
        }

        public void setGame_server(String game_server) {
            this.game_server = game_server;
        }

        public String getGame_nickname() {
            return game_nickname;
        }

        public void setGame_nickname(String game_nickname) {
            this.game_nickname = game_nickname;
        }

        public boolean isBlock_game_info() {
            return block_game_info;
        }

        public void setBlock_game_info(boolean block_game_info) {
            this.block_game_info = block_game_info;
        }

        public boolean isBlock_bili_info() {
            return block_bili_info;
        }

        public void setBlock_bili_info(boolean block_bili_info) {
            this.block_bili_info = block_bili_info;
        }

        public String getBili_up_uid() {
            return bili_up_uid;
        }

        public void setBili_up_uid(String bili_up_uid) {
            this.bili_up_uid = bili_up_uid;
        }

        public String getBili_nickname() {
            return bili_nickname;
        }

        public void setBili_nickname(String bili_nickname) {
            this.bili_nickname = bili_nickname;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public boolean isLiving() {
            return living;
        }

        public void setLiving(boolean living) {
            this.living = living;
        }

        public String getRoom_url() {
            return room_url;
        }

        public void setRoom_url(String room_url) {
            this.room_url = room_url;
        }

        public List<String> getLive_tag_list() {
            return live_tag_list;
        }

        public void setLive_tag_list(List<String> live_tag_list) {
            this.live_tag_list = live_tag_list;
        }

        public List<String> getRecommend_tag_list() {
            return recommend_tag_list;
        }

        public void setRecommend_tag_list(List<String> recommend_tag_list) {
            this.recommend_tag_list = recommend_tag_list;
        }

    }
}
