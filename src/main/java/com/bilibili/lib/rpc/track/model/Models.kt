package com.bilibili.lib.rpc.track.model

/** How a call was issued. */
enum class CallType { NORMAL, DOWNLOAD, UPLOAD }

/** The stack that carried a call; BRIDGE calls are made by another stack through OkHttp. */
enum class Tunnel { OKHTTP, BRIDGE }

/** The dispatcher queue a call waited in. */
enum class Queue { NORMAL, HIGH }

/**
 * Values the RPC layer puts on a request; xtraceId and zone are filled while the call runs.
 */
class RpcExtra(
    val tunnel: Tunnel,
    val traceId: String = "",
    val downgrade: Boolean = false,
    val persistent: Boolean = false,
    val sample: Float? = null,
    val logicalUrl: String? = null
) {
    var xtraceId: String = ""
    var zone: String = ""
}

/** Response headers worth tracking. */
class Header private constructor(val b: Builder) {
    data class Builder(
        var xcache: String? = "", var via: String? = "", var xcacheWebcdn: String? = "",
        var traceId: String? = "", var idc: String? = "", var grpcStatus: String? = "",
        var bizCode: String? = "", var flowControl: String? = "", var auroraPathRoute: String? = "",
        var auroraZone: String? = ""
    ) {
        fun build() = Header(copy())
    }

    override fun toString() = b.toString()

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** Timings (ms) and sizes (bytes) of one call. */
class Metrics private constructor(val b: Builder) {
    data class Builder(
        var start: Long = 0, var end: Long = 0, var cost: Long = 0,
        var dnsStart: Long = 0, var dnsEnd: Long = 0, var dnsCost: Long = 0, var dnsProvider: String = "",
        var connectStart: Long = 0, var connectEnd: Long = 0, var connectCost: Long = 0,
        var tlsStart: Long = 0, var tlsEnd: Long = 0, var tlsCost: Long = 0,
        var socketReuse: Boolean = false, var remoteIp: String = "",
        var reqStart: Long = 0, var reqEnd: Long = 0, var reqCost: Long = 0,
        var reqHeaderStart: Long = 0, var reqHeaderEnd: Long = 0, var reqHeaderCost: Long = 0, var reqHeaderSize: Long = 0,
        var reqBodyStart: Long = 0, var reqBodyEnd: Long = 0, var reqBodyCost: Long = 0, var reqBodySize: Long = 0,
        var reqPackageSize: Long = 0,
        var respStart: Long = 0, var respEnd: Long = 0, var respCost: Long = 0,
        var respHeaderStart: Long = 0, var respHeaderEnd: Long = 0, var respHeaderCost: Long = 0, var respHeaderSize: Long = 0,
        var respBodyStart: Long = 0, var respBodyEnd: Long = 0, var respBodyCost: Long = 0, var respBodySize: Long = 0,
        var respPackageSize: Long = 0,
        val hostResolveIps: MutableList<String> = ArrayList()
    ) {
        fun clearHostResolveIps() = hostResolveIps.clear()
        fun addAllHostResolveIps(ips: List<String>) = hostResolveIps.addAll(ips)
        fun build() = Metrics(copy(hostResolveIps = ArrayList(hostResolveIps)))
    }

    override fun toString() = b.toString()

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** One finished (or failed) call, as reported to HttpReporter, FlowControl and AuroraRoute. */
class NetworkEvent private constructor(val b: Builder) {
    data class Builder(
        var url: String? = "", var scheme: String? = "", var host: String? = "", var path: String? = "",
        var logicalUrl: String? = "", var logicalScheme: String? = "", var logicalHost: String? = "", var logicalPath: String? = "",
        var realUrl: String? = "", var realScheme: String? = "", var realHost: String? = "", var realPath: String? = "",
        var method: String = "", var protocol: String = "", var proxy: String = "", @set:JvmName("httpCode") var httpCode: Int = 0,
        var callType: CallType = CallType.NORMAL, var tunnel: Tunnel = Tunnel.OKHTTP, var queue: Queue = Queue.NORMAL,
        var localRpcTraceId: String = "", var xtraceId: String = "", var zone: String = "",
        var downgrade: Boolean = false, var persistent: Boolean = false, var sample: Float = 1f,
        var requestTime: Long = 0, var finishTime: Long = 0, var totalTime: Long = 0,
        var header: Header? = null, var metrics: Metrics? = null,
        var netExceptionName: String? = null, var netExceptionMessage: String? = null, var consumed: Boolean = false
    ) {
        fun setHttpCode(code: Int) = apply { httpCode = code }
        fun build() = NetworkEvent(copy())
    }

    override fun toString() = b.toString()

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
