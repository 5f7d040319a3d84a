package com.calvalio.cobbler.patch;

/** The answer of a proxied call: when not supported, the caller runs its own body. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
