package com.obratix.android.api;

/** A request the server refused: its code and message. */
public class ObraTixExceptionCode extends Exception {
    public final int mCode;
    /** The server's whole answer, when there was one. */
    public org.json.JSONObject answer;
    private final String errorMessage;

    public ObraTixExceptionCode(int code, String message) {
        super(code + ": " + message);
        this.mCode = code;
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
