/*
 * Wraps a real feature-flag contract so that a user delegate can answer flag lookups first. Both
 * get and getWithDefault consult the delegate. Version data, observables, async reads, version
 * updates and clearing go straight to the real contract.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.FeatureFlagContract
import kotlinx.coroutines.flow.Flow

class OverrideFF(
    private val delegate: ConfigManager.UserDelegate,
    private val realFF: FeatureFlagContract
) : FeatureFlagContract {
    override fun getWithDefault(key: String, defaultValue: Boolean): Boolean {
        // If the delegate returns null, the real flags decide when fallbackToOrigin is set.
        // Otherwise defaultValue is returned, so this never yields null.
        return if (delegate.fallbackToOrigin) {
            delegate.getAB(key, defaultValue) ?: realFF.getWithDefault(key, defaultValue)
        } else {
            (delegate.getAB(key, defaultValue) ?: defaultValue)
        }
    }

    override fun get(key: String, defVal: Boolean?): Boolean? {
        // Unlike getWithDefault, the branch without fallback returns the delegate's null
        // unchanged.
        return if (delegate.fallbackToOrigin) {
            delegate.getAB(key, defVal) ?: realFF.get(key, defVal)
        } else {
            delegate.getAB(key, defVal)
        }
    }

    override val headerName: String
        get() = realFF.headerName

    override val version: Long
        get() = realFF.version

    override val versionObservable: Flow<Long>
        get() = realFF.versionObservable

    /**
     * Async reads ignore the delegate even for keys it overrides.
     */
    override fun getAsync(key: String, defVal: Boolean): Flow<Boolean> {
        return realFF.getAsync(key, defVal)
    }

    override val keyObservable: Flow<String>
        get() = realFF.keyObservable

    override fun onVersion(ver: String?) {
        realFF.onVersion(ver)
    }

    override fun clear() {
        realFF.clear()
    }
}
