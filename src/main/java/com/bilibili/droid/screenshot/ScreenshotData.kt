package com.bilibili.droid.screenshot

internal data class ScreenshotData(val fileName: String, val path: String)
