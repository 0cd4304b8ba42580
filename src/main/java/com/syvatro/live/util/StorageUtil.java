/*
 * Answers questions about device storage: where primary shared storage and any removable card are
 * mounted, whether a location can be written, and how many bytes are free or in total. Card
 * discovery runs the shell "mount" command and filters its lines by keyword (getAllSdcardPath).
 * getExternalSdCardPath then picks the non-internal entry, getAbleExtraSDPath confirms it is
 * writable through canWriteToPath, and isExternalSdCardMounted reduces that to a boolean. Size
 * methods wrap StatFs, using the long getters from API 18 and the int getters below it. No state
 * is kept, so each call repeats its work.
 */
package com.syvatro.live.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.syvatro.live.MainApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {

    /**
     * Tests writability by creating the app-specific folder under baseDir and then creating and
     * deleting a probe file in it. It returns false for a null baseDir or when there is no
     * application Context.
     */
    private static boolean canWriteToPath(String baseDir) {
        if (baseDir == null) {
            return false;
        }
        Context context = MainApplication.getApplication();
        if (context == null) {
            return false;
        }
        boolean can = false;
        String path = baseDir + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdirs()) {
                can = true;
            }
        } else {
            // A regular file that occupies the folder's name is deleted so the directory can be
            // created in its place.
            if (!file.isDirectory()) {
                if (file.delete()) {
                    if (file.mkdirs()) {
                        can = true;
                    }
                }
            } else {
                can = true;
            }
        }
        if (can) {
            File checkFile = new File(file, ".keysharetestgzc");
            try {
                // A leftover probe from an earlier run is removed first, so a false result from
                // createNewFile means creation failed rather than that the file already existed.
                // Any exception, such as a permission error, also counts as not writable.
                if (checkFile.exists()) {
                    checkFile.delete();
                }
                if (checkFile.createNewFile()) {
                    checkFile.delete();
                } else {
                    can = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                can = false;
            }
        }
        return can;
    }

    /**
     * 判断内部存储空间是否满足
     */
    public static boolean enoughSpaceOnInternalSdCard(long needByteSize) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) { // 没有SD卡不存在剩余空间
            return false;
        }
        // The comparison is strict, so needing exactly the available amount returns false.
        if (needByteSize < getAvaliableSizeOnInternalSdcard()) {// 剩余空间大于需要空间
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断手机内存是否满足
     */
    public static boolean enoughSpaceOnPhone(long needByteSize) {
        // Measures free space on the data partition through getRealSizeOnPhone, not on shared
        // storage.
        return getRealSizeOnPhone() > needByteSize;
    }

    public static String getAbleExtraSDPath() {
        String sdPath = getExternalSdCardPath();
        // canWriteToPath returns false for null, so when no card is found the result is null.
        if (canWriteToPath(sdPath)) {
            return sdPath;
        }
        return null;
    }

    /**
     * 获得全部存储介质路径
     */
    public static List<String> getAllSdcardPath() {
        List<String> list = new ArrayList<String>();
        String inSdPath = StorageUtil.getInternalSdcardPath();
        Process process = null;
        BufferedReader reader = null;
        try {
            // Reads each line of the "mount" output and takes the second space-separated column as
            // the mount point.
            process = Runtime.getRuntime().exec("mount");
            InputStream inputStream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // For lines that name extSdCard, the mount point is checked for secure, asec and
                // media, and the whole line is checked for the other keywords.
                if (line.contains("extSdCard")) {
                    String[] parts = line.split(" ");
                    if (parts != null && parts.length > 1) {
                        String element = parts[1];
                        if (element != null) {
                            if (!list.contains(element)) {
                                if (element.contains("secure")) {
                                    continue;
                                } else if (element.contains("asec")) {//Application Security
                                    continue;
                                } else if (element.contains("media")) {//media_rw
                                    continue;
                                } else if (line.contains("system")) {
                                    continue;
                                } else if (line.contains("cache")) {
                                    continue;
                                } else if (line.contains("sys")) {
                                    continue;
                                } else if (line.contains("data")) {
                                    continue;
                                } else if (line.contains("tmpfs")) {
                                    continue;
                                } else if (line.contains("shell")) {
                                    continue;
                                } else if (line.contains("root")) {
                                    continue;
                                } else if (line.contains("acct")) {
                                    continue;
                                } else if (line.contains("proc")) {
                                    continue;
                                } else if (line.contains("misc")) {
                                    continue;
                                } else if (line.contains("obb")) {
                                    continue;
                                } else if (line.contains("internal")) {
                                    continue;
                                } else {
                                    list.add(element);
                                }
                            }
                        }
                    }
                } else {
                    // Any other line is skipped if it holds an excluded keyword; otherwise it
                    // needs a fat, fuse or ntfs filesystem ("fat" also matches "vfat") and a mount
                    // point containing "sd". For example, "/dev/fuse /storage/sdcard1 fuse rw"
                    // passes every filter and adds /storage/sdcard1.
                    if (line.contains("secure") || line.contains("asec")
                            || line.contains("media") || line.contains("system")
                            || line.contains("cache") || line.contains("sys")
                            || line.contains("data") || line.contains("tmpfs")
                            || line.contains("shell") || line.contains("root")
                            || line.contains("acct") || line.contains("proc")
                            || line.contains("misc") || line.contains("obb")
                            || line.contains("internal")) {
                    } else if (line.contains("fat") || line.contains("fuse")
                            || line.contains("ntfs")) {
                        String columns[] = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            String element = columns[1];
                            if (element != null && !list.contains(element)
                                    && element.contains("sd")) {
                                list.add(columns[1]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If the command fails, the list keeps whatever entries were collected before the
            // failure.
            e.printStackTrace();
        } finally {
            // The finally block closes the reader and destroys the child process whether reading
            // succeeded or not.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // The internal path is appended last when it is not already present, so the list is never
        // empty.
        if (!list.contains(inSdPath)) {
            list.add(inSdPath);
        }
        return list;
    }
    /**
     * Returns the bytes free to the app as available blocks times block size, so 1000 blocks of
     * 4096 bytes give 4,096,000. Lint is suppressed because the long getters are guarded by the
     * version check.
     */
    @SuppressLint("NewApi")
    public static long getAvailableBytes(final File file) {
        final StatFs stats = new StatFs(file.getPath());
        long availableBlocks;
        long blockSize;
        if (Build.VERSION.SDK_INT < 18) {
            availableBlocks = stats.getAvailableBlocks();
            blockSize = stats.getBlockSize();
        } else {
            availableBlocks = stats.getAvailableBlocksLong();
            blockSize = stats.getBlockSizeLong();
        }
        return ((availableBlocks * blockSize));
    }

    /**
     * 获得内部存储可用空间
     */
    @SuppressLint("NewApi")
    public static long getAvaliableSizeOnInternalSdcard() {
        // Free bytes on primary shared storage, computed the same way as getAvailableBytes.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        StatFs stats = new StatFs(file.getPath());
        long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stats.getBlockSizeLong();
            availableBlocks = stats.getAvailableBlocksLong();
        }
        else {
            blockSize = stats.getBlockSize();
            availableBlocks = stats.getAvailableBlocks();
        }
        return availableBlocks * blockSize;
    }

    /**
     * 获得其他存储介质路径
     */
    public static String getExternalSdCardPath() {
        List<String> list = getAllSdcardPath();
        // Only exactly two entries, internal plus one other, yield a card path. One entry or three
        // or more give null.
        if (list.size() == 2) {
            for (String element : list) {
                if (element != null
                        && !element.equals(getInternalSdcardPath())) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * 获取内部存储总大小
     */
    @SuppressLint("NewApi")
    public static long getInternalSDTotalSize() {
        // Total capacity of primary shared storage, as block size times block count.
        StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, blockCount;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stats.getBlockSizeLong();
            blockCount = stats.getBlockCountLong();
        }
        else {
            blockSize = stats.getBlockSize();
            blockCount = stats.getBlockCount();
        }
        return blockSize * blockCount;
    }

    /**
     * 获得手机存储卡路径
     */
    public static String getInternalSdcardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取手机可用总存储空间信息
     */
    @SuppressLint("NewApi")
    public static long getRealSizeOnPhone() {
        // The variable named blockCount receives the block size and blockSize receives the
        // available block count, so the product is the available bytes on the data partition.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize, blockCount;
        if (Build.VERSION.SDK_INT >= 18) {
            blockCount = statFs.getBlockSizeLong();
            blockSize = statFs.getAvailableBlocksLong();
        }
        else {
            //int
            blockCount = statFs.getBlockSize();
            //int
            blockSize = statFs.getAvailableBlocks();
        }
        return blockCount * blockSize;
    }

    /**
     * 获取某外部存储空间可用容量
     */
    @SuppressLint("NewApi")
    public static long getSDAvalableSize(String path) {
        // Free bytes for any path, with the same API 18 split as the other StatFs helpers.
        StatFs stats = new StatFs(path);
        long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT < 18) {
            availableBlocks = stats.getAvailableBlocks();
            blockSize = stats.getBlockSize();
        }
        else {
            availableBlocks = stats.getAvailableBlocksLong();
            blockSize = stats.getBlockSizeLong();
        }
        return availableBlocks * blockSize;
    }

    /**
     * 获得其他存储空间总空间
     */
    @SuppressLint("NewApi")
    public static long getSDTotalSize(String path) {
        StatFs stats = new StatFs(path);
        long blockSize, blockCount;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stats.getBlockSizeLong();
            blockCount = stats.getBlockCountLong();
        }
        else {
            blockSize = stats.getBlockSize();
            blockCount = stats.getBlockCount();
        }
        return blockCount * blockSize;
    }

    /**
     * 判断其他存储介质是否存在
     */
    public static boolean isExternalSdCardMounted() {
        // Each call re-runs the mount scan, which spawns a process, and writes a probe file.
        String sdPath = getAbleExtraSDPath();
        return sdPath != null;
    }

    /**
     * 判断是否是外部存储路径
     */
    public static boolean isExtraPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else
        {
            // This is a plain prefix test, so any path outside the shared storage root counts as
            // extra, for example "/data/user/0/x". Null or empty input returns false.
            return !path.startsWith(getInternalSdcardPath());
        }
    }

    /**
     * 判断手机内存是否满足20M
     */
    public static boolean isInternalSdcardEnoughSpace() {
        // 20971520 bytes is 20 × 1024 × 1024, which is 20 MiB.
        return StorageUtil.enoughSpaceOnInternalSdCard(20971520L);
    }

    /**
     * 判断内部存储卡是否存在
     */
    public static boolean isInternalSdcardMounted() {
       // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
       return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
    }

    /**
     * 判断指定路径SD卡剩余空间是否满足
     */
    public static boolean isSDEnoughSpace(final String rootPath) {
        // A null, empty or nonexistent path returns false. Otherwise the path must have strictly
        // more than 20 MiB available.
        if (TextUtils.isEmpty(rootPath)) {
            return false;
        }
        final File file = new File(rootPath);
        if (!file.exists()) {
            return false;
        }
        return getAvailableBytes(file) > 20971520L;
    }
}
