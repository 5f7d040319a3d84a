// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the identifier supplier handed to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
