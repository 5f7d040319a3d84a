/*
 * Gives the attached application's package name, else ActivityThread's, else empty.
 */
package com.bilibili.base

import android.app.ActivityThread

val BiliContext.packageName: String
  get() {
    return BiliContext.application()?.packageName ?: blockOnMainThread { ActivityThread.currentPackageName() ?: "" }
  }
