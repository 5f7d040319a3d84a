/*
 * Sends event batches to the log server with OkHttp. shouldContinue asks PosterPolicy whether to
 * send. consume checks the buvid, splits the batch with PackageGenerator, encodes each package
 * with NeuronProtocol, posts it synchronously and reports one ConsumeResult per package to the
 * callback. In testing mode each request may be re-pointed, either to a locally stored custom IP
 * and uuid or to a host from the RedirectConfig set through redirect, and the client may be
 * rebuilt with short timeouts; mClient, mTesting and mRedirectConfig carry that state between
 * calls.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import android.net.Uri;
import android.text.TextUtils;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.consumer.Consume;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.NeuronProtocol;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 广播包分发
 *
 */
public class NeuronHttpPoster implements Consume {

    private static final String TAG = "neuron.poster";
    /**
     * 60 s for connect, write and read in normal builds; debug and testing use DEBUG_TIMEOUT_MS,
     * which is 6 s.
     */
    private static final int DEFAULT_TIMEOUT_MS = 60 * 1000;
    private static final int DEBUG_TIMEOUT_MS = 6 * 1000;
    private final boolean mDebug;
    private boolean mTesting;
    private final OnConsumed mCallback;
    private final PosterPolicy mPosterPolicy;
    /**
     * Starts as the runtime's client and may be replaced in tryRedirect by a copy with short
     * timeouts.
     */
    private OkHttpClient mClient;
    private RedirectConfig mRedirectConfig;

    public NeuronHttpPoster(OnConsumed callback) {
        this.mDebug = NeuronRuntimeHelper.getInstance().debug();
        this.mTesting = NeuronManager.getInstance().isTesting();
        this.mClient = NeuronRuntimeHelper.getInstance().getOkHttpClient();
        mCallback = callback;
        mPosterPolicy = new PosterPolicy();
    }

    /**
     * Derives from the runtime client on each call, so its other OkHttp settings carry over and
     * only the three timeouts are overridden.
     */
    private OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = NeuronRuntimeHelper.getInstance().getOkHttpClient().newBuilder();
        //debug 或者测试中，超时时间相应减小
        if (mDebug || mTesting) {
            builder.connectTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        return builder;
    }

    /**
     * 是否允许消费
     *
     * @param policy
     * @param eventCount
     */
    @Override
    public boolean shouldContinue(int policy, int eventCount) {
        boolean proceed = mPosterPolicy.check(policy, eventCount);
        NeuronLog.ifmt(TAG, "shouldContinue policy=%s, continue=%b, event_count=%d", PolicyKt.policyString(policy), proceed, eventCount);
        return proceed;
    }

    @Override
    public void consume(int policy, List<NeuronEvent> events) {
        //校验 buvid 数据
        if (TextUtils.isEmpty(NeuronRuntimeHelper.getInstance().getBuvid()) || !NeuronRuntimeHelper.getInstance().remoteBuvidReady()) {
            // The buvid is empty or the remote buvid is not ready yet, so the whole batch fails
            // with ERROR_NO_BUVID (-2) before any packaging or network work.
            NeuronLog.w(TAG, "consume return with buvid invalid");
            mCallback.onConsumed(new ConsumeResult(events, ConsumeResult.ERROR_NO_BUVID));
            return;
        }

        //根据流量控制，打包
        List<NeuronPackage> packages = new PackageGenerator().splitPackage(policy, events);
        NeuronLog.ifmt(TAG, "consume %d events=%s, policy=%s, split to package_count=%d", events.size(), BriefKt.brief(events), PolicyKt.policyString(policy), packages.size());
        // An empty package list can only come from an empty event list, and it is reported as
        // ERROR_EMPTY_EVENTS (-3).
        if (packages.isEmpty()) {
            NeuronLog.e(TAG, "consume empty packages");
            //空分包，返回错误
            mCallback.onConsumed(new ConsumeResult(events, ConsumeResult.ERROR_EMPTY_EVENTS));
            return;
        }
        //直接分发
        for (NeuronPackage neuronPackage : packages) {
            // Each package is posted on the calling thread and blocks until it is answered or
            // times out. The callback fires once per package, so 250 events in 100-event packages
            // yield three results.
            ConsumeResult consumeResult = postByProtocol(neuronPackage);
            mCallback.onConsumed(consumeResult);
        }
    }

    @Override
    public void redirect(RedirectConfig redirectConfig) {
        mRedirectConfig = redirectConfig;
    }

