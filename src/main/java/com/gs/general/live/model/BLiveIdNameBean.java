package com.gs.general.live.model;

import java.io.Serializable;

/** One entry of the live list filters (season, card type, my filter). */
public class BLiveIdNameBean implements Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
