/*
 * Specialises the Boolean typed contract as a feature-flag contract, reading values directly from
 * the source lambda.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.FeatureFlagContract

class FeatureFlagContractImpl(
    source: sourceLambda<Boolean>,
    worker: TypedWorker,
    context: TypedContext
) : TypedContract<Boolean>(source, worker, context), FeatureFlagContract {
    /**
     * A null from the source makes get return true whatever defVal is.
     */
    override fun get(key: String, defVal: Boolean?): Boolean = source(key, defVal) ?: true

    override fun getWithDefault(key: String, defaultValue: Boolean): Boolean =
        source(key, defaultValue) ?: defaultValue
}
