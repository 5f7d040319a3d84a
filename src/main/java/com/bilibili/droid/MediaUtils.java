package com.bilibili.droid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.bilibili.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Copies files, streams or bitmaps into the shared media collections through MediaStore. On Q and
 * above the row gets a RELATIVE_PATH and the resolver opens the file. Below Q an absolute DATA
 * path under the public directory is stored, then read back and opened directly.
 */
public class MediaUtils {

    /**
     * Subfolder placed under Pictures or DCIM by the short overloads.
     */
    public static final String PICTURE_FOLDER = "bili";
    private static final String TAG = "MediaUtils";

    /**
     * 添加一个媒体文件至系统公共媒体库，会将原始文件复制到 Picture 目录下
     *
     * @param context  context
     * @param file     要添加的文件
     * @param fileName 添加后的文件名
     * @return 添加后的 Uri
     */
    public static Uri insertMediaToPictureFolderSync(Context context, File file, String fileName) {
        return insertMediaToPictureFolderSync(context, file, Environment.DIRECTORY_PICTURES, PICTURE_FOLDER, fileName, null);
    }
    /**
     * 添加一个视频文件至系统公共媒体库(DCIM目录)，会将原始文件复制到 DCIM 目录下
     *
     * @param context  context
     * @param file     要添加的文件
     * @param fileName 添加后的文件名
     * @return 添加后的 Uri
     */
    public static Uri insertVideoToDCIMFolderSync(Context context, File file, String fileName) {
        return insertVideoToDCIMFolderSync(context,file,fileName,null);
    }

    /**
     * 添加一个视频文件至系统公共媒体库(DCIM目录)，会将原始文件复制到 DCIM 目录下
     *
     * @param context  context
     * @param file     要添加的文件
     * @param fileName 添加后的文件名
     * @param mimeType mime type
     * @return 添加后的 Uri
     */
    public static Uri insertVideoToDCIMFolderSync(Context context, File file, String fileName, String mimeType) {
        return insertVideoToDCIMFolderSync(context, file, Environment.DIRECTORY_DCIM, PICTURE_FOLDER, fileName, mimeType);
    }

    /**
     * 添加一个图片文件至系统公共媒体库(Picture目录)，会将原始文件复制到 Picture 目录下
     *
     * @param context  context
     * @param file     要添加的文件
     * @param fileName 添加后的文件名
     * @param mimeType mime type
     * @return 添加后的 Uri
     */
    public static Uri insertMediaToPictureFolderSync(Context context, File file, String fileName, String mimeType) {
        return insertMediaToPictureFolderSync(context, file, Environment.DIRECTORY_PICTURES, PICTURE_FOLDER, fileName, mimeType);
    }

    /**
     * 添加一个图片文件至系统公共媒体库(Picture目录)，会将原始文件复制到 Picture 目录下
     *
     * @param context     context
     * @param inputStream 要添加文件的输入流
     * @param fileName    添加后的文件名
     * @param mimeType    mime type
     * @return 添加后的 Uri
     */
    public static Uri insertMediaToPictureFolderSync(Context context, InputStream inputStream, String fileName, String mimeType) {
        return insertMediaToPictureFolderSync(context, inputStream, Environment.DIRECTORY_PICTURES, PICTURE_FOLDER, fileName, mimeType);
    }

