/*
 * Chunk upload step. After the parent builds the chunk list, and only when a meta URL is present,
 * it reorders the list so the chunks covering the moov box come first. adjustChunkOrder gets the
 * box's offset and size from VideoProbeHelper and maps them to chunk indices. The new order is the
 * moov chunks, then the chunks before them, then the chunks after.
 */
package com.bilibili.upos.fasttrans.encodeupload

import android.content.Context

import com.bilibili.upos.fasttrans.utils.VideoProbeHelper
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.internal.UploadChunkStepTask
import com.bilibili.upos.videoupload.utils.LogUtils

import kotlin.math.ceil
import kotlin.math.floor

class EncodeUploadChunkStepTask(var context:Context,var taskInfo: UploadTaskInfo?):UploadChunkStepTask(context,taskInfo) {
    @Synchronized
    override fun createChunkList() {
        super.createChunkList()
        LogUtils.logInfo("encode EncodeUploadChunkStepTask meta url${taskInfo?.metaUrl}}")
        // Without a metaUrl, the parent's chunk order is kept.
        if(!taskInfo ?.metaUrl.isNullOrEmpty()){
            adjustChunkOrder(taskInfo!!)
        }
    }

    private fun adjustChunkOrder(taskInfo: UploadTaskInfo){
        val moovBox = VideoProbeHelper.getMoovBox(mTaskInfo?.filePath, mTaskInfo.bizId)
        if(moovBox != null) {
            LogUtils.logInfo("encode Upload adjustChunkOrder file length=${taskInfo.fileLength} moov size=${moovBox.size} offset=${moovBox.offset}")
            // A nonpositive size, a negative offset or an offset past fileLength leaves the
            // parent's order untouched.
            if (moovBox.size<=0||moovBox.offset<0||moovBox.offset > taskInfo.fileLength) return
            val fileLength = taskInfo.fileLength
            // A chunkSize of 0 is treated as 1 so the divisions below never divide by zero.
            val chunkSize = (if(taskInfo.chunkSize == 0) 1 else taskInfo.chunkSize).toDouble()
            val chunkCount = ceil(fileLength * 1.0 / chunkSize).toInt()
            // Example: fileLength 10,000,000, chunkSize 4,000,000, offset 9,000,000 and size
            // 500,000 give chunkCount 3, a start index of 2 and an end index of floor(9.5M/4M) =
            // 2, so the order is [2, 0, 1]. Both indices are capped at chunkCount-1 because
            // offset+size can reach past the last chunk.
            val moovHeadStartIndex = floor(moovBox.offset * 1.0 / chunkSize).toInt().coerceAtMost(chunkCount-1)
            val moovEndIndex = floor((moovBox.offset+moovBox.size) * 1.0 / chunkSize).toInt().coerceAtMost(chunkCount-1)
            //将可能造成头部数据探测失败的分片提到最前面
            val chunks = mutableListOf<Int>()
            for(i in moovHeadStartIndex..moovEndIndex){
                chunks.add(i)
            }
            for(i in 0 until moovHeadStartIndex){
                chunks.add(i)
            }
            for (i in moovEndIndex+1 until chunkCount){
                chunks.add(i)
            }
            // When chunkCount is at least 1, the three ranges are disjoint and together cover 0 to
            // chunkCount-1, so each index appears exactly once.
            taskInfo.setChunkList(chunks)
            LogUtils.logInfo("encode Upload adjustChunkOrderchunks${taskInfo.chunkString}")
        }
    }


}
