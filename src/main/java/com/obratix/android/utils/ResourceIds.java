package com.obratix.android.utils;

public class ResourceIds {
    public static class AnimIds {
        public static final int inAnim = ResIds.AnimIds.SLIDE_IN_RIGHT, outAnim = ResIds.AnimIds.SLIDE_OUT_LEFT;
    }
}
