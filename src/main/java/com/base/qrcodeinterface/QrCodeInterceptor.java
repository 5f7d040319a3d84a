package com.base.qrcodeinterface;

/**
 * Lets the app take part in the camera permission request. Returning true means the app handles
 * it and calls the handler itself.
 */
public abstract class QrCodeInterceptor {
    public interface PermissionHandler {
        void askPermission();

        void quit();
    }

    public enum PermissionDeniedReason {
        DENIED, DENIED_DONT_ASK_AGAIN
    }

    public abstract boolean askPermissionBefore(PermissionHandler handler);

    public abstract boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler);
}
