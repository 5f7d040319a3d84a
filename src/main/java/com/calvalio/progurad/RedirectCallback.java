package com.calvalio.progurad;

import com.base.redirect.RedirectModel;

public interface RedirectCallback {
    /** isSuccessFallback: the fallback target was opened because the first one could not be. */
    void onSuccess(boolean isSuccessFallback, RedirectModel result);

    void redirectFailure(String errCode, String errMsg);
}
