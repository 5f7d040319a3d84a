package com.calvalio.progurad;

/** One stored entry of an ItemStore. */
public class StoreItem {
    public String key;
    public String value;
}
