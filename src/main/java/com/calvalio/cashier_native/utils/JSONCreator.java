/*
 * Parses a JSON string into a BaseDataModel subclass through GscDataTypeAdapter, so the fields of
 * its data object are also copied onto the top-level model.
 */
package com.calvalio.cashier_native.utils;

import com.calvalio.base.model.BaseDataModel;

import com.google.gson.Gson;

/**
 * 将json字符串转换成对象的工具类
 *
 */

public class JSONCreator {

    /**
     * 转换方法，将jsonStr转成要返回的对象
     *
     * @param jsonStr json格式字符串
     * @param clazz   返回的类型
     * @return 返回的对象
     */
    public static <R, T extends BaseDataModel<R>> T create(String jsonStr,
                                                           Class<T> clazz) {
        return new Gson().newBuilder().registerTypeAdapter(clazz, new GscDataTypeAdapter<>(clazz)).create().fromJson(jsonStr, clazz);
    }


}
