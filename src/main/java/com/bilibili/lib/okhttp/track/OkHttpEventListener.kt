/*
 * Collects one OkHttp call's lifecycle into a NetworkEvent with nested Metrics by filling two
 * builders as OkHttp fires its EventListener callbacks. callStart records URLs and request-tag
 * data, the DNS, connect, TLS, request and response callbacks stamp times, costs and sizes on
 * metricsBuilder, and responseHeadersEnd copies response details onto eventBuilder. callEnd or
 * callFailed then closes the timings, embeds the built metrics and hands the finished event to the
 * reporter, flow control and Aurora routing, in that order. Both builders are mutable state shared
 * by all callbacks, so each cost is only meaningful if its matching start callback ran first.
 */
package com.bilibili.lib.okhttp.track

import android.net.Uri

import com.bilibili.lib.okhttp.track.utils.getCallTag
import com.bilibili.lib.okhttp.track.utils.getQueueTag
import com.bilibili.lib.okhttp.track.utils.getRpcTag
import com.bilibili.lib.okhttp.track.utils.getTrackTag
import com.bilibili.lib.okhttp.track.utils.headerSize
import com.bilibili.lib.okhttp.track.utils.ips
import com.bilibili.lib.rpc.aurora.AuroraRoute
import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.HttpReporter
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import com.bilibili.lib.rpc.track.util.errorMsg
import com.bilibili.lib.rpc.track.util.isOkHttpBridged
import com.bilibili.lib.rpc.track.util.ts

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

const val TAG = "okhttp.listener"

