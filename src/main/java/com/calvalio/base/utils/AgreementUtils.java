package com.calvalio.base.utils;

import android.net.Uri;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseConfigHolder;

public class AgreementUtils {
    /**
     * Opens the agreement page. kind 0 is the account agreement, 1 the app's own; type says why
     * it shows (0 a changed version, 1 first use, 5 account mode). The page answers on "cb_web".
     */
    public static void openAgreement(int kind, int type) {
        String url = Uri.parse(kind == 0 ? BaseConfigHolder.getInstance().getUserAgreementUrl() : BaseConfigHolder.getInstance().getPrivacyUrl())
                .buildUpon().appendQueryParameter("type", String.valueOf(type)).build().toString();
        Router.getInstance().build("/gsc_agreement_library/AgreementWebActivity").withString("url", url).navigation(CommonUtils.getCurrentActivity());
    }

    /** The type an agreement page was opened with, -1 for other pages. */
    public static int getAgreementTypeByUrl(String url) {
        try {
            return Integer.parseInt(Uri.parse(url).getQueryParameter("type"));
        } catch (Throwable e) {
            return -1;
        }
    }
}
