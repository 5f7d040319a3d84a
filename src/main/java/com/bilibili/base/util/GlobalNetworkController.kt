/*
 * Answers whether networking is allowed through an optional delegate and recognises failures
 * caused by user network control.
 */
package com.bilibili.base.util

class GlobalNetworkController {

    interface GlobalNetwrokControllerDelegate{
        fun isNetworkAllowed():Boolean
    }

    companion object {

        private var sdelegate:GlobalNetwrokControllerDelegate?=null

        @JvmStatic
        fun isNetworkAllowed():Boolean{
            // With no delegate set, the network counts as allowed.
            if (sdelegate!=null){
                return sdelegate!!.isNetworkAllowed()
            }
            return true
        }

        @JvmStatic
        fun setControllerDelegate(delegate: GlobalNetwrokControllerDelegate){
            this.sdelegate=delegate
        }

        @JvmStatic
        fun isNetworkFailedByUserControl(exception:Throwable?):Boolean{
            // This is an `is` check, so subclasses also match and null gives false.
            return exception is UserControlNetworkPermissionIOException
        }
    }
}
