package com.bilibili.droid;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class ClipboardHelper {

    /**
     * Copies the text to the clipboard.
     *
     * @param context the Context
     * @param string  an {@link String} that will be copied
     */
    public static void copy(Context context, String string) {
        // A null context or string is a no-op.
        if (context != null && string != null) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Write failures never reach the caller: a SecurityException is dropped without
            // logging, and an IllegalStateException is only logged.
            try {
                manager.setPrimaryClip(ClipData.newPlainText(null, string));
            } catch (SecurityException e) {
            } catch (IllegalStateException e) {
                Log.e("Clipboard", "Cannot set primary clip!", e);
            }
        }
    }

    /**
     * Return the text on clipboard
     *
     * @param context the Context
     * @return an String describe the text
     */
    public static String read(Context context) {
        // Returns "" when there is no clip, the first item has no text, or any Throwable occurs,
        // including a null context. Only item 0 is read.
        String result = "";
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence text = clipData.getItemAt(0).getText();
                result = text != null ? text.toString() : result;
            }
        } catch (Throwable e) {
            Log.e("Clipboard", "Cannot read clipboard!", e);
        }
        return result;
    }
}
