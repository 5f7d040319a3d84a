package com.calvalio.base.heartBeat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.heartBeat.constant.HeartDefaults;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.utils.UserInfoUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Play-time heartbeat of the logged-in user. Each beat reports to the server, which answers the
 * next interval and any anti-addiction events; those go to the tourist or the minor notice screen.
 * Each beat also hits the login's anti-addiction guard; an answered beat recharges it, so the guard
 * limits only when the server stays silent past the trigger time.
 */
public class DataService extends Service {
    public static final String NOTICE_ACTIVITY = "com.calvalio.tourist_anti.TouristAntiActivity";
    public static final String MINOR_ACTIVITY = "com.calvalio.minor_anti.MinorAntiActivity";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long interval = HeartDefaults.INTERVAL_TIME;
    /** Set once the service is destroyed; a beat answered after that schedules no next one. */
    public boolean destroyed;
    /** Bumped on each start; only the answer of a beat from the current start schedules the next one. */
    private int generation;
    public final Runnable beat = new Runnable() {
        @Override
        public void run() {
            beat();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(beat);
        generation++;
        handler.post(beat);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(beat);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void beat() {
        if (destroyed) return;
        UserInfoModel user = UserInfoUtils.isLogin();
        if (user == null) {
            stopSelf();
            return;
        }
        guard().hit();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.uid);
        params.put("access_key", user.access_key);
        params.put("role_id", UpDataModel.getRoleId());
        params.put("interval", String.valueOf(interval / 1000));
        final int gen = generation;
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getCommNetList(), CommonInterface.TIME_HEARTBEAT, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                onAnswer(body, user);
                if (gen == generation) handler.postDelayed(beat, interval);
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (gen == generation) handler.postDelayed(beat, interval);
            }
        });
    }

    public static AntiAddictionGuardService guard() {
        return (AntiAddictionGuardService) Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
    }

    public void onAnswer(String body, UserInfoModel user) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data == null) return;
            guard().recharge();
            interval = Math.max(HeartDefaults.MINIMUM_INTERVAL_TIME, data.optLong("interval", interval / 1000) * 1000L);
            JSONArray events = data.optJSONArray("events");
            if (events == null || events.length() == 0) return;
            ArrayList<EventModel> list = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                list.add(new Gson().fromJson(events.getJSONObject(i).toString(), EventModel.class));
            }
            sendBroadcast(new Intent(getPackageName()).setPackage(getPackageName()).putExtra("heart_event", list));
            startActivity(new Intent().setClassName(this, UserInfoUtils.isTourist(user.login_type) ? NOTICE_ACTIVITY : MINOR_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("heart_event", list));
        } catch (Throwable e) {
            UserInfoUtils.logExData("heartbeat", e);
        }
    }
}
