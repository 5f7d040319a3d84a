package com.calvalio.progurad;

import android.app.Dialog;
import android.content.Context;

/** A dialog shown over a live scene; the scene dismisses it when it goes. */
public class SceneDialog extends Dialog {
    public SceneDialog(Context context) {
        super(context);
    }
}
