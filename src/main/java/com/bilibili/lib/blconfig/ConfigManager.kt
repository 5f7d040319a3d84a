/*
 * Holds the process-wide entry point for configs and feature flags. The companion's init fills
 * CommonContext once and builds a ConfigManagerImpl, and the static accessors reach it through
 * INSTANCE, throwing NullPointerException before init. Each read of ab or config resolves the
 * contract for the env current at that moment. The shared interceptor tags requests with the env
 * label and requestHeader, then passes the response's version headers to that env's contracts.
 */
package com.bilibili.lib.blconfig

import android.app.Application
import com.bilibili.lib.blconfig.internal.CommonContext
import com.bilibili.lib.blconfig.internal.ConfigManagerImpl
import com.bilibili.lib.blconfig.internal.DefaultFactory
import com.bilibili.lib.blconfig.internal.Factory
import com.bilibili.lib.blconfig.internal.OverrideFactory
import java.io.File
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Instance holder.
 */
abstract class ConfigManager {
    /**
     * Interceptor which adds the env and request headers to a request and passes the version headers
     * of the response to the contracts.
     */
    val interceptor: Interceptor by lazy {
        // The env is read once per request, so the header sent and the contracts notified use the
        // same env.
        Interceptor {
            val kv = requestHeader
            val env = CommonContext.env
            val request = it.request().newBuilder().addHeader("env", env.label).addHeader(kv.first, kv.second).build()
            val response = it.proceed(request)
            // If the response lacks the header, onVersion receives null, which the Contract
            // signature allows.
            configOf(env).onVersion(response.header(config.headerName))
            abOf(env).onVersion(response.header(ab.headerName))
            response
        }
    }
    /**
     * Header added to each request passing the interceptor.
     */
    abstract val requestHeader: Pair<String, String>
    /**
     * A contract to provide client feature flags.
     */
    val ab: Contract<Boolean> get() = abOf(CommonContext.env)
    /**
     * A contract to provide client configs.
     */
    val config: Contract<String> get() = configOf(CommonContext.env)

    abstract fun onLoggingStateChanged(uid: Long?)

    abstract fun clear()

    protected abstract fun abOf(env: Env): Contract<Boolean>
    protected abstract fun configOf(env: Env): Contract<String>

    interface UserDelegate {
        fun getConfig(key: String, defaultValue: String?): String?
        fun getAB(key: String, defaultValue: Boolean?): Boolean?
        val fallbackToOrigin: Boolean
    }

    companion object {
        private var INSTANCE: ConfigManager? = null

        /**
         * @param app           The root application.
         * @param envProvider   提供当前 Env
         * @param deviceId      提供设备 ID
         * @param patcher       执行 patch 操作
         */
        @JvmStatic
        @Synchronized
        fun init(
                app: Application,
                versionCode: Int,
                fawkesAppKey: String,
                channel: String,
                processName: String,
                envProvider: () -> Env,
                deviceId: () -> String,
                networkStringProvider: () -> String,
                okHttpProvider: () -> OkHttpClient,
                overrideCdnPrefix: String? = null, // override current cdn address
                patcher: ((File, File, File) -> Unit)? = null,  // apply patch
                logger: Logger? = null,
                userDelegate: UserDelegate? = null
        ) {
            // Later calls are ignored even with different arguments, and @Synchronized stops two
            // threads from both building an instance.
            if (INSTANCE == null) {
                CommonContext._app = app
                CommonContext._versionCode = versionCode
                CommonContext._fawkesAppKey = fawkesAppKey
                CommonContext._channel = channel
                CommonContext._processName = processName
                CommonContext._envProvider = envProvider
                CommonContext._deviceId = deviceId
                CommonContext._networkStringProvider = networkStringProvider
                CommonContext._okHttpProvider = okHttpProvider
                CommonContext.patcher = patcher
                CommonContext._logger = logger
                // A null or empty prefix leaves CommonContext.cdnPrefix unchanged.
                if (!overrideCdnPrefix.isNullOrEmpty()) {
                    CommonContext.cdnPrefix = overrideCdnPrefix
                }

                val newFactory = DefaultFactory()
                // With a userDelegate, the default factory is wrapped in OverrideFactory;
                // otherwise it is used directly.
                val factory: Factory = if (null != userDelegate) OverrideFactory(userDelegate, newFactory) else newFactory
                INSTANCE = ConfigManagerImpl(factory)
            }
        }

        @JvmStatic
        fun instance() = INSTANCE!!

        /**
         * Per Contract.get, a missing key yields the default, so an unknown flag counts as hit;
         * the !! throws if the contract still returns null.
         */
        @JvmStatic
        fun isHitFF(key: String): Boolean = ab().get(key, true)!!

        @JvmStatic
        fun ab() = INSTANCE!!.ab

        /**
         * The cast throws ClassCastException unless the ab contract also implements
         * FeatureFlagContract.
         */
        @JvmStatic
        fun ab2(): FeatureFlagContract = INSTANCE!!.ab as FeatureFlagContract

        /**
         * A missing key returns defaultValue, and the !! throws only if the contract returns null
         * anyway.
         */
        @JvmStatic
        fun getConfig(key: String, defaultValue: String): String = config().get(key, defaultValue)!!

        @JvmStatic
        fun config() = INSTANCE!!.config
    }
}
