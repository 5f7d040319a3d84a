/*
 * Wraps a raw string map into three fields. The constructor copies the values stored under the
 * exact keys resultStatus, result and memo, ignores other keys, and leaves a field null when its
 * key is missing or the map is null. Only toString goes through PatchProxy.proxy.
 */
package com.calvalio.cashier_native.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

public class AlipayResult implements Serializable {
    public static final String RESULT_OK = "9000";
    public static final String RESULT_CANCEL = "6001";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String resultStatus = null;
    public String memo = null;
    public String result = null;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals compares exactly, so a key such as ResultStatus is ignored; a matching
        // key whose value is null sets the field to null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14090,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null fields print as null; for example, a map holding only resultStatus 9000 gives
        // resultStatus={9000};memo={null};result={null}.
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
