/*
 * Log tag constant for the neuron API package.
 */
@file:JvmName("NeuronsKt")

package com.bilibili.lib.neuron.api

const val TAG = "neuron.api"
