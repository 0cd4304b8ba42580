/*
 * Static helpers for local files on Android: copying, re-encoding images, reading bytes or text,
 * resolving Uri paths, measuring sizes, creating and deleting files and directories, and reporting
 * free external storage. Most methods report failure through a boolean, null or empty result and
 * print or log the exception. createDirectory and readFile throw runtime exceptions instead.
 * compressImage and copyFile delete an existing destination before writing, and they and writeByte
 * delete a partly written file on failure. Uris are reduced to plain paths, except where content
 * is read through the ContentResolver.
 */
package com.syvatro.live.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;


import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 */

public class FileUtil {

    /**
     * Copies the whole source with a single FileChannel.transferTo call and only prints an
     * IOException, so the caller sees no failure signal. copyFile therefore judges the result by
     * comparing file lengths afterwards.
     */
    private static void copyFileByChannel(File sourceFile, File targetFile){
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel fic = null;
        FileChannel foc = null;
        try {
            fi = new FileInputStream(sourceFile);
            fo = new FileOutputStream(targetFile);
            fic = fi.getChannel();
            foc = fo.getChannel();
            fic.transferTo(0, fic.size(), foc);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // Closes each stream and channel that was opened; a failure while closing is only
            // printed.
            try {
                if (fi != null) fi.close();
                if (fic != null) fic.close();
                if (fo != null) fo.close();
                if (foc != null) foc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 压缩图片到目标文件夹 */
    public static boolean compressImage(String fromPath, String descPath){
        // Both paths must be non-empty; there is no default destination.
        if(TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(descPath)){
            return false;
        }
        // Re-encoding onto its own source is refused, whereas copyFile reports true for identical
        // paths.
        if(fromPath.equals(descPath)){
            return false;
        }
        File oldFile = new File(fromPath);
        File newFile = new File(descPath);
        if(oldFile.exists() && oldFile.canRead() && oldFile.isFile()){
            // Only regular, readable files reach this point; sources that FileTypeUtil.isGif flags
            // are refused rather than re-encoded into a single Bitmap.
            if(FileTypeUtil.isGif(fromPath)){
                return false;
            }
            // Decodes through ImageUtil.getBitmapFromPath with 1080 and 1920 as the size
            // arguments. A null decode returns false before any directory or file is touched.
            Bitmap bitmap = ImageUtil.getBitmapFromPath(fromPath, 1080, 1920);
            if(bitmap == null){
                return false;
            }
            // When the parent path exists as a plain file, it is deleted so that mkdirs can create
            // a directory in its place.
            File parentFile = newFile.getParentFile();
            if(parentFile != null && !parentFile.exists()){
                parentFile.mkdirs();
            }else if(parentFile != null && !parentFile.isDirectory()){
                parentFile.delete();
                parentFile.mkdirs();
            }
            // The old destination is removed first, so the existence check in finally reflects
            // only this write.
            if(newFile.exists()){
                newFile.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(newFile);
                // PNG sources stay PNG, a lossless format for which quality 100 is ignored; every
                // other source becomes JPEG at quality 95, whatever extension descPath carries.
                if(FileTypeUtil.isPNG(fromPath)){
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }else{
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                }
                fos.flush();
                fos.close();
            } catch (Exception e) {
                // On any exception the stream is closed and the partial file deleted, so the
                // existence check below yields false.
                e.printStackTrace();
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                newFile.delete();
            }finally {
                // The return in finally decides the result for every path through the try: true
                // exactly when the destination file exists afterwards.
                return newFile.exists();
            }
        }
        return false;
    }

    /** 拷贝文件到指定地址 */
    public static boolean copyFile(String fromPath, String descPath){
        // Empty paths fail; the source must be an existing, readable regular file.
        if(TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(descPath)){
            return false;
        }
        File oldFile = new File(fromPath);
        File newFile = new File(descPath);
        if(oldFile.exists() && oldFile.canRead() && oldFile.isFile()){
            // Identical paths copy nothing and count as success, because the file already sits at
            // the destination.
            if(fromPath.equals(descPath)){
                return true;
            }
            // Prepares the destination the same way compressImage does: the parent is created or
            // replaced, and any old file is removed.
            File parentFile = newFile.getParentFile();
            if(parentFile != null && !parentFile.exists()){
                parentFile.mkdirs();
            }else if(parentFile != null && !parentFile.isDirectory()){
                parentFile.delete();
                parentFile.mkdirs();
            }
            if(newFile.exists()){
                newFile.delete();
            }
            copyFileByChannel(oldFile, newFile);
            // Success is judged by existence and length, because copyFileByChannel prints IOExceptions
            // instead of throwing them.
            if(newFile.length() != oldFile.length()){
                // Example: a 2048-byte source that yields a 1024-byte copy loses the partial copy
                // here and returns false.
                newFile.delete();
                return false;
            }
            return newFile.exists();
        }
        return false;
    }

    /**
     * Creates dir for storage
     */
    public static final String createDirectory(File storageDirectory) throws Exception{
        if (!storageDirectory.exists()) {
            // mkdirs runs inside this log call, so the directory is created while the message
            // string is built. The following lines only log its state.
            Log.d(FileUtil.class.getSimpleName(), "Trying to create storageDirectory: " + storageDirectory.mkdirs() );
            Log.d(FileUtil.class.getSimpleName(), "Exists: " + storageDirectory + " " + storageDirectory.exists());
            Log.d(FileUtil.class.getSimpleName(), "State: " + Environment.getExternalStorageState());
            Log.d(FileUtil.class.getSimpleName(), "Isdir: " + storageDirectory + " " + storageDirectory.isDirectory());
            Log.d(FileUtil.class.getSimpleName(), "Readable: " + storageDirectory + " " + storageDirectory.canRead());
            Log.d(FileUtil.class.getSimpleName(), "Writable: " + storageDirectory + " " + storageDirectory.canWrite());
        }

        // An empty .nomedia marker in the directory tells the Android media scanner to skip it;
        // the marker is created inside the log call below.
        File testFile = new File(storageDirectory, ".nomedia");

        if (!testFile.exists()) {
            try {
                Log.d(FileUtil.class.getSimpleName(), "Created file: " + testFile + " " + testFile.createNewFile());
            } catch (IOException e) {
                Log.d(FileUtil.class.getSimpleName(), "Unable to create .nomedia file for some reason.", e);
                // The IOException is only logged, and an IllegalStateException without it as the
                // cause reaches the caller.
                throw new IllegalStateException("Unable to create nomedia file.");
            }
        }

        // The final check throws if either the directory or the marker is missing, for example
        // after mkdirs failed. On success the path comes back as getPath gives it, not made
        // absolute.
        if (!storageDirectory.isDirectory() || !testFile.exists()) {
            throw new RuntimeException("Unable to create storage directory and nomedia file.");
        }

        return storageDirectory.getPath();
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file){
        // Directories are never removed here (deleteDir handles them). Null, missing or directory
        // arguments give false; otherwise the result of File.delete is returned.
        if(file != null && file.exists() && !file.isDirectory()){
            return file.delete();
        }
        return false;
    }

    /**
     * 通过uri获取字节数组
     */
    public static byte[] getByteFromFileUri(Uri uri){
        byte[] buffer = null;
        // Only the Uri's path is used. If the file cannot be opened, getFileInputStream returns
        // null, available() then throws NullPointerException, and the catch turns it into a null
        // result.
        InputStream inputStream = getFileInputStream(uri.getPath());
        try {
            // The buffer is sized from available() and filled by a single read call.
            int availabel = inputStream.available();
            buffer = new byte[availabel];
            inputStream.read(buffer);
        } catch (Exception e) {
            return null;
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return buffer;
    }

    /**
     * 获取文件输入流
     */
    public static InputStream getFileInputStream(String path){
        // Returns null instead of throwing when the file is missing or cannot be opened, so every
        // caller has to handle null.
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileInputStream;
    }

    /**
     * 通过路径获取字节数组
     */
    public static byte[] getByteFromPath(String path){
        byte[] buffer = null;
        // Same steps as getByteFromFileUri, taking a path directly; a missing file likewise yields
        // null.
        InputStream inputStream = getFileInputStream(path);
        try {
            int availabel = inputStream.available();
            buffer = new byte[availabel];
            inputStream.read(buffer);
        } catch (Exception e) {
            return null;
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return buffer;
    }

    /**
     * 通过uri获取字节数组
     */
    public static byte[] getByteFromUri(Context context, Uri uri){
        // The initial empty array is what callers get for a null uri, a null context, or a
        // FileNotFoundException, which leaves it untouched. A Uri without a scheme can still yield
        // null through getByteFromFileUri.
        byte[] buffer = new byte[0];
        if(uri == null){
            return buffer;
        }
        // The context is checked only after this branch, because plain paths are read without it.
        if(TextUtils.isEmpty(uri.getScheme())){
            return getByteFromFileUri(uri);
        }
        if(context == null){
            return buffer;
        }
        InputStream inputStream = null;
        try {
            // Every Uri with a scheme, file and content alike, goes through the ContentResolver.
            // It is read in 8192-byte chunks until read returns -1, so the size need not be known
            // in advance.
            inputStream = context.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int len;
            while ((len = inputStream.read(chunk)) != -1){
                output.write(chunk, 0, len);
            }
            buffer = output.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Bytes already read before the IOException are discarded in favour of an empty
            // result.
            buffer = new byte[0];
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return buffer;
    }

    /**
     * 获取不带后缀的文件名
     */
    public static String getFileNameWithoutSuffix(String fileName){
        // Null or empty input gives null, not an empty string.
        if(TextUtils.isEmpty(fileName)){
            return null;
        }
        String name = null;
        // Example: "/sdcard/a/photo.v2.jpg" leaves "photo.v2.jpg", whose last dot at index 8 gives
        // "photo.v2". "README" has no dot and is returned whole, and ".hidden" becomes "".
        String[] splitS = fileName.split(File.separator);
        if(splitS != null && splitS.length > 0){
            name = splitS[splitS.length-1];
            int pointIndex = name.lastIndexOf(".");
            if(pointIndex < 0){
                return name;
            }
            name = name.substring(0, pointIndex);
        }
        return name;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(final File f) {
        // Recurses through directories: a file gives its length and a directory the sum of its
        // children. Null, missing or unlistable paths count as 0. Example: files of 100 and 250
        // bytes plus a subdirectory holding 50 bytes give 400.
        long size = 0;
        if(f != null && f.exists()){
            if (f.isFile()) return f.length();
            final File[] children = f.listFiles();
            if(children != null){
                for (int i = 0; i < children.length; i++) {
                    size += getFileSize(children[i]);
                }
            }
        }
        return size;

    }

    /**
     * 通过Uri获取文件真实路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // The context is used only for content Uris.
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A Uri without a scheme, or with the file scheme, is taken to be a path and returned as
        // it is.
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            // Content Uris are resolved from the first row's MediaStore DATA column; no cursor, no
            // row or no such column leaves null. Any other scheme also returns null.
            final Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    final int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 获取文件后缀
     */
    public static String getSuffix(String fileName) {
        // Null or empty names give "".
        if(TextUtils.isEmpty(fileName)){
            return "";
        }
        // The whole string is searched: "archive.tar.gz" gives "gz", ".bashrc" gives "bashrc",
        // "name" gives "", and "dir.v1/file" gives "v1/file".
        int pointIndex = fileName.lastIndexOf(".");
        if(pointIndex >= 0){
            return fileName.substring(pointIndex+1);
        }
        return "";
    }

    /**
     * Standalone check of splitting a lowercased string at '?' and printing the part before the
     * first '?'.
     */
    public static void main(String[] args) {
        String file = "www.baidu.com/test.ttf?user=a?b.c".toLowerCase();
        // The character class makes '?' match literally instead of acting as a regex quantifier.
        String[] split = file.split("[?]");
        if(file.length()>0){
            // Example: "a/b.ttf?x" splits into "a/b.ttf" and "x" and prints "a/b.ttf". A string
            // without '?' splits into one element and prints null.
            String result = split.length > 1 && split[0] != null ? split[0] : null;
            System.out.println(result);
        }
    }

    /**
     * 创建文件夹
     */
    public static boolean mkDirs(String path){
        // Returns true at once for an existing directory. A plain file at the path is deleted and
        // replaced by a directory; otherwise the result of mkdirs is returned.
        File file = new File(path);
        if(file.exists()){
            if(file.isDirectory()){
                return true;
            }
            file.delete();
            return file.mkdirs();
        }
        return file.mkdirs();
    }

    /**
     * 移动文件夹
     */
    public static boolean moveFolder(String fromPath, String toPath){
        // Only an existing directory can be moved; anything else returns false without touching
        // the destination.
        File fromFile = new File(fromPath);
        File toFile = new File(toPath);
        if(fromFile.exists() && fromFile.isDirectory()){
            // Any existing destination is removed first, recursively if it is a directory.
            if(toFile.exists()){
                if(toFile.isDirectory()){
                    deleteDir(toFile);
                }else{
                    toFile.delete();
                }
            }
            // Creates the destination together with any missing parents, so the rename has a
            // parent directory to move into; the result is not checked.
            toFile.mkdirs();
            // renameTo can fail, for example across filesystems. Failure is logged through KLog.e
            // and returned as false, leaving the source in place.
            boolean result = fromFile.renameTo(toFile);
            if(!result){
                KLog.e("FileUtil", "move folder fail: " + fromPath + "   " + toPath);
            }
            return result;
        }
        return false;
    }

    /**
     * 删除文件夹
     */
    public static void deleteDir(File dirPath){
        // Depth-first: each subdirectory is emptied by the recursive call before it is deleted,
        // because File.delete removes only empty directories. Null, missing or non-directory
        // arguments do nothing, and delete results are ignored.
        if(dirPath != null && dirPath.exists() && dirPath.isDirectory()){
            File[] childFiles = dirPath.listFiles();
            for (File file: childFiles
                 ) {
                if(file.isDirectory()){
                    deleteDir(file);
                }
                // Also runs for subdirectories the recursive call has already removed; delete then
                // just returns false.
                file.delete();
            }
            dirPath.delete();
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath){
        // Null or empty paths give false; other paths use the File overload, which removes only
        // non-directories.
        if(filePath != null && filePath.length() > 0){
            return deleteFile(new File(filePath));
        }
        return false;
    }

    /**
     * 删除文件夹
     */
    public static void deleteDir(String dirPath){
        // Null or empty paths are ignored.
        if(dirPath != null && dirPath.length() > 0){
            deleteDir(new File(dirPath));
        }
    }

    /**
     * 读取文件详情
     * @param code utf-8  etc
     */
    public static String readFile(String filePath, String code) {
        // The path string is wrapped in a File; the File overload below does the reading.
        return readFile(new File(filePath), code);
    }

    public static String readFile(File filePath) {
        // Uses UTF-8 when no charset is given.
        return readFile(filePath, "utf-8");
    }

    /**
     * 读存储的类文件详细数据
     */
    public static String readFile(File filePath, String code) {
        StringBuilder builder = new StringBuilder("");
        // A null or non-regular file gives "" rather than an exception.
        if (filePath == null || !filePath.isFile()) {
            return builder.toString();
        }

        BufferedReader reader = null;
        try {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, which
            // surfaces as the RuntimeException below.
            InputStreamReader isReader = new InputStreamReader(new FileInputStream(filePath), code);
            reader = new BufferedReader(isReader);
            String line;
            boolean firstLine = true;
            // Lines are joined with "\r\n" and no separator is added after the last one, so
            // "a\nb\n" reads back as "a\r\nb".
            while ((line = reader.readLine()) != null) {
                if (!firstLine) {
                    builder.append("\r\n");
                }
                firstLine = false;
                builder.append(line);
            }
            // Closed here on success and again in finally; closing an already closed reader has no
            // effect.
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Writes the bitmap to rootPath/fileName and returns the absolute path, or null for a null
     * bitmap or any Throwable.
     */
    public static String saveImage(Bitmap bitmap, String rootPath, String fileName){
        if(bitmap == null){
            return null;
        }
        // The result of mkDirs is ignored; a missing directory surfaces as an exception from
        // FileOutputStream, which the catch below handles.
        mkDirs(rootPath);
        String imagePath = null;
        FileOutputStream fos = null;
        try {
            File file = new File(rootPath, fileName);
            fos = new FileOutputStream(file);
            // Always JPEG at quality 100, whatever extension fileName has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            imagePath = file.getAbsolutePath();
        } catch (Throwable e) {
            KLog.throwable("FileUtil", e);
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return imagePath;
    }

    /**
     * Returns the free space of external storage in megabytes, or 0 when the storage state is not
     * "mounted".
     */
    public static double showFileAvailable() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nBlockSize = statfs.getBlockSize();
            long nAvailableBlock = statfs.getAvailableBlocks();
            // Block count times block size is computed as a long, then divided by 1048576.0.
            // Example: 2,560,000 blocks of 4096 bytes make 10,485,760,000 bytes, or 10000.0.
            double availableSize = nAvailableBlock * nBlockSize / (1024 * 1024d);// M
            return availableSize;
        }
        return 0;
    }

    /**
     * 保存byte数据
     */
    public static void writeByte(Uri uri, byte[] data) {
        // The parent directory is everything before the last "/" of the Uri's path; mkdirs creates
        // it and its result is not checked.
        File gifFolder = new File(uri.getPath().substring(0, uri.getPath().lastIndexOf("/")));
        gifFolder.mkdirs();
        final File file = new File(uri.getPath());
        OutputStream output = null;
        try {
            // FileOutputStream truncates an existing file. On an IOException the stream is closed
            // and the file deleted, so no partial data stays behind.
            output = new BufferedOutputStream(new FileOutputStream(file));
            output.write(data);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            file.delete();
        }
    }
}
