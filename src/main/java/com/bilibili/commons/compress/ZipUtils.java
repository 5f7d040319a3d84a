package com.bilibili.commons.compress;

import com.bilibili.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This is a tool class of operating zip files.
 */
public class ZipUtils {

    private static final String SENSITIVE_CURRENT_DIRECTORY = ".";
    private static final String SENSITIVE_PARENT_DIRECTORY = "..";

    /**
     * Returns null for null or empty input; the File overload it feeds then returns without
     * creating or truncating the zip file.
     */
    private static File[] mapToFiles(String... filePaths) {
        if (filePaths == null || filePaths.length < 1) {
            return null;
        }
        File[] fs = new File[filePaths.length];
        for (int i = 0; i < filePaths.length; ++i) {
            fs[i] = new File(filePaths[i]);
        }
        return fs;
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved first. The separator
     * is appended so that "/data/out2" does not count as inside "/data/out". The base directory
     * itself counts as inside.
     */
    private static boolean isInside(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Only target is normalized here, so basePath must already be absolute and normalized.
     * Path.startsWith compares whole name elements, not characters.
     */
    private static boolean isInside(Path basePath, Path target) {
        return target.toAbsolutePath().normalize().startsWith(basePath);
    }

    /**
     * Rejects only the exact names "." and ".."; names that merely contain them pass.
     */
    private static void checkFileName(String fileName) throws IOException {
        if (SENSITIVE_CURRENT_DIRECTORY.equals(fileName) || SENSITIVE_PARENT_DIRECTORY.equals(fileName)) {
            throw new IOException("Illegal file name");
        }
    }

    /**
     * Abstraction which represent a file. It compatible with java io.
     */
    public interface AbstractFile {

        public String getName();

        public boolean isDirectory();

        public boolean exists();

        public FileInputStream getFileInputStream() throws IOException;

        public AbstractFile[] listFiles();
    }

    /**
     * listFiles returns null both for an empty directory and for a failed listing, and compress
     * treats both as an empty directory.
     */
    private static class JavaFileAdapter implements AbstractFile {

        private File mFile;

        public JavaFileAdapter(File file) {
            mFile = file;
        }

        @Override
        public String getName() {
            return mFile.getName();
        }

        @Override
        public boolean isDirectory() {
            return mFile.isDirectory();
        }

        @Override
        public boolean exists() {
            return mFile.exists();
        }

        @Override
        public FileInputStream getFileInputStream() throws IOException {
            return new FileInputStream(mFile);
        }

        @Override
        public AbstractFile[] listFiles() {
            File[] files = mFile.listFiles();
            if (files == null || files.length <= 0) {
                return null;
            }
            AbstractFile[] newFiles = new JavaFileAdapter[files.length];
            for (int i = 0; i < files.length; ++i) {
                newFiles[i] = new JavaFileAdapter(files[i]);
            }
            return newFiles;
        }
    }

    /**
     * Null or missing inputs are skipped silently. If none remain, the target file is never
     * opened; otherwise an existing file at zipPath is overwritten.
     */
    public static void zip(String zipPath, AbstractFile... files) throws IOException {
        if (zipPath == null || files == null || files.length < 1) {
            return;
        }
        File targetZipFile = new File(zipPath);
        List<AbstractFile> finalList = new ArrayList<>();
        for (AbstractFile file : files) {
            if (file != null && file.exists()) {
                // Runs before the output stream opens, so a rejected name throws without touching
                // the target file.
                checkFileName(file.getName());
                finalList.add(file);
            }
        }

        if (finalList.isEmpty()) {
            return;
        }

        // One buffer is shared by the whole recursion; compress clears it after every chunk, so it
        // starts empty for each file.
        final ByteBuffer buffer = ByteBuffer.allocate(2048);
        WritableByteChannel dest = null;
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(targetZipFile));
            // dest writes into zos itself, so bytes sent through it land in whichever entry is
            // currently open.
            dest = Channels.newChannel(zos);
            for (AbstractFile file : finalList) {
                compress(zos, file, file.getName(), dest, buffer);
            }
        } finally {
            IOUtils.closeQuietly(dest);
            IOUtils.closeQuietly(zos);
        }
    }

