/*
 * Starts event tracking and APM monitoring from a content provider's attachInfo hook, which
 * Android runs while the application process starts, before Application.onCreate. attachInfo first
 * initialises Track with a report endpoint, then calls initSkynet. initSkynet reads ApmConfig from
 * BaseConfigHolder, adds a Skynet plugin for each feature group whose flag is on, and starts them
 * all.
 */
package com.calvalio.pub.contentprovider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.runtime.AppRuntimePlugin;
import com.base.apm.runtime.RuntimeConfig;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.trackingdata.Track;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.pub.pluginlistener.SkynetPluginListener;

import java.util.Random;

public class GscContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Does nothing when BaseConfigHolder has no ApmConfig or its enable field is 0. Every other
     * flag counts as on when it is 1 or more, so 0 and negative values both mean off.
     */
    public final void initSkynet(final Application application) {
        ApmConfig apmConfig = BaseConfigHolder.getInstance().getApmConfig();
        if (apmConfig == null) {
            return;
        }

        if (apmConfig.enable == 0) {
            return;
        }
        Skynet.Builder builder = new Skynet.Builder(application);
        builder.isDebug(false);
        if (apmConfig.crash_enable >= 1) {
            builder.plugin(new JCrashPlugin());
        }
        // anr_enable and evil_msg_enable are read only inside this branch, so they have no effect
        // while trace_enable is off; the same holds for the net_* fields under net_enable.
        if (apmConfig.trace_enable >= 1) {
            TraceConfig.Builder tBuilder = new TraceConfig.Builder();
            tBuilder.enableAnrTrace(apmConfig.anr_enable >= 1).enableEvilMsg(apmConfig.evil_msg_enable >= 1);
            builder.plugin(new TracePlugin(tBuilder.build()));
        }
        if (apmConfig.net_enable >= 1) {
            NetworkTraceConfig.Builder nBuilder = new NetworkTraceConfig.Builder();
            nBuilder.traceNetSuccessEnable(apmConfig.net_success_enable >= 1);
            nBuilder.traceNetFailEnable(apmConfig.net_fail_enable >= 1);
            nBuilder.setAggregationNum(apmConfig.net_success_aggregation);
            builder.plugin(new NetworkPlugin(nBuilder.build()));
        }

        if (apmConfig.env_enable >= 1) {

            // sample devices by env_percent
            int env_percent = new Random().nextInt(100);
            if (env_percent <= apmConfig.env_percent) {
                RuntimeConfig.Build rBuilder = new RuntimeConfig.Build();
                rBuilder.isCollectCpuInfo(apmConfig.cpu_enable >= 1);
                rBuilder.isCollectDiskInfo(apmConfig.disk_enable >= 1);
                rBuilder.isCollectMemInfo(apmConfig.mem_enable >= 1);
                rBuilder.isCollectNetInfo(apmConfig.net_state_enable >= 1);
                rBuilder.interval(apmConfig.env_interval);
                builder.plugin(new AppRuntimePlugin(rBuilder.build()));
            }

        }

        // The listener is set before build() so the built config carries it, and Skynet.init
        // receives that config before Skynet.with() starts the plugins added above.
        builder.patchListener(new SkynetPluginListener(application));
        Skynet.init(builder.build());
        Skynet.with().startAllPlugins();
    }

    @Override
    public void attachInfo(Context context, ProviderInfo providerinfo) {
        super.attachInfo(context, providerinfo);
        // Both casts assume the context passed to attachInfo is the Application; Track is
        // initialised before initSkynet runs.
        Track.getInstance().init((Application) context, "https://log.example/collector/api/report");
        initSkynet((Application) context);
    }

    @Override
    public Cursor query(
            Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder
    ) {
        // TODO: Implement this to handle query requests from clients.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        // TODO: Implement this to handle requests for the MIME type of the data
        // at the given URI.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // TODO: Implement this to handle requests to insert a new rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // TODO: Implement this to handle requests to delete one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(
            Uri uri, ContentValues values, String selection,
            String[] selectionArgs
    ) {
        // TODO: Implement this to handle requests to update one or more rows.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
