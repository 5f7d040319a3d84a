/*
 * Turns a policy code into its name, and any unknown code reads as batch.
 */
@file:JvmName("PolicyKt")
@file:JvmMultifileClass

package com.bilibili.lib.neuron.internal.model

fun Int.policyString() =
    when (this) {
        FORCE -> "force"
        TIMED -> "timed"
        else -> "batch"
    }
