/*
 * Hands BLog-zipped log archives to the laser config supplier. With no date it zips all logs,
 * otherwise only that date's logs, with the attachments included in both cases. It never reports
 * any crash log files.
 */
package com.calvalio.lib.laser

import com.common.bili.laser.internal.AppConfigSupplier
import tv.danmaku.android.log.BLog
import java.io.File
import java.util.Date

class BLogFileProvider : AppConfigSupplier.ConfigSupplierDelegate.LogFileProvider {
    override fun get(date: Date?, attaches: List<File?>?): File? {
        // A null date selects the undated zipping call rather than failing.
        return if (date == null) {
            BLog.zippingLogFiles(
                17,
                attaches
            );
        } else
            BLog.zippingLogFilesByDate(
                17,
                date, attaches
            )
    }

    override fun getCrashLogFiles(): List<File> {
        return emptyList()
    }
}
