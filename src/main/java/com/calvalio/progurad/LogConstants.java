package com.calvalio.progurad;

public class LogConstants {
    public static final String TAG = "GscHttp";
}
