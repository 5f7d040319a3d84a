/*
 * Holds the shared logger, replaceable at runtime.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.KVLogger

var LOGGER: KVLogger = LogcatLogger()