    private ConsumeResult postByProtocol(NeuronPackage neuronPackage) {
        // 生成事件值并包含在 body 中
        // 序列化后的事件字节缓冲
        byte[] bodyBytes;
        List<NeuronEvent> events = neuronPackage.getEvents();
        // 编码十分消耗资源，容易出现 oom 等内部异常，在广播关键流程中进行捕获
        try {
            // Encoding failures surface as NeuronException and map to ERROR_INTERNAL_OOM (-6),
            // with content length 0 and no tracking event.
            bodyBytes = NeuronProtocol.encode(neuronPackage);
        } catch (NeuronException e) {
            NeuronLog.e(TAG, e.getLocalizedMessage());
            NeuronMonitor.getInstance().onInternalException(e);
            return new ConsumeResult(events, ConsumeResult.ERROR_INTERNAL_OOM);
        }
        int requestBytes = bodyBytes.length;
        TrackerEvent.Builder trackerEventBuilder = new TrackerEvent.Builder(neuronPackage.getDestination());
        trackerEventBuilder.setReqBodySize(requestBytes);

        MediaType mediaType = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(mediaType, bodyBytes);
        Request.Builder requestBuilder = new Request.Builder()
                .url(neuronPackage.getDestination())
                .post(requestBody)
                .header("Neuron-Events", String.valueOf(events.size()));
        // Only the header is added here; the body bytes are sent unchanged.
        if (neuronPackage.isGzipEnable()) {
            requestBuilder.addHeader("Content-Encoding", "gzip");
        }

        // Runs after the default URL and headers are set, so a redirect can overwrite them. Runs
        // before newCall, so a client rebuilt inside applies to this request; outside testing it
        // changes nothing.
        tryRedirect(neuronPackage.getDestination(), requestBuilder);
        Response response = null;
        int statusCode;
        final long tp = System.currentTimeMillis();
        trackerEventBuilder.setRequestTime(tp);
        try {
            // Any HTTP status is returned as-is, so 4xx and 5xx also end here and are classified
            // later by ConsumeResult.
            response = mClient.newCall(requestBuilder.build()).execute();
            statusCode = response.code();
            trackerEventBuilder.setHttpcode(response.code())
                    .setTimeused(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            NeuronLog.ifmt(TAG, "postByProtocol http_code=%d with %d events=%s, bytes=%d", statusCode, events.size(), BriefKt.brief(events), requestBytes);
            if (mDebug) {
                for (NeuronEvent event : events) {
                    long cost = System.currentTimeMillis() - event.mCTime;
                    if (cost > 10000) {
                        NeuronLog.w(TAG, "postByProtocol event=" + BriefKt.brief(event) + " ctime=" + event.mCTime + " cost=" + (cost / 1000));
                    }
                }
            }
            return new ConsumeResult(events,
                    requestBytes, statusCode, trackerEventBuilder.build());
        } catch (IOException e) {
            NeuronLog.efmt(TAG, "postByProtocol send package failed with io exception=%s", e.toString());
            // Send failures map to ERROR_CONNECTION_IOE (-5); the tracker records HTTP code -1 and
            // the wall-clock time since tp.
            statusCode = ConsumeResult.ERROR_CONNECTION_IOE;
            trackerEventBuilder.setHttpcode(-1).setException(e)
                    .setTimeused(System.currentTimeMillis() - tp);
        } catch (Throwable e) {
            NeuronLog.efmt(TAG, "postByProtocol send package failed with other throwable=%s", e.toString());
            // Any other throwable maps to ERROR_NO_CONNECTION (-4).
            statusCode = ConsumeResult.ERROR_NO_CONNECTION;
            trackerEventBuilder.setHttpcode(-1).setException(e)
                    .setTimeused(System.currentTimeMillis() - tp);
        } finally {
            // Also runs on the success path after the result is built, so the response is closed
            // in every case.
            if (response != null) {
                response.close();
            }
        }

        return new ConsumeResult(events,
                requestBytes, statusCode, trackerEventBuilder.build());
    }

    private void tryRedirect(String endpoint, Request.Builder requestBuilder) {
        try {
            mTesting = NeuronManager.getInstance().isTesting();
            if (!mTesting) {
                return;
            }
            Uri uri = Uri.parse(endpoint);
            String authority = uri.getAuthority();
            // Rebuilds only while the client still has the 60 s connect timeout; afterwards it has
            // 6 s, so later requests reuse it.
            if (mTesting && isDefaultTimeout()) {
                this.mClient = getBuilder().build();
            }
            // A stored custom IP or test uuid takes priority and skips RedirectConfig entirely.
            if (customIP(requestBuilder, uri, authority)) {
                return;//实现自定义IP的时候就结束了
            }
            if (mRedirectConfig == null || mRedirectConfig.uuid == null) {
                return;//不需要重定向
            }
            //如果没有定义host表 就不需要去重定向
            String newAuthority = mRedirectConfig.redirect(authority);
            if (newAuthority == null) {
                return;
            }
            //重新设定地址和头部
            redirect(requestBuilder, uri, authority, newAuthority, mRedirectConfig.uuid);
        } catch (Throwable e) {
            NeuronLog.efmt(TAG, "Try redirect http poster with exception %s.", e.toString());
        }
    }

    private boolean isDefaultTimeout() {
        // Compares only the connect timeout; a runtime client with any value other than 60000 ms
        // is never rebuilt.
        return mClient.connectTimeoutMillis() == DEFAULT_TIMEOUT_MS;
    }

    private void redirect(Request.Builder requestBuilder, Uri uri, String authority, String newAuthority, String uuid) {
        //如果重定向地址不为空 则重新设定地址并切换到http模式
        if (!TextUtils.isEmpty(newAuthority)) {
            // Only the authority is swapped and the scheme is forced to http, while the path and
            // query stay. If authority A maps to B, the request goes to B over http and Host below
            // still says A.
            requestBuilder.url(uri.buildUpon().authority(newAuthority).scheme("http").build().toString());
        }
        if (!TextUtils.isEmpty(uuid)) {
            NeuronLog.i(TAG, "Http header add uuid" + uuid);
            requestBuilder.header("trackSession", uuid);
        }
        // Host always keeps the original authority, even when newAuthority is empty and the URL is
        // unchanged.
        requestBuilder.header("Host", authority);
    }

    private boolean customIP(Request.Builder requestBuilder, Uri uri, String authority) {
        String customIP = BLKV.getBLSharedPreferences(NeuronRuntimeHelper.getInstance().getContext(), "neuron_config", true, 0).get("custom_ip", null);
        String customUUID = BLKV.getBLSharedPreferences(NeuronRuntimeHelper.getInstance().getContext(), "neuron_config", true, 0).get("test_uuid", null);
        // Either value alone is enough. An IP with no uuid changes only the URL and Host; a uuid
        // with no IP adds the headers without moving the request.
        if (!TextUtils.isEmpty(customIP) || !TextUtils.isEmpty(customUUID)) {
            redirect(requestBuilder, uri, authority, customIP, customUUID);
            return true;
        }
        return false;
    }
}
