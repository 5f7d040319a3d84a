package com.bilibili.droid.thread

/**
 * Names of the shared pools that BThreadPoolExecutor routes its tasks into.
 */
const val POOL_NAME_CORE = "BPool"
const val POOL_NAME_DISCARD = "BPool(discard)"
const val POOL_NAME_RISK = "BPool(risk)"
const val POOL_NAME_HIGH_PRIORITY = "BPool(highPriority)"
const val POOL_NAME_DEFAULT = "BPool(default)"
