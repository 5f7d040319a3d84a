package com.base.socializelib.data;

import java.util.Map;

public interface ISocializeData {
    void trackData(String pageType, String eventName, String module, Map<String, String> map);
}
