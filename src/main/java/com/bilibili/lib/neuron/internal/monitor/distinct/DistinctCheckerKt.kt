/*
 * Extend-map keys written by DistinctChecker, and the delimiter between ids in its configured
 * list.
 */
@file:JvmName("DistinctCheckerKt")

package com.bilibili.lib.neuron.internal.monitor.distinct

internal const val KEY_NEURON_UPLOAD_PROCESS = "neuron_upload_process"

internal const val KEY_NEURON_UPLOAD_UUID = "neuron_upload_uuid"

internal const val CONFIG_DELIMITER = "|"
