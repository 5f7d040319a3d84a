// Stand-in for the video app (tv.danmaku.bili) installed on the device with its player signed in (-Dgsc.videoapp=true).
// Its authorize screen hands the game the player's key (access_key, or code for the SSO action), which the server
// stand-in issued when the player signed in to the app; its share screens take what the game shares to it (a send, a
// following share) and print it.
package standin.videoapp;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.GameServer;

public final class VideoApp {
    public static final String PACKAGE = "tv.danmaku.bili", AUTHORIZE = PACKAGE + ".activities.login.SSOActivity", SSO = PACKAGE + ".action.sso.authorize";
    static String key;

    /** Signs the app's player in (the server issues the player's key); answers the app's screens, each with what it takes. */
    public static Map<ComponentName, IntentFilter> install(GameServer s) throws Exception {
        key = s.newId("bili");
        System.out.println("[video app] installed, its player signed in");
        Map<ComponentName, IntentFilter> screens = new LinkedHashMap<>();
        screens.put(new ComponentName(PACKAGE, AUTHORIZE), filter(PACKAGE + ".action.AUTHORIZE", SSO));
        IntentFilter send = filter(Intent.ACTION_SEND);
        for (String type : new String[] {"image/*", "video/*", "text/plain"}) send.addDataType(type);
        screens.put(new ComponentName(PACKAGE, PACKAGE + ".share.SendActivity"), send);
        screens.put(new ComponentName(PACKAGE, PACKAGE + ".share.FollowingShareActivity"), filter(PACKAGE + ".intent.action.FOLLOWING_SHARE"));
        return screens;
    }

    static IntentFilter filter(String... actions) {
        IntentFilter f = new IntentFilter();
        for (String a : actions) f.addAction(a);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        return f;
    }

    /** The app's screen (class name) given an intent: the authorize screen answers with the player's key, a share screen prints what it got. */
    public static Instrumentation.ActivityResult answer(String screen, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (screen.equals(AUTHORIZE)) {
            String name = SSO.equals(intent.getAction()) ? "code" : "access_key";
            System.out.println("[video app] authorize for " + extras.getString("package_name", extras.getString("target_subid")) + ": hands over its player's " + name + " " + key);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra(name, key));
        }
        StringBuilder said = new StringBuilder("[video app] shared " + intent.getAction() + (intent.getType() == null ? "" : " " + intent.getType()));
        for (String k : extras.keySet()) said.append(' ').append(k).append('=').append(extras.get(k) instanceof Object[] ? Arrays.toString((Object[]) extras.get(k)) : extras.get(k));
        System.out.println(said);
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
    }
}
