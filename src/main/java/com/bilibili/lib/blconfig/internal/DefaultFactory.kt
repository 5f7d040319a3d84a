/*
 * Builds the two per-environment contracts, feature flags and string config. Each gets one
 * TypedContext, wrapping a fresh EnvContext, which is shared by its source, its TypedWorker and
 * the contract itself. After construction, onInit may enqueue a download of the remote version
 * file. The parsed header version is then passed to onVersion on OkHttp's callback thread. Callers
 * therefore get the contract back before any remote version arrives.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.Env
import com.bilibili.lib.blconfig.FeatureFlagContract
import com.bilibili.lib.gson.sGlobalGson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class DefaultFactory : Factory {
    override fun createAB(env: Env): FeatureFlagContract {
        val context = TypedContext(DataType.AB, EnvContext(env))
        return FeatureFlagContractImpl(
            ABSource(context),
            TypedWorker(ABSaver(), context),
            context
        ).onInit()
    }

    override fun createConfig(env: Env): TypedContract<String> {
        val context = TypedContext(DataType.CONFIG, EnvContext(env))
        return TypedContract(
            ConfigSource(context),
            TypedWorker(ConfigSaver(), context),
            context
        ).onInit()
    }

    // Only the main process with a configured app key fetches the remote version.
    private fun <C : TypedContract<T>, T> C.onInit(): C {
        if (CommonContext.processName != CommonContext.app.packageName
            || CommonContext.APP_KEY == ""
        ) {
            return this
        }
        // The URL is the context's CDN prefix, a slash, the app key and ".zip", so prefix P and
        // key K request P/K.zip. The call is enqueued, so onInit returns at once.
        CommonContext.okHttpProvider().newCall(
            Request.Builder()
                .url("${context.cdnPrefix}/${CommonContext.APP_KEY}.zip")
                .build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                CommonContext.logger.w("ConfigManager.DefaultFactory, Request failed", e)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val str = response.unzipBody().string()
                    // Parse failures are only logged, so onVersion is not called and the contract
                    // keeps whatever version it already had.
                    try {
                        val bean = sGlobalGson.fromJson<CStruct>(
                            str,
                            object : TypeToken<CStruct>() {}.type
                        )
                        this@onInit.onVersion(bean.headerVer.toString())
                    } catch (e: Exception) {
                        CommonContext.logger.e("ConfigManager.DefaultFactory, Unexpected", e)
                    }
                } else {
                    // This body is never read, so it is closed here.
                    response.close()
                    CommonContext.logger.w("ConfigManager.DefaultFactory, Unexpected: $response")
                }
            }
        })
        return this
    }
}
