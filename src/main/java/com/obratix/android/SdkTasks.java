package com.obratix.android;

public class SdkTasks {
    public static final ObraTixApi ThirdLogin = ObraTixApi.INSTANCE;
}
