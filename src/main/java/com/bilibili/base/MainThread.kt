/*
 * Helpers that run work on the main thread through BiliContext.mainHandler. The post variants
 * always queue, the run variants execute inline when already on the main thread, and the block
 * variants also run inline there but otherwise post a FutureTask and wait for its result.
 */
@file:JvmName("MainThread")

package com.bilibili.base

import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

// UI Thread helper

fun postOnMainThread(action: Runnable) {
    BiliContext.mainHandler.post(action)
}

fun postOnMainThreadDelayed(action: Runnable, delayMillis: Long) {
    BiliContext.mainHandler.postDelayed(action, delayMillis)
}

/**
 * Removes pending posts of this exact Runnable; the lambda overloads wrap the action in a new
 * Runnable, so their posts cannot be removed this way.
 */
fun removeMainTask(action: Runnable) {
    BiliContext.mainHandler.removeCallbacks(action)
}

fun postOnMainThread(action: () -> Unit) {
    BiliContext.mainHandler.post { action() }
}

/**
 * On the main thread the action finishes before this returns; elsewhere this returns at once and
 * the action runs later.
 */
fun runOnMainThread(action: Runnable) {
    if (isMainThread()) {
        action.run()
    } else {
        BiliContext.mainHandler.post(action)
    }
}

fun runOnMainThread(action: () -> Unit) {
    if (isMainThread()) {
        action()
    } else {
        BiliContext.mainHandler.post { action() }
    }
}

/**
 * A background caller waits until the main thread has run the action, so the main thread must not
 * itself be waiting on that caller.
 */
fun blockOnMainThread(action: Runnable) {
    if (isMainThread()) {
        action.run()
    } else {
        val firstCall = FutureTask(action, Unit)
        BiliContext.mainHandler.post(firstCall)
        firstCall.getOrThrow()
    }
}

fun <T> blockOnMainThread(call: Callable<T>): T {
    return if (isMainThread()) {
        call.call()
    } else {
        val firstCall = FutureTask(call)
        BiliContext.mainHandler.post(firstCall)
        firstCall.getOrThrow()
    }
}

fun <T> blockOnMainThread(block: () -> T): T {
    return if (isMainThread()) {
        block()
    } else {
        val firstCall = FutureTask { block() }
        BiliContext.mainHandler.post(firstCall)
        firstCall.getOrThrow()
    }
}

fun isMainThread(): Boolean {
    // A thread without a Looper gets null from myLooper, so it counts as not main.
    return Looper.getMainLooper() === Looper.myLooper()
}

/**
 * Unwraps ExecutionException so the caller sees the action's own exception; an interrupted wait
 * becomes an IllegalStateException.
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
