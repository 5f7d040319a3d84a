package com.calvalio.sdk.operatorloginimpl;

public final class R {
    public static final class string{
        public final static int app_name = com.calvalio.pub.R.string.app_name;
    }
}
