package com.base.featureflag;

public class Constants {
    /** Key of the last feature flag answer in the key-value store. */
    public static final String FEATURE_FLAG_CONFIG = "feature_flag_config";
}
