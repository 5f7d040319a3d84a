package com.calvalio.base.model;

import com.google.gson.JsonElement;

/**
 * Envelope whose payload stays raw JSON until the caller binds it.
 */
public class BaseRespModel {
    public int code;
    public String message;
    public JsonElement data;
}
