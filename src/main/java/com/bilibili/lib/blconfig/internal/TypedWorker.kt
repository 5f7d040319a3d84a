/*
 * Keeps a typed config up to date as new version numbers are announced. Version strings from
 * onVersion pass through a shared flow to a background collector. The collector parses each one,
 * skips it if it is blacklisted or not newer, and fetches a descriptor via requestCItem. It then
 * advances headerVersion only, applies a binary patch to the previously stored file, or downloads
 * the full file, checking MD5 before passing the unzipped stream to saver. The versions in context
 * and the mBlack set are shared state, and clear resets both.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.closeQuietly
import com.bilibili.lib.gson.sGlobalGson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import okio.BufferedSource
import okio.HashingSource
import okio.blackholeSink
import okio.buffer
import okio.sink
import okio.source

class TypedWorker(
    val saver: (BufferedSource, TypedContext) -> Unit,
    @JvmField
    internal val context: TypedContext,
) {

    /**
     * With no replay, one buffered slot and DROP_OLDEST, emit never suspends, and a burst of
     * versions arriving faster than the collector leaves only the newest pending.
     */
    private val mVers = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Header versions that failed with non-IO errors, so later emissions of them are skipped; only
     * the keys are read, and the value is just a marker.
     */
    internal val mBlack = ConcurrentHashMap<Long, Any>()

    private val onClear = {
        mBlack.clear()
    }

    init {
        // The collector is started once per worker on GlobalScope and runs for the whole process,
        // not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            mVers.mapNotNull {
                // Strings that are not numbers, such as "abc", become null and are dropped.
                it.toLongOrNull()
            }.filter { hv ->
                !mBlack.containsKey(hv) && hv > context.headerVersion
            }.mapNotNull { hv ->
                return@mapNotNull try {
                    // A null descriptor drops the version without blacklisting it, so the same
                    // version can be retried when it is emitted again.
                    requestCItem(hv)?.to(hv)
                } catch (ex: Exception) {
                    // Failures that requestCItem does not swallow, such as a JSON parse error,
                    // blacklist this version for good.
                    mBlack[hv] = TypedWorker@ this
                    null
                }
            }.flowOn(Dispatchers.IO).collect { (item, hv) ->
                if (hv <= context.headerVersion) {
                    return@collect
                }
                CommonContext.logger.d("${context.type.label}.Worker, $item")
                val dv = context.dataVersion
                // The data is unchanged, so only the header version moves forward; for example,
                // header 5 to 7 with data version 3 kept.
                if (item.cv == dv) {
                    context.headerVersion = hv
                    return@collect
                }
                val cacheDir = context.envContext.baseDir
                // Files are named by label and data version; for example, label x with data 3
                // going to 4 reads x_3.json and writes x_4.json.
                val lastVerStoreFile = File(cacheDir, "${context.type.label}_${dv}.json")
                val curVerStoreFile = File(cacheDir, "${context.type.label}_${item.cv}.json")
                try {
                    val patcher = CommonContext.patcher
                    // The patch path needs a patcher, the old file on disk and a diff URL keyed by
                    // the current data version; otherwise the code falls through to the full
                    // download.
                    if (patcher != null && lastVerStoreFile.exists()) {
                        val purl = item.diffs?.get(context.dataVersion)
                        if (purl != null) {
                            val body = call(purl).body!!
                            try {
                                val patch =
                                    File(cacheDir, "${context.type.label}_${item.cv}.patch")
                                val sink = patch.sink()
                                try {
                                    // 下载失败时补丁文件可能不完整，需要删除
                                    body.source().readAll(sink)
                                } catch (ex: IOException) {
                                    patch.delete()
                                    throw ex
                                } finally {
                                    sink.closeQuietly()
                                }
                                try {
                                    // The patch file is deleted whether the patcher returns or
                                    // throws.
                                    patcher(lastVerStoreFile, curVerStoreFile, patch)
                                } finally {
                                    patch.delete()
                                }

                                // Streams the patched file into a blackhole only to compute its
                                // MD5, which is compared with the expected hash lowercased to
                                // match hex output.
                                val hashingSource = HashingSource.md5(curVerStoreFile.source())
                                val hashingBuffer = hashingSource.buffer()
                                try {
                                    hashingBuffer.readAll(blackholeSink())
                                } finally {
                                    hashingBuffer.closeQuietly()
                                }
                                val currHash = hashingSource.hash.hex()
                                if (currHash == item.md5.lowercase(Locale.ROOT)) {
                                    val source = curVerStoreFile.unzip()
                                    try {
                                        saver(source, context)
                                    } finally {
                                        source.closeQuietly()
                                    }
                                    CommonContext.logger.d("${context.type.label}.Worker, patch success")

                                    context.headerVersion = hv
                                    context.dataVersion = item.cv

                                    lastVerStoreFile.delete()
                                    // A verified patch skips the full download and removes the old
                                    // version file. On a mismatch, the patched output is deleted
                                    // and the full download runs.
                                    return@collect
                                } else {
                                    curVerStoreFile.delete()
                                }
                            } finally {
                                body.closeQuietly()
                            }
                        }
                    }
                } catch (ex: IOException) {
                    // Patch failures are not blacklisted; the partial output is removed and the
                    // full download is tried.
                    CommonContext.logger.w("${context.type.label}.Worker, IO Failed", ex)
                    curVerStoreFile.delete()
                } catch (ex: Exception) {
                    CommonContext.logger.w("${context.type.label}.Worker, Apply patch failed", ex)
                    curVerStoreFile.delete()
                }
                try {
                    val body = call(item.url).body!!
                    // Hashing while the body is written means the digest covers exactly the bytes
                    // stored.
                    val hashingSource = HashingSource.md5(body.source())
                    val bs = hashingSource.buffer()
                    try {
                        val sink = curVerStoreFile.sink()
                        try {
                            bs.readAll(sink)
                        } finally {
                            sink.closeQuietly()
                        }
                    } finally {
                        bs.closeQuietly()
                    }
                    val currHash = hashingSource.hash.hex()
                    // On a mismatch, the versions stay unchanged and the version is not
                    // blacklisted, so a later emission retries and overwrites the file.
                    if (currHash == item.md5.lowercase(Locale.ROOT)) {
                        val source = curVerStoreFile.unzip()
                        try {
                            saver(source, context)
                        } finally {
                            source.closeQuietly()
                        }
                        context.headerVersion = hv
                        context.dataVersion = item.cv
                        lastVerStoreFile.delete()
                    }
                } catch (ex: IOException) {
                    curVerStoreFile.delete()
                    CommonContext.logger.w("${context.type.label}.Worker, IO failed", ex)
                } catch (ex: Exception) {
                    curVerStoreFile.delete()
                    // Non-IO failures here, including saver throwing, blacklist this header
                    // version.
                    mBlack[hv] = TypedWorker@ this
                    CommonContext.logger.w("${context.type.label}.Worker, Something error")
                }
            }
        }

    }

    fun onVersion(ver: String?) {
        CommonContext.logger.d("${context.type.label}, ver: $ver")
        // Null versions are ignored, and nothing is emitted until APP_KEY is set.
        if (ver != null && CommonContext.APP_KEY != "") {
            GlobalScope.launch {
                mVers.emit(ver)
            }
        }
    }

    fun clear() {
        // Resets the context and the blacklist so that previously failed versions can be tried
        // again.
        context.clear()
        onClear.invoke()
    }

    @Throws(RuntimeException::class)
    internal fun requestCItem(headerVer: Long): CItem? {
        try {
            // Requests the descriptor zip named by cdnPrefix, APP_KEY and the header version.
            // Unsuccessful responses are closed and give null, and IO errors are logged and give
            // null.
            val response = CommonContext.okHttpProvider.invoke()
                .newCall(
                    okhttp3.Request.Builder()
                        .url("${context.cdnPrefix}/${CommonContext.APP_KEY}_${headerVer}.zip")
                        .build()
                ).execute()
            if (response.isSuccessful) {
                val str =
                    response.unzipBody().string()
                val cStruct: CStruct = sGlobalGson.fromJson(
                    str,
                    object : TypeToken<CStruct>() {
                    }.type
                )
                return cStruct.suitableItem
            }
            response.close()
        } catch (ex: IOException) {
            CommonContext.logger.w("IO failed", ex)
        }
        return null
    }

    @Throws(IOException::class)
    internal fun call(url: String): okhttp3.Response {
        // The caller owns the returned response and must close it. An unsuccessful response is
        // closed here and raised as an IOException.
        val response =
            CommonContext.okHttpProvider.invoke()
                .newCall(
                    okhttp3.Request.Builder()
                        .url(url)
                        .build()
                ).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Unexpected: $response")
        }
        return response
    }
}
