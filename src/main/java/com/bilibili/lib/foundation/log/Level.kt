/*
 * Source-only lint annotation limiting an Int to the five Loggers level constants.
 */
package com.bilibili.lib.foundation.log

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    Loggers.DEBUG,
    Loggers.INFO,
    Loggers.WARN,
    Loggers.ERROR,
    Loggers.WTF
)
@Retention(AnnotationRetention.SOURCE)
annotation class Level
