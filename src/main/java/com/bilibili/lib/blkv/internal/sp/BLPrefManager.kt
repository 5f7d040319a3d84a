/*
 * Caches one BatchedSpImpl per package name and absolute path, held through weak references so
 * unused instances can be collected. Multi-process instances are wired to realDelegate so that key
 * changes travel between processes. The first call captures the application context and registers
 * receiveCallback with the delegate. Incoming messages then reach the cached instance through
 * dispatchKeysChanged. Because onCreate runs only once, realDelegate should be assigned before the
 * first getBLSharedPreferences call.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bilibili.lib.blkv.toKvs
import com.bilibili.lib.blkv.MultiProcessDelegate
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import java.io.File
import java.lang.ref.WeakReference

internal object BLPrefManager {
    const val EXTRA_NAME = "extra:name"
    const val EXTRA_KEYS = "extra:keys"
    const val EXTRA_PROCESS = "extra:process"

    /**
     * Keyed first by package name, then by absolute file path.
     */
    internal val prefs = hashMapOf<String, MutableMap<String, WeakReference<BatchedSpImpl>>>()

    internal val MAIN = Handler(Looper.getMainLooper())

    @Volatile
    var app: Context? = null

    fun getBLSharedPreferences(context: Context, file: File, multiProcess: Boolean): SharedPrefX {
        val absolutePath = file.absolutePath
        // Double-checked locking on the volatile app field ensures the delegate's onCreate runs
        // only on the call that first sets app. If app was assigned elsewhere beforehand, onCreate
        // is skipped.
        val appContext = app ?: synchronized(this) {
            app ?: (context.applicationContext ?: context).also {
                realDelegate.onCreate(it, receiveCallback)
                app = it
            }
        }
        return getOrCreateSp(appContext, absolutePath) {
            if (multiProcess) {
                // Also notifies the other processes about changed keys.
                object : BatchedSpImpl(
                    appContext,
                    file.toKvs(multiProcess) as Batchable
                ) {
                    init {
                        // Registers the path with the delegate when the instance is built.
                        realDelegate.kvInit(appContext, absolutePath)
                    }

                    override fun dispatchKeysChanged(keys: ArrayList<String>, post: Boolean) {
                        // Local listeners are notified first, then the delegate forwards the same
                        // keys and post flag to other processes.
                        super.dispatchKeysChanged(keys, post)
                        realDelegate.sendMsg(appContext, keys, absolutePath, post)
                    }
                }
            } else {
                BatchedSpImpl(appContext, file.toKvs(multiProcess) as Batchable)
            }
        }
    }

    private fun getOrCreateSp(context: Context, name: String, creator: () -> BatchedSpImpl): BatchedSpImpl {
        // The prefs lock is held only to find the per-package map. The creator runs under that
        // map's lock, so concurrent requests for one path share a single instance.
        val map = synchronized(prefs) {
            prefs.getOrPut(context.packageName) { HashMap() }
        }
        return synchronized(map) {
            (map[name]?.get() ?: creator().also {
                map[name] = WeakReference(it)
            })
        }
    }

    private fun Context.getSp(name: String): BatchedSpImpl? {
        return synchronized(prefs) { prefs[packageName] }?.let { map ->
            synchronized(map) { map[name]?.get() }
        }
    }

    fun dispatchKeysChanged(context: Context, name: String, keys: ArrayList<String>) {
        // Changes from other processes are applied with post set to false. If no live instance
        // exists for the name, they are dropped.
        context.getSp(name)?.onKeysChanged(keys, false)
    }

    internal val receiveCallback: (context: Context, name: String, keys: ArrayList<String>) -> Unit =
        { context, name, keys -> dispatchKeysChanged(context, name, keys) }

    internal var realDelegate: MultiProcessDelegate = DefaultMultiProcessDelegate()

}
