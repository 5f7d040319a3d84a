// The program's start: runs the game-server stand-in, opens the shell's launcher screen under Robolectric, creates
// each activity the code starts as Android would, and takes the game's calls to UnityAgent as lines on standard input.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.core.content.FileProvider;

import com.base.router.launcher.Router;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.bilibili.star.bili.PermissionActivity;
import com.bilibili.star.bili.R;
import com.bilibili.star.bili.UnityAgent;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.pub.GSCPubCommon;
import com.http.lib.HostOverrideInterceptor;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudHost;
import standin.server.CoreRoutes;
import standin.server.GameServer;
import standin.videoapp.VideoApp;

@RunWith(RobolectricTestRunner.class)
public class Start {
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    static final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    static final Map<Activity, Object[]> origin = new HashMap<>();
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    static final List<Notification> notifications = new ArrayList<>();
    static int startIds;
    static Activity last, shown;
    // The last request for a file (ACTION_GET_CONTENT, which a gallery answers) sent outside the app: its screen and intent.
    static Object[] asked;
    static int toasts, dialogs;

    public static void main(String[] args) {
        // The program's own System.exit (as the SDK's exit callback does) ends the start: that is printed.
        Thread exited = new Thread(() -> System.out.println("[process ended] the program called System.exit"));
        Runtime.getRuntime().addShutdownHook(exited);
        Result r = new JUnitCore().run(Request.method(Start.class, "run"));
        Runtime.getRuntime().removeShutdownHook(exited);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        GameServer server = launch();
        System.out.println("commands: a UnityAgent call and its arguments (login | pay {json} | logout | createRole id name type"
                + " | notifyZone id name type level | exit | showLicense | ...), views, click ID|TEXT, type ID TEXT,"
                + " js BRIDGE METHOD ARGS (the shown page's script calls its bridge), link TEXT (a tap on the page's link), realname NAME IDCARD (the real-name page's form),"
                + " back, pick PATH (a picture file the gallery hands back), notification N (a tap on the notification printed as N), crash [MESSAGE] (a bug on an app thread),"
                + " wait SECONDS, sdk METHOD ARGS (a GSCPubCommon call; a map or share as JSON, a point X,Y, files PATH,PATH, \"\" empty; the game's screen given as activity or context),"
                + " table NAME (the server stand-in's table), quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) continue;
            try {
                command(line.trim());
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace(System.out);
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
            pump(1500, 30000);
        }
        server.stop();
    }

    /** Starts the server stand-in and the launcher activity, and runs until the program is quiet. */
    public static GameServer launch() throws Exception {
        if (System.getProperty("gsc.log") != null) ShadowLog.stream = System.out;
        stack.clear();
        stopped.clear();
        origin.clear();
        services.clear();
        notifications.clear();
        last = shown = null;
        asked = null;
        toasts = dialogs = 0;
        GameServer s = GameServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The device's SIM, -Dgsc.sim=MCCMNC:NUMBER (e.g. 46000:13800138000), which the operators' one-key sign-in reads.
        String sim = System.getProperty("gsc.sim");
        if (sim != null) {
            ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
            telephony.setSimOperator(sim.split(":")[0]);
            telephony.setLine1Number(sim.substring(sim.indexOf(':') + 1));
        }
        // A cloud-game package, -Dgsc.cloudgame=true: the application's meta-data ObraTix_CloudGame; its host (-Dcloudgame.host) answers the game's messages.
        if (Boolean.getBoolean("gsc.cloudgame")) {
            ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
            if (info.metaData == null) info.metaData = new Bundle();
            info.metaData.putBoolean("ObraTix_CloudGame", true);
        }
        if (System.getProperty("cloudgame.host") != null) CloudHost.start();
        // The video app, -Dgsc.videoapp=true: installed with its player signed in, its screens in the package manager.
        if (Boolean.getBoolean("gsc.videoapp")) {
            ShadowPackageManager pm = shadowOf(app.getPackageManager());
            PackageInfo p = new PackageInfo();
            p.packageName = VideoApp.PACKAGE;
            pm.installPackage(p);
            for (Map.Entry<ComponentName, IntentFilter> e : VideoApp.install(s).entrySet()) {
                pm.addActivityIfNotPresent(e.getKey());
                pm.addIntentFilterForActivity(e.getKey(), e.getValue());
            }
        }
        CoreRoutes.registerApp(s, app.getString(R.string.sdk_app_id), app.getString(R.string.sdk_app_key));
        start(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class), null, -1);
        pump(2000, 60000);
        // The agreement page shown at first start: the player accepts it, which the page's script reports through its bridge;
        // with -Dgsc.agreement=player the page is left to the player's js calls (accept or decline).
        WebView w = webView(root());
        if (w != null && shadowOf(w).getJavascriptInterface("JSShakeBridge") != null && !"player".equals(System.getProperty("gsc.agreement"))) {
            command("js JSShakeBridge close {\"status\":\"1\"}");
            pump(2000, 60000);
        }
        return s;
    }

