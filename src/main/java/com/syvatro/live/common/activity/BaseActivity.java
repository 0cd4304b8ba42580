/*
 * Abstract base for the app's activities that wires shared lifecycle behaviour: creation registers
 * the activity in ActivityManager and as the static top activity, subscribes to RxBus events,
 * applies the eye-protection overlay and restores photo-picking state; destruction undoes all of
 * it. The photo flow runs from takePicture's dialog through a permission request, the camera or
 * album activity and onActivityResult into the onTakePhoto or onTakeAlbum hooks, with path, extra
 * info and selections kept in fields saved across recreation. Cutout insets are captured once from
 * window insets, and tipsHeader shows timed tips below any tinted status bar.
 */
package com.syvatro.live.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.syvatro.live.MainActivity;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.imageselector.AlbumActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.DialogUtil;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.StatusBarColorUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.StorageUtil;
import com.syvatro.live.util.UriUtil;
import com.syvatro.live.util.XPermissionUtil;
import com.syvatro.live.util.XToast;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Used as the log tag for cutout reports and compared in openEye to choose the overlay's
     * orientation; openEye tolerates a null return.
     */
    protected abstract String getStatisticTag();
    private TipsHeaderHelper tipsHelper;
    //临时存储
    private List<Disposable> retrofitSubscribers = new ArrayList<>();//网络请求订阅
    private List<Disposable> rxBusSubscriptions = new ArrayList<>();//rx订阅

    //公用变量
    public static BaseActivity mTopActivity = null;
    /** 是否强制指定颜色,默认关闭 */
    private boolean statusBarTintEnabled = false;
    /** 是否强制指定文字颜色为深色,默认false */
    private boolean statusBarDarkMode = false;
    /** 是否忽略app升级 */
    protected boolean ignoreUpdate = false;
    /** 是否destroyed */
    private boolean destroyed;
    /** 是否onResume生命周期 */
    private boolean resumed;
    //qq客户端回调
    private IUiListener uiListener;
    /** 拍照/相册选择框 */
    private  AlertDialog takePictureDialog = null;
    /** 护眼view */
    private View eyeProtectView;
    private SystemBarTintManager tintManager;
    //拍照
    private String takePicturePath;
    private String takePictureExtraInfo;
    private ArrayList<String> selectedPaths;
    private Dialog tokenDialog;
    /**
     * Forwarded to AlbumActivity as the selection limit when the album option is chosen.
     */
    private int maxCount;
    // 权限回调
    private  PermissionResultListener permissionListener;
    private int permissionRequestCode;
    private List<String> permissions;

    /**
     * All four stay 0 unless setCutOutEnabled(true) runs on API 28+ and the insets listener fires.
     */
    private int safeInsetLeft = 0;
    private int safeInsetTop = 0;
    private int safeInsetRight = 0;
    private int safeInsetBottom = 0;

    public int getSafeInsetBottom() {
        return safeInsetBottom;
    }

    public int getSafeInsetLeft() {
        return safeInsetLeft;
    }

    public int getSafeInsetRight() {
        return safeInsetRight;
    }

    public int getSafeInsetTop() {
        return safeInsetTop;
    }

    /**
     * 如果允许启用, 则用户滑动时状态栏不会显示，且UI上占用状态栏的区域
     * @param enable 是否启用
     */
    protected void setCutOutEnabled(boolean enable) {
        // layoutInDisplayCutoutMode exists only from API 28. Older devices take the else branch
        // and get zero insets reported immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowAttr = getWindow().getAttributes();
            if (enable) {
                windowAttr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                windowAttr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            getWindow().setAttributes(windowAttr);

            if (enable) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        // The listener removes itself on first call, so insets are captured from
                        // the first dispatch only. Later inset changes, such as rotation, do not
                        // update the fields.
                        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout == null) {
                            safeInsetLeft = 0;
                            safeInsetTop = 0;
                            safeInsetRight = 0;
                            safeInsetBottom = 0;
                        } else {
                            safeInsetLeft = cutout.getSafeInsetLeft();
                            safeInsetTop = cutout.getSafeInsetTop();
                            safeInsetRight = cutout.getSafeInsetRight();
                            safeInsetBottom = cutout.getSafeInsetBottom();
                        }

                        // The report is posted with a 5 ms delay instead of being made inside the
                        // insets callback. It is dropped if the activity is finishing or destroyed
                        // by then.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed() && !isFinishing()) {
                                    onCutOutSafeInsetsGot(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom);
                                }
                            }
                        }, 5);
                        // Returning the incoming insets unchanged leaves normal inset handling for
                        // the view tree intact.
                        return insets;
                    }
                });
            } else {
                // With cutout use disabled, the insets are reset and reported synchronously, so
                // subclasses get a callback in every branch.
                safeInsetLeft = 0;
                safeInsetTop = 0;
                safeInsetRight = 0;
                safeInsetBottom = 0;
                onCutOutSafeInsetsGot(0, 0, 0, 0);
            }
        } else {
            safeInsetLeft = 0;
            safeInsetTop = 0;
            safeInsetRight = 0;
            safeInsetBottom = 0;
            onCutOutSafeInsetsGot(0, 0, 0, 0);
        }
    }

    /**
     * Default only logs the four values; subclasses override it to pad their layout.
     */
    protected void onCutOutSafeInsetsGot(int left, int top, int right, int bottom) {
        KLog.i(getStatisticTag(), "cutout " + left + " " + top + " " + right + " " + bottom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint manager is built before registration so it exists for tipsHeader. It reads
        // statusBarTintEnabled as it stands at this moment.
        initTintManager();
        ActivityManager.getInstance().push(this);
        registerRxBus();
        // Set here as well as in onResume so a newly created activity becomes the dialog target
        // even before it resumes.
        mTopActivity = this;
        setEyeProtectView();
        // Restores camera path, extra info and selections after recreation; on first creation the
        // bundle is null and the fields keep their defaults.
        restoreTakePictureState(savedInstanceState);
    }

    private void restoreTakePictureState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            takePicturePath = savedInstanceState.getString("take_picture_photo_path");
            takePictureExtraInfo = savedInstanceState.getString("take_picture_extra_info");
            selectedPaths = savedInstanceState.getStringArrayList("take_picture_selects");
        }
    }

    /**
     * Requests added here are cancelled by cancleAllRetrofitSubscriber, which onDestroy calls.
     */
    public void addRetrofitSubscriber(BaseSubscriber subscriber){
        this.retrofitSubscribers.add(subscriber);
    }

    protected void addRxBusSubscription(Disposable disposable){
        this.rxBusSubscriptions.add(disposable);
    }

    /**
     * 取消回收网络数据
     */
    public void cancleAllRetrofitSubscriber(){
        // Each request is cancelled through KRetrofit, then the list is cleared so a second call
        // does nothing.
        for (Disposable subscriber : retrofitSubscribers) {
            KRetrofit.unsubscriber(subscriber);
        }
        retrofitSubscribers.clear();
    }


    private void disposeRxBusSubscriptions() {
        for (Disposable subscription : rxBusSubscriptions) {
            // Null or already disposed entries are skipped, so a subscription the subclass
            // disposed itself causes no issue.
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        rxBusSubscriptions.clear();
    }

    /**
     * @param enabled true 状态栏着色,false 不着色
     */
    protected void setTintEnable(boolean enabled, boolean statusBarDarkMode) {
        this.statusBarTintEnabled = enabled;
        this.statusBarDarkMode = statusBarDarkMode;
    }

    /**
     * 获取透明状态栏系统状态栏
     *
     * @return SystemBarTintManager
     */
    public SystemBarTintManager getTintManager() {
        return tintManager;
    }

    /**
     * Below KitKat all tinting is off. Otherwise only the status bar is tinted, white, and only
     * when statusBarTintEnabled is already true. The navigation bar is never tinted in any branch.
     */
    private void initTintManager() {
        // 1.初始化状态栏对象
        tintManager = new SystemBarTintManager(this);
        // 2.比较当前Api的版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintEnabled(false);
            tintManager.setNavigationBarTintEnabled(false);
        } else {
            // 3.如果开启了
            if (statusBarTintEnabled) {
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(getResources().getColor(android.R.color.white));
                tintManager.setNavigationBarTintEnabled(false);
            } else {
                tintManager.setStatusBarTintEnabled(false);
                tintManager.setNavigationBarTintEnabled(false);
            }
        }
    }

    /**
     * 登陆过期提示窗口
     */
    private void showTokenOutOfDateDialog(){
        // The token event reaches every subscribed activity, so without this check each activity
        // on the stack would try to show its own dialog.
        if(this != mTopActivity){//说明不是当前顶部的activity
            return;
        }
        // Repeated token events while the dialog is up are ignored, which keeps to a single dialog
        // and a single logout.
        if(tokenDialog != null && tokenDialog.isShowing()){//说明已经显示了，不需要显示
            return;
        }
        if(!DialogUtil.canShowDialog(this)){
            return;
        }
        KLog.i("base", " token out of date event ");
        tokenDialog = new KDialog.Builder(this)
                .setMessage(R.string.token_out_of_date_promote)
                .setPositiveButton(R.string.sure)
                .setButtonCallback(new KDialog.ButtonCallback(){
                    // The button does nothing itself; dismissing the dialog, by button or
                    // otherwise, triggers the logout in the dismiss listener.
                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }
                })
                .build();
        tokenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The application context is taken before clearAll finishes this activity, and
                // that context starts the login screen. tokenDialog is nulled last so a later
                // event can show the dialog again.
                AccountManager.userLogout(true);
                Context mContext = getApplicationContext();
                ActivityManager.getInstance().clearAll();
                MainActivity.startLoginFormTokenFailure(mContext);
                tokenDialog = null;
            }
        });
        tokenDialog.show();
    }

    @Override
    public boolean isDestroyed() {
        // On API 17+ the framework's own state is returned; older versions fall back to the flag
        // set in onDestroy.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return super.isDestroyed();
        }
        return destroyed;
    }
    //判断Activity是否处于onResume生命周期
    public boolean isResume() {
        return resumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (uiListener != null) {
            // Results are forwarded to the Tencent SDK only while a listener has been set through
            // setIUiListener.
            Tencent.onActivityResultData(requestCode,resultCode,data,uiListener);
        }
        // 1001 is the camera request code used by launchCamera. The returned intent is not read;
        // success means the file exists at takePicturePath, otherwise an error toast is shown.
        if(1001 == requestCode){
            if(Activity.RESULT_OK == resultCode){
                File file = new File(takePicturePath);
                if (!TextUtils.isEmpty(takePicturePath) && file.exists()) {
                    onTakePhoto(takePicturePath,takePictureExtraInfo);
                } else {
                    XToast.show(this, R.string.pick_image_error, null, 0);
                }
            }
        }else if(1002 == requestCode){
            if(Activity.RESULT_OK == resultCode){
                final ArrayList<String> paths = data.getStringArrayListExtra("selected_paths");
                final boolean canEmptyChoice = data.getBooleanExtra("can_empty_choice",false);
                // The stream iterates over a copy, so removing from paths in onNext does not
                // disturb iteration. The filter passes only paths whose URI fails UriUtil's
                // validity check, and each such path is removed. Example: [a, b, c] with b invalid
                // produces onTakeAlbum([a, c]).
                Observable.fromIterable(new ArrayList<>(paths)).filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String path) throws Exception {
                        Uri uri = Uri.parse(path);
                        return !UriUtil.Companion.isUriValid(BaseActivity.this,uri);
                    }
                }).subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        paths.remove(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // An empty list is passed on only when can_empty_choice is set; otherwise
                        // a selection with nothing valid left produces no callback.
                        if(paths.size() > 0 || canEmptyChoice){
                            onTakeAlbum(paths,takePictureExtraInfo);
                        }
                    }
                });
            }
        }
    }

    protected void onLogin() {
    }

    /**
     * Subclasses that override this should call super to keep the cookie clearing, which runs on
     * every LogoutEvent.
     */
    protected void onLogout() {
        CookieSyncManager.createInstance(MainApplication.getApplication());  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Remove all cookies
        CookieSyncManager.getInstance().sync(); // forces sync manager to sync now

    }

    @Override
    protected void onDestroy() {
        // Network and bus subscriptions are cancelled before super.onDestroy, so no callback
        // arrives for an activity that is being torn down.
        cancleAllRetrofitSubscriber();
        disposeRxBusSubscriptions();
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
        // The overlay was added straight to the window manager, so it is removed here
        // synchronously with removeViewImmediate while the window is going away.
        if(eyeProtectView != null){
            getWindowManager().removeViewImmediate(eyeProtectView);
        }
        destroyed = true;
        // Another activity may already have resumed and replaced the static reference; only a
        // reference to this activity is cleared.
        if (mTopActivity == this) {
            mTopActivity = null;
        }
        if(permissionListener != null){
            permissionListener = null;
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code from the latest getPermissions call is handled. Other codes go to
        // super alone.
        if(requestCode == permissionRequestCode) {
            List<String> faildPermissions = new ArrayList<>();
            // grantResults is parallel to permissions. An interrupted request delivers empty
            // arrays and is treated as cancelled: neither listener method is called.
            if(permissions.length == 0 || grantResults.length == 0) {
                return;
            }
            // Each denied permission is removed from the list passed to getPermissions, so
            // onFailed gets the remaining ones as the first argument. Example: [CAMERA, STORAGE]
            // with STORAGE denied gives onFailed([CAMERA], [STORAGE]).
            for (int i = 0; i < permissions.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    faildPermissions.add(permissions[i]);
                    this.permissions.remove(permissions[i]);
                }
            }
            if(faildPermissions.isEmpty()){
                permissionListener.onSuccess(this.permissions);
            }else{
                permissionListener.onFailed(this.permissions,faildPermissions);
            }
        }
    }

    @Override
    protected void onResume() {
        resumed = true;
        mTopActivity = this;
        // Unless a subclass sets ignoreUpdate, each resume restarts the application's update timer
        // with 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours.
        if (!ignoreUpdate) {
            Log.e("upadteqqqq","oooo");
            MainApplication.getApplication().startUpdateTimer(2 * 60 * 60 * 1000);
        }
        super.onResume();
        // Runs after super.onResume, so the dark-mode setting is applied each time the activity
        // comes back to the front.
        StatusBarColorUtil.setStatusBarDarkMode(this, statusBarDarkMode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read in restoreTakePictureState.
        outState.putString("take_picture_photo_path", takePicturePath);
        outState.putString("take_picture_extra_info", takePictureExtraInfo);
        outState.putStringArrayList("take_picture_selects", selectedPaths);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * No-op when no overlay exists. Otherwise the overlay is removed and the field nulled so
     * openEye can add a new one later.
     */
    public void closeEye(){
        if (null == eyeProtectView) {
            return;
        }
        eyeProtectView.setBackgroundColor(Color.TRANSPARENT);
        getWindowManager().removeView(eyeProtectView);
        eyeProtectView = null;
    }

    /**
     * Adds a full-screen, non-touchable and non-focusable view tinted with color_eye_protect
     * directly to the window manager. Touches pass through it to the activity, and the null check
     * prevents adding a second overlay.
     */
    public void openEye() {
        if (null == eyeProtectView) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION
                    , WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            //竖向放置手机
            if (heightPixels > widthPixels) {
                if(this.getStatisticTag() == null || !this.getStatisticTag().equals("BO2ONewActivity")){
                    layoutParams.width = widthPixels;
                    layoutParams.height = heightPixels;
                }else {
                    layoutParams.width = heightPixels;
                    layoutParams.height = widthPixels;
                }
            } else {
                if(this.getStatisticTag() == null || !this.getStatisticTag().equals("BO2ONewActivity")){
                    layoutParams.width = heightPixels;
                    layoutParams.height = widthPixels;
                }else {
                    layoutParams.width = widthPixels;
                    layoutParams.height = heightPixels;
                }
            }
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.y = 0;
            layoutParams.x = 0;
            eyeProtectView = new View(this);
            eyeProtectView.setBackgroundResource(R.color.color_eye_protect);
            getWindowManager().addView(eyeProtectView, layoutParams);
        }
    }

    public boolean isSupportShowEyeProtectionToast() {
        return true;
    }

    /**
     * Mirrors the application-wide flag. It runs in onCreate and again on each SoftLightEvent so
     * all live activities switch together.
     */
    public void setEyeProtectView(){
            if (MainApplication.getApplication().getIsopen()){
                openEye();
            }else{
                closeEye();
            }
    }

    /**
     * The stored listener is handed to the Tencent SDK in onActivityResult.
     */
    public void setIUiListener(IUiListener uiListener){
        this.uiListener=uiListener;
    }


    /**
     * Called from onCreate. A subclass overriding it should call super, or token expiry, login,
     * logout and eye-protection events stop reaching it.
     */
    protected void registerRxBus(){
        registerEvent(RxEvents.TokenOutOfDateEvent.class, new Consumer<RxEvents.TokenOutOfDateEvent>() {

            @Override
            public void accept(RxEvents.TokenOutOfDateEvent event) {
                showTokenOutOfDateDialog();
            }
        });

        registerEvent(RxEvents.LoginEvent.class, new Consumer<RxEvents.LoginEvent>() {
            @Override
            public void accept(RxEvents.LoginEvent event) {
                onLogin();
            }
        });

        registerEvent(RxEvents.LogoutEvent.class, new Consumer<RxEvents.LogoutEvent>() {
            @Override
            public void accept(RxEvents.LogoutEvent event) {
                onLogout();
            }
        });

        registerEvent(RxEvents.SoftLightEvent.class, new Consumer<RxEvents.SoftLightEvent>() {
            @Override
            public void accept(RxEvents.SoftLightEvent event) {
                setEyeProtectView();
            }
        });
    }


    /**
     * The subscription is recorded so onDestroy disposes it. Stream errors are only logged, and
     * they end that subscription.
     */
    protected  <T> void registerEvent(Class<T> eventType, Consumer<T> onNext){
        addRxBusSubscription(RxBus.getInstance()
                .toObservable(eventType)
                .subscribe(onNext, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("BaseActivity", "subscribe even fail", throwable);

                    }
                }));
    }


    /**
     * Same as above, but with a caller-supplied error handler in place of logging.
     */
    protected  <T> void registerEvent(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError){
        addRxBusSubscription(RxBus.getInstance()
                .toObservable(eventType)
                .subscribe(onNext, onError));
    }

    protected abstract boolean hasFragment();

    /**
     * Hook called with the camera output path once the file is confirmed to exist.
     */
    protected void onTakePhoto(String pickedImage,String extraInfo){}


    /**
     * Hook called with the album paths left after invalid URIs are removed.
     */
    protected void onTakeAlbum(ArrayList<String> pickedImage,String extraInfo){}



    public interface PermissionResultListener {
        void onSuccess(List<String> permissions);
        void onFailed(List<String> permissions, List<String> faildPermissions);
    }



    /**
     * An empty path falls back to StoragePathUtil's default. The arguments are stored in fields
     * because the result arrives later in onActivityResult, and any dialog already open is
     * dismissed before a new one is built.
     */
    public void takePicture(int maxCount,String path, ArrayList<String>selectedPaths, String extraInfo) {

        if(TextUtils.isEmpty(path)){
            path = StoragePathUtil.getTakePhotoPath(this);
        }
        this.maxCount=maxCount;
        takePicturePath = path;
        this.selectedPaths=selectedPaths;
        takePictureExtraInfo = extraInfo;
        if (takePictureDialog != null && takePictureDialog.isShowing()) {
            takePictureDialog.dismiss();
            takePictureDialog = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_take_picture, null);
        View take_photo = view.findViewById(R.id.camera_textview);
        View pick = view.findViewById(R.id.galley_textview);
        View cancel = view.findViewById(R.id.cancel);


        OnSingleClickListener onClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every button, cancel included, dismisses the dialog; only camera and gallery
                // start a flow.
                takePictureDialog.dismiss();
                takePictureDialog = null;
                if (v.getId() == R.id.camera_textview) {
                    requestCameraPermission();
                } else if (v.getId() == R.id.galley_textview) {
                    openAlbumPicker();
                }
            }
        };

        take_photo.setOnClickListener(onClickListener);
        pick.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // builder.show creates and shows the dialog. The window is then placed at the bottom with
        // a transparent background so only the inflated layout is visible.
        takePictureDialog = builder.show();
        Window window = takePictureDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = takePictureDialog.getWindow().getAttributes();
        takePictureDialog.getWindow().setAttributes(lp);
    }


    /**
     * Both camera and storage are needed because the camera writes to a file path. On failure the
     * toast names whichever of the two was denied.
     */
    private void requestCameraPermission() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        getPermissions(permissionList, 2001, new PermissionResultListener() {
            @Override
            public void onFailed(List<String> permissions, List<String> faildPermissions) {
                boolean cameraFailed = faildPermissions.indexOf(Manifest.permission.CAMERA) >= 0;
                boolean storageFailed = faildPermissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) >= 0;
                if(cameraFailed && storageFailed){
                    XToast.show(BaseActivity.this,R.string.permission_no_camera_and_storage, null, 0);
                }else if(cameraFailed){
                    XToast.show(BaseActivity.this,R.string.permission_no_camera, null, 0);
                }else if(storageFailed){
                    XToast.show(BaseActivity.this,R.string.permission_no_storage, null, 0);
                }
            }

            @Override
            public void onSuccess(List<String> permissions) {
                launchCamera();
            }
        });
    }


    private void launchCamera() {
        String path = takePicturePath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // 6 * 1024 * 1024 = 6,291,456 bytes; with less free space than that the camera is not
            // launched.
            if(StorageUtil.getAvaliableSizeOnInternalSdcard() < 6 * 1024 * 1024){//sd卡剩余空间小于6M
                XToast.show(this, R.string.inner_sd_not_enough, null, 0);
                return;
            }

            File takeFile = new File(path);
            File parentFile = takeFile.getParentFile();
            // Missing directories on the output path are created first so the camera app can write
            // the file.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From API 24 a content URI from FileProvider is passed; the read-grant flag added
            // above applies to it. Older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.calrivel.student.fileProvider", takeFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(takeFile));
            }
            startActivityForResult(intent, 1001);

        } else {
            XToast.show(this, R.string.inner_sd_not_enough, null, 0);
        }
    }


    private void openAlbumPicker(){
        // Empty choice is allowed only when earlier selections exist, so the user can deselect
        // everything; with no prior selection an empty result is rejected.
        boolean canEmptyChoice = false;
        if(selectedPaths != null && selectedPaths.size() > 0)
            canEmptyChoice = true;
        AlbumActivity.startForResult(this,maxCount, selectedPaths, canEmptyChoice);
    }

    /**
     * On API 23+ only the permissions not yet granted are requested. If all are already held,
     * onSuccess runs synchronously and onRequestPermissionsResult never fires. Below API 23 each
     * permission is checked and the result reported at once, and onFailed there receives the
     * granted list first.
     */
    public void getPermissions(List<String> permissions, int requestCode, PermissionResultListener listener) {
        this.permissions = permissions;
        this.permissionRequestCode = requestCode;
        this.permissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    requestList.add(permission);
                }
            }
            if(requestList.isEmpty()) {
                listener.onSuccess(permissions);
            }else{
                // ActivityCompat.requestPermissions needs an array, so the pending list is copied
                // into one.
                String[] requestPermissions = new String[requestList.size()];
                for(int i = 0;i < requestList.size();i++){
                    requestPermissions[i] = requestList.get(i);
                }
                ActivityCompat.requestPermissions(this, requestPermissions, requestCode);
            }
        } else {
            List<String> successList = new ArrayList<>();
            List<String> faildList = new ArrayList<>();
            for (String permission : permissions) {
                if (XPermissionUtil.hasPermission(this, permission)) {
                    successList.add(permission);
                } else {
                    faildList.add(permission);
                }
            }
            if (faildList.isEmpty()) {
                listener.onSuccess(permissions);
            } else {
                listener.onFailed(successList, faildList);
            }
        }
    }

    /**
     * show tips
     * @param textRes  string res id
     * @param onClickListener onclick listener
     * @param offsetY offset Y
     * @param icon icon
     */
    public void tipsHeader(int textRes, View.OnClickListener onClickListener, int offsetY,Integer icon) {
        tipsHeader(getString(textRes), onClickListener, offsetY, icon);
    }

    /**
     * show tips
     * @param text  string
     * @param onClickListener  onclick listener
     * @param offsetY offset Y
     * @param icon icon
     */
    public void tipsHeader(String text, View.OnClickListener onClickListener, int offsetY,Integer icon) {
        // Uses a default show time of 2000.
        tipsHeader(text,onClickListener,offsetY, 2000, icon);
    }

    /**
     * show tips
     * @param text  string
     * @param onClickListener  onclick listener
     * @param offsetY offset Y
     * @param showTime tips show time
     * @param icon icon
     */
    public void tipsHeader(String text, View.OnClickListener onClickListener, int offsetY, int showTime,
                            Integer icon) {
        // The helper is created lazily on first use and reused for later tips.
        if(tipsHelper == null)
            tipsHelper = new TipsHeaderHelper(this);
        // When the status bar is tinted on KitKat or later, the offset is moved down by the bar
        // height. Example: offsetY 0 with a 72 px bar shows the tip at 72.
        if(statusBarTintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            offsetY += tintManager.getConfig().getStatusBarHeight();
        }
        tipsHelper.setShowTime(showTime);
        tipsHelper.show(this, text, onClickListener,offsetY,icon);
    }
}
