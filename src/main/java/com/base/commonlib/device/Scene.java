package com.base.commonlib.device;

public enum Scene {
    BUSINESS
}
