package com.calvalio.progurad;

import copy.google.json.annotations.SerializedName;

public class NonceData {
    /**
     * The SerializedName annotation binds this field to the JSON key "nonce".
     */
    @SerializedName("nonce")
    public String nonce;
}
