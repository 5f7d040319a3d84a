/*
 * Answers boolean lookups by key by caching, per key, a function built from either locally stored
 * data or the environment's prebuilt map. The cache is cleared whenever the stored UID changes or
 * a new data version is published, so later lookups rebuild their functions from current data.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.function.writableLazy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal typealias ABContext = TypedContext

internal class ABSource(private val context: ABContext) : sourceLambda<Boolean> {

    /**
     * Every read or clear of this map locks the map itself, whether from invoke or from the two
     * clearing paths in init.
     */
    private val mCache = HashMap<String, () -> Boolean?>()
    private var mBean: ABBean by writableLazy {
        ABBean(context.dataSp.getString("__global_white_list__", null), "android", -1L, emptyList())
    }

    init {
        CommonContext.baseSp.registerOnSharedPreferenceChangeListener { _, key ->
            if (key == CommonContext.UID_KEY) {
                synchronized(mCache) {
                    mCache.clear()
                }
            }
        }
        // This collection runs in GlobalScope for as long as the publisher emits. Each time, it
        // replaces mBean before clearing, so functions rebuilt afterwards read the new bean.
        GlobalScope.launch {
            context.dataVersionPublisher.collect {
                mBean = ABBean(context.dataSp.getString("__global_white_list__", null), "android", -1L, emptyList())
                synchronized(mCache) {
                    mCache.clear()
                }
            }
        }
    }

    override operator fun invoke(key: String, defVal: Boolean?): Boolean? {
        val value = synchronized(mCache) {
            // The function is found or built under the lock, but it is called at the return,
            // outside the lock.
            mCache[key] ?: buildFun(key).also { mCache[key] = it }
        }
        return value()
    }

    private fun buildFun(key: String): () -> Boolean? {
        // Local mode builds from the bean; otherwise the key is looked up in preBuiltAB. A missing
        // result falls back to ALWAYS_NULL.
        val builders = if (context.useLocalData) mBean.create(key, context) else context.envContext.preBuiltAB?.get(key)
        val fn = builders ?: DecisionTree.ALWAYS_NULL
        return fn
    }

}
