package com.gs.general.base.model;

import com.google.gson.JsonElement;

/** Envelope of the live server's answers: code "0" is success, data the payload. */
public class BaseRespModel {
    public String code;
    public String message;
    public JsonElement data;
}
