/*
 * Callbacks that receive string parameter maps for each upload stage, from pre-upload through
 * merge, pause and delete.
 */
package com.bilibili.upos.videoupload.utils

interface UpOSTracker {
    fun onPreUpload(params: Map<String, String>)
    fun onInit(params: Map<String, String>)

    fun onPartStart(params: Map<String, String>)

    fun onPartEnd(params: Map<String, String>)

    fun onMerge(params: Map<String, String>)

    fun onPause(params: Map<String, String>)
    fun onDelete(params: Map<String, String>)

}
