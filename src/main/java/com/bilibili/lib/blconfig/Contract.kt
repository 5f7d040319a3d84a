package com.bilibili.lib.blconfig

import kotlinx.coroutines.flow.Flow

/**
 * Keyed values for one Env. get returns at once and falls back to defVal, while getAsync emits as
 * values change. onVersion takes the raw response header value, which may be null.
 */
interface Contract<T> {
    /**
     * Retrieve value directly. If it is not ready, default value is returned.
     * @param key : customized key for ab data
     * @param defVal : Default value of key when we end up if nothing matches the key
     * @return retrieve value. If not hit, the default value is returned.
     */
    fun get(key: String, defVal: T? = null): T?

    /**
     * Retrieve value asynchronously.
     * @param key : customized key for ab data.
     * @param defVal : Default value of key when we end up if nothing matches the key.
     * @return A Coroutines Flow object. You can collect it and react its change
     */
    fun getAsync(key: String, defVal: T): Flow<T>

    /**
     * Current version id
     */
    val version: Long

    /**
     * Notify a change of version
     * @param ver : new version id from server side
     */
    fun onVersion(ver: String?)

    /**
     * @return header name for correspond contract.
     */
    val headerName: String

    /**
     * @return A Flow of keys.
     */
    val keyObservable: Flow<String>

    /**
     * Clear all stored values.
     */
    fun clear()

    /**
     * @return Associated data bus which emits version info.
     */
    val versionObservable: Flow<Long>
}
