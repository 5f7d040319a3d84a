// Stand-in for China Mobile's one-key sign-in SDK (com.cmic.sso.sdk.auth): answers from this
// device's SIM (see standin.operator.Sim); a token only for a China Mobile SIM with a number.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

import standin.operator.Sim;

public class AuthnHelper {
    private static AuthnHelper instance;
    private final Context context;
    public long overTime = 8000;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) instance = new AuthnHelper(context);
        return instance;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** {"operatortype": "1" mobile / "2" unicom / "3" telecom / "0", "networktype": "1" data / "2" wifi / "0" none}. */
    public JSONObject getNetworkType(Context context) {
        try {
            return new JSONObject().put("operatortype", Sim.operator(context)).put("networktype", Sim.networkType(context));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(appId, false, listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(appId, true, listener);
    }

    private void answer(final String appId, final boolean withToken, final TokenListener listener) {
        Sim.later(new Runnable() {
            @Override
            public void run() {
                JSONObject o = new JSONObject();
                try {
                    String number = Sim.number(context);
                    if (!"1".equals(Sim.operator(context)) || number.isEmpty()) {
                        o.put("resultCode", 200027).put("desc", "no China Mobile number on this device");
                    } else {
                        o.put("resultCode", 103000).put("desc", "success").put("operatorType", "CM").put("securityphone", Sim.masked(number));
                        if (withToken) o.put("token", Sim.token(appId, number)).put("authType", "4").put("authTypeDes", "one-key");
                    }
                } catch (Exception ignored) {
                }
                listener.onGetTokenComplete(o);
            }
        });
    }
}
