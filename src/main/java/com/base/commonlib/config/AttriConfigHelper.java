package com.base.commonlib.config;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Fetches which device attribute codes each request path carries (see AttriMapTable).
 */
public class AttriConfigHelper {
    public static final String PATH = "/sdk/attri/config";
    private static final Map<String, List<Integer>> CODES = new ConcurrentHashMap<>();

    public interface OnCompletionListener {
        void onComplete();
    }

    public static List<Integer> getCodeListByPath(String path) {
        return path == null ? null : CODES.get(path);
    }

    public static void getConfig(String baseUrl, String platform, String gameId, String sdkVer, final OnCompletionListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        params.put("game_id", gameId);
        params.put("sdk_ver", sdkVer);
        HttpClientUtils.doGet(baseUrl).setRequestPath(PATH).setParams(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                super.onSuccess(request, s);
                try {
                    JSONObject data = new JSONObject(s).optJSONObject("data");
                    if (data == null) return;
                    for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                        String path = it.next();
                        JSONArray arr = data.optJSONArray(path);
                        List<Integer> codes = new ArrayList<>();
                        for (int i = 0; arr != null && i < arr.length(); i++) codes.add(arr.optInt(i));
                        CODES.put(path, codes);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listener != null) listener.onComplete();
            }
        });
    }
}
