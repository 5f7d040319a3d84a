/*
 * Exposes an EventProcessor to other processes through ContentProvider.call only, while the
 * standard query, insert, update and delete entry points do nothing. call picks a branch by method
 * name: insert stores parceled events and returns their ids, require fetches events for a caller's
 * binder handle, and release reports ids back. Inputs are read from extras under "i:" keys and
 * results are written under "o:" keys. For these three methods, the reply always carries
 * o:success, and any thrown exception turns it into false.
 */
package com.bilibili.lib.neuron.internal2.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.util.NeuronLog
import com.bilibili.lib.neuron.internal2.processor.EventProcessor

class NeuronContentProvider : ContentProvider() {

    companion object {
        const val TAG = "neuron2.provider"
        const val KEY_INPUT_IDS = "i:ids"
        const val KEY_INPUT_DELETE = "i:delete"
        const val KEY_INPUT_TRIED = "i:tried"
        const val KEY_INPUT_HANDLE = "i:handle"
        const val KEY_INPUT_POLICY = "i:policy"
        const val KEY_INPUT_BATCH_SIZE = "i:batch_size"
        const val KEY_INPUT_EVENTS = "i:events"
        const val KEY_OUTPUT_RESULT = "o:success"
        const val KEY_OUTPUT_EVENTS = "o:events"
        const val KEY_OUTPUT_IDS = "o:ids"
        const val METHOD_RELEASE = "release"
        const val METHOD_REQUIRE = "require"
        const val METHOD_INSERT = "insert"
    }

    /**
     * Initialized in onCreate before any call can reach the provider.
     */
    private lateinit var processor: EventProcessor

    override fun onCreate(): Boolean {
        processor = EventProcessor(context!!)
        return true
    }

    /**
     * Table-style access is not supported, so these entry points return 0 or null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String = "application/neuron_event"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }
        // The Bundle must use this class loader, or the NeuronEvent parcelables inside it cannot
        // be unmarshalled.
        extras.classLoader = javaClass.classLoader
        val output = Bundle()
        try {
            when (method) {
                METHOD_INSERT -> {
                    // If the event list is absent, ids stays null and the reply reports failure
                    // without touching the processor.
                    val events = extras.getParcelableArrayList<NeuronEvent>(KEY_INPUT_EVENTS)
                    val ids = events?.let {
                        // The binder handle is optional here and may be passed as null.
                        processor.performInsertEvents(it, extras.getBinder(KEY_INPUT_HANDLE))
                    }
                    if (ids != null) {
                        output.putLongArray(KEY_OUTPUT_IDS, ids.toLongArray())
                        output.putBoolean(KEY_OUTPUT_RESULT, true)
                    } else {
                        output.putBoolean(KEY_OUTPUT_RESULT, false)
                    }
                }
                METHOD_RELEASE -> {
                    // If no ids are sent, the reply reports success without calling the processor.
                    val ids = extras.getLongArray(KEY_INPUT_IDS)
                    var succeed = true
                    if (ids != null) {
                        // When the flags are absent, both delete and tried default to true.
                        succeed = processor.performRelease(
                            ids,
                            extras.getBoolean(KEY_INPUT_DELETE, true),
                            extras.getBoolean(KEY_INPUT_TRIED, true)
                        )
                    }
                    output.putBoolean(KEY_OUTPUT_RESULT, succeed)
                }
                METHOD_REQUIRE -> {
                    // Require cannot proceed without the caller's binder handle; a missing handle
                    // gives o:success = false.
                    val handler = extras.getBinder(KEY_INPUT_HANDLE)
                    val events = handler?.let {
                        processor.performRequire(
                            it,
                            extras.getInt(KEY_INPUT_POLICY, 0),
                            extras.getInt(KEY_INPUT_BATCH_SIZE, 120)
                        )
                    }
                    if (events != null) {
                        output.putParcelableArrayList(KEY_OUTPUT_EVENTS, events)
                        output.putBoolean(KEY_OUTPUT_RESULT, true)
                    } else {
                        output.putBoolean(KEY_OUTPUT_RESULT, false)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the processor or from unparceling is logged, and the reply then
            // reports failure.
            NeuronLog.e(TAG, "Call provider '$method' failed.", e)
            output.putBoolean(KEY_OUTPUT_RESULT, false)
        }
        // A method name that matches no branch gets back an empty Bundle with no o:success key.
        return output
    }
}
