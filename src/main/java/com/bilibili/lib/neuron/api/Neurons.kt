/*
 * Gives apps one static entry point to set up and feed an event-reporting pipeline. initialize
 * hands a runtime delegate to NeuronRuntimeHelper and configures the NeuronManager singleton.
 * Later calls read app key, versions, ids and the white list through that helper. Each report or
 * track method wraps its arguments in a model and the model in an event, then passes it to a
 * private report(event) that merges shared public fields and calls NeuronManager.schedule. The
 * track methods add app and version parameters and gate reporting on a white list check followed
 * by a caller-supplied sampler, and data they reject is only written to the verbose log.
 */
package com.bilibili.lib.neuron.api

import android.content.Context

import com.bilibili.lib.neuron.internal.ReportLogIds
import com.bilibili.lib.neuron.internal.model.ClickEvent
import com.bilibili.lib.neuron.internal.model.ExposureEvent
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.PageViewEvent
import com.bilibili.lib.neuron.internal.model.PlayerEvent
import com.bilibili.lib.neuron.internal.util.NeuronLog
import com.bilibili.lib.neuron.model.ClickModel
import com.bilibili.lib.neuron.model.CustomModel
import com.bilibili.lib.neuron.model.ExposureModel
import com.bilibili.lib.neuron.model.PageViewModel
import com.bilibili.lib.neuron.model.PlayerModel
import com.bilibili.lib.neuron.model.biz.ExposureContent
import com.bilibili.lib.neuron.model.config.RedirectConfig
import com.bilibili.lib.neuron.util.CommonHelper
import com.bilibili.lib.neuron.util.Logger
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

import kotlin.jvm.JvmStatic

object Neurons {
    /**
     * The delegate is set first, then NeuronManager receives the context and the delegate's debug
     * flag, the API is marked initialized, and the logger is bound with the delegate's debug, mute
     * and logger values.
     */
    @JvmStatic
    fun initialize(context: Context, delegate: NeuronRuntimeHelper.Delegate) {
        NeuronRuntimeHelper.setDelegate(context, delegate)

        val manager = NeuronManager.getInstance()
        manager.setContext(context)
        manager.setDebug(delegate.debug())

        hasInitialized = true
        NeuronLog.bindLogger(delegate.debug(), delegate.muteLog(), delegate.logger)
    }

    @JvmStatic
    fun initialize(
        context: Context,
        delegate: NeuronRuntimeHelper.Delegate,
        callback: NeuronReportCallback
    ) {
        NeuronRuntimeHelper.setDelegate(context, delegate)

        val manager = NeuronManager.getInstance()
        manager.setContext(context)
        manager.setDebug(delegate.debug())
        // Registering a report callback on the shared manager is the only step this overload adds
        // to the one above.
        manager.addCallback(callback)

        hasInitialized = true
        NeuronLog.bindLogger(delegate.debug(), delegate.muteLog(), delegate.logger)
    }

    /**
     * Binds the logger before full initialization is possible
     */
    @JvmStatic
    fun preInitialize(debug: Boolean, logger: Logger?) {
        // Mute is fixed to false here, and a later initialize call rebinds the logger with the
        // delegate's own mute setting.
        NeuronLog.bindLogger(debug, false, logger)
    }

    /**
     * Null becomes an empty string, and otherwise every pipe character is removed while all others
     * stay, so "a|b|" becomes "ab".
     */
    @JvmStatic
    fun removeSpecialChar(text: String?): String {
        text ?: return ""
        return text.replace("|", "")
    }

    /**
     * Volatile, so a write from initialize on one thread is seen by readers on other threads, and
     * nothing in this object resets it to false.
     */
    @Volatile
    var hasInitialized = false

    /**
     * Filled from the runtime helper on the first inWhiteList call and reused afterwards, so later
     * changes to the helper's white list are not picked up.
     */
    private var whiteListCache: List<String>? = null

