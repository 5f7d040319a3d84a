/*
 * Shared constants for screenshot detection: the external images content URI string, the
 * MediaStore columns queried on Android Q and later (adding IS_PENDING) and on earlier versions,
 * and the process-wide list of names already reported.
 */
@file:JvmName("ScreenshotObserverKt")

package com.bilibili.droid.screenshot

import android.annotation.SuppressLint
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media

internal val MEDIA_EXTERNAL_URI_STRING = Media.EXTERNAL_CONTENT_URI.toString()

@SuppressLint("InlinedApi")
internal val MEDIA_PROJECTION_ANDROID_Q: Array<String> = arrayOf(
    MediaStore.MediaColumns._ID,
    MediaStore.MediaColumns.DISPLAY_NAME,
    MediaStore.MediaColumns.DATA,
    MediaStore.MediaColumns.IS_PENDING
)


internal val MEDIA_PROJECTION: Array<String>  = arrayOf(
    Media._ID,
    MediaStore.MediaColumns.DISPLAY_NAME,
    MediaStore.MediaColumns.DATA
)

internal val SHOTED_IMAGES =  ArrayList<String>()
