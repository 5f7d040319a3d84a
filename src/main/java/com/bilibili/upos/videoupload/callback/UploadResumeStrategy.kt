/*
 * Decides whether an upload continues after the network type changes, and adds a Kotlin lambda
 * adapter for the task builder.
 */
package com.bilibili.upos.videoupload.callback

import com.bilibili.upos.videoupload.UpOSTask

fun interface UploadResumeStrategy {
    /**
     * 当网络状态发生变话时点是否要继续上传
     * @param previousNetType :变化之前的网络
     * @param nowNetType : 当前网络
     * @return true 表示继续，false 表示停止
     */
    fun resumeOnNetChange(previousNetType: Int, nowNetType: Int): Boolean
}

/**
 * Wraps the lambda in a strategy object, hands it to the builder's member setter, and returns the
 * same builder so calls can be chained.
 */
fun UpOSTask.Builder.setUploadResumeStrategy(uploadResumeStrategy: (previousNetType: Int, nowNetType: Int) -> Boolean): UpOSTask.Builder {
    setUploadResumeStrategy(object : UploadResumeStrategy {
        override fun resumeOnNetChange(previousNetType: Int, nowNetType: Int): Boolean {
            return uploadResumeStrategy(previousNetType, nowNetType)
        }
    })
    return this
}
