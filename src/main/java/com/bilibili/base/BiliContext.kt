/*
 * Tracks the process's Application, its Activities and a registry of named shared objects, all
 * through one singleton. The Application is attached once through attachApplication, which
 * registers a single ActivityLifecycleCallback instance that counts created and started
 * Activities, remembers the top Activity and forwards every lifecycle event to the registered
 * listener lists. Properties such as isForeground, isVisible and topActivity read that instance's
 * state, so they only reflect events delivered after attachment. Re-attaching a different
 * Application moves the listener across, zeroes its counters and clears the named-object registry.
 * Process name and main-process checks are computed lazily once and cached.
 */
package com.bilibili.base

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.os.TraceCompat
import com.bilibili.droid.ProcessUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

object BiliContext {
    /**
     * Captured when this object is first initialised, so it marks the first access to BiliContext
     * rather than the exact process start.
     */
    @JvmStatic
    val startElapsedRealtime: Long = SystemClock.elapsedRealtime()

    /**
     * The same instance stays registered for the object's lifetime; re-attachment resets its
     * fields instead of replacing it, so listeners added through it survive an Application swap.
     */
    private var lifecycleCallback = ActivityLifecycleCallback()
    internal var application: Application? = null
    /**
     * Read on first access and cached, so a later re-attach does not recompute it; if read before
     * attachment, the lookup runs with a null application.
     */
    private val myProcessName by lazy { readProcessName() }
    private val globals by lazy { AppGlobals() }
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Android names secondary processes "package:suffix", so a name such as "app:push" gives false
     * and "app" gives true; PUBLICATION mode lets concurrent first readers each run the check but
     * publishes only the first result.
     */
    @JvmStatic
    val isMainProcess: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION) {
        !myProcessName.contains(':')
    }

    /**
     * The counter behind this rises in onActivityCreated and falls in onActivityDestroyed, so this
     * is true while any Activity exists between those two events, not only while one is resumed.
     */
    @JvmStatic
    val isForeground: Boolean get() = lifecycleCallback.foregroundCount > 0

    /**
     * True while at least one Activity has been started and not yet stopped.
     */
    @JvmStatic
    val isVisible: Boolean get() = lifecycleCallback.visibleCount > 0

    /**
     * Exposes the live list, so callers can add to it directly, skipping the null filter in
     * ActivityLifecycleCallback.add.
     */
    @JvmStatic
    val callbacks: CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks> get() = lifecycleCallback.callbacks

    @JvmStatic
    val stateCallbacks: CopyOnWriteArrayList<ActivityStateCallback> get() = lifecycleCallback.stateCallbacks
    /**
     * 附加 [Application] 到 [com.bilibili.base.BiliContext]。
     * */
    @JvmStatic
    fun attachApplication(app: Application) {
        // Three cases: first attach registers and stores, attaching the same instance again does
        // nothing so the listener is never registered twice, and a different instance triggers the
        // swap below.
        when (application) {
            null -> {
                app.registerActivityLifecycleCallbacks(lifecycleCallback)
                application = app
            }
            app -> {
                // nop.
            }
            else -> {
                // 1. 取消监听旧的 Application
                application?.unregisterActivityLifecycleCallbacks(lifecycleCallback)
                // 2. 使 lifecycleCallback 中的状态变量失效
                lifecycleCallback.reset()
                // 3. 使 AppGlobal 中的单例全部失效
                globals.clear()
                Log.w("BiliContext","re-attach application! replace `$application` to `$app`")
                // 4. 设置新的 Application
                app.registerActivityLifecycleCallbacks(lifecycleCallback)
                application = app
            }
        }
    }

    /**
     * Falls back to ActivityThread.currentApplication() when nothing is attached; any Throwable
     * from that hidden API gives null, and the result is not stored, so every call before
     * attachment repeats the lookup.
     */
    @JvmStatic
    fun application(): Application? =application ?: blockOnMainThread {
        try{
            ActivityThread.currentApplication()
        }catch (_:Throwable){
            null
        }
    }

    @JvmStatic
    fun currentProcessName(): String = myProcessName
    @Deprecated(message = "This is a typo. Replace with topActivity.", replaceWith = ReplaceWith("this.topActivity()"))
    @JvmStatic
    fun topActivitiy(): Activity? = topActivity()

    @JvmStatic
    fun topActivity(): Activity? = lifecycleCallback.topActivity?.get()

    /**
     * Empty string, not null, when no Activity has yet been replaced at the top or destroyed while
     * on top.
     */
    @JvmStatic
    fun lastActivityName() = lifecycleCallback.lastActivityName?:""

    /**
     * Returns the started-minus-stopped count, so it counts visible Activities, not all created
     * ones.
     */
    @JvmStatic
    fun activityCount() = lifecycleCallback.visibleCount
    @JvmStatic
    fun hasInstance(key: String) = globals.contains(key)
    @JvmStatic
    fun <T : Any> getInstance(clazz: Class<T>): T? = globals.byClass<T>(clazz)
    /**
     * Because T is erased, the cast here is unchecked; a wrong type surfaces as ClassCastException
     * where the caller first uses the result as T.
     */
    @JvmStatic
    @Throws(ClassCastException::class)
    fun <T : Any?> getInstance(name: String): T {
        return globals[name] as T
    }
    @JvmStatic
    fun <T : Any> registerInstance(name: String, o: T) {
        globals.register(name, o)
    }
    /**
     * Stores a supplier under the name instead of a ready object; how and when it is invoked is
     * left to the registry.
     */
    @JvmStatic
    fun <T : Any?> registerInstance(name: String, supplier: () -> T?) {
        globals.registerSupplier(name, supplier)
    }
    @JvmStatic
    @Throws(ClassCastException::class)
    fun <T> takeInstance(name: String): T? {
        return globals.take(name) as T
    }
    @JvmStatic
    fun removeInstance(name: String) {
        globals.remove(name)
    }
    /**
     * A null callback is ignored by add, so callers can pass an optional listener without
     * checking.
     */
    @JvmStatic
    internal fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) = lifecycleCallback.add(callback)
    @JvmStatic
    internal fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) = lifecycleCallback.remove(callback)

    @JvmStatic
    fun registerActivityStateCallback(callback: ActivityStateCallback) = lifecycleCallback.addStateCallback(callback)
    @JvmStatic
    fun unregisterActivityStateCallback(callback: ActivityStateCallback) = lifecycleCallback.removeStateCallback(callback)
    /**
     * Any Throwable from the lookup, including one thrown while application is still null, makes
     * the name fall back to packageName, which contains no ':' and so also counts as the main
     * process.
     */
    private fun readProcessName(): String {
        return try {
            blockOnMainThread {
                ProcessUtils.myProcName(application)
            }
        } catch (e: Throwable) {
            // 读取失败时回退到包名。
            packageName
        }
    }

    /**
     * Registered with the Application; each event first updates its counters or top-Activity
     * reference, then forwards to generic callbacks, then to state callbacks, each dispatch
     * wrapped in a trace section that is closed in finally even if a listener throws.
     */
    class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
        internal val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
        internal val stateCallbacks = CopyOnWriteArrayList<ActivityStateCallback>()
        /**
         * Held weakly so a finished Activity can be collected even if the reference is never
         * cleared.
         */
        @JvmField
        var topActivity: WeakReference<Activity>? = null
        @JvmField
        var lastActivityName: String? = null
        /**
         * Volatile so reads from other threads see the latest value; writes happen only inside
         * this class through the lifecycle methods and reset.
         */
        @Volatile
        internal var foregroundCount = 0
            private set
        @Volatile
        internal var visibleCount = 0
            private set

        /**
         * The pre and post lifecycle methods only exist on Android Q (API 29) and later, so the
         * version check keeps them from being called on older platforms.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            try {
                TraceCompat.beginSection("ALC onActivityPreCreated")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPreCreated(activity, savedInstanceState)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPreResumed(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPreResumed")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPreResumed(activity)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPreStarted(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPreStarted")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPreStarted(activity)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPostResumed(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPostResumed")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPostResumed(activity)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPrePaused(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPrePaused")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPrePaused(activity)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPreStopped(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPreStopped")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPreStopped(activity)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPreDestroyed(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPreDestroyed")
                for (cb in callbacks) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cb.onActivityPreDestroyed(activity)
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * The old value is taken before the increment so state callbacks get the transition, for
         * example 0 to 1 for the first Activity.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            try {
                TraceCompat.beginSection("ALC onActivityCreated")
                val originalValue = foregroundCount
                foregroundCount++
                for (cb in callbacks) {
                    cb.onActivityCreated(activity, savedInstanceState)
                }
                for (cb in stateCallbacks) {
                    cb.onActivityCreated(activity)
                    cb.onForegroundActivitiesChanged(activity, originalValue, foregroundCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPaused")
                for (cb in callbacks) {
                    cb.onActivityPaused(activity)
                }
                for (cb in stateCallbacks) {
                    cb.onActivityPaused(activity)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * The previous top's class name is saved before the reference is replaced: resuming A and
         * then B leaves lastActivityName as A's class name and topActivity pointing to B.
         */
        override fun onActivityResumed(activity: Activity) {
            lastActivityName = topActivity?.get()?.javaClass?.name
            topActivity = WeakReference<Activity>(activity)
            try {
                TraceCompat.beginSection("ALC onActivityResumed")
                for (cb in callbacks) {
                    cb.onActivityResumed(activity)
                }
                for (cb in stateCallbacks) {
                    cb.onActivityResumed(activity)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * The count changes before the trace section opens, so it is already updated even if a
         * listener throws; stopping reverses it with the same pairing.
         */
        override fun onActivityStarted(activity: Activity) {
            val originalValue = visibleCount
            visibleCount++
            try {
                TraceCompat.beginSection("ALC onActivityStarted")
                for (cb in callbacks) {
                    cb.onActivityStarted(activity)
                }
                for (cb in stateCallbacks) {
                    cb.onActivityStarted(activity)
                    cb.onVisibleCountChanged(activity, originalValue, visibleCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * A stop delivered after reset without a matching start can take the count below zero, for
         * example 0 to -1.
         */
        override fun onActivityStopped(activity: Activity) {
            val originalValue = visibleCount
            visibleCount--
            try {
                TraceCompat.beginSection("ALC onActivityStopped")
                for (cb in callbacks) {
                    cb.onActivityStopped(activity)
                }
                for (cb in stateCallbacks) {
                    cb.onActivityStopped(activity)
                    cb.onVisibleCountChanged(activity, originalValue, visibleCount)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * The top reference is cleared only after all listeners have run, so they can still see
         * the dying Activity through topActivity().
         */
        override fun onActivityDestroyed(activity: Activity) {
            val originalValue = foregroundCount
            foregroundCount--
            try {
                TraceCompat.beginSection("ALC onActivityDestroyed")
                for (cb in callbacks) {
                    cb.onActivityDestroyed(activity)
                }
                for (cb in stateCallbacks) {
                    cb.onActivityDestroyed(activity)
                    cb.onForegroundActivitiesChanged(activity, originalValue, foregroundCount)
                }
            } finally {
                TraceCompat.endSection()
            }
            // Clears only when the destroyed Activity is the current top; destroying a background
            // Activity leaves topActivity untouched.
            topActivity?.clearIf { it.get() === activity }
        }

        /**
         * Forwarded only to generic callbacks; ActivityStateCallback has no matching method.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            try {
                TraceCompat.beginSection("ALC onActivitySaveInstanceState")
                for (cb in callbacks) {
                    cb.onActivitySaveInstanceState(activity, outState)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * CopyOnWriteArrayList.add appends even duplicates, so adding one callback twice delivers
         * each event to it twice, and remove then drops only one copy.
         */
        fun add(callback: Application.ActivityLifecycleCallbacks?) {
            callback?.let { this.callbacks.add(it) }
        }

        fun remove(callback: Application.ActivityLifecycleCallbacks?) {
            callback?.let { this.callbacks.remove(it) }
        }

        fun addStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.add(callback)
        }

        fun removeStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.remove(callback)
        }

        /**
         * Zeroes the tracked state but keeps both listener lists, so registered listeners carry
         * over to a newly attached Application.
         */
        internal fun reset() {
            foregroundCount = 0
            visibleCount = 0
            topActivity = null
            lastActivityName = null
        }
        /**
         * Records the cleared Activity's class name as lastActivityName before emptying the
         * reference; the WeakReference object itself stays assigned, so topActivity() returns null
         * through get().
         */
        private fun WeakReference<Activity>.clearIf(predicate: (WeakReference<Activity>) -> Boolean) {
            if (predicate(this)) {
                lastActivityName = get()?.javaClass?.name
                clear()
            }
        }
    }

    /**
     * Every method defaults to empty, so subclasses override only the events they need; the
     * count-change methods pass the value before and after the change.
     */
    open class ActivityStateCallback {
        open fun onActivityCreated(activity: Activity) {}
        open fun onVisibleCountChanged(activity: Activity, lastVisibleCount: Int, currentVisibleCount: Int) {}
        open fun onActivityStarted(activity: Activity) {}
        open fun onActivityResumed(activity: Activity) {}
        open fun onActivityPaused(activity: Activity) {}
        open fun onActivityStopped(activity: Activity) {}
        open fun onActivityDestroyed(activity: Activity) {}
        open fun onForegroundActivitiesChanged(activity: Activity, lastForegroundCount: Int, currentForegroundCount: Int) {}
    }

    /**
     * Turns the raw count changes into four edge events; the count methods are final so subclasses
     * cannot bypass that mapping.
     */
    open class AppActivityLifecycleListener : ActivityStateCallback() {
        /**
         * Fires on 0 to 1 and on any positive value to 0; a change such as 1 to 2 or 2 to 1 fires
         * nothing, and a count that starts from a negative value never matches either case.
         */
        final override fun onForegroundActivitiesChanged(activity: Activity, lastForegroundCount: Int, currentForegroundCount: Int) {
            when {
                lastForegroundCount == 0 && currentForegroundCount == 1 -> {
                    onFirstActivityCreate()
                }
                lastForegroundCount > 0 && currentForegroundCount == 0 -> {
                    onLastActivityDestroy()
                }
            }
        }

        /**
         * Same edge rule applied to the started-minus-stopped count, so onLastActivityInvisible
         * fires when the last visible Activity is stopped, for example 1 to 0.
         */
        final override fun onVisibleCountChanged(activity: Activity, lastVisibleCount: Int, currentVisibleCount: Int) {
            when {
                lastVisibleCount == 0 && currentVisibleCount == 1 -> {
                    onFirstActivityVisible()
                }
                lastVisibleCount >0 && currentVisibleCount == 0 -> {
                    onLastActivityInvisible()
                }
            }
        }

        /**
         * 第一个 [Activity] 创建。
         * */
        open fun onFirstActivityCreate() {}
        /**
         * 第一个 [Activity] 变为可见。
         * */
        open fun onFirstActivityVisible() {}
        /**
         * 所有 [Activity] 已销毁。
         * */
        open fun onLastActivityDestroy() {}
        /**
         * 所有 [Activity] 均不可见。
         * */
        open fun onLastActivityInvisible() {}
    }
}
