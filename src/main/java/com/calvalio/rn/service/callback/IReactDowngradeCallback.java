/*
 * Callback, storable in FuncRegister as a Func, that receives a downgrade reason and a throwable.
 */
package com.calvalio.rn.service.callback;

public interface IReactDowngradeCallback extends Func {

    void downgrade(String reason, Throwable throwable);
}
