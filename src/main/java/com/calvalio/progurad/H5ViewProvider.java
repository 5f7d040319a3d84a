package com.calvalio.progurad;

import android.app.Activity;

/** Makes the web panel the live room plays in. */
public interface H5ViewProvider {
    LivePanel createView(Activity host);
}
