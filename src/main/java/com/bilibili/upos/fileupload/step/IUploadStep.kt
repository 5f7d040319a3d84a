package com.bilibili.upos.fileupload.step

/**
 * A step in a singly linked chain. start and cancel move forward through getNextStep.
 */
interface IUploadStep {

    fun start()

    fun cancel()

    /**
     * Returns the step just set.
     */
    fun setNextStep(nextStep: IUploadStep?): IUploadStep?

    fun getNextStep(): IUploadStep?

}
