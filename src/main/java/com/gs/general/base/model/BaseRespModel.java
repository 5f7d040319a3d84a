package com.gs.general.base.model;

import copy.google.json.JsonElement;

/** Envelope of the live server's answers: code "0" is success, data the payload. */
public class BaseRespModel {
    public String code;
    public String message;
    public JsonElement data;
}