open class OkHttpEventListener(private val consumer: HttpReporter,
                               private val flowControl: FlowControl,
                               private val auroraRoute: AuroraRoute) : EventListener() {

    /**
     * httpCode starts at -1 as a marker that no response headers arrived; callEnd checks for it.
     */
    val eventBuilder: NetworkEvent.Builder = NetworkEvent.newBuilder().setHttpCode(-1)
    val metricsBuilder: Metrics.Builder = Metrics.newBuilder()

    override fun callStart(call: Call) {
        val callStart = ts()
        eventBuilder.run {
            url = call.request().url.toString()
            val uri = Uri.parse(url)
            scheme = uri.scheme
            host = uri.host
            path = uri.path
            requestTime = callStart
            getCallTag(call.request().tag())?.run {
                callType = type
            }
            getRpcTag(call.request().tag())?.extra.let { rpcExtra ->
                val finalRpcExtra = rpcExtra ?: RpcExtra(Tunnel.OKHTTP)
                tunnel = finalRpcExtra.tunnel
                localRpcTraceId = finalRpcExtra.traceId
                downgrade = finalRpcExtra.downgrade
                persistent = finalRpcExtra.persistent
                // sample is overwritten only when the extra provides one; otherwise the builder
                // keeps its existing value.
                finalRpcExtra.sample?.run { sample = this}
                // A null or blank logical URL leaves all four logical fields untouched.
                if (!finalRpcExtra.logicalUrl.isNullOrBlank()){
                    logicalUrl = finalRpcExtra.logicalUrl
                    val logicalUri = Uri.parse(logicalUrl)
                    logicalScheme = logicalUri.scheme
                    logicalHost = logicalUri.host
                    logicalPath = logicalUri.path
                }
            }
            getQueueTag(call.request().tag())?.let {
                queue = it.queue
            }
        }
        metricsBuilder.run {
            start = callStart
        }
    }

    open override fun dnsStart(call: Call, domainName: String) {
        metricsBuilder.run {
            dnsStart = ts()
        }
    }

    open override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        metricsBuilder.run {
            dnsEnd = ts()
            // For example, dnsStart 1000 and dnsEnd 1035 give a dnsCost of 35, which
            // connectionAcquired later reads.
            dnsCost = dnsEnd - dnsStart
            // Clearing first makes a repeated lookup within the call replace the resolved IP list
            // rather than append to it.
            clearHostResolveIps()
            addAllHostResolveIps(inetAddressList.ips())
            // Falls back to "" when the request has no track tag or the tag has no dnsProvider.
            dnsProvider = getTrackTag(call.request().tag())?.dnsProvider ?: ""
        }
    }

    open override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        metricsBuilder.run {
            connectStart = ts()
        }
    }

    open override fun secureConnectStart(call: Call) {
        metricsBuilder.run {
            tlsStart = ts()
        }
    }

    open override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        metricsBuilder.run {
            tlsEnd = ts()
            tlsCost = tlsEnd - tlsStart
        }
    }

    open override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        metricsBuilder.run {
            connectEnd = ts()
            connectCost = connectEnd - connectStart
        }
        eventBuilder.run {
            this.proxy = proxy.toString()
        }
    }

    /**
     * A failed attempt records end time, cost and proxy just like a success, so time spent on the
     * failed route still appears; the next connectStart overwrites connectStart for any further
     * attempt.
     */
    open override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        metricsBuilder.run {
            connectEnd = ts()
            connectCost = connectEnd - connectStart
        }
        eventBuilder.run {
            this.proxy = proxy.toString()
        }
    }

    open override fun connectionAcquired(call: Call, connection: Connection) {
        metricsBuilder.run {
            // Reuse is inferred when both DNS and TLS costs equal 0, as when neither phase
            // recorded a nonzero cost before the connection was acquired.
            socketReuse = dnsCost == 0L && tlsCost == 0L
            // Falls back to "" when the connection has no socket or address.
            remoteIp = connection.socket()?.inetAddress?.hostAddress ?: ""
        }
    }

    open override fun connectionReleased(call: Call, connection: Connection) {}

    open override fun requestHeadersStart(call: Call) {
        metricsBuilder.run {
            // The header start also serves as the start of the whole request phase, which
            // requestBodyEnd measures against.
            val reqStart = ts()
            this.reqStart = reqStart
            reqHeaderStart = reqStart
        }
    }

    open override fun requestHeadersEnd(call: Call, request: Request) {
        metricsBuilder.run {
            val reqEnd = ts()
            reqHeaderEnd = reqEnd
            reqHeaderCost = reqHeaderEnd - reqHeaderStart
            this.reqEnd = reqEnd
            // This cost covers headers only; if a body follows, requestBodyEnd moves reqEnd and
            // recomputes it, e.g. reqStart 100, header end 110, body end 160 gives reqCost 10,
            // then 60.
            reqCost = this.reqEnd - this.reqStart
            reqHeaderSize = request.headerSize()
            // Summed here and again in requestBodyEnd, so a request without a body still gets a
            // package size and one with a body ends with both parts, e.g. 300 + 1200 = 1500.
            reqPackageSize = reqHeaderSize + reqBodySize
        }
    }

    open override fun requestBodyStart(call: Call) {
        metricsBuilder.run {
            reqBodyStart = ts()
        }
    }

    open override fun requestBodyEnd(call: Call, byteCount: Long) {
        metricsBuilder.run {
            val reqEnd = ts()
            reqBodyEnd = reqEnd
            reqBodyCost = reqBodyEnd - reqBodyStart
            this.reqEnd = reqEnd
            reqCost = this.reqEnd - this.reqStart
            reqBodySize = byteCount
            reqPackageSize = reqHeaderSize + reqBodySize
        }
    }

    open override fun responseHeadersStart(call: Call) {
        metricsBuilder.run {
            val respStart = ts()
            this.respStart = respStart
            // The response phase mirrors the request one: respStart is fixed at header start,
            // while respEnd and respCost are overwritten again by responseBodyEnd.
            respHeaderStart = respStart
        }
    }

    open override fun responseHeadersEnd(call: Call, response: Response) {
        metricsBuilder.run {
            val respEnd = ts()
            respHeaderEnd = respEnd
            respHeaderCost = respHeaderEnd - respHeaderStart
            this.respEnd = respEnd
            respCost = this.respEnd - this.respStart
            respHeaderSize = response.headers.byteCount()
            respPackageSize = respHeaderSize + respBodySize
        }

        getTrackTag(call.request().tag())

        eventBuilder.run {
            // realUrl comes from the response's own request, which can differ from the call's
            // original URL after redirects, while method is read from the original call request.
            realUrl = response.request.url.toString()
            val uri = Uri.parse(realUrl)
            realScheme = uri.scheme
            realHost = uri.host
            realPath = uri.path
            method = call.request().method
            protocol = response.protocol.toString()
            // Assigning the real status code clears the -1 marker that callEnd checks.
            httpCode = response.code
            header = parseRespHeaders(response)
        }
    }

    open override fun responseBodyStart(call: Call) {
        metricsBuilder.run {
            respBodyStart = ts()
        }
    }

    open override fun responseBodyEnd(call: Call, byteCount: Long) {
        metricsBuilder.run {
            val respEnd = ts()
            respBodyEnd = respEnd
            respBodyCost = respBodyEnd - respBodyStart
            this.respEnd = respEnd
            respCost = this.respEnd - this.respStart
            respBodySize = byteCount
            respPackageSize = respHeaderSize + respBodySize
        }
    }

    open override fun callEnd(call: Call) {
        // httpCode still -1 here means responseHeadersEnd never ran, so the event is labelled with
        // IllegalStateException as its exception name.
        if (eventBuilder.httpCode == -1) {
            eventBuilder.netExceptionName = IllegalStateException::class.qualifiedName
            eventBuilder.netExceptionMessage = "Illegal internal state call end unknown exception"
        }

        // Reading the RPC extra at the end rather than in callStart picks up values placed on the
        // tag after the call began.
        updateInterceptorSetValues(call)

        val callEnd = ts()
        metricsBuilder.run {
            end = callEnd
            cost = end - start
        }

        eventBuilder.run {
            finishTime = callEnd
            // totalTime is measured from the requestTime stamped in callStart, e.g. 5000 to 5240
            // gives 240.
            totalTime = finishTime - requestTime
            // Metrics are built before the event so the event embeds the final timings.
            metrics = metricsBuilder.build()
            // The consumed flag limits these builders to one report even if both callEnd and
            // callFailed run; all three consumers receive the same built event.
            if (!consumed) {
                consumed = true
                val event = build()
                consumer.report(event)
                flowControl.onResponse(event)
                auroraRoute.onAuroraResp(event)
            }
        }
    }

    open override fun callFailed(call: Call, ioe: IOException) {
        // Calls whose RPC tunnel is an OkHttp bridge return here, so this failure path records and
        // reports nothing for them.
        if (isBridged(call)) {
            return
        }

        updateInterceptorSetValues(call)

        val callEnd = ts()
        metricsBuilder.run {
            end = ts()
            cost = end - start
        }

        eventBuilder.run {
            finishTime = callEnd
            totalTime = finishTime - requestTime
            metrics = metricsBuilder.build()
            // The exception's runtime class name and the errorMsg text replace any exception name
            // set earlier.
            netExceptionName = ioe.javaClass.name
            netExceptionMessage = errorMsg(t = ioe)
            if (!consumed) {
                consumed = true
                val event = build()
                consumer.report(event)
                flowControl.onResponse(event)
                auroraRoute.onAuroraResp(event)
            }
        }
    }

    /**
     * Absent headers become "", so every Header field gets a non-null value; because the method is
     * open, a subclass can override which headers are captured.
     */
    open fun parseRespHeaders(response: Response): Header {
        return Header.newBuilder().run {
            xcache = response.header("X-Cache", "")
            via = response.header("Via", "")
            xcacheWebcdn = response.header("X-Cache-Webcdn", "")
            traceId = response.header("BILI-TRACE-ID", "")
            idc = response.header("IDC", "")
            grpcStatus = response.header("grpc-status", "")
            bizCode = response.header("Bili-Status-Code", "")
            flowControl = response.header("x-bili-retry-after", "")
            auroraPathRoute = response.header("x-bili-aurora-path-route", "")
            auroraZone = response.header("x-bili-aurora-zone", "")
            build()
        }
    }


    private fun isBridged(call: Call): Boolean {
        // Returns false when the request has no RPC tag or the tag has no extra.
        return getRpcTag(call.request().tag())?.extra?.run {
            tunnel.isOkHttpBridged
        } ?: false
    }

    private fun updateInterceptorSetValues(call: Call) {
        // With no RPC tag or extra, xtraceId and zone are left as they were on the builder.
        getRpcTag(call.request().tag())?.extra?.run {
            eventBuilder.xtraceId = xtraceId
            eventBuilder.zone = zone
        }
    }
}
