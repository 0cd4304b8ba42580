/*
 * Serves as a shared base for fragments. It ties RxBus and Retrofit subscriptions to the fragment
 * lifecycle, runs runtime permission requests, and drives a photo-picking flow from camera or
 * album. Bus subscriptions are made in onCreate through registerRxBus and disposed in onDestroy,
 * while Retrofit subscribers are cancelled in onDestroyView. takePicture stores its parameters in
 * fields and shows a chooser dialog. From there the flow goes through requestCameraPermissions and
 * launchCamera, or through openAlbum, and onActivityResult hands the outcome to the onTakePhoto or
 * onTakeAlbum hooks. The photo path, extra info and selections are saved and restored with the
 * instance state, so a recreated fragment can still handle the result.
 */
package com.syvatro.live.common.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.imageselector.AlbumActivity;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.StorageUtil;
import com.syvatro.live.util.XPermissionUtil;
import com.syvatro.live.util.XToast;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends VisibleHintFragment {

    /**
     * Callback for getPermissions: onSuccess receives the requested list, and onFailed receives
     * the granted and denied parts.
     */
    public interface PermissionResultListener {
        void onSuccess(List<String> permissions);

        void onFailed(List<String> grantPermissions, List<String> deniedPermissions);
    }

    /**
     * Set true in onCreateView and false only after onDestroyView, so subclasses can tell whether
     * their view is usable.
     */
    protected boolean mIsViewCreated;  // View是否创建了
    /**
     * Cancelled and cleared in onDestroyView, so requests added here last only as long as the
     * view.
     */
    private List<Disposable> retrofitSubscriptions = new ArrayList<>();
    /**
     * Filled by registerEvent and addRxBusSubscription; disposed and cleared in onDestroy.
     */
    private List<Disposable> rxBusSubscriptions = new ArrayList<>();

    protected static final String KEY_FIND_TAG = "key_find_tag";
    /**
     * Loaded from the arguments in onAttach; setFindTag writes only the bundle, never this field.
     */
    private String findTag;

    // 请求获取Android系统权限Code
    private int permissionRequestCode;
    private List<String> permissionList;    // 需要请求的权限
    /**
     * getPermissions stores the code, the list and this listener so the later system callback can
     * match the code and report back. A second call before the first result overwrites all three.
     */
    private PermissionResultListener permissionResultListener;

    // 照相时参数
    private int maxCount;
    /**
     * These three values are written by takePicture, saved in onSaveInstanceState and restored in
     * onActivityCreated, so a result that arrives after the fragment is recreated still finds
     * them.
     */
    private ArrayList<String> takePictureSelects;
    private String takePicturePhotoPath;
    private String takePictureExtraInfo; // 拍照附加信息，回调时原样传回
    /**
     * Kept so it can be dismissed before a new chooser is shown and when the view is destroyed.
     */
    private AlertDialog takePictureDialog;

    private void loadFindTag() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            findTag = arguments.getString(KEY_FIND_TAG);
        }
    }

    /**
     * A null bundle, as on first creation, leaves the fields unchanged.
     */
    private void restoreTakePictureState(Bundle saveInstance) {
        if (null != saveInstance) {
            takePicturePhotoPath = saveInstance.getString("take_picture_photo_path");
            takePictureExtraInfo = saveInstance.getString("take_picture_extra_info");
            takePictureSelects = saveInstance.getStringArrayList("take_picture_selects");
        }
    }

    /**
     * True only while attached to an activity that is neither finishing nor destroyed.
     */
    public boolean isAlive() {
        return getActivity() != null && !isDetached() && isAdded() && !getActivity().isDestroyed() && !getActivity().isFinishing();
    }

    /**
     * RxBus
     */

    private void disposeRxBusSubscriptions() {
        // Null and already-disposed entries are skipped, then the list is cleared so a later pass
        // does nothing.
        for (Disposable subscription : rxBusSubscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        rxBusSubscriptions.clear();
    }

    /**
     * Errors from the stream are only printed; use the three-argument overload to handle them.
     */
    protected <T> void registerEvent(Class<T> eventType, Consumer<T> onNext) {
        Disposable disposable = RxBus.getInstance().toObservable(eventType)
                .subscribe(onNext, e -> e.printStackTrace());
        addRxBusSubscription(disposable);
    }

    protected <T> void registerEvent(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError) {
        Disposable disposable = RxBus.getInstance().toObservable(eventType)
                .subscribe(onNext, onError);
        addRxBusSubscription(disposable);
    }

    protected void addRxBusSubscription(Disposable disposable) {
        rxBusSubscriptions.add(disposable);
    }

    /**
     * Retrofit
     */

    public void addRetrofitSubscriber(BaseSubscriber subscriber) {
        retrofitSubscriptions.add(subscriber);
    }

    /**
     * Each entry goes to KRetrofit.unsubscriber, then the list is emptied so entries are not
     * cancelled twice.
     */
    protected void cancleAllRetrofitSubscriber() {
        for (Disposable subscriber: retrofitSubscriptions) {
            KRetrofit.unsubscriber(subscriber);
        }
        retrofitSubscriptions.clear();
    }

    /**
     * 在Activity中切换Fragment，可以使用此参数，获取指定id的Fragment
     */
    public String getFindTag() {
        return findTag;
    }

    /**
     * Only stores the tag in the given bundle, and a null bundle is ignored. The tag takes effect
     * once that bundle is the fragment's arguments at onAttach.
     */
    public void setFindTag(Bundle args, String findTag) {
        if (args != null) {
            args.putString(KEY_FIND_TAG, findTag);
        }
    }

    public abstract String getStatisticTag();

    /**
     * On API 23 and above, a fully granted list calls onSuccess at once, synchronously. Otherwise
     * only the missing permissions go to requestPermissions, and the answer arrives in
     * onRequestPermissionsResult. Below 23 no dialog appears: each permission is checked with
     * XPermissionUtil and the listener is called right away.
     */
    public void getPermissions(List<String> permissionList, int requestCode, PermissionResultListener listener) {
        this.permissionList = permissionList;
        permissionRequestCode = requestCode;
        permissionResultListener = listener;
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> deniedpermissions = new ArrayList<>();
            for (String permission : permissionList) {
                int isgranted = ContextCompat.checkSelfPermission(getContext(), permission);
                if (isgranted != PackageManager.PERMISSION_GRANTED) {
                    deniedpermissions.add(permission);
                }
            }
            if (deniedpermissions.isEmpty()) {
                listener.onSuccess(permissionList);
            } else {
                String[] temp = new String[deniedpermissions.size()];
                temp = deniedpermissions.toArray(temp);
                // Example: for [CAMERA, WRITE_EXTERNAL_STORAGE] with the camera already granted,
                // only the storage permission is requested here.
                requestPermissions(temp, requestCode);
            }
        } else {
            List<String> deniedPermissions = new ArrayList<>();
            List<String> grantedPermissions = new ArrayList<>();
            for (String permission : permissionList) {
                if (XPermissionUtil.hasPermission(getContext(), permission)) {
                    grantedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                listener.onSuccess(permissionList);
            } else {
                listener.onFailed(grantedPermissions, deniedPermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the super call.
        if (requestCode == permissionRequestCode) {
            // Empty arrays mean the request was interrupted and is treated as cancelled.
            if (permissions.length == 0 || grantResults.length == 0) {
                return;
            }
            List<String> deniedpermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedpermissions.add(permissions[i]);
                    // Denied entries are removed from the caller's own list, so it must be
                    // mutable, and onFailed receives it as the granted part. Example: with CAMERA
                    // already granted and the requested storage permission denied, the list
                    // shrinks to [CAMERA] and onFailed gets ([CAMERA], [WRITE_EXTERNAL_STORAGE]).
                    permissionList.remove(permissions[i]);
                }
            }
            if (deniedpermissions.isEmpty()) {
                permissionResultListener.onSuccess(permissionList);
            } else {
                permissionResultListener.onFailed(permissionList, deniedpermissions);
            }
        }
    }

    /**
     * Fragment生命周期
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The find tag is read before the activity is notified, so an activity implementing
        // FragmentAttachListener can already call getFindTag in onFragmentAttach.
        loadFindTag();
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttach(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions made here last until onDestroy. Subclasses that override registerRxBus
        // keep the login and logout handlers only by calling super.
        registerRxBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsViewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreTakePictureState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Network work is cancelled with the view, and the chooser dialog is dismissed and dropped
        // so it does not outlive the view.
        cancleAllRetrofitSubscriber();
        if (takePictureDialog != null && takePictureDialog.isShowing()) {
            takePictureDialog.dismiss();
        }
        takePictureDialog = null;
        super.onDestroyView();
        mIsViewCreated = false;
    }

    @Override
    public void onDestroy() {
        // Bus subscriptions are disposed before the base teardown, so handlers stop receiving
        // events from this point on.
        disposeRxBusSubscriptions();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("take_picture_photo_path", takePicturePhotoPath);
        outState.putString("take_picture_extra_info", takePictureExtraInfo);
        outState.putStringArrayList("take_picture_selects", takePictureSelects);
    }

    @Override
    public void onShow() {
        // Logs under the subclass's tag when VisibleHintFragment reports the fragment as shown.
        KLog.d(getStatisticTag(), "onShow");
    }

    @Override
    public void onHide() {
        KLog.d(getStatisticTag(), "onHide");
    }

    /**
     * 全局事件注册
     */
    protected void registerRxBus() {
        // Every subclass gets these two handlers: LoginEvent calls the empty onLogin hook, and
        // LogoutEvent clears web cookies through onLogout.
        registerEvent(RxEvents.LoginEvent.class, new Consumer<RxEvents.LoginEvent>() {
            @Override
            public void accept(RxEvents.LoginEvent loginEvent) throws Exception {
                onLogin();
            }
        });
        registerEvent(RxEvents.LogoutEvent.class, new Consumer<RxEvents.LogoutEvent>() {
            @Override
            public void accept(RxEvents.LogoutEvent logoutEvent) throws Exception {
                onLogout();
            }
        });
    }

    protected void onLogin(){}

    /**
     * Removes all cookies from the web view cookie store and syncs them; overrides must call super
     * to keep this.
     */
    protected void onLogout() {
        CookieSyncManager.createInstance(MainApplication.getApplication());
        CookieManager.getInstance().removeAllCookie();//移除cookie
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 is the code launchCamera uses, and the camera writes its output to
        // takePicturePhotoPath, so success requires that file to exist.
        if (1001 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                File file = new File(takePicturePhotoPath);
                if (!TextUtils.isEmpty(takePicturePhotoPath) && file.exists()) {
                    onTakePhoto(takePicturePhotoPath, takePictureExtraInfo);
                } else {
                    XToast.show(getActivity(), R.string.pick_image_error, null, 0);
                }
            }
        } else if (1002 == requestCode) {
            // 1002 is handled as the album result: paths come from the selected_paths extra, and
            // can_empty_choice lets an empty pick be delivered.
            if (Activity.RESULT_OK == resultCode) {
                ArrayList<String> selPhotos = intent.getStringArrayListExtra("selected_paths");
                boolean canEmptyChoice = intent.getBooleanExtra("can_empty_choice", false);
                // Walks backwards so remove(i) never shifts an entry not yet checked. Example: for
                // [a, b, c] with b missing, index 1 is removed and a is then checked at index 0
                // unchanged, giving [a, c].
                for (int i = selPhotos.size() - 1; i >= 0; i--) {
                    File file = new File(selPhotos.get(i));
                    if (!(file.exists() && file.canRead())) {
                        selPhotos.remove(i);
                    }
                }
                // When every file is gone and can_empty_choice is false, no callback is made.
                if (selPhotos.size() > 0 || canEmptyChoice) {
                    onTakeAlbum(selPhotos, takePictureExtraInfo);
                }
            }
        }
    }

    /**
     * Hooks for subclasses; extraInfo is the value passed to takePicture, returned unchanged.
     */
    protected void onTakePhoto(String photoPath, String extraInfo) {
    }

    protected void onTakeAlbum(ArrayList<String> paths, String extraInfo) {
    }

    /**
     * An empty photoPath falls back to StoragePathUtil's take-photo path. maxCount and selecteds
     * go to the album, and photoPath is where the camera writes.
     */
    protected void takePicture(int maxCount, String photoPath, ArrayList<String> selecteds, String extraInfo) {
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = StoragePathUtil.getTakePhotoPath(getContext());
        }
        this.maxCount = maxCount;
        this.takePicturePhotoPath = photoPath;
        this.takePictureSelects = selecteds;
        this.takePictureExtraInfo = extraInfo;

        // A dialog still showing from an earlier call is closed first, so only one chooser exists.
        if (takePictureDialog != null && takePictureDialog.isShowing()) {
            takePictureDialog.dismiss();
            takePictureDialog = null;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_take_picture, null);
        View cameraTextview = view.findViewById(R.id.camera_textview);
        View galleyTextview = view.findViewById(R.id.galley_textview);
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is closed and released before either action, so it does not stay
                // behind the permission prompt, camera or album.
                takePictureDialog.dismiss();
                takePictureDialog = null;
                if (v.getId() == R.id.camera_textview) {
                    requestCameraPermissions();
                } else {
                    openAlbum();
                }
            }
        };
        cameraTextview.setOnClickListener(listener);
        galleyTextview.setOnClickListener(listener);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);
        takePictureDialog = dialogBuilder.show();
    }

    private void openAlbum() {
        boolean isRepeat = false;
        // isRepeat is true only for a non-empty existing selection; null and empty both give
        // false.
        if (this.takePictureSelects != null && this.takePictureSelects.size() > 0) {
            isRepeat = true;
        }
        AlbumActivity.startForResult(this, maxCount, this.takePictureSelects, isRepeat);
    }

    private void requestCameraPermissions() {
        List<String> premissions = new ArrayList<>();
        premissions.add(Manifest.permission.CAMERA);
        premissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // 2001 identifies this request in onRequestPermissionsResult; success goes straight to
        // launchCamera.
        getPermissions(premissions, 2001, new BaseFragment.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> permissions) {
                launchCamera();
            }

            @Override
            public void onFailed(List<String> grantPermissions, List<String> deniedPermissions) {
                boolean cameraForbidden = false;
                boolean storageForbidden = false;
                // The toast names whichever of the two permissions was denied, or both.
                if (deniedPermissions.indexOf(Manifest.permission.CAMERA) >= 0) {
                    cameraForbidden = true;
                }
                if (deniedPermissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) >= 0) {
                    storageForbidden = true;
                }
                if (cameraForbidden && storageForbidden) {
                    XToast.show(getActivity(), R.string.permission_no_camera_and_storage, null, 0);
                } else if (cameraForbidden) {
                    XToast.show(getActivity(), R.string.permission_no_camera, null, 0);
                } else if (storageForbidden) {
                    XToast.show(getActivity(), R.string.permission_no_storage, null, 0);
                }
            }
        });
    }

    private void launchCamera() {
        // An unmounted storage state and free space below the fixed threshold both show the same
        // not-enough-storage toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 判断是否存储空间是否足够
            long currentAvailSize = StorageUtil.getAvaliableSizeOnInternalSdcard();
            if (currentAvailSize < 6291456L) {
                XToast.show(getActivity(), R.string.inner_sd_not_enough, null, 0);
                return;
            }
            File cameraFile = new File(takePicturePhotoPath);
            File cameraDir = cameraFile.getParentFile();
            // Creates the parent directory so the camera app has somewhere to write the file.
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Lets the camera app use the URI passed in EXTRA_OUTPUT.
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(getContext().getApplicationContext(), "com.calrivel.student.fileProvider",
                        cameraFile);
            } else {
                fileUri = Uri.fromFile(cameraFile);
            }
            it.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The photo lands at takePicturePhotoPath, which onActivityResult checks under code
            // 1001.
            startActivityForResult(it, 1001);
        } else {
            XToast.show(getActivity(), R.string.inner_sd_not_enough, null, 0);
        }
    }
}
