/*
 * Gson model for JSON with a string "key" and a "values" string list; absent fields stay null and
 * getters return them unchanged.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyValues {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("key")
    public String key;
    @SerializedName("values")
    public List<String> values;

    public String getKey() {
        return this.key;
    }

    public List<String> getValues() {
        return this.values;
    }
}
