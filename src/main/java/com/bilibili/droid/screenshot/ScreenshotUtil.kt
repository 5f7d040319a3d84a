/*
 * Tracks screenshots for the whole process by keeping one set of screenshot listeners and one set
 * of permission listeners. It lazily builds a single ScreenshotObserver on its own HandlerThread
 * and registers it on the MediaStore external images URI. register adds a listener and then calls
 * initIfNeed, which creates the thread, the observer and two dispatchers that pass events to
 * copies of the listener sets. unregister removes a listener, and once the set is empty it stops
 * and unregisters the observer and quits the thread, so the next register builds them again.
 * Permission requests go to each permission listener in turn until one reports it has handled the
 * request.
 */
package com.bilibili.droid.screenshot

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.provider.MediaStore

/**
 * 截图监听相关的工具类，基于独立线程的ContentObserver
 */
object ScreenshotUtil {
    private var mHandlerThread: HandlerThread? = null
    private var mScreenShotObserver: ScreenshotObserver? = null
    private val mListeners = HashSet<Listener>()
    private val mPermissionListeners = HashSet<PermissionListener>()

    /**
     * 注册截图回调，注册后会在截图成功后触发[Listener.onScreenShotTaken]回调
     *
     * @param context
     * @param listener 监听器
     * @param isNeedCheckPermission 是否需要外部进行权限检查
     */
    @JvmOverloads
    fun register(context: Context?, listener: Listener?, isNeedCheckPermission: Boolean = false) {
        if (context == null || listener == null) {
            return
        }
        // If the caller does not do the permission check itself, registration is silently refused
        // without READ_EXTERNAL_STORAGE; when isNeedCheckPermission is true, the listener is added
        // whatever the grant.
        if (!isNeedCheckPermission && !checkPermission(context)) {
            return
        }
        // Because this is a set, registering the same listener twice has no effect; the lock pairs
        // with the locked copy taken in the dispatcher.
        synchronized(mListeners) { mListeners.add(listener) }
        initIfNeed(context, isNeedCheckPermission)
    }

    /**
     * 注册无权限场景下的处理逻辑
     */
    fun registerPermissionListener(listener: PermissionListener?) {
        if (listener == null) {
            return
        }
        if (!mPermissionListeners.contains(listener)) {
            synchronized(mPermissionListeners) { mPermissionListeners.add(listener) }
        }
    }

    /**
     * 检查是否有权限
     */
    fun checkPermission(context: Context): Boolean {
        // The check uses this process's pid and uid, so the result is this app's own grant.
        return (context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PERMISSION_GRANTED)
    }

    private fun initIfNeed(context: Context, isNeedCheckPermission: Boolean) {
        // Both fields are set together at the end of this method and cleared together in
        // releaseThreadIfNeed, so a non-null pair means an observer is live; while it lives, the
        // isNeedCheckPermission of later calls is not applied.
        if (mHandlerThread != null && mScreenShotObserver != null) {
            return
        }
        // The application context is kept so the long-lived observer and permission dispatcher
        // hold no short-lived context.
        val appCxt = context.applicationContext
        // Clears any leftover where only one of the two fields is still set, before a fresh pair
        // is built.
        mHandlerThread?.quit()
        mScreenShotObserver?.stopFileObserver()
        val handlerThread = HandlerThread("screen-shot-watcher")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        val resolver = appCxt.contentResolver
        val dispatcher: Listener = object : Listener {
            override fun onScreenShotTaken(filePath: String?) {
                // The loop runs over a copy taken under the lock, so a listener may register or
                // unregister from inside its callback without breaking the iteration.
                for (l in synchronized(mListeners) { mListeners.toList() }) {
                    l.onScreenShotTaken(filePath)
                }
            }
        }
        val permissionDispatcher: PermissionListener = object : PermissionListener {
            override fun checkPermission(): Boolean {
                return ScreenshotUtil.checkPermission(appCxt)
            }

            // Each permission listener is offered the callback in HashSet iteration order, and the
            // loop stops at the first that returns true; false means none handled it.
            override fun requestPermission(callback: PermissionCallback): Boolean {
                for (l in synchronized(mPermissionListeners) { mPermissionListeners.toList() }) {
                    val isHandle = l.requestPermission(callback)
                    if (isHandle) {
                        return true
                    }
                }
                return false
            }
        }
        val screenShotObserver = ScreenshotObserver(handler, resolver, dispatcher, isNeedCheckPermission, permissionDispatcher)
        // Passing true also delivers changes to individual image entries below the collection URI.
        appCxt.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver)
        screenShotObserver.startFileObserver()
        // The fields are assigned only after the observer is registered and started, which is the
        // state the early return in this method checks for.
        mScreenShotObserver = screenShotObserver
        mHandlerThread = handlerThread
    }

    fun unregister(context: Context?, listener: Listener?) {
        if (context == null || listener == null) {
            return
        }
        synchronized(mListeners) { mListeners.remove(listener) }
        releaseThreadIfNeed(context)
    }

    fun unregisterPermissionListener(listener: PermissionListener?) {
        if (listener == null) {
            return
        }
        synchronized(mPermissionListeners) { mPermissionListeners.remove(listener) }
    }

    /**
     * 是否需要注销权限申请
     */
    fun needUnregisterPermission(): Boolean {
        // This is the same emptiness that makes releaseThreadIfNeed tear the observer down.
        return mListeners.isEmpty()
    }

    private fun releaseThreadIfNeed(context: Context) {
        if (mListeners.size == 0) {
            if (mScreenShotObserver != null) {
                mScreenShotObserver?.stopFileObserver()
                context.applicationContext.contentResolver.unregisterContentObserver(mScreenShotObserver!!)
            }
            // Quitting the HandlerThread stops its looper, so any events still pending for the
            // observer are dropped.
            mHandlerThread?.quit()
            mHandlerThread = null
            mScreenShotObserver = null
        }
    }

    interface Listener {
        /**
         * 截图成功指定位置后触发
         *
         * @param filePath 文件地址
         */
        fun onScreenShotTaken(filePath: String?)
    }

    interface PermissionListener {
        /**
         * 检查权限
         */
        fun checkPermission(): Boolean {
            // With these defaults, a listener that overrides nothing reports no permission and
            // never handles a request, so the dispatcher moves on to the next one.
            return false
        }

        /**
         * 申请权限，返回是否已处理
         */
        fun requestPermission(callback: PermissionCallback): Boolean {
            return false
        }
    }

    /**
     * 需外部主动调用
     */
    interface PermissionCallback {
        /**
         * 已经成功获取相应的权限
         */
        fun onPermissionGrant()
    }
}
