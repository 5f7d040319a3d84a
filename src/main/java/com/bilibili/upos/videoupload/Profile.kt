/*
 * Internal constants naming upload scenes and default profile strings for this package.
 */
package com.bilibili.upos.videoupload

internal const val GENERAL_SCENE = "commonUGC_android"
internal const val FX_SCENE = "transAndConv_android"

internal const val GENERAL_DEFAULT_PROFILE = "ugcupos/st-android"
internal const val GENERAL_META_DEFAULT_PROFILE = ""
