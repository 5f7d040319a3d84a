/*
 * Forwards delayed-task and blocking queries to a single Delegate installed by init. Until a
 * delegate exists, execute runs the task at once on the caller's thread, shouldBlock and
 * isMainProcInitializing return false, and getBlockReason returns USER_PROTOCOL_NOT_AGREE.
 * reportErrorIfExist and triggerExecute do nothing in that case.
 */
package com.bilibili.base.util

import android.app.Activity
import android.app.Application

object DelayTaskController {

    interface Delegate {

        fun init(app: Application)

        fun execute(task: () -> Unit)

        fun shouldBlock(): Boolean

        fun getBlockReason(): BlockReason = BlockReason.USER_PROTOCOL_NOT_AGREE

        fun reportErrorIfExist()

        fun triggerExecute(activity: Activity)

        fun isMainProcInitializing(): Boolean
    }

    interface IInterceptDialogHost

    enum class BlockReason{
        USER_PROTOCOL_NOT_AGREE, ABI_INCOMPATIBLE
    }

    /**
     * A later init replaces any earlier delegate.
     */
    private var sDelegate: Delegate? = null

    @JvmStatic
    fun init(app: Application, delegate: Delegate) {
        // The delegate is stored before its own init runs, so calls it makes back into this object
        // during init already reach it.
        sDelegate = delegate
        delegate.init(app = app)
    }

    @JvmStatic
    fun execute(task:()->Unit){
        // Delegate.execute returns Unit, which is non-null, so the task runs directly only when no
        // delegate is set.
        sDelegate?.execute(task = task) ?: task()
    }


    @JvmStatic
    fun shouldBlock():Boolean{
        return sDelegate?.shouldBlock()?:false
    }

    fun getBlockReason(): BlockReason {
        return sDelegate?.getBlockReason()?: BlockReason.USER_PROTOCOL_NOT_AGREE
    }

    @JvmStatic
    fun reportErrorIfExist(){
        sDelegate?.reportErrorIfExist()
    }

    @JvmStatic
    fun triggerExecute(activity: Activity){
        sDelegate?.triggerExecute(activity)
    }

    @JvmStatic
    fun isMainProcInitializing(): Boolean {
        return sDelegate?.isMainProcInitializing() ?: false
    }
}
