// Stand-in for China Telecom's one-key sign-in SDK (cn.com.chinatelecom.account.api): answers from
// this device's SIM (see standin.operator.Sim); an access code only for a China Telecom SIM with a number.
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

import standin.operator.Sim;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private Context context;
    private String appId;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, Object logger) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean isMobileDataEnabled() {
        return context != null && "1".equals(Sim.networkType(context));
    }

    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        Sim.later(new Runnable() {
            @Override
            public void run() {
                JSONObject o = new JSONObject();
                try {
                    String number = context == null ? "" : Sim.number(context);
                    if (number.isEmpty() || !"3".equals(Sim.operator(context))) {
                        o.put("result", "80000").put("msg", "no China Telecom number on this device");
                    } else {
                        o.put("result", "0").put("msg", "success").put("reqId", UUID.randomUUID().toString()).put("data", new JSONObject()
                                .put("operatorType", "CT").put("expiredTime", 3600).put("number", Sim.masked(number))
                                .put("accessCode", Sim.token(appId, number)).put("gwAuth", UUID.randomUUID().toString()));
                    }
                } catch (Exception ignored) {
                }
                listener.onResult(o.toString());
            }
        });
    }
}
