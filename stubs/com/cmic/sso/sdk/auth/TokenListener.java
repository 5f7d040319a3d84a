// Stand-in for China Mobile's one-key sign-in SDK (com.cmic.sso.sdk.auth).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
