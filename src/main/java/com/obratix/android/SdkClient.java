package com.obratix.android;

public class SdkClient {
    public static final ObraTixApi api = ObraTixApi.INSTANCE;
    public static final SdkCore sessionStore = SdkCore.instance;
}
