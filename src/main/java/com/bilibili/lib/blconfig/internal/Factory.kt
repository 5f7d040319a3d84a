/*
 * Declares how the feature-flag and string-config contracts are created for an environment.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.Contract
import com.bilibili.lib.blconfig.Env
import com.bilibili.lib.blconfig.FeatureFlagContract

interface Factory {
    fun createAB(env: Env): FeatureFlagContract

    fun createConfig(env: Env): Contract<String>
}
