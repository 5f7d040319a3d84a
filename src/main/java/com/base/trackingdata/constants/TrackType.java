/*
 * Event categories for native, H5 and Flutter tracking, each paired with the string it is reported
 * as.
 */
package com.base.trackingdata.constants;

public enum TrackType {

    CLICK("click"),
    SYSTEM("system"),
    PV("pv"),
    EXPOSURE("exposure"),

    H5CLICK("h5click"),
    H5PV("h5pv"),
    H5EXPOSURE("h5exposure"),

    FLUTTER_CLICK("flutter_click"),
    FLUTTER_PV("flutter_pv"),
    FLUTTER_CUSTOM("flutter_custom"),
    FLUTTER_EXPOSURE("flutter_exposure"),
    CUSTOM("custom"),
    AUTO_TRACK("autotrack"),
    FLUTTER_SYSTEM("flutter_system"),

    BI("BI"), // BI 数据上报

    /**
     * Unlike the rest, BI and PRODUCT use upper-case strings.
     */
    PRODUCT("PRODUCT");
    public String type;
    TrackType(String type){
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
