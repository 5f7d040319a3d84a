package com.calvalio.base.model;

/**
 * Common envelope fields of the game server's answers.
 */
public class BaseResModel {
    public String code;
    public String message;
    public String server_message;
    public String custom_message;
    public String timestamp;
    public String requestId;
}
