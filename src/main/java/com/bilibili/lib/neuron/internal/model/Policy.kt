/*
 * Three upload policy codes and a source-only IntDef annotation that limits annotated Int values
 * to those codes.
 */
@file:JvmName("PolicyKt")
@file:JvmMultifileClass

package com.bilibili.lib.neuron.internal.model

import androidx.annotation.IntDef

internal const val BATCH = 0

internal const val FORCE = 1

internal const val TIMED = 2

@IntDef(BATCH, FORCE, TIMED)
@Retention(AnnotationRetention.SOURCE)
internal annotation class Policy
