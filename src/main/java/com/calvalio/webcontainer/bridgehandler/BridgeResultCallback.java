package com.calvalio.webcontainer.bridgehandler;

/**
 * The container's answer to the page's confirm and cancel calls; subclasses override what they need.
 */
public class BridgeResultCallback {
    public void onCancel() {
    }

    public void onConfirm() {
    }
}
