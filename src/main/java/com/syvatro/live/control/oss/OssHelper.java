/*
 * Uploads a list of local files to OSS one at a time and reports which succeeded and which did
 * not. start() fetches one OssKey per file from the server and initialises the shared client.
 * uploadAt then walks the list by index: each step optionally compresses the image on an io
 * thread, puts it with a server callback, and on success moves to the next index. Progress, the
 * current task, the pending OSS task and the result list live in fields, so one helper handles one
 * batch at a time. A failure stops the batch and reports the uploaded results plus every path from
 * the failing index onward.
 */
package com.syvatro.live.control.oss;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvatro.live.MainApplication;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.storage.homework.OssInfo;
import com.syvatro.live.domain.storage.homework.OssKey;
import com.syvatro.live.util.FileTypeUtil;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.ImageUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.MD5Util;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.UriUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OssHelper {

    /**
     * Bucket, host and keys issued by the server; key i in its list belongs to filePaths index i.
     */
    private OssInfo ossInfo;
    private ArrayList<String> filePaths;
    private OssUploadListener uploadListener;
    /**
     * Index of the file being uploaded; reportProgress and finishUpload both read it.
     */
    private int index;
    /**
     * Results in upload order, appended only after a server callback body parses.
     */
    private ArrayList<OssResultInfo> resultInfos = new ArrayList<>();
    private boolean compress;
    private UploadTask currentTask;
    private OSSAsyncTask asyncTask;
    private UpdateProgressListener progressListener;
    private BaseSubscriber subscriber;
    private DisposableObserver<Integer> uploadObserver;

    public OssHelper(ArrayList<String> filePaths, boolean compress, OssUploadListener uploadListener){
        this.filePaths = filePaths;
        this.uploadListener = uploadListener;
        this.compress = compress;
    }

    /**
     * Drops the per-batch handles but keeps resultInfos, which the listener has already received
     * when a batch ends here.
     */
    private void reset(){
        subscriber = null;
        uploadObserver = null;
        asyncTask = null;
        currentTask = null;
    }

    /**
     * Produces the path to upload. Every skip or failure case sets the compressed path to the
     * original, so upload always has a path.
     */
    private void compressImage(UploadTask task){
        File file = new File(task.getOriginalPath());
        if (!file.exists()){
            task.setCompressedPath(task.getOriginalPath());
            return;
        }
        if (FileTypeUtil.isGif(task.getOriginalPath())) {
            //gif不压缩
            task.setCompressedPath(task.getOriginalPath());
        } else {
            // ImageUtil is given 1080 and 1920 as arguments; a null bitmap sends the original as
            // is.
            Bitmap bitmap = ImageUtil.getBitmapFromPath(task.getOriginalPath(), 1080, 1920);
            if (bitmap == null) {
                task.setCompressedPath(task.getOriginalPath());
                return;
            }
            File destDir = new File(StoragePathUtil.getOssCompressDir(MainApplication.getApplication()));
            // A plain file occupying the directory path is deleted and replaced with a directory;
            // if that still fails, the original is uploaded.
            if (!destDir.exists()) {
                destDir.mkdirs();
            } else if (!destDir.isDirectory()) {
                destDir.delete();
                destDir.mkdirs();
            }
            if (!destDir.exists()) {
                task.setCompressedPath(task.getOriginalPath());
                return;
            }
            // Hashing the path together with the current time gives a fresh name per compression,
            // so compressing the same photo twice yields two files; the exists check below covers
            // a repeat within the same millisecond.
            String fileName = MD5Util.encode(task.getOriginalPath() + "_" + System.currentTimeMillis()) + "." + FileUtil.getSuffix(task.getOriginalPath());
            KLog.d("OssHelper", "fileName: " + fileName);
            File file1 = new File(destDir.getAbsolutePath(), fileName);
            FileOutputStream fos = null;
            try {
                if (file1.exists()) {
                    file1.delete();
                }
                file1.createNewFile();
                fos = new FileOutputStream(file1);
                // PNG stays lossless at quality 100; any other non-GIF image is re-encoded as JPEG
                // at quality 95.
                if (FileTypeUtil.isPNG(task.getOriginalPath())) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                }
                fos.flush();
                fos.close();
                task.setCompressedPath(file1.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                task.setCompressedPath(task.getOriginalPath());
            }
        }
    }

    /**
     * Maps the file type to a content type, with image/jpeg as the default for anything not JPG,
     * PNG or GIF.
     */
    private String getMimeType(String filePath) {
        String contentType = "image/jpeg";
        if (FileTypeUtil.isJPG(filePath)) {
            contentType = "image/jpeg";
        } else if (FileTypeUtil.isPNG(filePath)) {
            contentType = "image/png";
        } else if (FileTypeUtil.isGif(filePath)) {
            contentType = "image/gif";
        } else {
            contentType = "image/jpeg";
        }
        return contentType;
    }

    /**
     * Rebuilds the shared OSS client only if none exists or the host changed.
     */
    private void initOss() {
        OssInstance.getInstance().initOssIfNecessary(ossInfo.getHost());
    }

    /**
     * Reports against the file at the current index, so callers see per-file byte counts rather
     * than batch totals.
     */
    private void reportProgress(PutObjectRequest request, long currentSize, long totalSize) {
        progressListener.updateProgress(filePaths.get(index), currentSize, totalSize);
    }

    /**
     * Runs on the io scheduler; completing the emitter hands control to the main-thread observer
     * that starts the upload.
     */
    private void compressInBackground(ObservableEmitter<Integer> emitter) throws Exception {
        compressImage(currentTask);
        emitter.onComplete();
    }

    /**
     * Treats the file at index and every later file as failed. For five paths failing at index 2,
     * the loop walks 4, 3, 2 and inserts each at the front, giving 2, 3, 4 in original order,
     * while resultInfos holds the results for 0 and 1.
     */
    private void finishUpload() {
        ArrayList<String> failedPaths = new ArrayList<>();
        for (int i = filePaths.size()-1; i >= index; i--) {
            failedPaths.add(0, filePaths.get(i));
        }
        if (uploadListener != null) {
            uploadListener.onResult(resultInfos, failedPaths);
        }
        reset();
    }

    private void upload(UploadTask task){
        String uploadPath = task.getCompressedPath();
        KLog.d("OssHelper", "path: " + uploadPath);
        PutObjectRequest put;
        // URI paths are read fully into memory and sent as bytes; other paths are handed to the
        // SDK as file paths.
        if(UriUtil.Companion.isUri(uploadPath)){
            //流式上传
            put = new PutObjectRequest(ossInfo.getBucket(), task.getOssKey().getKey(),
                    FileUtil.getByteFromUri(MainApplication.getApplication(), Uri.parse(uploadPath)));
        }else {
            put = new PutObjectRequest(ossInfo.getBucket(), task.getOssKey().getKey(), uploadPath);
        }

        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is set before the MD5, so an IOException while hashing still leaves the
        // type in place and only the MD5 is missing.
        try {
            metadata.setContentType(getMimeType(uploadPath));
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(uploadPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        put.setMetadata(metadata);

        // The callback URL, body type and body come from the server-issued key, so OSS notifies
        // the server after the put, and the server's reply reaches onSuccess as the callback body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("callbackUrl", task.getOssKey().getCallbackUrl());
        params.put("callbackBodyType", task.getOssKey().getCallbackBodyType());
        params.put("callbackBody", task.getOssKey().getCallbackBody());
        put.setCallbackParam(params);

        // No progress callback is installed unless a listener was set before this put starts.
        if (progressListener != null) {
            put.setProgressCallback((request, currentSize, totalSize) -> {
                reportProgress(request,currentSize,totalSize);
            });
        }
        asyncTask = OssInstance.getInstance().getOSS().asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            KLog.e("OssHelper", "ErrorCode "+ serviceException.getErrorCode());
                            KLog.e("OssHelper", "RequestId " + serviceException.getRequestId());
                            KLog.e("OssHelper", "HostId " + serviceException.getHostId());
                            KLog.e("OssHelper", "RawMessage " + serviceException
                                    .getRawMessage());
                        }
                        // Any client or service error ends the batch; the current file and all
                        // files after it are reported as failed.
                        finishUpload();
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The temporary compressed copy is deleted after a successful put; when
                        // compression was skipped or fell back, the path equals the original and
                        // the source file is left alone.
                        if (!TextUtils.isEmpty(currentTask.getCompressedPath())
                                && !currentTask.getCompressedPath().equals(currentTask.getOriginalPath())) {
                            FileUtil.deleteFile(currentTask.getCompressedPath());
                        }

                        try {
                            // The callback body must be JSON with storage_id and url; bad JSON or
                            // a missing key ends the batch as a failure at this index, even though
                            // the put itself succeeded.
                            JSONObject jsonObject = new JSONObject(result.getServerCallbackReturnBody());
                            String storageId = jsonObject.getString("storage_id");
                            String url = jsonObject.getString("url");
                            OssResultInfo resultInfo = new OssResultInfo(currentTask.getOriginalPath(), storageId, url);
                            resultInfos.add(resultInfo);
                            if (uploadListener != null) {
                                uploadListener.onProgressSuccess(resultInfo);
                            }
                            // The last index finishes the batch with a null failed list; for
                            // example, with three files, index 2 satisfies 2 >= 2. Earlier indexes
                            // chain to the next file from within this callback.
                            if (index >= filePaths.size()-1) {
                                if (uploadListener != null) {
                                    uploadListener.onResult(resultInfos, null);
                                }
                                reset();
                            } else {
                                uploadAt(index + 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishUpload();
                        }
                    }
                });
    }

    private void uploadAt(int targetIndex){
        index = targetIndex;
        // The key at targetIndex pairs with the file at targetIndex, so the server must return at
        // least as many keys as there are files.
        OssKey ossKey = ossInfo.getOssKeyArrayList().get(targetIndex);
        String filePath = filePaths.get(targetIndex);
        String suffix = FileUtil.getSuffix(filePath);
        // The suffix is appended to the key object held in ossInfo itself, e.g. key abc and
        // photo.png become abc.png; a file without a suffix gets .jpg.
        if (!TextUtils.isEmpty(suffix)) {
            ossKey.setKey(ossKey.getKey() + "." + suffix);
        } else {
            ossKey.setKey(ossKey.getKey() + ".jpg");
        }
        currentTask = new UploadTask();
        currentTask.setOriginalPath(filePath);
        currentTask.setOssKey(ossKey);
        // Without compression the original path is uploaded at once; with it, compression runs off
        // the main thread and the upload starts from onComplete.
        if (!compress) {
            currentTask.setCompressedPath(filePath);
            upload(currentTask);
        } else {
            Observable<Integer> observable = Observable.create(emitter -> compressInBackground(emitter));
            uploadObserver = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer result) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Cleared before uploading, so cancle no longer disposes an observer that has
                    // already completed.
                    uploadObserver = null;
                    upload(currentTask);
                }
            };
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uploadObserver);
        }
    }

    /**
     * Stops whichever stage is running (the key request, the compression or an unfinished OSS
     * put), then empties the results; the listener is not called.
     */
    public void cancle() {
        KRetrofit.unsubscriber(subscriber);
        KRetrofit.unsubscriber(uploadObserver);
        if (asyncTask != null && !asyncTask.isCompleted() && !asyncTask.isCanceled()) {
            asyncTask.cancel();
        }
        reset();
        resultInfos.clear();
    }

    public void setUpdateProgressListener(UpdateProgressListener updateProgressListener){
        progressListener = updateProgressListener;
    }

    /**
     * Requests one key per file. On success the result list is cleared and the chain starts at
     * index 0; on failure every path is reported as failed, with null results.
     */
    public void start() {
        subscriber = KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getOssApi().getKeys(null, filePaths.size(), true),
                new BaseSubscriber<OssInfo>(){
            @Override
            public void onSuccess(OssInfo result) {
                ossInfo = result;
                initOss();
                resultInfos.clear();
                uploadAt(0);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, boolean isNetAvailable) {
                if(uploadListener != null)
                    uploadListener.onResult(null, filePaths);
            }
        });
    }

    /**
     * onResult receives null results when keys could not be fetched, and a null failed list when
     * every file uploaded; onProgressSuccess fires once per uploaded file.
     */
    public interface OssUploadListener {
        void onResult(ArrayList<OssResultInfo> resultInfos, ArrayList<String> failedFilePaths);
        void onProgressSuccess(OssResultInfo resultInfo);
    }

    public interface UpdateProgressListener{
        void updateProgress(String path, long currentSize, long totalSize);
    }

    /**
     * Per-file state for the active upload: the source path, the path actually sent, and its key.
     */
    private static class UploadTask {
        private String originalPath;    // 原始文件路径
        private String compressedPath;  // 压缩后文件路径
        private OssKey ossKey;

        public UploadTask() {
        }

        public String getCompressedPath() {
            return compressedPath;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public OssKey getOssKey() {
            return ossKey;
        }

        public void setCompressedPath(String compressedPath) {
            this.compressedPath = compressedPath;
        }

        public void setOriginalPath(String originalPath) {
            this.originalPath = originalPath;
        }

        public void setOssKey(OssKey ossKey) {
            this.ossKey = ossKey;
        }
    }

    /**
     * Outcome of one uploaded file: its original local path plus the storage id and url parsed
     * from the server callback.
     */
    public static class OssResultInfo {
        private String filePath;
        private String storageId;
        private String url;

        public OssResultInfo(String filePath, String storageId, String url) {
            this.filePath = filePath;
            this.storageId = storageId;
            this.url = url;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getStorageId() {
            return storageId;
        }

        public String getUrl() {
            return url;
        }
    }
}
