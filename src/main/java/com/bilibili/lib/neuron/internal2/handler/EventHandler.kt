/*
 * Moves neuron events to and from a storage content provider named after the app's package, using
 * ContentResolver.call with Bundle keys. handle stamps events and stores them with "insert",
 * retrieve asks for a batch with "require", and update reports the outcome by sn with "release".
 * One Binder is sent as a handle with each retrieve and with high-priority inserts. Any exception
 * from these calls is logged, and a default result is returned instead.
 */
package com.bilibili.lib.neuron.internal2.handler

import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.util.NeuronLog
import com.bilibili.lib.neuron.internal2.migration.IEventHandler
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

class EventHandler(private val context: Context) : IEventHandler {
    /**
     * One Binder per handler, sent unchanged with every retrieve call and with each insert made in
     * migration mode.
     */
    private val binder = Binder()
    private val uri = Uri.parse("content://${context.packageName}.neuron.storage")
    private val mEnableHighPriority = NeuronRuntimeHelper.getInstance().enableHighPriority()
    override fun handle(events: List<NeuronEvent>, consumer: (List<NeuronEvent>) -> Unit) {
        // All events in one call share one snGenTime. In testing mode, each event's policy is
        // forced to 1.
        val timestamp = System.currentTimeMillis()
        val testing = NeuronManager.getInstance().isTesting()
        for (event in events) {
            event.snGenTime = timestamp
            if (testing) {
                event.mPolicy = 1
            }
        }
        // Migration mode needs both the runtime flag and at least one high-priority event. For
        // example, if the flag is on but every event is normal, the mode is false.
        var migrationMode = mEnableHighPriority
        if (migrationMode) {
            val hasHighPriority = events.any { it.isHighPriority }
            migrationMode = migrationMode && hasHighPriority
        }
        catchWithDefault(Unit) {
            val bundle = context.contentResolver.call(uri, "insert", null, Bundle().apply {
                putParcelableArrayList("i:events", ArrayList(events))
                if (migrationMode) {
                    putBinder("i:handle", binder)
                }
            })
            // Outside migration mode the reply is ignored and consumer is never called. Inside it,
            // consumer runs even when success is false, and then sn values stay unchanged.
            if (migrationMode) {
                val r = bundle?.getBoolean("o:success") == true
                if (r) {
                    // Returned ids are written to sn by position, so the i-th id goes to the i-th
                    // event sent.
                    val ids = bundle?.getLongArray("o:ids")
                    ids?.forEachIndexed { index, it ->
                        events[index].sn = it
                    }
                }
                consumer.invoke(events)
            }
        }
    }

    override fun retrieve(policy: Int, batchSize: Int): List<NeuronEvent> = catchWithDefault(emptyList()) {
        val bundle = context.contentResolver.call(uri, "require", null, Bundle().apply {
            putBinder("i:handle", binder)
            putInt("i:policy", policy)
            putInt("i:batch_size", batchSize)
        })
        // This class loader is needed so that the NeuronEvent parcelables in the reply can be
        // read.
        bundle?.classLoader = javaClass.classLoader
        val r = bundle?.getBoolean("o:success") == true
        if (r) {
            bundle?.getParcelableArrayList<NeuronEvent>("o:events") ?: emptyList<NeuronEvent>()
        } else {
            emptyList<NeuronEvent>()
        }
    }

    override fun update(events: List<NeuronEvent>, consumed: Boolean, tried: Boolean): Unit = catchWithDefault(Unit) {
        context.contentResolver.call(uri, "release", null, Bundle().apply {
            // The provider matches events by sn. consumed asks for deletion, and tried is passed
            // as it is.
            putLongArray("i:ids", events.map { it.sn }.toLongArray())
            putBoolean("i:delete", consumed)
            putBoolean("i:tried", tried)
        })
    }

    /**
     * Only Exception is caught, so an Error still propagates to the caller.
     */
    private inline fun <T> catchWithDefault(default: T, block: () -> T) = try {
        block()
    } catch (e: Exception) {
        NeuronLog.e("neuron2.handler", "", e)
        default
    }
}
