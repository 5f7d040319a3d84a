/*
 * Adapts a lookup lambda, a worker and a shared context into a Contract. Reads go through the
 * source lambda, version and key streams come from the context, and clearing and version updates
 * go to the worker. getAsync joins one initial read to later re-reads triggered by key
 * publications.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.Contract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

open class TypedContract<T>(
    internal val source: sourceLambda<T>,
    internal val worker: TypedWorker,
    internal val context: TypedContext
) : Contract<T> {
    override val version: Long
        get() = context.headerVersion
    override val versionObservable: Flow<Long>
        get() = context.headerVersionPublisher
    override val keyObservable: Flow<String>
        get() = context.keyPublisher

    /**
     * The source lambda receives defVal and decides what to return for a missing key.
     */
    override fun get(key: String, defVal: T?): T? {
        return source(key, defVal)
    }

    // Emits the current value, then re-reads it whenever the key is published again.
    override fun getAsync(key: String, defVal: T): Flow<T> {
        return flow { emit(get(key, defVal) ?: defVal) }
            .onCompletion {
                // Runs once the initial emit finishes; each publication of this key triggers a
                // fresh read, with null replaced by defVal.
                emitAll(context.keyPublisher.filter { it == key }.map { get(key, defVal) ?: defVal })
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }

    override val headerName: String
        get() = context.type.headerName

    override fun clear() = worker.clear()

    override fun onVersion(ver: String?) {
        worker.onVersion(ver)
    }
}
