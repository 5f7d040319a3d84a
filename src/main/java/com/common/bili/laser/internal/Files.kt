/*
 * Helpers for Laser's private storage. One resolves an app_laser directory under the app's files
 * dir, creating it if absent. The other zips files and directory trees into the receiver file.
 */
@file:JvmName("Files")

package com.common.bili.laser.internal

import android.content.Context

import com.bilibili.lib.closeQuietly

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal const val LASER_DIR = "app_laser"

internal fun Context.getLaserDir(): File = File(filesDir, LASER_DIR).also {
    if (!it.exists()) {
        it.mkdir()
    }
}

@Throws(IOException::class)
internal fun File.compressWith(files: List<File>) {
    val output = ZipOutputStream(FileOutputStream(this))
    try {
        // Entry names are relative to each input's parent, so a directory logs holding a.txt
        // becomes entry logs/a.txt; inputs without a parent are skipped.
        files.forEach { file ->
            val parent = file.parentFile ?: return@forEach
            val rootPath = parent.toURI()
            file.walk().filter(File::isFile).forEach { current ->
                output.putNextEntry(ZipEntry(rootPath.relativize(current.toURI()).toString()))
                val input = FileInputStream(current)
                try {
                    input.copyTo(output)
                } finally {
                    input.closeQuietly()
                }
            }
        }
        // Closing explicitly lets an error while finishing the archive propagate, while the close
        // in finally only covers earlier failures.
        output.close()
    } finally {
        output.closeQuietly()
    }
}
