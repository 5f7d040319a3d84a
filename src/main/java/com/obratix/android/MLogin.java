package com.obratix.android;

public class MLogin {
    public static String getErrorMessage(int code) {
        return ErrorMessages.getMessage(code);
    }
}
