package com.calvalio.webcontainer.bridgehandler;

import com.base.bridge.InvocationResultBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Reads the page's JSON arguments and builds the answers of the handlers in this package. */
final class Args {
    static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static Map<String, String> map(JSONObject o) {
        Map<String, String> m = new HashMap<>();
        if (o != null) {
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, o.optString(k));
            }
        }
        return m;
    }

    static String ok(Object data) {
        return data == null ? new InvocationResultBean(0, "success").toString() : new InvocationResultBean(data).toString();
    }

    static String fail(String msg) {
        return new InvocationResultBean(1, msg).toString();
    }
}
