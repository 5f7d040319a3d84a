/*
 * Declares an internal singleton object with no members, usable as a unique marker value.
 */
package com.bilibili.lib.blkv.internal

internal object BooleanStub
