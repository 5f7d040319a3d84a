package com.bilibili.lib.foundation

import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the running application for the foundation libraries.
 */
class Foundation private constructor(val app: Application) {
    companion object {
        private val INSTANCE by lazy { Foundation(ActivityThread.currentApplication()) }

        fun instance(): Foundation = INSTANCE
    }
}

object FoundationAlias {
    val fapp: Application get() = Foundation.instance().app

    /** Foundation's own preferences (the chosen env). */
    val fsp: SharedPreferences by lazy { fapp.getSharedPreferences("foundation", Context.MODE_PRIVATE) }
}
