/*
 * Holds string key constants, two for an app id and channel and nine describing a goods item.
 */
package com.base.ibasetask;

public class Constants {
    /**
     * Each value is the constant's name in lowercase, so the key and its constant can be matched
     * by eye.
     */
    public static final String KEY_BYTE_RANGERS_APP_ID = "key_byte_rangers_app_id";
    public static final String KEY_BYTE_RANGERS_CHANNEL = "key_byte_rangers_channel";

    public static final String KEY_GOODS_ID = "key_goods_id";
    public static final String KEY_GOODS_NAME = "key_goods_name";
    public static final String KEY_GOODS_TYPE = "key_goods_type";
    public static final String KEY_GOODS_SUCCESS = "key_goods_success";
    public static final String KEY_GOODS_MONEY_TYPE = "key_goods_money_type";
    public static final String KEY_GOODS_NUMBER = "key_goods_number";
    public static final String KEY_GOODS_GOLDS = "key_goods_golds";
    public static final String KEY_GOODS_CHANNEL = "key_goods_channel";
    public static final String KEY_GOODS_INDEX = "key_goods_index";
}
