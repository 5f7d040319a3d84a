/*
 * Creates AB and config contracts through the factory once per environment label and caches them
 * in extras, so repeated calls with the same label return the same instance.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.Contract
import com.bilibili.lib.blconfig.Env

class ConfigManagerImpl(private val factory: Factory) : ConfigManager() {
    private val extras: HashMap<String, Any> = hashMapOf()
    override val requestHeader: Pair<String, String> by lazy {
        "APP-KEY" to CommonContext.APP_KEY
    }

    override fun abOf(env: Env): Contract<Boolean> {
        return getOrPut(env.label + "_blconfig.ab") {
            factory.createAB(env)
        } as Contract<Boolean>
    }

    override fun configOf(env: Env): Contract<String> {
        return getOrPut(env.label + "_blconfig.config") {
            factory.createConfig(env)
        } as Contract<String>
    }

    /**
     * Holding the lock across fn means two threads can't both run the factory for one key.
     */
    @Synchronized
    private fun getOrPut(key: String, fn: () -> Any): Any {
        return extras.getOrPut(key) {
            fn()
        }
    }

    /**
     * Writing UID_KEY to baseSp can fire ABSource's listener, which clears its lookup cache.
     */
    override fun onLoggingStateChanged(uid: Long?) {
        CommonContext.uid = uid
    }

    /**
     * Clears only the current env's contracts, creating them through the factory if they are not
     * cached yet.
     */
    override fun clear() {
        val env = CommonContext.env
        abOf(env).clear()
        configOf(env).clear()
    }
}
