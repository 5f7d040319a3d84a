@file:JvmName("MainThread")

package com.bilibili.base

import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

// UI Thread helper

fun postOnMainThread(action: Runnable) {
    BiliContext.getMainHandler().post(action)
}

fun postOnMainThreadDelayed(action: Runnable, delayMillis: Long) {
    BiliContext.getMainHandler().postDelayed(action, delayMillis)
}

fun removeMainTask(action: Runnable) {
    BiliContext.getMainHandler().removeCallbacks(action)
}

fun postOnMainThread(action: () -> Unit) {
    BiliContext.getMainHandler().post { action() }
}

fun runOnMainThread(action: Runnable) {
    // Runs at once on the main thread; from any other thread it is posted and this returns before
    // it runs.
    if (isMainThread()) {
        action.run()
    } else {
        BiliContext.getMainHandler().post(action)
    }
}

fun runOnMainThread(action: () -> Unit) {
    if (isMainThread()) {
        action()
    } else {
        BiliContext.getMainHandler().post { action() }
    }
}

fun blockOnMainThread(action: Runnable) {
    if (isMainThread()) {
        action.run()
    } else {
        // The calling thread waits until the main thread has run the task, so the main thread must
        // not be waiting on the caller.
        val firstCall = FutureTask(action, Unit)
        BiliContext.getMainHandler().post(firstCall)
        firstCall.getOrThrow()
    }
}

fun <T> blockOnMainThread(call: Callable<T>): T {
    return if (isMainThread()) {
        call.call()
    } else {
        val firstCall = FutureTask(call)
        BiliContext.getMainHandler().post(firstCall)
        firstCall.getOrThrow()
    }
}

fun <T> blockOnMainThread(block: () -> T): T {
    return if (isMainThread()) {
        block()
    } else {
        val firstCall = FutureTask { block() }
        BiliContext.getMainHandler().post(firstCall)
        firstCall.getOrThrow()
    }
}

fun isMainThread(): Boolean {
    return Looper.getMainLooper() === Looper.myLooper()
}

/**
 * Rethrows the action's own exception instead of ExecutionException; an interrupt while waiting
 * becomes IllegalStateException.
 */
private inline fun <T> FutureTask<T>.getOrThrow(): T {
    return try {
        get()
    } catch (e: ExecutionException) {
        throw e.cause ?: e
    } catch (e: InterruptedException) {
        throw IllegalStateException(e)
    }
}
