/*
 * Holds one nonce string that Gson maps to and from the JSON key "nonce".
 */
package com.calvalio.progurad;

import com.google.gson.annotations.SerializedName;

public class NonceData {
    @SerializedName("nonce")
    public String nonce;
}
