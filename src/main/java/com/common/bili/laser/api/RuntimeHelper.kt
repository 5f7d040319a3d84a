/*
 * Holds one optional Delegate and exposes its runtime values through static getters, which turn a
 * missing delegate or a null value into an empty string. Until setRuntimeHelperDelegate receives a
 * non-null delegate, every getter returns an empty string. getNet maps the delegate's integer
 * network code to a label.
 */
package com.common.bili.laser.api

import kotlin.jvm.JvmStatic

object RuntimeHelper {
    private var runtimeHelper: Delegate? = null

    /**
     * A null argument is ignored, so an installed delegate cannot be cleared by passing null.
     */
    fun setRuntimeHelperDelegate(runtimeHelper: Delegate?) {
        runtimeHelper?.let {
            RuntimeHelper.runtimeHelper = runtimeHelper
        }
    }

    /**
     * JvmStatic lets Java call these getters as static methods.
     */
    @JvmStatic
    fun getBuvid(): String {
        return runtimeHelper?.getBuvid() ?: ""
    }

    @JvmStatic
    fun getChid(): String {
        return runtimeHelper?.getChid() ?: ""
    }

    @JvmStatic
    fun getMid(): String {
        return runtimeHelper?.getMid() ?: ""
    }

    @JvmStatic
    fun getAppVersion(): String {
        return runtimeHelper?.getAppVersion() ?: ""
    }

    @JvmStatic
    fun getAppVersionCode(): String {
        // The Int code is turned into text, so 123 becomes "123". The result is empty only when no
        // delegate is set.
        return runtimeHelper?.getAppVersionCode()?.toString() ?: ""
    }

    @JvmStatic
    fun getNet(): String {
        // With no delegate this returns an empty string, not "Unknown".
        val netType = runtimeHelper?.getNet() ?: return ""
        return getNetworkType(netType)
    }

    @JvmStatic
    fun getFFVersion(): String {
        return runtimeHelper?.getFFVersion() ?: ""
    }

    @JvmStatic
    fun getConfigVersion(): String {
        return runtimeHelper?.getConfigVersion() ?: ""
    }

    /**
     * For example, 2 gives "Mobile", while 0 or 6 fall through to "Unknown".
     */
    private fun getNetworkType(networkType: Int): String {
        return when (networkType) {
            1 -> {
                "WIFI"
            }
            2 -> {
                "Mobile"
            }
            3 -> {
                "Disconnect"
            }
            4 -> {
                "Other"
            }
            5 -> {
                "Ethernet"
            }
            else -> {
                return "Unknown"
            }
        }
    }

    interface Delegate {
        fun getBuvid(): String?
        fun getChid(): String?
        fun getMid(): String?
        fun getAppVersion(): String?
        fun getAppVersionCode(): Int
        fun getNet(): Int
        fun getFFVersion(): String?
        fun getConfigVersion(): String?
    }
}
