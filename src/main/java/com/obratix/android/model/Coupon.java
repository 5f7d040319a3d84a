package com.obratix.android.model;

import java.io.Serializable;

/** A coupon granted with a login. */
public class Coupon implements Serializable {
    public String title, amount, unit, startTime, endTime;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
