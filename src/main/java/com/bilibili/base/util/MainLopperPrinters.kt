/*
 * Installs the main looper's single message-logging printer and fans each line out to every
 * registered Printer.
 */
package com.bilibili.base.util

import android.os.Looper
import android.util.Printer

object MainLopperPrinters {

    private var printers:HashSet<Printer>?=null

    fun addPrinter(printer: Printer){
        // The looper printer is installed on the first add only. Removing every printer leaves it
        // installed with an empty set, and duplicates are dropped.
        if (printers==null){
            printers= HashSet()
            //只能设置一个，用printer分发
            Looper.getMainLooper().setMessageLogging { s ->
                printers?.forEach {
                    it.println(s)
                }
            }
        }
        printers!!.add(printer)
    }

    fun removePrinter(printer:Printer?){
        printers?.let {
            // The cast lets a nullable printer be passed in; null is never added, so removing it
            // changes nothing.
            @Suppress("UNCHECKED_CAST")
            (it as MutableCollection<Printer?>).remove(printer)
        }
    }
}
