/*
 * Routes tracking calls to the Track singleton. dispatchEvent picks a click, page-view or custom
 * report by a type string, reportProductEvent adds or renames certain login event keys, and
 * reportCustomEvent passes straight through. All three swallow any Throwable, so reporting
 * failures never reach the caller. Each skips its body when PatchProxy reports the call as
 * supported.
 */
package com.calvalio.log_interface.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class TrackingReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void dispatchEvent(String type, String action, String classifier, String from, String content,
                                     Map<String, String> extraParams) {

        if (PatchProxy.proxy(new Object[]{type, action, classifier, from, content, extraParams}, null, changeQuickRedirect, true, 14832, new Class[]{String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }
        try {
            // A null or empty type returns early, since a switch on a null String throws; any
            // unmatched type falls to default and reports nothing.
            if (TextUtils.isEmpty(type)) {
                return;
            }

            switch (type) {

                case "click":
                    Track.getInstance().reportClickEvent(true, action, classifier, from, content, extraParams);
                    break;
                case "pageView":
                    Track.getInstance().reportPageViewEvent(true, action, classifier, from, content, extraParams);
                    break;
                case "custom":
                    Track.getInstance().reportCustomEvent(true, action, classifier, from, content, extraParams);
                    break;
                default:
                    break;
            }
        } catch (Throwable th) {
        }
    }

    public static void reportProductEvent(String appId, String eventKey, Map<String, String> extraParams) {

        if (PatchProxy.proxy(new Object[]{appId, eventKey, extraParams}, null, changeQuickRedirect, true, 14834, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each of the three login page.view keys first triggers a matching start.api event
            // with null params, and the original key is still reported below, so
            // "oauth_login.page.view" produces two reports.
            if ("oauth_login.page.view".equals(eventKey)) {
                Track.getInstance().reportProductEvent(appId, "oauth_login.start.api", null);
            } else if ("phone_login.page.view".equals(eventKey)) {
                Track.getInstance().reportProductEvent(appId, "phone_login.start.api", null);
            } else if ("account_login.page.view".equals(eventKey)) {
                Track.getInstance().reportProductEvent(appId, "account_login.start.api", null);
            }
            // Only "phone_login.finish.click" is renamed, to "phone_login.finish.api"; every other
            // key, including the page.view ones, is reported unchanged with extraParams.
            String key = "phone_login.finish.click".equals(eventKey) ? "phone_login.finish.api" : eventKey;
            Track.getInstance().reportProductEvent(appId, key, extraParams);
        } catch (Throwable th) {
        }
    }

    public static void reportCustomEvent(String eventCode, String module, String action, String labels, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{eventCode, module, action, labels, params}, null, changeQuickRedirect, true, 14833, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Track.getInstance().reportCustomEvent(true, eventCode, module, action, labels, params);
        } catch (Throwable e) {
        }
    }
}