    /**
     * Compress files to the target zip file.
     *
     * @param zipPath   Target zip file.
     * @param filePaths The absolute paths of files which need compressed.
     * @throws IOException
     */
    public static void zip(String zipPath, String... filePaths) throws IOException {
        // With no paths, mapToFiles yields null, which the File overload treats as nothing to do.
        zip(new File(zipPath), mapToFiles(filePaths));
    }

    public static void zip(String zipPath, File... files) throws IOException {
        zip(new File(zipPath), files);
    }

    public static void zip(File targetZipFile, String... filePaths) throws IOException {
        zip(targetZipFile, mapToFiles(filePaths));
    }

    /**
     * Compress files to the target zip file.
     *
     * @param targetZipFile The target zip file.
     * @param files         The files which need compressed.
     * @throws IOException
     */
    public static void zip(File targetZipFile, File... files) throws IOException {
        if (files == null || targetZipFile == null) {
            return;
        }
        List<File> finalList = new ArrayList<>();
        for (File file : files) {
            if (file.exists()) {
                checkFileName(file.getName());
                finalList.add(file);
            }
        }
        // If no input exists, the target file is never opened or truncated.
        if (finalList.isEmpty()) {
            return;
        }

        final ByteBuffer buffer = ByteBuffer.allocate(2048);
        WritableByteChannel dest = null;
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(targetZipFile));
            dest = Channels.newChannel(zos);
            for (File file : finalList) {
                compress(zos, file, file.getName(), dest, buffer);
            }
        } finally {
            IOUtils.closeQuietly(dest);
            IOUtils.closeQuietly(zos);
        }
    }

    /**
     * Compress files to the target zip file that open using the given {@code ZipOutputStream}.
     *
     * @param zos {@code ZipOutputStream} that open target zip file.
     * @param file the file which need compressed.
     * @param fileName we may compress directory with recursive, if file is directory, use the argument fileName as
     *                 file's parent path.
     * @param dest can be constructed using {@code Channels.newChannel(zos)}, but for speed up the compression, we
     *             pass it directly.
     * @param buffer used to read file into this buffer.
     * @throws IOException
     */
    private static void compress(ZipOutputStream zos, AbstractFile file, String fileName, WritableByteChannel dest,
                                 ByteBuffer buffer) throws IOException {
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            AbstractFile[] tempFiles = file.listFiles();
            if (tempFiles == null || tempFiles.length == 0) {
                // A directory with no children is kept as an entry ending in a separator. Names
                // use "/", so an empty "docs/tmp" yields the entry "docs/tmp/".
                final ZipEntry zipEntry = new ZipEntry(fileName + "/");
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            } else {
                for (AbstractFile tempFile : tempFiles) {
                    checkFileName(tempFile.getName());
                    // Entry names are relative to each top-level input. Zipping "/home/u/docs"
                    // that holds "a.txt" gives "docs/a.txt" on Unix.
                    compress(zos, tempFile, fileName + "/" + tempFile.getName(), dest, buffer);
                }
            }
        } else {
            FileChannel src = null;
            try {
                final FileInputStream fis = file.getFileInputStream();
                src = fis.getChannel();
                final ZipEntry zipEntry = new ZipEntry(fileName);
                zos.putNextEntry(zipEntry);
                // Each read takes up to 2048 bytes. The inner loop repeats because a channel write
                // may take fewer bytes than remain.
                while (src.read(buffer) != -1) {
                    ((Buffer) buffer).flip();
                    while (buffer.hasRemaining()) {
                        dest.write(buffer);
                    }
                    ((Buffer) buffer).clear();
                }
                // Reached only when the copy succeeds; on an exception the entry stays open until
                // the caller's finally closes the stream.
                zos.closeEntry();
            } finally {
                // Closing the channel obtained from a FileInputStream also closes that stream.
                IOUtils.closeQuietly(src);
            }
        }
    }

    private static void compress(ZipOutputStream zos, File file, String fileName, WritableByteChannel dest,
                                 ByteBuffer buffer) throws IOException {
        compress(zos, new JavaFileAdapter(file), fileName, dest, buffer);
    }

    /**
     * Unzip the given zip file to the target destination path.
     *
     * @param sourceZipPath Source zip file absolute path.
     * @param destPath      Destination path.
     * @return return true if successfully unzip, otherwise return false.
     * @throws IOException
     */
    public static boolean unzip(String sourceZipPath, String destPath) throws IOException {
        if (sourceZipPath == null || destPath == null) {
            return false;
        }
        return unzip(new File(sourceZipPath), destPath);
    }

    /**
     * Unzip the given zip file to the target destination path.
     *
     * @param sourceZipFile Source file.
     * @param destPath      Destination path.
     * @return return true if successfully unzip, otherwise return false.
     * @throws IOException
     */
    public static boolean unzip(File sourceZipFile, String destPath) throws IOException {
        // Returns true only if at least one entry was extracted. Returns false if every entry was
        // skipped, or as soon as a directory cannot be made; files already written stay.
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(sourceZipFile));
            File destDir = new File(destPath);
            byte[] buf = new byte[32 * 1024];
            int len;
            ZipEntry ze;
            boolean isDone = false;
            while ((ze = in.getNextEntry()) != null) {
                String name = ze.getName();

                // Protect for ZIP directory traverse
                if (name == null || name.contains("../") || name.endsWith("/")) {
                    continue;
                }
                // Canonical comparison also skips entries that reach outside destPath through an
                // existing symbolic link.
                if (!isInside(destDir, new File(destPath, name))) {
                    continue;
                }

                if (ze.isDirectory()) {
                    File f = new File(destPath, name);
                    if (!f.isDirectory()) {
                        // A non-directory occupying the path is deleted first; mkdirs returns
                        // false if the path is still taken.
                        f.delete();
                        if (!f.mkdirs()) {
                            return false;
                        }
                    }
                } else {
                    File targetFile = new File(destPath, name);
                    File parent = targetFile.getParentFile();
                    if (!parent.isDirectory()) {
                        parent.delete();
                        if (!parent.mkdirs()) {
                            return false;
                        }
                    }
                    FileOutputStream fos = null;
                    try {
                        // An existing file at the target is truncated and overwritten.
                        fos = new FileOutputStream(targetFile);
                        // Returns -1 at the end of the current entry, not of the whole archive.
                        while ((len = in.read(buf, 0, buf.length)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        IOUtils.closeQuietly(fos);
                    }
                    in.closeEntry();
                }
                isDone = true;
            }
            return isDone;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Unzip the {@code sourceZipFile} to the {@code destPath} with nio support.
     *
     * @param sourceZipFile Source zip file.
     * @param destPath      Destination path.
     * @throws IOException
     */
    public static void unzipWithNio(File sourceZipFile, String destPath) throws IOException {
        if (sourceZipFile == null || destPath == null) {
            return;
        }
        unzipWithNio(sourceZipFile.getAbsolutePath(), destPath);
    }

    /**
     * Unzip the {@code sourceZipPath} to the {@code destPath} with nio support.
     *
     * @param sourceZipPath Source zip file absolute path.
     * @param destPath      Destination path.
     * @throws IOException
     */
    public static void unzipWithNio(String sourceZipPath, final String destPath) throws IOException {
        if (sourceZipPath == null || destPath == null) {
            return;
        }
        // Opens the archive as a zip file system and walks it from its root.
        try (FileSystem zipFs = FileSystems.newFileSystem(
                Paths.get(sourceZipPath), (ClassLoader) null)) {
        Path source = zipFs.getPath("/");
        // Normalized once so the Path form of isInside can compare directly against it.
        final Path basePath = Paths.get(destPath).toAbsolutePath().normalize();
        Files.walkFileTree(source, new SimpleFileVisitor<Path>() {

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // Inside the zip file system file.toString() is absolute, such as "/a/b.txt";
                // joined under destPath "out" it becomes "out/a/b.txt".
                Path target = Paths.get(destPath, file.toString());
                if (!isInside(basePath, target)) {
                    return FileVisitResult.CONTINUE;
                }
                // An existing file is replaced. An existing non-empty directory at target makes
                // this throw, which ends the whole walk.
                Files.deleteIfExists(target);
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Path target = Paths.get(destPath, dir.toString());
                if (!isInside(basePath, target)) {
                    // The whole subtree is skipped, not just this directory.
                    return FileVisitResult.SKIP_SUBTREE;
                }
                // Does nothing if the directory exists. The archive root "/" maps to destPath
                // itself.
                Files.createDirectories(target);
                return super.preVisitDirectory(dir, attrs);
            }
        });
        }
    }
}
