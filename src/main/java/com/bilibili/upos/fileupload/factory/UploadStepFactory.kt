/*
 * Builds the normal chain, a pre-upload step followed by the file upload step, both sharing one
 * upload info and one callback. Callers start and cancel only the returned head. When the head
 * succeeds, it starts the upload step itself.
 */
package com.bilibili.upos.fileupload.factory

import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.fileupload.callback.IStepCallback
import com.bilibili.upos.fileupload.step.FileUploadStep
import com.bilibili.upos.fileupload.step.IUploadStep
import com.bilibili.upos.fileupload.step.PreUploadStep

object UploadStepFactory {
    fun createNormalUploadStep(
        uploadInfo: FileUploadInfo,
        stepCallback: IStepCallback
    ): IUploadStep {

        val preUploadStep = PreUploadStep(uploadInfo, stepCallback)
        val fileUploadStep = FileUploadStep(uploadInfo, stepCallback)
        preUploadStep.setNextStep(fileUploadStep)
        return preUploadStep
    }
}
