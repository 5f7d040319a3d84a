/*
 * Source-retained IntDef marker for report status ints, where SUCCESS is 1 and FAIL is 0.
 */
package com.bilibili.upos.videoupload.utils

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ReportStatus.SUCCESS,
    ReportStatus.FAIL
)
annotation class ReportStatus {
    companion object{
        const val SUCCESS = 1
        const val FAIL = 0
    }
}
