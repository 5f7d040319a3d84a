/*
 * Wraps a real string-config contract so that a user delegate can answer lookups first. Only get
 * consults the delegate. Versions, observables, async reads, version updates and clearing all pass
 * straight to the real contract.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.Contract
import kotlinx.coroutines.flow.Flow

class OverrideConfig(
    private val delegate: ConfigManager.UserDelegate,
    private val realConfig: Contract<String>
) : Contract<String> {
    override fun get(key: String, defVal: String?): String? {
        // With fallbackToOrigin, a null from the delegate falls through to the real config.
        // Without it, the delegate's answer, null included, is final.
        return if (delegate.fallbackToOrigin) {
            delegate.getConfig(key, defVal) ?: realConfig.get(key, defVal)
        } else {
            delegate.getConfig(key, defVal)
        }
    }

    override val headerName: String
        get() = realConfig.headerName

    override val version: Long
        get() = realConfig.version

    override val versionObservable: Flow<Long>
        get() = realConfig.versionObservable

    /**
     * This bypasses the delegate, so for overridden keys it can emit values that differ from get.
     */
    override fun getAsync(key: String, defVal: String): Flow<String> {
        return realConfig.getAsync(key, defVal)
    }

    override val keyObservable: Flow<String>
        get() = realConfig.keyObservable

    override fun onVersion(ver: String?) {
        realConfig.onVersion(ver)
    }

    override fun clear() {
        realConfig.clear()
    }
}
