/*
 * Contract for receiving tracking events along with string key/value extra parameters.
 */
package com.calvalio.sdk.operatorlogin.config;

import java.util.Map;

public interface IOneKeyConfigProvider {
    
    void trackData(final String category,final String name, final Map<String,String> extParams);
}
