/*
 * Single-method callback that receives two flags, isRemoteData and isSelectData.
 */
package com.calvalio.cashier_native.task.callback;

public interface TaskRunnable {
    void run(boolean isRemoteData,boolean isSelectData);
}
