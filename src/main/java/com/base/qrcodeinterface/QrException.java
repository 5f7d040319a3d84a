package com.base.qrcodeinterface;

public class QrException extends Exception {
    public static final int CODE_ENCODE = 1;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_PERMISSION_DENIED = 3;
    public static final int CODE_DECODE = 4;
    public final int code;

    public QrException(int code, String message) {
        super(message);
        this.code = code;
    }
}
