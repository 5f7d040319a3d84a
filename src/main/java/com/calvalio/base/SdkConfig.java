package com.calvalio.base;

/**
 * Marker for the SDK's start settings; the settings themselves live in BaseConfigHolder and
 * GSCBaseConfig.
 */
public class SdkConfig {
}
