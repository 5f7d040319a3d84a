/*
 * Relays network-state changes for an upload task to delegate listeners, given either as a list or
 * as a single listener. Each method walks a snapshot of the list, skips null entries, and then
 * calls the single listener if one was set. Only the constructor that was used assigns its field,
 * and a null argument leaves both fields null, so every notification does nothing.
 */
package com.bilibili.upos.videoupload.callback;

import com.bilibili.upos.videoupload.UpOSTask;

import java.util.List;

public class ForwardUploadNetworkListener implements UploadNetworkListener {

    private UploadNetworkListener mDelegateListener = null;
    /**
     * The list is kept by reference. Later changes to the caller's list are seen by the next
     * notification.
     */
    private List<UploadNetworkListener> mDelegateListeners = null;

    public ForwardUploadNetworkListener(List<UploadNetworkListener> delegateCallbacks) {
        if (delegateCallbacks != null) {
            mDelegateListeners = delegateCallbacks;
        }
    }

    public ForwardUploadNetworkListener(UploadNetworkListener delegateCallback) {
        if (delegateCallback != null) {
            mDelegateListener = delegateCallback;
        }
    }

    @Override
    public void onChangeToNonFreeMobile(UpOSTask currentTask) {
        if (mDelegateListeners != null) {
            // Iterating over a toArray() copy means a listener can unregister itself from the list
            // during this callback without upsetting the loop.
            for (Object uploadListener: mDelegateListeners.toArray()) {
                // Null entries are tolerated and skipped.
                if (uploadListener != null) {
                    ((UploadNetworkListener)uploadListener).onChangeToNonFreeMobile(currentTask);
                }
            }
        }
        // This is non-null only when the single-listener constructor was used with a non-null
        // argument.
        if (mDelegateListener != null) {
            mDelegateListener.onChangeToNonFreeMobile(currentTask);
        }
    }

    @Override
    public void onChangeToFreeMobile(UpOSTask currentTask) {
        if (mDelegateListeners != null) {
            for (Object uploadListener: mDelegateListeners.toArray()) {
                if (uploadListener != null) {
                    ((UploadNetworkListener)uploadListener).onChangeToFreeMobile(currentTask);
                }
            }
        }
        if (mDelegateListener != null) {
            mDelegateListener.onChangeToFreeMobile(currentTask);
        }
    }

    @Override
    public void onChangeToWifiNet(UpOSTask currentTask) {
        if (mDelegateListeners != null) {
            for (Object uploadListener: mDelegateListeners.toArray()) {
                if (uploadListener != null) {
                    ((UploadNetworkListener)uploadListener).onChangeToWifiNet(currentTask);
                }
            }
        }
        if (mDelegateListener != null) {
            mDelegateListener.onChangeToWifiNet(currentTask);
        }
    }

    /**
     * An exception from any listener propagates out and stops the remaining listeners from hearing
     * about the change.
     */
    @Override
    public void onChangeToNoNet(UpOSTask currentTask) {
        if (mDelegateListeners != null) {
            for (Object uploadListener: mDelegateListeners.toArray()) {
                if (uploadListener != null) {
                    ((UploadNetworkListener)uploadListener).onChangeToNoNet(currentTask);
                }
            }
        }
        if (mDelegateListener != null) {
            mDelegateListener.onChangeToNoNet(currentTask);
        }
    }
}
