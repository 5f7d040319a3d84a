package com.base.bgcplugin.delegate;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.progurad.LogFacade;
import com.calvalio.progurad.PluginHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs plugin services inside the host: the intent carries the plugin service ("target") and what
 * to do with it ("command").
 */
public class StubService extends Service {
    public static final int COMMAND_START = 1;
    public static final int COMMAND_STOP = 2;
    private final Map<ComponentName, Service> services = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_STICKY;
        Intent target = intent.getParcelableExtra("target");
        int command = intent.getIntExtra("command", 0);
        ComponentName component = target == null ? null : target.getComponent();
        if (component == null) return START_STICKY;
        try {
            if (command == COMMAND_START) {
                Service service = services.get(component);
                if (service == null) {
                    LoadedPlugin plugin = PluginHost.getInstance().getPlugin(component.getPackageName());
                    service = (Service) plugin.getClassLoader().loadClass(component.getClassName()).newInstance();
                    Reflector.with(service).method("attachBaseContext", android.content.Context.class).call(plugin.createPluginContext(this));
                    service.onCreate();
                    services.put(component, service);
                }
                service.onStartCommand(target, 0, startId);
            } else if (command == COMMAND_STOP) {
                Service service = services.remove(component);
                if (service != null) service.onDestroy();
                if (services.isEmpty()) stopSelf();
            }
        } catch (Exception e) {
            LogFacade.e("StubService", e);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (Service s : services.values()) s.onDestroy();
        services.clear();
        super.onDestroy();
    }
}
