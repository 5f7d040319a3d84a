/*
 * Chooses whether plain executor tasks go to the default or core pool.
 */
package com.bilibili.droid.thread

enum class BThreadPoolType {
    ORIGIN,
    DEFAULT
}