    /**
     * 添加一个图片文件至系统公共媒体库，会将原始文件复制到dir/folderName目录下
     *
     * @param context    context
     * @param file       要添加的文件
     * @param dir        文件所在的公共目录 开放了以下目录: DIRECTORY_DOWNLOADS, DIRECTORY_PICTURES and etc...
     * @param folderName 要存放的文件夹名称
     * @param fileName   文件名
     * @param mimeType   mime type
     * @return 添加后的 Uri
     */
    public static Uri insertMediaToPictureFolderSync(Context context, File file, String dir, String folderName, String fileName, String mimeType) {
        if (mimeType == null) {
            mimeType = getMimeType(file);
        }
        try {
            // The stream opened here is closed in the finally block of the stream overload. A
            // missing file throws here and yields null.
            return insertMediaToPictureFolderSync(context, new FileInputStream(file), dir, folderName, fileName, mimeType);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    /**
     * 添加一个视频文件至系统公共媒体库，会将原始文件复制到dir/folderName目录下
     *
     * @param context    context
     * @param file       要添加的文件
     * @param dir        文件所在的公共目录
     * @param folderName 要存放的文件夹名称
     * @param fileName   文件名
     * @param mimeType   mime type
     *
     * @return 添加后的 Uri
     */
    public static Uri insertVideoToDCIMFolderSync(Context context, File file, String dir, String folderName, String fileName, String mimeType) {
        if (mimeType == null) {
            mimeType = getMimeType(file);
        }

        try {
            // The stream opened here is closed in the finally block of the stream overload.
            return insertVideoToDCIMFolderSync(context, new FileInputStream(file), dir, folderName, fileName, mimeType);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    /**
     * 添加一个图片文件至系统公共媒体库，指定绝对路径
     *
     * @param context          context
     * @param bitmap           要添加的 Bitmap
     * @param dir              文件所在的公共目录
     * @param absolutePathName 文件的绝对路径名
     * @return Uri
     */
    public static Uri insertMediaToPictureFolderSync(Context context, Bitmap bitmap, String dir, String absolutePathName) {
        Uri uri = null;
        try {
            String[] params = getParamsFormAbsolutePath(absolutePathName, dir);
            // params[1] is the folder and params[0] is the name, matching insertToMedia's argument
            // order. The row is always typed image/png.
            uri = insertToMedia(context, dir, params[1], params[0], "image/png");
            if (uri != null) {
                OutputStream out = getOutputStream(context, uri);
                // PNG is lossless, so the quality argument 100 has no effect.
                boolean result;
                try {
                    result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
                if (result) {
                    return uri;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        deleteQuietly(context, uri);
        return null;
    }

    /**
     * 添加一个视频文件至系统公共媒体库，会将原始文件复制到dir/dirFolderName目录下
     *
     * @param context     context
     * @param inputStream 要添加文件的输入流
     * @param dir         文件所在的公共目录 开放了以下目录: DIRECTORY_DOWNLOADS, DIRECTORY_PICTURES and etc...
     * @param dirFolderName 要存放的文件夹名称
     * @param fileName    文件名
     * @param mimeType    mime type
     * @return Uri
     */
    public static Uri insertVideoToDCIMFolderSync(Context context, InputStream inputStream, String dir, String dirFolderName, String fileName, String mimeType) {
        Uri uri = null;
        try {
            uri = insertToVideo(context, dir, dirFolderName, fileName, mimeType);
            if (uri != null) {
                OutputStream out = getOutputStream(context, uri);
                // inputStream is closed in finally whether the copy succeeds or fails, so the
                // caller must not reuse it.
                if (FileUtils.copy(inputStream, out)) {
                    return uri;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        deleteQuietly(context, uri);
        return null;
    }
    /**
     * 添加一个文件至系统公共媒体库，会将原始文件复制到dir/folderName目录下
     *
     * @param context     context
     * @param inputStream 要添加文件的输入流
     * @param dir         文件所在的公共目录 开放了以下目录: DIRECTORY_DOWNLOADS, DIRECTORY_PICTURES and etc...
     * @param dirFolderName 要存放的文件夹名称
     * @param fileName    文件名
     * @param mimeType    mime type
     * @return Uri
     */
    public static Uri insertMediaToPictureFolderSync(Context context, InputStream inputStream, String dir, String dirFolderName, String fileName, String mimeType) {
        Uri uri = null;
        try {
            uri = insertToMedia(context, dir, dirFolderName, fileName, mimeType);
            if (uri != null) {
                OutputStream out = getOutputStream(context, uri);
                // inputStream is closed in finally whether the copy succeeds or fails, so the
                // caller must not reuse it.
                if (FileUtils.copy(inputStream, out)) {
                    return uri;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
        deleteQuietly(context, uri);
        return null;
    }

    /**
     * Removes a row left empty by a failed copy, so no broken entry stays in the collection.
     */
    private static void deleteQuietly(Context context, Uri uri) {
        if (uri != null) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    }

    /**
     * 添加一个文件至系统公共媒体库
     *
     * @param context       context
     * @param dir           公共目录
     * @param dirFolderName 要存放的文件夹名称
     * @param fileName      文件名
     * @param mimeType      mime type
     * @return Uri
     */
    public static Uri insertToMedia(Context context, String dir, String dirFolderName, String fileName, String mimeType) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // DATE_ADDED and DATE_MODIFIED are in seconds, so milliseconds are divided by 1000; 12345
        // ms becomes 12.
        Long now = System.currentTimeMillis() / 1000;
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // On Q and above the provider decides the location from RELATIVE_PATH. Below Q the stored
        // DATA path decides it, and getOutputStream later reads that path back to create and open
        // the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (StringUtil.isBlank(dirFolderName)) {
                //dirFolderName 为空直接存放dir目录中
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
            } else {
                // For dir "Pictures" and folder "bili" this gives "Pictures/bili".
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir + File.separator + dirFolderName);
            }
        } else {
            File file;
            if (StringUtil.isBlank(dirFolderName)) {
                //dirFolderName 为空直接存放dir目录中
                file = new File(Environment.getExternalStoragePublicDirectory(dir), fileName);
            } else {
                file = new File(new File(Environment.getExternalStoragePublicDirectory(dir),dirFolderName), fileName);
            }
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        values.put(MediaStore.MediaColumns.DATE_ADDED, now);
        // On Q and above, non-image types and the downloads directory go to the files collection;
        // other rows go to the Images collection. A null result makes every caller return null.
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ((mimeType != null && !mimeType.startsWith("image/")) || Environment.DIRECTORY_DOWNLOADS.equals(dir))) {
            collection = MediaStore.Files.getContentUri("external");
        }
        return resolver.insert(collection, values);
    }


    /**
     * 添加一个视频至系统公共媒体库
     *
     * @param context       context
     * @param dir           公共目录
     * @param dirFolderName 要存放的文件夹名称
     * @param fileName      文件名
     * @param mimeType      mime type
     * @return Uri
     */
    public static Uri insertToVideo(Context context, String dir, String dirFolderName, String fileName, String mimeType) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        Long now = System.currentTimeMillis() / 1000;
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (StringUtil.isBlank(dirFolderName)) {
                //dirFolderName 为空直接存放dir目录中
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir + File.separator + dirFolderName);
            }
        } else {
            File file;
            if (StringUtil.isBlank(dirFolderName)) {
                //dirFolderName 为空直接存放dir目录中
                file = new File(Environment.getExternalStoragePublicDirectory(dir), fileName);
            } else {
                file = new File(new File(Environment.getExternalStoragePublicDirectory(dir),dirFolderName), fileName);
            }
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        values.put(MediaStore.MediaColumns.DATE_ADDED, now);
        // Uses the Video collection, with the same files-collection fallback as insertToMedia.
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ((mimeType != null && !mimeType.startsWith("video/")) || Environment.DIRECTORY_DOWNLOADS.equals(dir))) {
            collection = MediaStore.Files.getContentUri("external");
        }
        return resolver.insert(collection, values);
    }

    /**
     * 判断dir/dirFolderName目录下fileName文件是否存在
     *
     * @param context       context
     * @param dir           公共目录
     * @param dirFolderName 文件夹名称
     * @param fileName      文件名称
     * @return true dir/dirFolderName目录下存在fileName文件
     */
    public static boolean isImageExist(Context context, String dir, String dirFolderName, String fileName) {
        // On Q and above this checks only the Images collection. Below Q it checks the file on
        // disk, and any exception yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (StringUtil.isBlank(dirFolderName)) {
                return isImageExistApiQ(context, dir, fileName);
            } else {
                return isImageExistApiQ(context, dir + File.separator + dirFolderName, fileName);
            }
        } else {
            try {
                File file = null;
                if (StringUtil.isBlank(dirFolderName)) {
                    //dirFolderName 为空直接存放dir目录中
                    file = new File(Environment.getExternalStoragePublicDirectory(dir), fileName);
                } else {
                    file = new File(new File(Environment.getExternalStoragePublicDirectory(dir),dirFolderName), fileName);
                }
                return file.exists();
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
        return false;
    }

    /**
     * Android Q中判断dir/dirFolderName目录下fileName文件是否存在
     *
     * @param context           context
     * @param relative_path     目录
     * @param image_displayname 文件名称
     * @return true dir/dirFolderName目录下存在fileName文件
     */
    private static boolean isImageExistApiQ(Context context, String relative_path, String image_displayname) {
        // A null path or context counts as not found instead of throwing.
        if (relative_path == null || context == null) {
            return false;
        }
        boolean inFile = false;
        String[] projection = new String[]{MediaStore.MediaColumns.RELATIVE_PATH};
        String realRelativePath;
        // RELATIVE_PATH values end with a separator, so the query value must too: "Pictures/bili"
        // becomes "Pictures/bili/". An empty string stays empty, because lastIndexOf gives -1,
        // which equals length - 1.
        if (relative_path.lastIndexOf(File.separator) != relative_path.length() - 1) {
            //不是以‘/’结尾
            realRelativePath = relative_path + File.separator;
        } else {
            realRelativePath = relative_path;
        }
        // Matches only the exact folder and display name; a file in a subfolder does not count.
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=? and " + MediaStore.MediaColumns.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{realRelativePath, image_displayname};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                inFile = true;
            }
            cursor.close();
        }
        return inFile;
    }

    /**
     * Reads the DATA column of the first row. Null input, or any exception such as an empty
     * result, gives null.
     */
    public static String getPathByUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                String result = null;
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    result = cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
                return result;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    /**
     * Splits an absolute path into {name, folder below dir}. For example,
     * "/sdcard/Pictures/bili/a.png" with dir "Pictures" gives {"a.png", "bili"}.
     */
    private static String[] getParamsFormAbsolutePath(String absolutePath, String dir) {
        String[] params = new String[2];
        int endIndex = absolutePath.lastIndexOf(File.separator);
        int startIndex = absolutePath.indexOf(dir) + dir.length();
        String fileName = absolutePath.substring(endIndex + 1);
        String dirFolderName = null;
        // If the file sits directly in dir, startIndex equals endIndex, so the folder stays null
        // and insertToMedia stores the file at dir.
        if (startIndex < endIndex) {
            dirFolderName = absolutePath.substring(startIndex + 1, endIndex);
        }
        params[0] = fileName;
        params[1] = dirFolderName;
        return params;
    }

    private static OutputStream getOutputStream(Context context, Uri uri) throws Exception {
        // On Q and above the resolver opens the row's file. Below Q the DATA path is read back,
        // and missing parent folders and the file are created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getContentResolver().openOutputStream(uri);
        } else {
            String path = getPathByUri(context, uri);
            if (path != null) {
                File file = new File(path);
                //判断文件是否存在
                if (!file.exists()) {
                    //判断文件父目录是否存在
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                return new FileOutputStream(file);
            }
        }
        // Returns null when the path cannot be read back; the caller's copy then receives a null
        // stream.
        return null;
    }

    public static String getMimeType(File file) {
        String suffix = getSuffix(file);
        if (suffix == null) {
            return "image/*";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (StringUtil.isNotBlank(type)) {
            return type;
        }
        return "image/*";
    }

    private static String getSuffix(File file) {
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }
        String fileName = file.getName();
        // An empty name, or a name ending in ".", has no usable extension.
        if (fileName.equals("") || fileName.endsWith(".")) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            // Lowercased with Locale.US so the lookup does not depend on the device locale, such
            // as Turkish casing rules.
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        } else {
            return null;
        }
    }
}
