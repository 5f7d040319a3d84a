/*
 * Runs one network probe session. newAction turns the cached probe addresses into ProbeRequests
 * and attaches an InternalProbeListenerImpl. execute, which may be called only once, reports
 * onStart and checks connectivity and the request list. It then hands the requests to a pool
 * thread that runs the TaskManager task for each one in order, with results and failures flowing
 * out through the internal listener. cancel only sets a volatile flag that the worker reads
 * between requests, and getOkHttpClient lazily builds one client per action whose event listener
 * is given the same internal listener.
 */
package com.calvalio.networkprobe.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.listener.InternalProbeListenerImpl;
import com.calvalio.networkprobe.listener.NetworkEventListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.task.ITask;
import com.calvalio.networkprobe.task.TaskManager;
import com.calvalio.networkprobe.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class RealAction implements IAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With no core threads and a SynchronousQueue, each submitted job goes to an idle thread or to
     * a newly created one, with no upper bound; idle threads end after 60 seconds, and the factory
     * makes non-daemon threads named for the probe.
     */
    public static Executor DEFAULT_EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("Network Probe Action", false));
    public static ScheduledExecutorService DEFAULT_SCHEDULED_EXECUTOR = Executors.newScheduledThreadPool(0);
    public final Context context;
    /**
     * Read and set only under this object's monitor, in execute and isExecuted, so a second
     * execute call throws instead of starting a second run.
     */
    public boolean executed;
    /**
     * Volatile because cancel is normally called on a different thread from the worker that polls
     * it between requests.
     */
    public volatile boolean isCanceled;
    public InternalProbeListener mInternalListener;
    public OkHttpClient mOkHttpClient;
    public final int mType;
    public final List<ProbeRequest> probeRequestList;

    public RealAction(Context context, int type, List<ProbeRequest> probeRequestList) {
        this.context = context;
        this.mType = type;
        this.probeRequestList = probeRequestList;
    }

    /**
     * Builds the probe requests from the cached addresses; returns null when none are cached.
     */
    public static List<ProbeRequest> getProbeRequests(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15024, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<AddressBean> probeAddresses = CacheManager.getProbeAddresses(context);
        if (probeAddresses == null || probeAddresses.size() == 0) {
            return null;
        }
        List<ProbeRequest> requestList = new ArrayList<>(probeAddresses.size());
        for (AddressBean addressBean : probeAddresses) {
            // Null entries and entries with an empty host are skipped. Three cached addresses with
            // one blank host give a list of two, and a cache of only blank hosts gives an empty
            // list rather than null; execute treats both null and empty as cache_unavailable.
            if (addressBean != null && !TextUtils.isEmpty(addressBean.host)) {
                requestList.add(new ProbeRequest(addressBean.protocol, addressBean.host, addressBean.port));
            }
        }
        return requestList;
    }

    public static RealAction newAction(Context context, int type, OnProbeListener onProbeListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type), onProbeListener}, null, changeQuickRedirect, true, 15023, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, RealAction.class);
        if (proxyResult.isSupported) {
            return (RealAction) proxyResult.result;
        }
        List<ProbeRequest> probeRequests = getProbeRequests(context);
        // Only the application context is stored, so the action does not hold on to a caller's
        // Activity. The listener is attached before the action is returned, because both execute
        // and getOkHttpClient use it.
        RealAction realAction = new RealAction(context.getApplicationContext(), type, probeRequests);
        realAction.mInternalListener = new InternalProbeListenerImpl(context.getApplicationContext(), realAction, onProbeListener);
        return realAction;
    }

    @Override
    public void cancel() {
        this.isCanceled = true;
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15025, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                if (!this.executed) {
                    this.executed = true;
                } else {
                    throw new IllegalStateException("Already Executed");
                }
            }
            // onStart fires before the connectivity check, so a listener can see onStart followed
            // directly by onError with nothing probed.
            this.mInternalListener.onStart();
            // The "connectivity" key is Context.CONNECTIVITY_SERVICE; having no active network, or
            // one reported as unavailable, ends the run at once.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                HashMap hashMap = new HashMap();
                hashMap.put("result", "0");
                hashMap.put("error_msg", "network not available");
                LogUtil.e("NetstatCheck", "[probeNetwork]network not available");
                this.mInternalListener.onError("net_unavailable", "network not available", hashMap);
                // Each early return hands the action back to the dispatcher, as the worker's
                // finally block does once the worker starts.
                ProbeActionDispatcher.getInstance().finish(this);
                return;
            }
            List<ProbeRequest> list = this.probeRequestList;
            if (list == null || list.size() == 0) {
                LogUtil.e("NetstatCheck", "[probeNetwork]param is empty");
                HashMap hashMap2 = new HashMap();
                hashMap2.put("result", "0");
                hashMap2.put("error_msg", "can not get probe request config");
                this.mInternalListener.onError("cache_unavailable", "can not get addresses", hashMap2);
                ProbeActionDispatcher.getInstance().finish(this);
                return;
            }
            DEFAULT_EXECUTOR.execute(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15027, new Class[0], Void.TYPE).isSupported) {
                        try {
                            // Requests run one after another on this single pool thread, and a
                            // request for which TaskManager returns no task is skipped.
                            for (ProbeRequest probeRequest : RealAction.this.probeRequestList) {
                                if (!RealAction.this.isCanceled()) {
                                    ITask task = TaskManager.getTask(RealAction.this, probeRequest);
                                    if (task != null) {
                                        task.execute();
                                    }
                                } else {
                                    // Cancellation is noticed only before the next request starts.
                                    // Throwing here routes it to the catch below, which reports
                                    // probe_terminal with this message, and the remaining requests
                                    // are not run.
                                    throw new Exception("network probe is canceled");
                                }
                            }
                            // Because onComplete is inside the try, it is reached only when no
                            // request threw, and an exception from onComplete itself is also
                            // reported as probe_terminal.
                            RealAction.this.mInternalListener.onComplete();
                        } catch (Exception e) {
                            if (LogUtil.isDebuggable) {
                                e.printStackTrace();
                            }
                            HashMap hashMap = new HashMap();
                            hashMap.put("result", "0");
                            hashMap.put("msg", e.getMessage());
                            RealAction.this.mInternalListener.onError("probe_terminal", "network probe terminal", hashMap);
                        } finally {
                            // Runs on success, cancellation and failure alike, so the dispatcher
                            // learns the action has ended whichever way the worker exits.
                            ProbeActionDispatcher.getInstance().finish(RealAction.this);
                        }
                    }
                }
            });
        }
    }

    public InternalProbeListener getInternalProbeListener() {
        return this.mInternalListener;
    }

    public OkHttpClient getOkHttpClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15026, new Class[0], OkHttpClient.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient) proxyResult.result;
        }
        // Built on the first call and reused afterwards; the connect, write and read phases each
        // allow up to 10 seconds, and the NetworkEventListener is handed mInternalListener, so
        // that listener must already be set.
        if (this.mOkHttpClient == null) {
            this.mOkHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).eventListener(new NetworkEventListener(this.mInternalListener)).build();
        }
        return this.mOkHttpClient;
    }

    @Override
    public int getType() {
        return this.mType;
    }

    @Override
    public boolean isCanceled() {
        return this.isCanceled;
    }

    @Override
    public synchronized boolean isExecuted() {
        return this.executed;
    }
}
