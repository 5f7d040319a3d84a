/*
 * Report log ids for track, apm and ubt, kept mutable so they can be reassigned.
 */
package com.bilibili.lib.neuron.internal

object ReportLogIds {
    var trackId = "002312"
    var apmId = "002980"
    var ubtId = "001538"
}
