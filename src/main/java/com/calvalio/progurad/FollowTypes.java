package com.calvalio.progurad;

import java.util.ArrayList;
import java.util.List;

/** The live session: the game, the signed-in user and the live service hosts (types is the same list). */
public class FollowTypes {
    public static final String LIVE_LIST_PAGE = "live_list_page";
    public static final List<String> hosts = new ArrayList<>();
    public static final List<String> types = hosts;
    public static String gameId, appKey, channelId;
    public static String userId, userName, accessToken;
}
