/*
 * Provides static file-system helpers: free space on a volume, the size of a tree limited by
 * depth, an emptiness check, recursive delete, zip extraction and creation, and hashing a file's
 * contents. Each method first hands its arguments to PatchProxy.proxy. When the result reports
 * isSupported, that result (or nothing, for void methods) is returned and the local body is
 * skipped. The tree walkers avoid recursion by keeping one file list per level, or a work list
 * that grows while it is scanned by index. Streams are copied in 2048-byte chunks and closed in
 * finally blocks.
 */
package com.gs.base.utils;

import android.os.StatFs;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Static hook passed into each proxy call below; the proxy decides from it whether a call is
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports the bytes available on the volume that holds path, as StatFs sees it.
     */
    public static long availableSpace(String path) throws IllegalArgumentException{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 10592, new Class[]{String.class}, long.class);
        if(result.isSupported){
            return ((Long)(result.result)).longValue();
        }
        StatFs st = new StatFs(path);
        return st.getAvailableBytes();
    }

    /**
     * Sums the lengths of regular files up to depth levels below dir, breadth-first, with level 0
     * being dir's direct children. For example, depth 1 counts only files directly inside dir,
     * while depth 2 also counts files in its subdirectories. A plain file returns its own length.
     */
    public static long dirSizeInDepth(File dir, int depth) throws IllegalArgumentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, new Integer(depth)}, null, changeQuickRedirect, true, 10586, new Class[]{File.class, int.class}, long.class);
        if(result.isSupported){
            return ((Long)(result.result)).longValue();
        }
        long dirSize = 0;

        // This check runs before the existence check, so depth 0 throws even for a missing dir.
        if (depth < 1) {
            throw new IllegalArgumentException("depth shouldn't be smaller than 1");
        }

        if (!dir.exists()) {
            throw new IllegalArgumentException("directory doesn't exist");
        }
        if (dir.isDirectory() == false) {
            return dir.length();
        }

        // listFiles returns null when the directory cannot be read, which is treated like an empty
        // directory and gives 0.
        File[] subFiles = dir.listFiles();

        if (subFiles == null || subFiles.length == 0) {
            return dirSize;
        }
        // allFiles.get(t) holds the entries found at level t, and there are never more than depth
        // lists.
        List<List<File>> allFiles = new ArrayList<List<File>>();
        allFiles.add(Arrays.asList(subFiles));

        for (int t = 0; t < depth; ++t) {

            // Stops early once a level is empty, since nothing deeper can then be filled.
            if (allFiles.get(t).isEmpty()) {
                break;
            }

            if (allFiles.size() < depth) {
                allFiles.add(new ArrayList<File>());
            }

            for (File file : allFiles.get(t)) {
                if (file.isFile()) {
                    dirSize += file.length();
                } else if (file.isDirectory()) {
                    if (t + 1 < depth) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            allFiles.get(t + 1).addAll(Arrays.asList(files));
                        }
                    }
                }
            }


        }

        return dirSize;

    }

    /**
     * Returns true for a missing path or for a directory whose listing is empty or null. Returns
     * false for an existing non-directory.
     */
    public static boolean isDirEmpty(String outDir){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outDir}, null, changeQuickRedirect, true, 10591, new Class[]{String.class}, boolean.class);
        if(result.isSupported){
            return ((Boolean)(result.result)).booleanValue();
        }
        File dir = new File(outDir);
        if(!dir.exists()){
            return true;
        }
        if(dir.isDirectory()){
            File[] files = dir.listFiles();
            if(files == null){
                return true;
            }
            return files.length == 0;
        }
        return false;
    }

    /**
     * Deletes a file, or a whole tree, without recursion, and throws if the path does not exist.
     */
    public static void traverseDelete(File file) throws IllegalArgumentException {

        if(PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 10587, new Class[]{File.class}, void.class).isSupported){
            return;
        }

        if (!file.exists()) {
            throw new IllegalArgumentException("file doesn't exist");
        }

        if (file.isFile()) {
            file.delete();
        } else {
            List<File> allFile = new ArrayList<File>();
            allFile.add(file);

            for (int i = 0; i < Integer.MAX_VALUE; ++i) {
                if (allFile.size() - 1 < i) {
                    break;
                }

                File[] files = allFile.get(i).listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        } else {
                            allFile.add(f);
                        }
                    }
                }
            }

            // Walking the list in reverse deletes children before their parents, because
            // File.delete removes only empty directories. Return values are not checked, so an
            // entry that cannot be deleted stays, along with its ancestors, and no error is
            // raised.
            for (int i = allFile.size() - 1; i >= 0; --i) {
                allFile.get(i).delete();
            }
        }
    }

    /**
     * Extracts every entry of srcZip under destDir, which must already exist as a directory.
     * Existing files with the same names are overwritten.
     */
    public static void unzip(File srcZip, File destDir) throws IllegalArgumentException, IOException, URISyntaxException {
        if(PatchProxy.proxy(new Object[]{srcZip, destDir}, null, changeQuickRedirect, true, 10589, new Class[]{File.class, File.class}, void.class).isSupported){
            return;
        }
        if (!srcZip.exists()) {
            throw new IllegalArgumentException("srcZip doesn't exist");
        }
        if (!destDir.exists()) {
            throw new IllegalArgumentException("destDir doesn't exist");
        }
        if (!destDir.isDirectory()) {
            throw new IllegalArgumentException("destDir should be a directory");
        }


        ZipFile inZip = new ZipFile(srcZip);
        try {
        Enumeration e = inZip.entries();
        // The canonical form resolves ".." and symbolic links, so it can be compared with each
        // entry's canonical path.
        String destDirPath = destDir.getCanonicalPath();

        while(e.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) e.nextElement();

            File destFile = new File(destDir, zipEntry.getName());

            // reject entries that would be written outside destDir
            String destFilePath = destFile.getCanonicalPath();
            // Equality lets an entry resolve to destDir itself. The separator suffix stops a
            // sibling prefix from passing; for example, with destDir "out", the path "out2/x" is
            // rejected.
            if (!destFilePath.equals(destDirPath) && !destFilePath.startsWith(destDirPath + File.separator)) {
                throw new IOException("zip entry is outside of destDir: " + zipEntry.getName());
            }

            if (zipEntry.isDirectory()) {
                destFile.mkdirs();
            }else {

                // The parent is created here because an archive can list a file before its
                // directory entry, or leave that entry out.
                File parent = new File(destFile.getParent());
                parent.mkdirs();

                FileOutputStream fos = new FileOutputStream(destFile);
                InputStream is = inZip.getInputStream(zipEntry);

                try {
                    byte[] buffer = new byte[2048];
                    int read;
                    while ((read = is.read(buffer)) >= 0) {
                        fos.write(buffer, 0, read);
                    }
                } finally {
                    is.close();
                    fos.close();
                }
            }
        }
        } finally {
            inZip.close();
        }

    }

    //isOnlyFile 为true时只把src本身作为起点，否则src为目录时以其子文件作为起点
    public static void zip(File src, File destZip, boolean isOnlyFile) throws IllegalArgumentException, IOException {
        // The boolean reaches the proxy boxed as a Byte with the value 1 or 0.
        if(PatchProxy.proxy(new Object[]{src, destZip, new Byte(isOnlyFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10588, new Class[]{File.class, File.class, boolean.class}, void.class).isSupported){
            return;
        }
        if (!src.exists()) {
            throw new IllegalArgumentException("src file doesn't exist");
        }
        if (destZip.isDirectory()) {
            throw new IllegalArgumentException("destZip should be a file");
        }

        // Works like the level lists in dirSizeInDepth, but without a depth limit. Level 0 holds
        // src's children when src is a directory and isOnlyFile is false; otherwise it holds src
        // itself. An empty source directory creates no level, so the archive has no entries.
        List<List<File>> allFiles = new ArrayList<List<File>>();
        if (!isOnlyFile) {
            if (src.isDirectory()) {
                File[] subFile = src.listFiles();
                if (subFile != null && subFile.length > 0) {
                    allFiles.add(new ArrayList<File>(Arrays.asList(subFile)));
                }
            } else {
                allFiles.add(Collections.singletonList(src));
            }
        } else {
            allFiles.add(Collections.singletonList(src));
        }

        // Entry names are paths relative to src. When file is src itself the relative path is
        // empty, so a file src is stored under its bare name and a directory src gets no entry of
        // its own.
        URI base = src.toURI();

        FileOutputStream foStream = new FileOutputStream(destZip);
        ZipOutputStream zos = new ZipOutputStream(foStream);
        try {
            // DEFLATED format at level NO_COMPRESSION writes the data as deflate stored blocks,
            // without reducing its size.
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.setLevel(Deflater.NO_COMPRESSION);

            int i = 0;
            while (i < Integer.MAX_VALUE) {
                if (i >= allFiles.size() || allFiles.get(i).isEmpty()) {
                    break;
                }

                // Appends the list for level i + 1 before level i is scanned, so subdirectory
                // contents have a place to go. The loop ends at the first empty or missing level.
                allFiles.add(new ArrayList<File>());
                for (File file : allFiles.get(i)) {
                    String path = base.relativize(file.toURI()).getPath();   //relative path
                    if (path == null || path.isEmpty()) {
                        if (file.isFile()) {
                            zos.putNextEntry(new ZipEntry(file.getName()));
                        }
                    } else {
                        // File.toURI ends an existing directory's URI with '/', so directory names
                        // end in '/', which ZipEntry treats as a directory entry.
                        zos.putNextEntry(new ZipEntry(path));
                    }

                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            allFiles.get(i + 1).addAll(Arrays.asList(files));
                        }
                    } else {
                        FileInputStream fi = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[2048];
                            int read;
                            while ((read = fi.read(buffer)) >= 0) {
                                zos.write(buffer, 0, read);
                            }
                        } finally {
                            fi.close();
                        }
                    }
                    zos.closeEntry();
                }

                zos.closeEntry();

                ++i;
            }
        } finally {
            zos.close();
            foStream.close();
        }


    }

    /**
     * Feeds the whole file into digest and returns digest(), which also resets it so the instance
     * can be reused. Any data already fed into digest before the call is included in the hash.
     */
    public static byte[] hash(MessageDigest digest, File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{digest, file}, null, changeQuickRedirect, true, 10590, new Class[]{MessageDigest.class, File.class}, byte[].class);
        if(result.isSupported){
            return (byte[])(result.result);
        }
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[2048];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                digest.update(buffer, 0, read);
            }
            return digest.digest();
        } finally {
            in.close();
        }
    }
}
