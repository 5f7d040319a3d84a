/*
 * Source-retained marker for parameters naming a pool; it has no runtime effect.
 */
package com.bilibili.droid.thread

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER)//只能使用在函数的参数上
@Retention(AnnotationRetention.SOURCE)
annotation class PoolName()
