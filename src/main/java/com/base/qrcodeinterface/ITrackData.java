package com.base.qrcodeinterface;

import java.util.Map;

/**
 * Scan steps to track: "page" when the scanner opens, "gallery" when an image is picked, "finish"
 * with the outcome.
 */
public interface ITrackData {
    void scanTrackData(String action, Map<String, String> params);
}
