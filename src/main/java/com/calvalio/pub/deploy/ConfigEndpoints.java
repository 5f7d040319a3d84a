package com.calvalio.pub.deploy;

public class ConfigEndpoints {
    /** Host of the hot-deploy configuration service. */
    public static final String BASE_URL = "https://api.example";
}
