package com.calvalio.progurad;

import java.util.HashMap;
import java.util.Map;

/** The parameters every live request carries, from the live session. */
public class CommonParams {
    public static Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", FollowTypes.gameId);
        params.put("app_key", FollowTypes.appKey);
        params.put("channel_id", FollowTypes.channelId);
        params.put("uid", FollowTypes.userId);
        params.put("access_key", FollowTypes.accessToken);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static Map<String, Object> build() {
        return getParams();
    }
}
