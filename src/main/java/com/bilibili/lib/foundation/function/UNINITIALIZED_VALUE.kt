package com.bilibili.lib.foundation.function

// Marker for a value that has not been initialized yet
object UNINITIALIZED_VALUE
