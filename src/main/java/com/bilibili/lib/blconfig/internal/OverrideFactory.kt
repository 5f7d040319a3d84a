/*
 * Builds feature-flag and string-config contracts by asking the wrapped source factory for each
 * env's contract, then wrapping that result in an override layer that consults the user delegate.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blconfig.Contract
import com.bilibili.lib.blconfig.Env
import com.bilibili.lib.blconfig.FeatureFlagContract

internal class OverrideFactory(private val delegate: ConfigManager.UserDelegate, private val sourceFactory: Factory) : Factory {
    override fun createAB(env: Env): FeatureFlagContract {
        return OverrideFF(delegate, sourceFactory.createAB(env))
    }

    override fun createConfig(env: Env): Contract<String> {
        return OverrideConfig(delegate, sourceFactory.createConfig(env))
    }
}
