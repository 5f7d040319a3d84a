package com.calvalio.networkprobe.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.networkprobe.bean.AddressBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the probe addresses from the last config answer. */
public class CacheManager {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gsc_network_probe", Context.MODE_PRIVATE);
    }

    /** addresses: [{"protocol","host","port"}]. */
    public static void saveProbeAddresses(Context context, JSONArray addresses) {
        prefs(context).edit().putString("addresses", addresses.toString()).apply();
    }

    /** The cached addresses, or null when none are cached. */
    public static List<AddressBean> getProbeAddresses(Context context) {
        try {
            JSONArray array = new JSONArray(prefs(context).getString("addresses", "[]"));
            if (array.length() == 0) return null;
            List<AddressBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AddressBean bean = new AddressBean();
                bean.protocol = o.optInt("protocol");
                bean.host = o.optString("host");
                bean.port = o.optInt("port");
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