    /** A game's listener that keeps what the SDK told it: answer "success" (and the bundle in data), "failed <code>" or "error <code>". */
    public static class Told implements CallbackListener, com.calvalio.pub.Callback {
        public final AtomicReference<String> answer = new AtomicReference<>();
        public final AtomicReference<Bundle> data = new AtomicReference<>();

        @Override
        public void onSuccess(Bundle bundle) {
            data.set(bundle);
            answer.set("success");
        }

        @Override
        public void onFailed(ObraTixError error) {
            answer.set("failed " + error.getErrorCode());
        }

        @Override
        public void onError(ObraTixError error) {
            answer.set("error " + error.getErrorCode());
        }

        @Override
        public void onSuccess(String data) {
            answer.set("success " + data);
        }

        @Override
        public void onFailed(String error) {
            answer.set("failed " + error);
        }
    }

    /** The file provider keeps the folders of the test that first used it; each test has its own, so a test drops them. */
    public static void forgetFileProviderFolders() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** Drops the SDK's user store and logged-in user: the process-wide singletons then look like a fresh install. */
    public static void freshInstall() {
        if (UserDbManager.instance != null) UserDbManager.instance.database.database.close();
        UserDbManager.instance = null;
        if (UserInfoUtils.isLogin() != null) ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(null);
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs one command line: a screen command or a public UnityAgent method, words as its arguments (the last takes the rest). */
    public static Object command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String name = w[0], rest = w.length > 1 ? w[1] : "";
        switch (name) {
            case "views":
                dump(root(), "");
                return null;
            case "click":
                return tap(find(rest));
            case "type":
                String[] a = rest.split("\\s+", 2);
                ((TextView) find(a[0])).setText(a.length > 1 ? a[1] : "");
                return null;
            case "back":
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else top().onBackPressed();
                return null;
            case "js":
                // The words after METHOD are its arguments, the last taking the rest; missing ones are empty. What the bridge hands back to the page is printed.
                String[] j = rest.split("\\s+", 3);
                WebView web = webView(root());
                Object o = shadowOf(web).getJavascriptInterface(j[0]);
                for (Method jm : o.getClass().getMethods()) {
                    Class<?>[] jp = jm.getParameterTypes();
                    if (!jm.getName().equals(j[1])) continue;
                    String[] words = jp.length == 0 ? new String[0] : (j.length > 2 ? j[2] : "").split("\\s+", jp.length);
                    Object[] jargs = new Object[jp.length];
                    for (int i = 0; i < jp.length; i++) jargs[i] = arg(jp[i], i < words.length ? words[i] : "");
                    String before = shadowOf(web).getLastEvaluatedJavascript();
                    jm.setAccessible(true);
                    Object r = jm.invoke(o, jargs);
                    pump(1500, 30000);
                    String after = shadowOf(web).getLastEvaluatedJavascript();
                    if (after != null && !after.equals(before)) System.out.println("[page] " + after);
                    return r;
                }
                throw new IllegalArgumentException("no method " + j[1] + " on the page's bridge " + j[0]);
            case "realname":
                // The real-name page's form, run by its script: posts the name and id card with the uid and token of the page's
                // URL; a refusal shows on the page, an answer with a type goes to the page's bridge.
                String[] f = rest.split("\\s+", 2);
                HttpUrl page = HttpUrl.parse(shadowOf(webView(root())).getLastLoadedUrl());
                FormBody form = new FormBody.Builder().add("uid", String.valueOf(page.queryParameter("uid"))).add("user_token", String.valueOf(page.queryParameter("user_token")))
                        .add("name", f[0]).add("id_card", f.length > 1 ? f[1] : "").build();
                String answer = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(HostOverrideInterceptor.rewrite(page.resolve("/realname/submit").toString()))
                        .post(form).build()).execute().body().string();
                if (!new JSONObject(answer).optString("type").isEmpty()) return command("js BiliJsObject finishWithResult " + answer);
                System.out.println("[page] " + new JSONObject(answer).optString("message"));
                return null;
            case "link":
                // A tap on the shown page's link with that text (the page read from its server): the page's client may take its address, else the page loads it.
                WebView pageView = webView(root());
                String at = shadowOf(pageView).getLastLoadedUrl();
                String html = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(HostOverrideInterceptor.rewrite(at)).build()).execute().body().string();
                String href = null;
                List<String> links = new ArrayList<>();
                for (Matcher l = Pattern.compile("<a href=\"([^\"]*)\"[^>]*>([^<]*)</a>").matcher(html); href == null && l.find(); links.add(l.group(2))) {
                    if (l.group(2).equals(rest)) href = l.group(1);
                }
                if (href == null) throw new IllegalArgumentException("no link " + rest + " on the page; its links: " + links);
                if (!shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, href)) pageView.loadUrl(href);
                return null;
            case "notification":
                // The player's tap on a notification still shown: sends its intent; one that cancels itself on a tap goes.
                Notification n = notifications.get(Integer.parseInt(rest) - 1);
                NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
                for (StatusBarNotification sn : nm.getActiveNotifications()) {
                    if (sn.getNotification() != n) continue;
                    if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(sn.getTag(), sn.getId());
                    n.contentIntent.send();
                    return null;
                }
                throw new IllegalArgumentException("notification " + rest + " is not shown");
            case "crash":
                // A game's bug: an exception no one catches on a thread of the app. It goes to the default handler, as Android's
                // thread groups hand it on (exec:java's own thread group would keep it).
                String message = rest;
                Thread bug = new Thread(() -> {
                    throw new RuntimeException(message);
                }, "game-bug");
                bug.setUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
                bug.start();
                bug.join();
                System.out.println("[crash] " + bug.getName() + ": java.lang.RuntimeException: " + message);
                return null;
            case "pick":
                // The gallery's answer to the file request kept in asked: the picture file's Uri with RESULT_OK, to the screen still waiting.
                if (asked == null || !origin.containsKey(asked[0])) throw new IllegalStateException("no screen waits for a picture");
                shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(rest))));
                asked = null;
                return null;
            case "table":
                // Each row's key and value, an array's values listed.
                Map<String, Object> rows = new HashMap<>();
                for (Map.Entry<String, Object> e : GameServer.start().<Object>table(rest).entrySet()) rows.put(e.getKey(), e.getValue() instanceof Object[] ? Arrays.asList((Object[]) e.getValue()) : e.getValue());
                System.out.println("[server] " + rest + " " + rows);
                return null;
            case "wait":
                long ms = (long) (Double.parseDouble(rest) * 1000);
                pump(ms, ms);
                return null;
            case "exit":
                name = "exitGame";
                break;
            case "sdk":
                String[] c = rest.split("\\s+", 2);
                name = c[0];
                rest = c.length > 1 ? c[1] : "";
        }
        Object agent = w[0].equals("sdk") ? GSCPubCommon.getInstance() : UnityAgent.getInstance();
        if (agent == null) throw new IllegalStateException("MainActivity has not created the UnityAgent");
        // Of two forms with as many words, the first whose words convert is called.
        Exception wrong = null;
        for (Method m : agent.getClass().getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            int words = 0;
            for (Class<?> t : p) if (!screen(t) && !listener(t)) words++;
            String[] a = words == 0 ? new String[0] : rest.split("\\s+", words);
            if (!m.getName().equals(name) || m.getModifiers() != Modifier.PUBLIC || a.length != words) continue;
            Object[] args = new Object[p.length];
            try {
                for (int i = 0, k = 0; i < p.length; i++) args[i] = screen(p[i]) ? top() : listener(p[i]) ? listener(p[i], name) : arg(p[i], a[k++]);
            } catch (Exception e) {
                wrong = e;
                continue;
            }
            Object r = m.invoke(agent, args);
            if (m.getReturnType() != void.class) System.out.println("[return] " + r);
            return r;
        }
        if (wrong != null) throw wrong;
        throw new IllegalArgumentException("no such command or wrong arguments: " + line);
    }

    /** A parameter the game fills with its screen: an activity or a context. */
    static boolean screen(Class<?> t) {
        return t == Activity.class || t == Context.class;
    }

    /** A listener's type: an interface other than a map or list. */
    static boolean listener(Class<?> t) {
        return t.isInterface() && t != Map.class && t != List.class;
    }

    /** The game's listener for a call: prints each answer as "[answer] CALL METHOD ARGS" (an error as its code and message). */
    static Object listener(Class<?> t, String call) {
        return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] {t}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : call;
            StringBuilder said = new StringBuilder("[answer] " + call + " " + m.getName());
            for (Object o : args == null ? new Object[0] : args) said.append(' ').append(o instanceof ObraTixError ? ((ObraTixError) o).getErrorCode() + " " + ((ObraTixError) o).getErrorMessage() : o);
            System.out.println(said);
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    /**
     * A word of a command line as a parameter of type t: a number, a flag, a constant by its name, a point as X,Y, files as
     * PATH,PATH, a map or a share written as a JSON object, else the word ("" is the empty word).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object arg(Class<?> t, String word) throws Exception {
        if (word.equals("\"\"")) word = "";
        if (t == int.class) return Integer.valueOf(word);
        if (t == long.class) return Long.valueOf(word);
        if (t == boolean.class) return Boolean.valueOf(word);
        if (t.isEnum()) return Enum.valueOf((Class) t, word);
        if (t == Point.class) {
            String[] xy = word.split(",");
            return new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
        }
        if (t == List.class) {
            List<File> files = new ArrayList<>();
            for (String path : word.split(",")) files.add(new File(path));
            return files;
        }
        if (t == BaseShareParam.class) return share(new JSONObject(word));
        if (t != Map.class) return word;
        Map<String, String> map = new HashMap<>();
        JSONObject o = new JSONObject(word);
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            map.put(key, o.getString(key));
        }
        return map;
    }

    /**
     * A share written as JSON: {"title","content"} a text; with "image" (a file path or an http URL; also "targetUrl", "tag",
     * "contentId", "contentType") an image; else with "targetUrl" (and a "thumb" image) a web page.
     */
    static BaseShareParam share(JSONObject o) throws Exception {
        String title = o.optString("title"), content = o.optString("content"), url = o.optString("targetUrl");
        if (o.has("image")) {
            ShareParamImage p = new ShareParamImage(title, o.optLong("contentId"), o.optInt("contentType"), content, url, o.optString("tag"));
            p.setImage(image(o.getString("image")));
            return p;
        }
        if (!o.has("targetUrl")) return new ShareParamText(title, content);
        ShareParamWebPage p = new ShareParamWebPage(title, content, url);
        if (o.has("thumb")) p.setThumb(image(o.getString("thumb")));
        return p;
    }

    /** A share's image: an http URL, else a file path. */
    static ShareImage image(String at) {
        return at.startsWith("http") ? new ShareImage(at) : new ShareImage(new File(at));
    }

    /** Lets the program run (main looper, server, background work) until nothing happened for quietMs, at most maxMs. */
    public static void pump(long quietMs, long maxMs) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long now = System.currentTimeMillis(), end = now + maxMs, quiet = now;
        int sent = UnityPlayer.SENT.size();
        while ((now = System.currentTimeMillis()) < end && now - quiet < quietMs) {
            boolean busy = !main.isIdle();
            main.idleFor(Duration.ofMillis(50));
            if (follow() | busy | sent != UnityPlayer.SENT.size()) {
                quiet = now;
                sent = UnityPlayer.SENT.size();
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper's tasks for ms of clock time, without starting the activities asked for. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Opens the activities the code started and closes the finished ones, as Android would; prints what the player sees. */
    static boolean follow() {
        boolean changed = services();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // A screen started while another opened (its code runs during the opening) goes on top before any screen below resumes.
        do {
            started.clear();
            if (last != null) {
                for (ShadowActivity.IntentForResult r; (r = shadowOf(last).getNextStartedActivityForResult()) != null; ) started.add(0, r);
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult r : started) {
                start(r.intent, top(), r.requestCode);
                changed = true;
            }
        } while (!started.isEmpty());
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (!a.isFinishing()) continue;
            if (!stopped.remove(c)) c.pause().stop();
            c.destroy();
            stack.remove(c);
            Object[] o = origin.remove(a);
            if (o != null && (Integer) o[2] >= 0 && origin.containsKey(o[0])) {
                shadowOf((Activity) o[0]).receiveResult((Intent) o[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            changed = true;
        }
        if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) stack.get(stack.size() - 1).restart().resume();
        if (top() != shown) {
            shown = top();
            System.out.println("[screen] " + (shown == null ? "(none)" : shown.getClass().getName()));
        }
        for (List<Dialog> ds = ShadowDialog.getShownDialogs(); dialogs < ds.size(); dialogs++) {
            System.out.println("[dialog] " + ds.get(dialogs).getClass().getName());
            changed = true;
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount()) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (StatusBarNotification sn : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification n = sn.getNotification();
            if (notifications.contains(n)) continue;
            notifications.add(n);
            System.out.println("[notification] " + notifications.size() + " " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            changed = true;
        }
        return changed;
    }

    /** Runs the services the code started and destroys those it stopped or that stopped themselves, as Android would. */
    static boolean services() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = false;
        for (Intent i; (i = app.getNextStoppedService()) != null; ) changed |= destroy(services.remove(service(i)));
        for (Intent i; (i = app.getNextStartedService()) != null; changed = true) {
            String name = service(i);
            ServiceController<? extends Service> c = services.get(name);
            try {
                if (c == null) {
                    c = Robolectric.buildService(Class.forName(String.valueOf(name)).asSubclass(Service.class), i).create();
                    services.put(name, c);
                    System.out.println("[service] " + name);
                }
                c.withIntent(i).startCommand(0, ++startIds);
            } catch (ClassNotFoundException e) {
                System.out.println("[outside the app] " + i);
            } catch (RuntimeException e) {
                System.out.println("[cannot run] " + name);
                e.printStackTrace(System.out);
            }
        }
        for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) changed |= destroy(services.remove(e.getKey()));
        }
        return changed;
    }

    static String service(Intent i) {
        ResolveInfo ri = i.getComponent() != null ? null : RuntimeEnvironment.getApplication().getPackageManager().resolveService(i, 0);
        return i.getComponent() != null ? i.getComponent().getClassName() : ri != null ? ri.serviceInfo.name : null;
    }

    static boolean destroy(ServiceController<? extends Service> c) {
        if (c == null) return false;
        c.destroy();
        System.out.println("[service stopped] " + c.get().getClass().getName());
        return true;
    }

    static void start(Intent intent, Activity from, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : ri != null ? ri.activityInfo.name : null;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(String.valueOf(name)).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A screen of the video app (where installed) is its stand-in's; one started for a result hands it back as Android would.
            Instrumentation.ActivityResult r = ri != null && VideoApp.PACKAGE.equals(ri.activityInfo.packageName) ? VideoApp.answer(ri.activityInfo.name, intent) : null;
            if (r == null) System.out.println("[outside the app] " + intent);
            else if (requestCode >= 0 && origin.containsKey(from)) shadowOf(from).receiveResult(intent, r.getResultCode(), r.getResultData());
            if (requestCode >= 0 && Intent.ACTION_GET_CONTENT.equals(intent.getAction())) asked = new Object[] {from, intent};
            return;
        }
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) prev.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        // One task: only its first screen is the task's root.
        shadowOf(c.get()).setIsTaskRoot(prev == null);
        stack.add(c);
        origin.put(c.get(), new Object[] {from, intent, requestCode});
        last = c.get();
        try {
            c.setup();
            System.out.println("[screen] " + name);
            shown = c.get();
            if (prev != null) {
                prev.stop();
                stopped.add(prev);
            }
        } catch (RuntimeException e) {
            System.out.println("[cannot open] " + name);
            e.printStackTrace(System.out);
            stack.remove(c);
            origin.remove(c.get());
            if (prev != null) prev.resume();
        }
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The newest dialog shown over the top activity (one whose context is that activity), or null. */
    static Dialog dialog() {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            Context c = ds.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (ds.get(i).isShowing() && c == top()) return ds.get(i);
        }
        return null;
    }

    /** The window the player sees on top: the newest popup shown over the dialog or top activity, else that window. */
    static View root() {
        Dialog d = dialog();
        View r = (d != null ? d.getWindow() : top().getWindow()).getDecorView();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && ((WindowManager.LayoutParams) v.getLayoutParams()).token == r.getApplicationWindowToken()) r = v;
        }
        return r;
    }

    /** A player's tap on v: a touch down and up at its middle (at its leading icon, as on a check box), dispatched to its window. */
    static boolean tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Drawable icon = v instanceof TextView ? ((TextView) v).getCompoundDrawables()[0] : null;
        float x = at[0] + (icon != null ? v.getPaddingLeft() + icon.getBounds().width() / 2f : v.getWidth() / 2f), y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        boolean handled = false;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            handled |= v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        // The tap's click (or the list's item click) runs once the pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        return handled;
    }

    static String idName(View v) {
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The first shown view of the window on top (see root) whose id name or text is key. */
    public static View find(String key) {
        View v = find(root(), key);
        if (v == null) throw new IllegalArgumentException("no view shown with id or text " + key);
        return v;
    }

    static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(idName(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key);
            if (f != null) return f;
        }
        return null;
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v), text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"") + (v.isClickable() ? " [click]" : ""));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
