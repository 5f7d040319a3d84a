package com.bilibili.upos.fasttrans.utils

import java.io.File

object FileUtils {
    /** Deletes the file or directory tree; failures are ignored. */
    @JvmStatic
    fun deleteQuietly(file: File?) {
        try {
            file?.deleteRecursively()
        } catch (e: Exception) {
        }
    }
}
