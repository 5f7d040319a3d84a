package com.bilibili.lib.blkv.internal

/**
 * convert 'REMOVED' value to `null`
 */
internal val Value.removedToNullValue: Any?
    get() = if (value is Unit) null else value
