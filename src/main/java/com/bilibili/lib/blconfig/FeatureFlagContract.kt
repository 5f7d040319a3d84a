/*
 * Boolean contract that adds a lookup taking a non-null default.
 */
package com.bilibili.lib.blconfig

interface FeatureFlagContract : Contract<Boolean> {
    fun getWithDefault(key: String,defaultValue: Boolean): Boolean
}
