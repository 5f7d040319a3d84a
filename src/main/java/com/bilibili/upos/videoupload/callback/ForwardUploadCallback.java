/*
 * Fans each upload lifecycle event out to delegates supplied at construction, either a list of
 * callbacks or a single callback. Each event method first walks a snapshot of the list, skipping
 * null entries, and then calls the single delegate. Each constructor sets only its own field, so
 * in practice one of the two branches runs and the other is skipped. Passing null to either
 * constructor leaves both fields null, which turns every event into a no-op.
 */
package com.bilibili.upos.videoupload.callback;

import com.bilibili.upos.videoupload.UploadTaskInfo;

import java.util.List;

public class ForwardUploadCallback implements UploadCallback {

    private UploadCallback mDelegateCallback = null;
    /**
     * The caller's list is stored by reference, not copied, so callbacks added to or removed from
     * that list after construction change who receives later events.
     */
    private List<UploadCallback> mDelegateCallbacks = null;

    /**
     * The single-callback field stays null here, so events reach only the list members.
     */
    public ForwardUploadCallback(List<UploadCallback> delegateCallbacks) {
        if (delegateCallbacks != null) {
            mDelegateCallbacks = delegateCallbacks;
        }
    }

    /**
     * The list field stays null here, so events reach only this one delegate.
     */
    public ForwardUploadCallback(UploadCallback delegateCallback) {
        if (delegateCallback != null) {
            mDelegateCallback = delegateCallback;
        }
    }

    @Override
    public void onStart(UploadTaskInfo taskInfo) {
        if (mDelegateCallbacks != null) {
            // toArray() copies the current elements into a fresh array, so a callback that adds or
            // removes list entries while being notified does not disturb this loop. Such changes
            // take effect from the next event. The copy is typed Object[], hence the cast on each
            // element.
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                // Null entries in the list are skipped instead of being dereferenced.
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onStart(taskInfo);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onStart(taskInfo);
        }
    }

    @Override
    public void onPause(UploadTaskInfo taskInfo) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onPause(taskInfo);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onPause(taskInfo);
        }
    }

    @Override
    public void onResume(UploadTaskInfo taskInfo) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onResume(taskInfo);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onResume(taskInfo);
        }
    }

    @Override
    public void onCancel(UploadTaskInfo taskInfo) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onCancel(taskInfo);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onCancel(taskInfo);
        }
    }

    @Override
    public void onProgress(UploadTaskInfo taskInfo, float progress) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onProgress(taskInfo, progress);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onProgress(taskInfo, progress);
        }
    }

    @Override
    public void onSpeed(UploadTaskInfo taskInfo, long timeMillis, long bytes) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onSpeed(taskInfo, timeMillis, bytes);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onSpeed(taskInfo, timeMillis, bytes);
        }
    }

    @Override
    public void onSuccess(UploadTaskInfo taskInfo, String result) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onSuccess(taskInfo, result);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onSuccess(taskInfo, result);
        }
    }

    @Override
    public void onFail(UploadTaskInfo taskInfo, int error) {
        if (mDelegateCallbacks != null) {
            for (Object uploadCallback: mDelegateCallbacks.toArray()) {
                if (uploadCallback != null) {
                    ((UploadCallback)uploadCallback).onFail(taskInfo, error);
                }
            }
        }
        if (mDelegateCallback != null) {
            mDelegateCallback.onFail(taskInfo, error);
        }
    }
}
