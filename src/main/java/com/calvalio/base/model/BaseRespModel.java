package com.calvalio.base.model;

import copy.google.json.JsonElement;

/**
 * Envelope whose payload stays raw JSON until the caller binds it.
 */
public class BaseRespModel {
    public int code;
    public String message;
    public JsonElement data;
}
