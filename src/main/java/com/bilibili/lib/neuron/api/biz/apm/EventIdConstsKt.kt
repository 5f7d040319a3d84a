/*
 * Event ids for crash, setup, network, image and custom statistics tracking, plus isCrash, which
 * is true only for the three crash ids.
 */
@file:JvmName("EventIdConstsKt")

package com.bilibili.lib.neuron.api.biz.apm

const val EVENT_TRACK_CRASH_BUGLY = "infra.crash" // bugly crash

const val EVENT_TRACK_CRASH_HANDLER = "infra.crash.misaka" // self crash

const val EVENT_TRACK_CRASH_XCRASH = "infra.xcrash"

const val EVENT_TRACK_SETUP = "infra.setup"

const val EVENT_TRACK_NET = "infra.net"

const val EVENT_TRACK_IMAGE = "infra.webimage"

const val EVENT_TRACK_CUSTOM = "infra.statistics.custom"

fun isCrash(eventId: String) =
    eventId == EVENT_TRACK_CRASH_BUGLY
            || eventId == EVENT_TRACK_CRASH_HANDLER
            || eventId == EVENT_TRACK_CRASH_XCRASH
