/*
 * Caches the current process name after the first lookup; a null result is not cached and is
 * looked up again next time.
 */
package com.common.bili.laser.internal

import android.content.Context

import com.bilibili.droid.ProcessUtils

private var sProcessName: String? = null

internal val Context.processName: String?
    get() {
        if (sProcessName != null) {
            return sProcessName
        }
        sProcessName = ProcessUtils.myProcName(this)
        return sProcessName
    }
