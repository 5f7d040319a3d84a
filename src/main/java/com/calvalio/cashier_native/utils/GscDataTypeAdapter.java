/*
 * Gson TypeAdapter that deserializes a BaseDataModel subclass with a plain Gson, then copies each
 * field of its data object into the same-named field declared on the outer model class.
 */
package com.calvalio.cashier_native.utils;

import com.calvalio.base.model.BaseDataModel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

public class GscDataTypeAdapter<T extends BaseDataModel<?>> extends TypeAdapter<T> {

    public final Class<T> cls;

    public GscDataTypeAdapter(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        return readModel(reader);
    }

    // 解析后将 data 中的同名字段拷贝到外层模型
    public T readModel(JsonReader reader) {
        // A fresh Gson without this adapter registered, so parsing cls does not recurse back into
        // readModel.
        Gson json = new Gson();
        T t = json.fromJson(reader, cls);
        if (t == null)
            return null;
        try {
            Object data = t instanceof BaseDataModel ? ((BaseDataModel<?>) t).data : null;
            if (data == null)
                return t;
            Field[] dataFields = data.getClass().getDeclaredFields();
            // getDeclaredFields lists only fields declared on the concrete class itself, so
            // inherited fields are not targets; for example, if data declares name = "A" and the
            // outer class declares name, the outer name becomes "A".
            Field[] models = t.getClass().getDeclaredFields();
            for (Field field : dataFields) {
                for (Field model : models) {
                    if (field.getName().equals(model.getName())) {
                        try {
                            // If set throws, the error is printed and that outer field keeps the
                            // value Gson parsed.
                            model.set(t, field.get(data));
                            break;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        Gson json = new Gson();
        String jsonStr = json.toJson(value);
        out.value(jsonStr);
    }
}
