package com.calvalio.base.utils;

/**
 * Resource ids looked up by name; the same lookups as the web container's.
 */
public class ResourceUtil extends com.calvalio.webcontainer.util.ResourceUtil {
}
