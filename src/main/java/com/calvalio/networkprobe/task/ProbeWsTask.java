/*
 * Probes a WebSocket endpoint: execute opens a connection to the request path with the action's
 * OkHttpClient, sends "hello" on open and treats the first incoming text message as success.
 * OkHttp delivers the callbacks on its own thread while execute blocks on a one-count latch for up
 * to 60 seconds. An AtomicBoolean lets only the first of message, failure or timeout write the
 * result and call the listener. The socket is closed in finally whatever the outcome. Unlike the
 * TCP and UDP tasks there is no separate DNS step, and a single ProbeResponse is used.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ProbeWsTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final InternalProbeListener mListener;
    public final ProbeRequest probeRequest;
    /**
     * Taken from the action in newTask; execute calls newWebSocket on it, so it must be set before
     * execute runs.
     */
    public OkHttpClient okHttpClient;

    public ProbeWsTask(ProbeRequest probeRequest, InternalProbeListener listener) {
        this.probeRequest = probeRequest;
        this.mListener = listener;
    }

    public static ProbeWsTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 15087, new Class[]{ProbeRequest.class, RealAction.class}, ProbeWsTask.class);
        if (result.isSupported) {
            return (ProbeWsTask) result.result;
        }
        ProbeWsTask task = new ProbeWsTask(probeRequest, action.getInternalProbeListener());
        task.okHttpClient = action.getOkHttpClient();
        return task;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One response object is shared with the callbacks, so the final fields are written by
        // whichever thread first flips the reported flag.
        final ProbeResponse probeResponse = new ProbeResponse(probeRequest);
        String path = probeRequest.getPath();
        mListener.onProbeOneHostStart(probeRequest);
        // connectCost and totalCost are both measured from this time.
        probeResponse.start = System.currentTimeMillis();
        WebSocket webSocket = null;
        // Counted down by the winning callback so the waiting execute wakes before the 60 seconds
        // run out.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicBoolean reported = new AtomicBoolean(false);
        try {
            Request request = new Request.Builder().url(path).build();
            webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
                            public ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onOpen(WebSocket webSocket, Response response) {
                                if (PatchProxy.proxy(new Object[]{webSocket, response}, this, changeQuickRedirect, false, 15089, new Class[]{WebSocket.class, Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // connectCost is the time from start until the handshake
                                // completes; no result is set here, so a socket that opens but
                                // never receives a message ends in the timeout path.
                                long current = System.currentTimeMillis();
                                probeResponse.connectCost = (int) (current - probeResponse.start);
                                LogUtil.d("NetstatCheck", "[WebSocket][onOpen][cost]" + probeResponse.connectCost);
                                // The first text message received after this, whatever its
                                // content, is what onMessage counts as success.
                                webSocket.send("hello");
                            }

                            @Override
                            public void onMessage(WebSocket webSocket, String text) {
                                if (PatchProxy.proxy(new Object[]{webSocket, text}, this, changeQuickRedirect, false, 15090, new Class[]{WebSocket.class, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                LogUtil.d("NetstatCheck", "[WebSocket][onMessage]" + text);
                                // Later messages are only logged; compareAndSet lets just the
                                // first one report, and it also loses to a failure or timeout that
                                // has already reported.
                                if (!reported.compareAndSet(false, true)) {
                                    return;
                                }
                                probeResponse.result = true;
                                probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
                                mListener.onProbeOneHostFinish(probeResponse);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                                if (PatchProxy.proxy(new Object[]{webSocket, t, response}, this, changeQuickRedirect, false, 15092, new Class[]{WebSocket.class, Throwable.class, Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A failure after a success or timeout is ignored; otherwise the
                                // message falls back to "unknown reason" when no Throwable is
                                // given, and ping runs before the error callback.
                                if (!reported.compareAndSet(false, true)) {
                                    return;
                                }
                                probeResponse.result = false;
                                probeResponse.msg = (t != null ? t.getMessage() : "unknown reason");
                                LogUtil.e("NetstatCheck", "[WebSocket]onFailure--->" + probeResponse.msg);
                                probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
                                NetworkUtil.ping(probeRequest, probeResponse);
                                mListener.onProbeOneHostError(probeResponse);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onClosed(WebSocket webSocket, int code, String reason) {
                                if (PatchProxy.proxy(new Object[]{webSocket, code, reason}, this, changeQuickRedirect, false, 15091, new Class[]{WebSocket.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                LogUtil.d("NetstatCheck", "[WebSocket][onClosed]" + "code=" + code + "; " + "reason=" + reason);
                            }
                        }
            );

            // If 60 s pass with neither a message nor a failure, an error is reported, and the
            // socket is closed in finally.
            if (!countDownLatch.await(60L, TimeUnit.SECONDS) && reported.compareAndSet(false, true)) {
                probeResponse.result = false;
                probeResponse.msg = "timeout";
                probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
                mListener.onProbeOneHostError(probeResponse);
            }

        } catch (Exception e) {
            // Reached when the URL cannot be parsed, newWebSocket throws, or the latch wait is
            // interrupted; totalCost is not set on this path.
            countDownLatch.countDown();
            probeResponse.result = false;
            probeResponse.msg = e.getMessage();
            mListener.onProbeOneHostError(probeResponse);
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // Close is requested on every path, success included, using the fixed code and reason;
            // any exception from close is dropped.
            if (webSocket != null) {
                try {
                    webSocket.close(4900, "end");
                } catch (Exception e) {
                    //ignore
                }
            }
        }

    }


}
