package com.calvalio.progurad;

/** Resource ids by name, as com.calvalio.webcontainer.util.ResourceUtil gives them. */
public class ResourceUtils extends com.calvalio.webcontainer.util.ResourceUtil {
}
