package com.calvalio.base.interfaces;

/**
 * A module started by Provider.init when the SDK starts.
 */
public interface IApplication {
    void onCreate();
}