    /**
     * Works on a copy, so the caller's map is left untouched, and app_key and in_ver always
     * overwrite any caller value under the same key.
     */
    private fun appendAPMParams(params: Map<String, String>): Map<String, String> {
        val extra = params.toMutableMap()

        val appKey = NeuronRuntimeHelper.getInstance().getFawkesAppKey()
        extra["app_key"] = appKey
        extra["in_ver"] = NeuronRuntimeHelper.getInstance().getInternalVersionCode().toString()
        // Optional fields are added only when present and non-blank, so a blank build id leaves no
        // build_id key at all rather than an empty one.
        NeuronRuntimeHelper.getInstance()
            ?.getBuildId()
            ?.takeIf { it.isNotBlank() }
            ?.let {
                extra["build_id"] = it
            }
        NeuronRuntimeHelper.getInstance()
            ?.getConfigVersion()
            ?.takeIf { it.isNotBlank() }
            ?.let {
                extra["config_version"] = it
            }
        NeuronRuntimeHelper.getInstance().getDdVersion().takeIf { it.isNotBlank() }?.let {
            extra["dd_version"] = it
        }
        // is_internal_pack is added only in debug, so in a non-debug runtime the key is missing
        // rather than set to another value.
        if (NeuronRuntimeHelper.getInstance().debug()) {
            extra["is_internal_pack"] = "1"
        }
        return extra
    }

    /**
     * Does the same copy-and-overlay as appendAPMParams but without in_ver and is_internal_pack,
     * and it is used by trackT and trackTInCurrentProcess.
     */
    private fun appendTechParams(params: Map<String, String>): Map<String, String> {
        val extra = params.toMutableMap()
        extra["app_key"] = NeuronRuntimeHelper.getInstance().getFawkesAppKey()
        NeuronRuntimeHelper.getInstance()
            ?.getBuildId()
            ?.takeIf { it.isNotBlank() }
            ?.let {
                extra["build_id"] = it
            }
        NeuronRuntimeHelper.getInstance()
            ?.getConfigVersion()
            ?.takeIf { it.isNotBlank() }
            ?.let {
                extra["config_version"] = it
            }
        NeuronRuntimeHelper.getInstance().getDdVersion().takeIf { it.isNotBlank() }?.let {
            extra["dd_version"] = it
        }
        return extra
    }

