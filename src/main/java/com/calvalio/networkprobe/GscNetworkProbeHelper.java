package com.calvalio.networkprobe;

import android.content.Context;

import com.calvalio.networkprobe.action.ActionManager;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.LogUtil;
import com.http.lib.HostOverrideInterceptor;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the addresses to probe from the server (requestConfig) and probes them (probeNetwork, or
 * NetworkProbeActivity); the report has one block per address.
 */
public class GscNetworkProbeHelper {
    public static final int TYPE_API = 1, TYPE_PAGE = 2;

    public static boolean isAvailable(Context context) {
        return CacheManager.getProbeAddresses(context) != null;
    }

    /** Asks each url in turn for "{url}/probe/config" until one answers {"code":0,"data":{"addresses":[...]}}. */
    public static void requestConfig(final Context context, final List<String> urls, final String gameId, final String uid, final String deviceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE).build();
                for (String url : urls) {
                    HttpUrl configUrl = HttpUrl.parse(url + "/probe/config");
                    if (configUrl == null) {
                        LogUtil.e("NetstatCheck", "[config]" + url + " invalid url");
                        continue;
                    }
                    HttpUrl httpUrl = configUrl.newBuilder().addQueryParameter("game_id", gameId)
                            .addQueryParameter("uid", uid).addQueryParameter("device_id", deviceId).build();
                    try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
                        JSONObject o = new JSONObject(response.body().string());
                        if (o.optInt("code", -1) == 0) {
                            CacheManager.saveProbeAddresses(context, o.getJSONObject("data").getJSONArray("addresses"));
                            return;
                        }
                    } catch (Exception e) {
                        LogUtil.e("NetstatCheck", "[config]" + url + " " + e);
                    }
                }
            }
        }, "network-probe-config").start();
    }

    public static IAction probe(Context context, int type, OnProbeListener listener) {
        IAction action = ActionManager.createAction(context, type, listener);
        ProbeActionDispatcher.getInstance().enqueue(action);
        return action;
    }

    public static void probeNetwork(Context context, final NetworkProbeListener listener) {
        probe(context, TYPE_API, new OnProbeListener() {
            @Override
            public void onProbeStart() {
            }

            @Override
            public void onProbeOneHost(ProbeRecordBean record) {
            }

            @Override
            public void onComplete(List<ProbeRecordBean> records) {
                boolean all = true;
                for (ProbeRecordBean record : records) all &= record.result;
                if (listener != null) listener.onProbeResult(all ? "1" : "0", report(records));
            }

            @Override
            public void onError(String code, String msg, Map<String, String> params) {
                if (listener != null) listener.onProbeError(code, msg);
            }
        });
    }

    public static String report(List<ProbeRecordBean> records) {
        StringBuilder sb = new StringBuilder();
        for (ProbeRecordBean record : records) sb.append(sb.length() > 0 ? "\n\n" : "").append(record);
        return sb.toString();
    }
}
