// Stand-in for the MSA OAID SDK (com.bun.miitmdid): receives the identifier supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