    /**
     * Parameters are enriched before sampling, so the verbose log on the rejected path shows the
     * same map that would have been sent. Category 5 and page type 1 are fixed.
     */
    fun track(
        force: Boolean,
        eventId: String,
        data: Map<String, String>,
        sampler: () -> Boolean
    ) {
        val extra = appendAPMParams(data)
        if (sampleWithWhiteList(sampler)) {
            // Custom statistics from trackCustom go under the track log id, and every other event
            // id, such as the crash, net, image and setup events, goes under the APM log id.
            if (eventId == "infra.statistics.custom") {
                report(
                    CustomModel(
                        force,
                        5,
                        ReportLogIds.trackId,
                        eventId,
                        extra,
                        1
                    )
                )
            } else {
                report(
                    CustomModel(
                        force,
                        5,
                        ReportLogIds.apmId,
                        eventId,
                        extra,
                        1
                    )
                )
            }
        } else {
            // A sampled-out event is not queued at all, and only its JSON form is logged at
            // verbose level.
            NeuronLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(extra))
        }
    }

    /**
     * Reads the current mid and buvid on each call, returns true when either one appears in the
     * cached list, and logs a match at info level with both ids.
     */
    fun inWhiteList(): Boolean {
        val mid = NeuronRuntimeHelper.getInstance().getMid()
        val buvid = NeuronRuntimeHelper.getInstance().getBuvid()
        if (whiteListCache == null) {
            whiteListCache = NeuronRuntimeHelper.getInstance().whiteList()
        }
        if (whiteListCache!!.contains(mid) || whiteListCache!!.contains(buvid)) {
            NeuronLog.ifmt("neuron.api", "inWhiteList with mid=%s, buvid=%s", mid, buvid)
            return true
        } else {
            return false
        }
    }

    /**
     * The white list check runs first and short-circuits, so for white-listed users the sampler is
     * not invoked and their events are always sent.
     */
    private fun sampleWithWhiteList(sample: () -> Boolean): Boolean {
        // 白名单处理
        if (inWhiteList()) {
            return true
        }
        // 概率采样
        return sample()
    }

    /**
     * Works like the four-argument track but passes inCurrentProcess on to CustomModel, and
     * trackXCrashInCurrentProcess calls it with true.
     */
    fun track(
        force: Boolean,
        eventId: String,
        data: Map<String, String>,
        sampler: () -> Boolean,
        inCurrentProcess: Boolean
    ) {
        val extra = appendAPMParams(data)
        if (sampleWithWhiteList(sampler)) {
            if (eventId == "infra.statistics.custom") {
                report(
                    CustomModel(
                        force,
                        5,
                        ReportLogIds.trackId,
                        eventId,
                        extra,
                        1,
                        inCurrentProcess
                    )
                )
            } else {
                report(
                    CustomModel(
                        force,
                        5,
                        ReportLogIds.apmId,
                        eventId,
                        extra,
                        1,
                        inCurrentProcess
                    )
                )
            }
        } else {
            NeuronLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(extra))
        }
    }

    /**
     * Uses the tech parameters, the track log id and category 5, and always passes
     * inCurrentProcess as true; unlike trackT, a sampler is required here.
     */
    @JvmStatic
    fun trackTInCurrentProcess(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>,
        pageType: Int = 1,
        sampler: () -> Boolean
    ) {
        val map = appendTechParams(extra)
        if (sampleWithWhiteList(sampler)) {
            report(
                force, 5, eventId, map, ReportLogIds.trackId,
                pageType, true
            )
        } else {
            NeuronLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(map))
        }
    }

    /**
     * Crash and xcrash events pass force as true, while the net, image and setup wrappers below
     * pass false, with everything else identical.
     */
    @JvmStatic
    fun trackCrash(
        data: Map<String, String>,
        sampler: () -> Boolean
    ) = track(true, "infra.crash", data, sampler)

    @JvmStatic
    fun trackXCrash(
        data: Map<String, String>,
        sampler: () -> Boolean
    ) = track(true, "infra.xcrash", data, sampler)

    @JvmStatic
    fun trackXCrashInCurrentProcess(
        data: Map<String, String>,
        sampler: () -> Boolean
    ) = track(true, "infra.xcrash", data, sampler, true)


    @JvmStatic
    fun trackNet(
        data: Map<String, String>,
        sampler: () -> Boolean
    ) = track(false, "infra.net", data, sampler)

    @JvmStatic
    fun trackImage(
        data: Map<String, String>,
        sampler: () -> Boolean
    ) = track(false, "infra.webimage", data, sampler)

    @JvmStatic
    fun trackSetup(
        map: Map<String, String>,
        sampler: () -> Boolean
    ) = track(false, "infra.setup", map, sampler)

    /**
     * Flattens the numeric fields into strings, so the defaults are sent as "0". For example,
     * command "login" with statusCode 200 yields command=login, status_code=200 and total_time=0.
     */
    @JvmStatic
    fun trackCustom(
        command: String,
        statusCode: Int = 0,
        totalTime: Int = 0,
        externalNum1: Int = 0,
        externalNum2: Int = 0,
        externalNum3: Int = 0,
        groupKey: String? = null,
        extra: Map<String, String>? = null,
        sampler: () -> Boolean
    ) {
        val map = mutableMapOf<String, String>()
        extra?.let {
            // Caller extras go in first, so the fixed keys below overwrite any extra entry with
            // the same name.
            map.putAll(extra)
        }
        map["command"] = command
        map["status_code"] = statusCode.toString()
        map["total_time"] = totalTime.toString()
        map["external_num1"] = externalNum1.toString()
        map["external_num2"] = externalNum2.toString()
        map["external_num3"] = externalNum3.toString()
        // group_key is added only when one is given, and a null groupKey leaves no key rather than
        // an empty value.
        groupKey?.let {
            map["group_key"] = it
        }
        // Routing through track with this event id sends the map under the track log id, and APM
        // parameters are appended on top.
        track(false, "infra.statistics.custom", map, sampler)
    }

    /**
     * With no sampler the event is always reported and the white list is not consulted. With a
     * sampler, white-listed users bypass it and everyone else is sampled.
     */
    @JvmStatic
    fun trackT(
        force: Boolean,
        eventId: String,
        extra: Map<String, String> = emptyMap(),
        pageType: Int = 1,
        sampler: (() -> Boolean)? = null
    ) {
        val map = appendTechParams(extra)
        // 未提供采样器时直接上报
        if (sampler == null || sampleWithWhiteList(sampler)) {
            report(
                force, 5, eventId, map, ReportLogIds.trackId,
                pageType
            )
        } else {
            NeuronLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(map))
        }
    }

    /**
     * 上报点击事件
     * @param eventId 事件ID
     * @param extra 事件参数
     */
    @JvmStatic
    fun reportClick(
        force: Boolean,
        eventId: String,
        extra: Map<String, String> = emptyMap()
    ) {
        // Both click entry points build the same model and differ only in the last argument, which
        // is 1 here and 2 in reportH5Click.
        return reportClick(
            ClickModel(
                force,
                eventId,
                extra,
                1
            )
        )
    }

    /**
     * This explicit two-argument overload gives Java callers a form without the extra map, which
     * they cannot omit through Kotlin defaults alone.
     */
    @JvmStatic
    fun reportClick(force: Boolean, eventId: String) {
        reportClick(force, eventId, emptyMap())
    }

    /**
     * 上报H5点击事件
     * @param eventId 事件ID
     * @param extra 事件参数
     */
    @JvmStatic
    fun reportH5Click(
        force: Boolean,
        eventId: String,
        extra: Map<String, String> = emptyMap()
    ) {
        // Passes 2 as the last model argument where reportClick passes 1.
        return reportClick(
            ClickModel(
                force,
                eventId,
                extra,
                2
            )
        )
    }

    @JvmStatic
    fun reportH5Click(force: Boolean, eventId: String) {
        reportH5Click(force, eventId, emptyMap())
    }

    /**
     * Both click paths end here, and the model is wrapped in a ClickEvent before the shared report
     * step.
     */
    private fun reportClick(model: ClickModel) {
        report(ClickEvent(model))
    }

    /**
     * 上报页面浏览事件
     */
    @JvmStatic
    fun reportPageView(
        force: Boolean,
        eventId: String,
        eventIdFrom: String,
        loadType: Int,
        duration: Long,
        extended: Map<String, String>,
        start: Long,
        end: Long
    ) = reportPageView(
        PageViewModel(
            force,
            eventId,
            eventIdFrom,
            loadType,
            duration,
            extended,
            1,
            start,
            end
        )
    )

    /**
     * 上报H5页面浏览事件
     */
    @JvmStatic
    fun reportH5PageView(
        force: Boolean,
        eventId: String,
        eventIdFrom: String,
        loadType: Int,
        duration: Long,
        extended: Map<String, String>,
        start: Long,
        end: Long
    ) = reportPageView(
        PageViewModel(
            force,
            eventId,
            eventIdFrom,
            loadType,
            duration,
            extended,
            2,
            start,
            end
        )
    )

    /**
     * Both page view entry points end here, and their models differ only in the page type
     * argument, 1 for reportPageView and 2 for reportH5PageView, with start and end passed through
     * unchanged.
     */
    private fun reportPageView(model: PageViewModel) {
        report(PageViewEvent(model))
    }

    /**
     * 上报曝光事件
     */
    @JvmStatic
    fun reportExposure(
        force: Boolean,
        eventId: String,
        extra: Map<String, String> = emptyMap(),
        content: List<ExposureContent> = emptyList()
    ) = reportExposure(
        ExposureModel(
            force,
            eventId,
            content,
            extra,
            1
        )
    )

    /**
     * These overloads fill the missing extra map or content list with empty values, so Java
     * callers can use the shorter forms.
     */
    @JvmStatic
    fun reportExposure(force: Boolean, eventId: String) {
        reportExposure(force, eventId, emptyMap(), emptyList())
    }

    @JvmStatic
    fun reportExposure(force: Boolean, eventId: String, extra: Map<String, String>) {
        reportExposure(force, eventId, extra, emptyList())
    }

    /**
     * 上报H5曝光事件
     */
    @JvmStatic
    fun reportH5Exposure(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>,
        content: List<ExposureContent>
    ) = reportExposure(
        ExposureModel(
            force,
            eventId,
            content,
            extra,
            2
        )
    )

    /**
     * Both exposure paths end here, and reportExposure and reportH5Exposure build their models
     * with 1 and 2 as the last argument.
     */
    private fun reportExposure(model: ExposureModel) {
        report(ExposureEvent(model))
    }

    /**
     * 上报IJK事件
     * @param logId 上报的logId
     */
    @JvmStatic
    fun reportIjk(
        force: Boolean,
        logId: String,
        eventId: String,
        extra: Map<String, String>
    ) {
        // Unlike the other custom reports, the caller chooses the log id here, while category 5
        // and page type 1 stay fixed.
        report(CustomModel(force, 5, logId, eventId, extra, 1))
    }

    /**
     * 上报通用字段
     */
    @JvmStatic
    @JvmOverloads
    fun report(
        force: Boolean,
        eventCategory: Int,
        eventId: String,
        extra: Map<String, String> = emptyMap(),
        logId: String = ReportLogIds.ubtId,
        pageType: Int = 1,
        inCurrentProcess: Boolean
    ) = report(
        CustomModel(
            force,
            eventCategory,
            logId,
            eventId,
            extra,
            pageType,
            inCurrentProcess
        )
    )

    @JvmStatic
    @JvmOverloads
    fun report(
        force: Boolean,
        eventCategory: Int,
        eventId: String,
        extra: Map<String, String> = emptyMap(),
        logId: String = ReportLogIds.ubtId,
        pageType: Int = 1
    ) = report(
        CustomModel(
            force,
            eventCategory,
            logId,
            eventId,
            extra,
            pageType,
            false
        )
    )

    /**
     * The positional values array is turned into a map by CommonHelper.valuesToMap, the category
     * defaults to 8, and the page type is fixed to 1.
     */
    @Deprecated(message = "")
    @JvmStatic
    @JvmOverloads
    fun report(
        force: Boolean,
        eventCategory: Int = 8,
        eventId: String,
        values: Array<String>
    ) = report(CustomModel(force, eventCategory, eventId, CommonHelper.valuesToMap(values), 1))

    /**
     * reportH5, reportH5Other, reportTracker and reportH5Tracker differ only in category and page
     * type, using 7/2, 0/2, 5/1 and 5/2, and none of them passes a log id.
     */
    @JvmStatic
    fun reportH5(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>
    ) = report(
        CustomModel(
            force,
            7,
            eventId,
            extra,
            2
        )
    )

    @JvmStatic
    fun reportH5Other(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>
    ) = report(
        CustomModel(
            force,
            0,
            eventId,
            extra,
            2
        )
    )

    @JvmStatic
    fun reportTracker(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>
    ) = report(
        CustomModel(
            force,
            5,
            eventId,
            extra,
            1
        )
    )

    @JvmStatic
    fun reportH5Tracker(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>
    ) = report(
        CustomModel(
            force,
            5,
            eventId,
            extra,
            2
        )
    )

    /**
     * Every CustomModel path converges here and is wrapped as a plain NeuronEvent before the
     * shared report step.
     */
    private fun report(model: CustomModel) {
        val event = NeuronEvent(model)
        report(event)
    }

    @JvmStatic
    fun reportPlayer(
        force: Boolean,
        eventId: String,
        playFromSpmid: String,
        seasonId: String,
        type: Int,
        subType: Int,
        epId: String,
        progress: String,
        avid: String,
        cid: String,
        networkType: Int,
        danmaku: Int,
        status: Int,
        playMethod: Int,
        playType: Int,
        playerSessionId: String,
        speed: String,
        playerClarity: String,
        isAutoplay: Int,
        videoFormat: Int,
        extra: Map<String, String>
    ) {
        // Page type is fixed to 1 as the last PlayerModel argument, and every other argument is
        // passed through unchanged.
        val model = PlayerModel(
            force,
            eventId,
            playFromSpmid,
            seasonId,
            type,
            subType,
            epId,
            progress,
            avid,
            cid,
            networkType,
            danmaku,
            status,
            playMethod,
            playType,
            playerSessionId,
            speed,
            playerClarity,
            isAutoplay,
            videoFormat,
            extra,
            1
        )
        reportPlayer(model)
    }

    private fun reportPlayer(model: PlayerModel) {
        report(PlayerEvent(model))
    }

    /**
     * Every click, page view, exposure, custom and player event ends up here, so the shared fields
     * below are merged into every reported event.
     */
    private fun report(event: NeuronEvent) {
        val publicParams = NeuronRuntimeHelper.getInstance().publicExtendFiled()
        if (publicParams.isNotEmpty()) {
            // Shared fields are put in after the event is built, so a shared key overwrites an
            // event extend value with the same name.
            event.mExtend.putAll(publicParams)
        }
        // Queuing, batching and sending are left to NeuronManager, and this object only hands the
        // finished event to it.
        NeuronManager.getInstance().schedule(event)
    }

    @JvmStatic
    fun redirect(config: RedirectConfig) {
        return NeuronManager.getInstance().redirect(config)
    }

    /**
     * 修改上报地址
     */
    @JvmStatic
    fun setCustomReportIP(ip: String?) {
        // The value, including null, is passed to the manager as is, and this wrapper does not
        // check it.
        NeuronManager.getInstance().setCustomReportIP(ip)
    }

    /**
     * 设置是否为测试环境并持久化
     */
    @JvmStatic
    fun setTesting(test: Boolean) {
        // The manager is updated before the flag is persisted, so the running process switches to
        // the new setting first.
        NeuronManager.getInstance().setTesting(test)
        NeuronManager.getInstance().persistTesting(test)
    }

    @JvmStatic
    fun setUUID(uuid: String) {
        // The uuid is forwarded to the manager unchanged.
        NeuronManager.getInstance().setUUID(uuid)
    }
}
