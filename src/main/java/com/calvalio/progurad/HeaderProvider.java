package com.calvalio.progurad;

import java.util.Map;

/** Headers added to every request of a client setup, read per request. */
public interface HeaderProvider {
    Map<String, String> getHeaders();
}
