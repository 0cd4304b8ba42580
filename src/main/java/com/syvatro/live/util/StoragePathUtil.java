/*
 * Builds path strings for the app's storage areas under one root that getRootDirPath resolves once
 * and caches in a static field. Cache-type areas go one level deeper through getCacheDataDir
 * ("CacheData"), and the rest sit directly under the root. Most directory methods return a path
 * ending in File.separator so callers can append a file name, while a few return a complete file
 * path. Ids and names pass through MD5Util.encode before they become path segments. Nothing here
 * creates directories; the code only composes strings.
 */
package com.syvatro.live.util;

import android.content.Context;
import android.text.TextUtils;

import com.syvatro.live.domain.user.AccountManager;

import java.io.File;

/**
 * Description : 统一管理存储路径
 */

public class StoragePathUtil {
    /**
     * 头像裁剪图片目录
     */
    public static String getCropAvatarDir(Context context) {
        // getCacheDataDir already ends with a separator, so this yields
        // root/CacheData/avatarCache/.
        String dirPath = getCacheDataDir(context) + "avatarCache" + File.separator;
        return dirPath;
    }

    /**
     * 裁剪图片目录
     */
    public static String getCropDir(Context context) {
        String dirPath = getCacheDataDir(context) + "crop" + File.separator;
        return dirPath;
    }

    /**
     * 文档缓存目录
     */
    public static String getDocumentCacheDir(Context context) {
        String dirPath = getCacheDataDir(context) + "PDFCache" + File.separator;
        return dirPath;
    }

    /**
     * 下载apk目录
     */
    public static String getDownloadAPK(Context context) {
        String root = getRootDirPath(context);
        return root + "updateApk" + File.separator;
    }

    /**
     * 下载文件目录
     */
    public static String getDownloadFilePath(Context context, String lessonId, String fileName, int type) {
        String root = getRootDirPath(context);
        // The type is appended as decimal text before encoding, so the same file name with a
        // different type gets its own folder, for example "a.pdf" with type 2 is encoded as
        // "a.pdf2".
        return root + "lesson" + File.separator + MD5Util.encode(lessonId)
                + File.separator + MD5Util.encode(fileName + type) + File.separator;
    }

    /**
     * 下载音频缓存目录
     */
    public static String getDownloadVoicePath(Context context, String lessonId, String voiceName) {
        // Returns a file path ending in ".mp3", not a directory, under the voice cache.
        String root = getVoiceCacheDir(context);
        return root + "lesson" + File.separator + MD5Util.encode(lessonId)
                + File.separator + MD5Util.encode(voiceName) + ".mp3";
    }

    /**
     * 动态相机目录
     */
    public static String getDynamicCameraDir(Context context) {
        return getRootDirPath(context) + "dynamiccamera" + File.separator;
    }

    /**
     * 动态上传目录
     */
    public static String getDynamicUploadDir(Context context, long dynamicId) {
        String studentId = AccountManager.getInstance().getLoginStudentId();
        // With no logged-in student, "0" keeps the path well formed, so every such upload shares
        // the folder dynamic/0/.
        if (TextUtils.isEmpty(studentId)) {
            studentId = "0";
        }
        return getRootDirPath(context) + "dynamic" + File.separator + studentId + File.separator + String.valueOf(dynamicId) + File.separator;
    }

    /**
     * 获取字体缓存目录路径
     */
    public static String getFont(Context context){
        String path=getRootDirPath(context) + "font" + File.separator;
        return path;
    }

    /**
     * h5视频缓存目录
     */
    public static String getH5VideoCacheDir(Context context, String key) {
        // Unlike most methods here, this path has no trailing separator and ends in the "h5video"
        // segment.
        String dirPath = getCacheDataDir(context) + "h5VideoCache" + File.separator + key + File.separator + "h5video";
        return dirPath;
    }

    /**
     * h5视频缓存主目录
     */
    public static String getH5VideoMainCacheDir(Context context) {
        String dirPath = getCacheDataDir(context) + "h5VideoCache" + File.separator;
        return dirPath;
    }

    /**
     * 获取作业照片存储目录
     */
    public static String getHomeworkImageDir(Context context,String homeworkId) {
        String root = getRootDirPath(context);
        return root + "homework" + File.separator + MD5Util.encode(homeworkId) + File.separator;
    }

    /**
     * 保存图片目录
     */
    public static String getIconDirPath(Context context) {
        String dirPath = getRootDirPath(context) + "icon" + File.separator;
        return dirPath;
    }

    /**
     * 获取图片缓存目录
     */
    public static String getImageCacheDir(Context context) {
        String dirPath = getCacheDataDir(context) + "imageCache" + File.separator;
        return dirPath;
    }

    /**
     * 获取笔记照片存储目录
     */
    public static String getNoteImageDir(Context context, String noteId, String fileName) {
        // The extension is whatever follows the last '.' in fileName. For noteId "n1" and
        // "pic.jpeg" the result is .../noteImage/n1/n1.jpeg. Without a dot, lastIndexOf gives -1
        // and the whole name becomes the extension.
        return getCacheDataDir(context) + "noteImage" + File.separator + noteId + File.separator + noteId + "." + fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * oss压缩文件路径
     */
    public static String getOssCompressDir(Context context) {
        String root = getRootDirPath(context);
        return root + "osscompress" + File.separator;
    }

    /**
     * pdf转换的图片路径
     */
    public static String getPdfImages(Context context, String pdfName) {
        String root = getCacheDataDir(context);
        String bucketName = pdfName;
        String kep = File.separator;
        // No trailing separator is added after the pdf name.
        return root + "pdfImages" + kep + bucketName;
    }

    /**
     * 应用缓存数据目录
     */
    private static String getCacheDataDir(Context context) {
        String dirPath = getRootDirPath(context) + "CacheData" + File.separator;
        return dirPath;
    }

    /**
     * Set on the first getRootDirPath call and reused after that, so the Context passed to later
     * calls is not consulted.
     */
    private static String cachedRootPath;
    /**
     * 获得sdcard根路径, 不能判断不可用
     */
    public static String getRootDirPath(Context context) {
        if (cachedRootPath == null) {
            try {
                // getExternalCacheDir returns null when external storage is unavailable. Calling
                // getParent on it then throws, and control falls to the catch block. Otherwise the
                // parent of .../Android/data/<package>/cache is the app's own external folder.
                cachedRootPath = context.getExternalCacheDir().getParent() + File.separator;
            } catch (Exception e) {
                // The fallback builds the same Android/data/<package>/ layout by hand on top of
                // the primary shared storage path.
                String extraPath = StorageUtil.getInternalSdcardPath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator;
                cachedRootPath = extraPath;
            }
        }
        return cachedRootPath;
    }

    /**
     * 拍照图片存储路径
     */
    public static String getTakePhotoPath(Context context) {
        String root = getRootDirPath(context);
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond give the same path.
        return root + "photo" + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 录音缓存目录
     */
    public static String getVoiceCacheDir(Context context) {
        String dirPath = getCacheDataDir(context) + "voiceCache" + File.separator;
        return dirPath;
    }

    /**
     * 小宠物分享图片目录
     */
    public static String getXpetShareImageDir(Context context) {
        return getRootDirPath(context) + "pet" + File.separator;
    }

    /**
     * pdf文件存储位置
     */
    public static String getZBOODocumentCachePath(Context context, String remoteUrl) {
        // Encoding the URL makes the cached file name stable, so the same remote URL always maps
        // to the same local pdf.
        return getDocumentCacheDir(context) + "zboopdf" + File.separator + MD5Util.encode(remoteUrl) + ".pdf";
    }
}
