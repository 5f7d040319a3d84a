package com.common.bili.laser.internal

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp callback that hands a 2xx body as text to [onSuccess]; transport failures and other
 * statuses go to [onError].
 */
internal abstract class LaserCallback : Callback {
    abstract fun onSuccess(response: String?)

    abstract fun onError(t: Throwable?)

    override fun onFailure(call: Call, e: IOException) = onError(e)

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (it.isSuccessful) onSuccess(it.body?.string()) else onError(IOException("HTTP " + it.code))
        }
    }
}
