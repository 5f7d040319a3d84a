/*
 * Receives an upload outcome as a status code with data or an error message.
 */
package com.common.bili.laser.internal;

public interface LaserUposCallback {
    void onSuccess(int code,String data);

    void onFailed(int code,String msg);
}
