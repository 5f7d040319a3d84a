/*
 * Source-only marker for classes, properties, fields and functions; it is discarded at compile
 * time, so reflection never sees it.
 */
package com.bilibili.lib.foundation.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
annotation class MainProcess
