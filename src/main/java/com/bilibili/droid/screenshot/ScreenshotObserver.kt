/*
 * Detects new screenshots by two routes and reports each file name once to the listener on the
 * main thread. As a ContentObserver, onChange filters MediaStore change URIs and may ask the
 * permission listener first. queryFile then accepts only names starting with "screenshot" whose
 * path contains "screenshots/". Separately, a FileObserver on the Screenshots folder records a
 * created name and reports it when that file is closed after writing; this route runs only after
 * startFileObserver. Both routes share mLastScreenShotName through notDetectedYet and end in
 * callbackShotTaken.
 */
package com.bilibili.droid.screenshot

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.util.Locale

class ScreenshotObserver(
    handler: Handler?,
    private val mContentResolver: ContentResolver,
    private val mListener: ScreenshotUtil.Listener,
    private val mCheckPermission: Boolean,
    private val mPermissionListener: ScreenshotUtil.PermissionListener
) : ContentObserver(handler) {

    private var mLastUriStr = ""
    private val mFileObserver: FileObserver

    init {
        // The watched folder is DCIM/Screenshots on Xiaomi devices and Pictures/Screenshots
        // otherwise.
        val mStorageDir = if (isXiaoMiDevice()) File(Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM, "Screenshots")
        else
            File(Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES, "Screenshots")

        mFileObserver = object : FileObserver(mStorageDir.absolutePath, FileObserver.ALL_EVENTS) {
            override fun onEvent(event: Int, path: String?) {
                if (path == null) {
                    return
                }

                try {
                    val file = File(mStorageDir, path)
                    val absolutePath = file.absolutePath
                    val fileName = file.name
                    // CREATE only records the name, and the report waits for CLOSE_WRITE of that
                    // same name. It is posted to the main looper because file events arrive on
                    // another thread.
                    if (event == FileObserver.CLOSE_WRITE && fileName == mLastScreenShotName) {
                        Handler(Looper.getMainLooper()).post {
                            callbackShotTaken(absolutePath, fileName)
                        }
                    } else if (event == FileObserver.CREATE && notDetectedYet(fileName)) {
                        mLastScreenShotName = fileName
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    private var lastUri: Uri? = null
    internal var mLastScreenShotName: String? = null

    fun callbackShotTaken(path: String?, name: String?) {
        if (path == null || name == null) {
            return
        }
        Log.i("ScreenshotObserver", "path: $path, name: $name")
        // A name starting with a dot and longer than one character maps to null and is dropped.
        // Otherwise SHOTED_IMAGES, shared by every instance, stops a name from being reported
        // twice.
        val shotedFileName = withoutPrefixDot(name)
        Log.v("ScreenshotObserver", "new screenshot file: $shotedFileName")
        if (shotedFileName != null && !SHOTED_IMAGES.contains(shotedFileName)) {
            SHOTED_IMAGES.add(shotedFileName)
            Log.v("ScreenshotObserver", "add new screenshot file success")
            mListener.onScreenShotTaken(path)
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        uri ?: return
        try {
            // Pending items return before lastUri or mLastUriStr are touched, so a later change
            // for the same URI, once the item is complete, still passes the repeat check.
            if (checkIsPending(uri)) return
            lastUri = uri
            if (checkUriStringEqual(uri)) return
            if (!isSingleImageFile(uri)) return
            // Without permission the query is deferred; the grant callback queries lastUri, which
            // by then may be newer than this URI.
            if (mCheckPermission && !mPermissionListener.checkPermission()) {
                mPermissionListener.requestPermission(object : ScreenshotUtil.PermissionCallback {
                    override fun onPermissionGrant() {
                        queryFile(lastUri)
                    }
                })
            } else {
                queryFile(uri)
            }
        } catch (e: Exception) {

        }
    }

    private fun queryFile(uri: Uri?) {
        uri ?: return
        val projection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MEDIA_PROJECTION_ANDROID_Q
        else MEDIA_PROJECTION
        mContentResolver.query(uri, projection, null, null, null).use {
            if (it != null && it.moveToFirst()) {
                val screenshotData = generateScreenshotDataFromCursor(it)
                // Recording the name makes notDetectedYet reject the same name from either route
                // afterwards.
                if (screenshotData != null && notDetectedYet(screenshotData.fileName)) {
                    mLastScreenShotName = screenshotData.fileName
                    Handler(Looper.getMainLooper()).post {
                        callbackShotTaken(screenshotData.path, screenshotData.fileName)
                    }
                }
            }
        }
    }

    private fun checkIsPending(uri: Uri): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Returns true only when the row's is_pending is 1; below Q, with no row, or without
            // the column, it returns false.
            mContentResolver.query(uri, arrayOf("is_pending"), null, null, null)
                .use {
                    if (it != null && it.moveToFirst()) {
                        val columnIdx = it.getColumnIndex("is_pending")
                        val isPending = if (columnIdx >= 0) {
                            it.getInt(columnIdx)
                        } else 0
                        return isPending == 1
                    }
                }
        }
        return false
    }

    /**
     * 检测改变uri是否等于之前的uri，如果不等于则保存
     */
    private fun checkUriStringEqual(uri: Uri): Boolean {
        // The query is cleared before comparing. A collection URI ending in "media", or the same
        // URI as last time, returns true to skip; e.g. .../images/media/42?x followed by
        // .../images/media/42 counts as a repeat.
        val curUriStr = uri.buildUpon().clearQuery().toString()
        if (!curUriStr.endsWith("media")) {
            if (mLastUriStr != curUriStr) {
                mLastUriStr = curUriStr
            } else {
                return true
            }
        } else {
            return true
        }
        return false
    }

    private fun isSingleImageFile(uri: Uri): Boolean {
        return ("$MEDIA_EXTERNAL_URI_STRING/[0-9]+".toRegex().matches(uri.toString()))
    }

    private fun generateScreenshotDataFromCursor(cursor: Cursor): ScreenshotData? {
        val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
        // Missing columns give empty strings, which fail the name and path checks below, so the
        // result is null.
        val fileName = if (columnIndex >= 0) {
            cursor.getString(columnIndex)
        } else ""
        val dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        val filePath = if (dataIdx >= 0) {
            cursor.getString(dataIdx)
        } else ""
        val isPendingIdx = cursor.getColumnIndex("is_pending")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isPendingIdx > 0 && cursor.getInt(isPendingIdx) == 1) {
            null
        } else if (isPathScreenshot(filePath) && isFileScreenshot(fileName)) {
            ScreenshotData(fileName, filePath)
        } else null
    }

    private fun isFileScreenshot(actualFileNameLowercase: String): Boolean {
        return actualFileNameLowercase.lowercase(Locale.US).startsWith("screenshot")
    }

    private fun isPathScreenshot(actualPathLowercase: String): Boolean {
        return actualPathLowercase.lowercase(Locale.US).contains("screenshots/")
    }

    private fun isXiaoMiDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer != null && manufacturer.equals("Xiaomi", ignoreCase = true)
    }

    private fun withoutPrefixDot(filename: String?): String? {
        // Returns null, not a trimmed name, for any name starting with a dot and longer than one
        // character; "." itself is kept.
        return if ((filename != null && filename.startsWith(".")) && filename.length > 1) null else filename
    }

    /**
     * True when nothing is recorded or the names differ after withoutPrefixDot; two dotted names
     * both map to null and count as the same.
     */
    internal fun notDetectedYet(fileName: String?) =
        mLastScreenShotName == null || withoutPrefixDot(mLastScreenShotName) != withoutPrefixDot(fileName)

    fun startFileObserver() {
        mFileObserver.startWatching()
    }

    fun stopFileObserver() {
        mFileObserver.stopWatching()
    }
}
