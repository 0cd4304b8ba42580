/*
 * Shows the logged-in student's profile (avatar, name, gender, location, grade) and lets the user
 * edit each field. Taps go through one click listener to a picker or edit screen. Their results
 * come back in onActivityResult, which copies the current student, changes one field and sends it
 * through updateStudentInfo. A new avatar goes through cropping, a size check, an upload-key
 * request, a multipart upload and then the same update call. On success the cached login user in
 * AccountManager is updated and saved, an RxBus event is posted, and refreshViews re-reads the
 * student from AccountManager to redraw the rows.
 */
package com.syvatro.live.control.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.activity.CropActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.control.others.ImagesPreviewActivity;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.control.userinfo.location.ModifyProvinceActivity;
import com.syvatro.live.control.userinfo.modify.ModifyGenderActivity;
import com.syvatro.live.control.userinfo.modify.ModifyGradeActivity;
import com.syvatro.live.control.userinfo.modify.ModifyNameActivity;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.AvatarReturn;
import com.syvatro.live.domain.user.Grade;
import com.syvatro.live.domain.user.Location;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.OssReturn;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.params.auth.ModifyStudentParams;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.UriUtil;
import com.syvatro.live.util.XToast;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyInfoActivity extends BaseActivity {
    private LImageRTextTitle titleView;
    private View avatarLayout;
    private ImageView avatarImageView;

    private View nameLayout;
    private TextView nameTextView;

    private View genderLayout;
    private TextView genderTextView;

    private View locationLayout;
    private TextView locationTextView;

    private View gradeLayout;
    private TextView gradeTextView;

    /**
     * Set in initData from the "isNeedToRefresh" extra; refreshViews calls initData before
     * onCreate tests this flag, so the test sees the value given to start().
     */
    private boolean needRefresh;

    /**
     * Both colours are loaded in initData. The normal colour marks a filled-in value and the hint
     * colour marks a placeholder.
     */
    private int normalTextColor;
    private int hintTextColor;

    private KProgressDialog progressDialog;
    private OssHelper ossHelper;

    /**
     * Snapshot of the logged-in student, re-read from AccountManager on every refreshViews; each
     * edit copies it before changing a field.
     */
    private Student student;
    /**
     * Copy that holds one changed field while its request runs; it is set to null after the update
     * succeeds or fails.
     */
    private Student modifiedStudent = new Student();

    /**
     * Passing true makes onCreate also fetch the profile from the server after drawing the cached
     * values.
     */
    public static void start(Context context, boolean needRefresh) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.putExtra("isNeedToRefresh", needRefresh);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "MyInfoActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK with non-null data, so a cancelled picker or edit
        // screen changes nothing.
        if(1010 == requestCode){
            if(Activity.RESULT_OK == resultCode && data!=null){
                String name = data.getStringExtra("name");
                // The change goes onto a copy, so student keeps the shown values until the server
                // accepts the update.
                modifiedStudent = copyStudent(student);
                modifiedStudent.setName(name);
                updateStudentInfo(modifiedStudent, "Name");
            }
        }else if (1011 == requestCode) {
            if(Activity.RESULT_OK == resultCode && data!=null) {
                String gender = data.getStringExtra("gender");
                modifiedStudent = copyStudent(student);
                modifiedStudent.setGender(gender);
                updateStudentInfo(modifiedStudent, "Gender");
            }
        }else if (1012 == requestCode) {
            if(Activity.RESULT_OK == resultCode && data!=null) {
                Location location = data.getParcelableExtra("location");
                modifiedStudent = copyStudent(student);
                modifiedStudent.setLocation(location);
                updateStudentInfo(modifiedStudent, "Location");
            }
        }else if (1015 == requestCode) {
            if(Activity.RESULT_OK == resultCode && data!=null) {
                Grade grade = data.getParcelableExtra("grade");
                modifiedStudent = copyStudent(student);
                modifiedStudent.setGrade(grade);
                updateStudentInfo(modifiedStudent, "Grade");
            }
        }else if(1003 == requestCode){
            if(Activity.RESULT_OK == resultCode && data!=null) {
                String filePath = data.getStringExtra("return_path");
                File file = new File(filePath);
                if(!file.exists()){
                    XToast.show(this, R.string.file_not_exist, null, 0);
                    return;
                }

                // The limit is 10485760 bytes; a file of exactly that size is still accepted.
                if(file.length()>(10*1024*1024)){//10M限制
                    XToast.show(this, R.string.file_too_large, null, 0);
                    return;
                }
                // The path is wrapped in a list because uploadAvatarFile takes a list, but only
                // its first entry is used.
                ArrayList<String> paths = new ArrayList<>();
                paths.add(filePath);
                uploadAvatarFile(paths);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        if(!AccountManager.getInstance().hasUserLogined()){
            finish();
        }
        // initViews must run first, because refreshViews writes into the text views it looks up.
        initViews();
        // refreshViews also runs initData, which reads needRefresh from the intent before the
        // check below.
        refreshViews();
        if (needRefresh) {
            fetchUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending work on the helper and drops the reference when the screen goes
        // away.
        if(ossHelper!=null){
            ossHelper.cancle();
            ossHelper = null;
        }
    }

    /**
     * Builds a new Student through the eight-argument constructor. Top-level fields can then
     * change on the copy alone, but the Grade and Location objects are the same references as in
     * the source.
     */
    private Student copyStudent(Student s){
        return new Student(s.getId(), s.getAvatar(), s.getGender() , s.getGrade(),
                s.getLocation() , s.getName(), s.getSchool(), s.getPhone());
    }

    @Override
    protected void onTakeAlbum(ArrayList<String> paths, String tag) {
        super.onTakeAlbum(paths, tag);
        // Only the first picked image goes on to cropping.
        cropPickedImage(paths.get(0));
    }

    @Override
    protected void onTakePhoto(String path, String tag) {
        super.onTakePhoto(path, tag);
        cropPickedImage(path);
    }

    private void cropPickedImage(String imagePath){
        // The path is parsed as a Uri and validated first; an invalid one shows pick_image_error
        // instead of opening the crop screen.
        if(!UriUtil.Companion.isUriValid(this, Uri.parse(imagePath))){
            XToast.show(this, R.string.pick_image_error, null, 1);
        }else{
            // The crop is saved under the fixed name "cacheAvatar.jpg" in the avatar crop
            // directory, so each new crop replaces the last file.
            CropActivity.startForResult(this, imagePath, StoragePathUtil.getCropAvatarDir(this), "cacheAvatar.jpg", 1, 1, null);
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the full-size preview only for a logged-in user with a loaded student. It passes a
     * one-item URL list at index 0 together with the avatar view.
     */
    private void previewAvatar() {
        if(!AccountManager.getInstance().hasUserLogined()){
            return;
        }
        if(student != null){
            String imageUrl = student.getPortraitUrl();
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(imageUrl);
            ImagesPreviewActivity.start(this, imageUrls, 0, false, avatarImageView);
        }
    }

    /**
     * A user who is not logged in is sent to the login screen instead of the image picker.
     */
    private void chooseAvatar(){
        if(!AccountManager.getInstance().hasUserLogined()){
            CaptchaLoginNewActivity.start(this);
        }else{
            takePicture(1, null, null, null);
        }
    }


    private void closePage(){
        finish();
    }

    private void modifyGender(){
        ModifyGenderActivity.startForResult(this, student);
    }

    private void modifyGrade(){
        ModifyGradeActivity.startForResult(this, student);
    }

    private void modifyLocation(){
        // Passes the current location's id, or null when no location is set.
        ModifyProvinceActivity.startForResult(this, student.getLocation()==null? null : student.getLocation().getId());
    }

    private void modifyName(){
        ModifyNameActivity.startForResult(this, student.getName());
    }

    /**
     * Builds params with only the field named by modifiedField filled in and every other slot
     * null, so the server receives one change. For example, "Grade" fills only the third slot with
     * the grade's id. The name must match one of the five strings exactly; any other value leaves
     * every slot null.
     */
    private void updateStudentInfo(final Student student, final String modifiedField){
        ModifyStudentParams params = new ModifyStudentParams(modifiedField.equals("Avatar") ? student.getAvatar(): null,
                modifiedField.equals("Gender") ? student.getGender(): null,
                modifiedField.equals("Grade") ? (student.getGrade()!=null?student.getGrade().getId():null): null,
                modifiedField.equals("Location") ? student.getLocation().getId(): null,
                modifiedField.equals("Name") ? student.getName(): null, null);
        // The dialog stays up until onSuccess or onFailed dismisses it.
        showProgressDialog();
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().updateUserInfo(params), new BaseSubscriber<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity data) {
                // The submitted copy becomes the current student only after the server accepts it.
                MyInfoActivity.this.student = student;
                dismissProgressDialog();
                XToast.show(MyInfoActivity.this, R.string.modify_success, null, 0);
                // Only the changed field is copied into the cached login user's student, so its
                // other fields stay as they are.
                if(modifiedField.equals("Avatar")){
                    AccountManager.getInstance().getLoginUser().getStudent().setAvatar(student.getAvatar());
                }else if(modifiedField.equals("Gender")){
                    AccountManager.getInstance().getLoginUser().getStudent().setGender(student.getGender());
                }else if(modifiedField.equals("Grade")){
                    AccountManager.getInstance().getLoginUser().getStudent().setGrade(student.getGrade());
                }else if(modifiedField.equals("Location")){
                    AccountManager.getInstance().getLoginUser().getStudent().setLocation(student.getLocation());
                }else if(modifiedField.equals("Name")){
                    AccountManager.getInstance().getLoginUser().getStudent().setName(student.getName());
                }
                // Saves the changed login user so other readers of AccountManager see the new
                // value.
                AccountManager.getInstance().update(AccountManager.getInstance().getLoginUser());

                // Listeners get the whole updated user plus the name of the field that changed.
                RxBus.getInstance().post(new RxEvents.ModifyStudentSuccessEvent(AccountManager.getInstance().getLoginUser(), modifiedField));

                // refreshViews re-reads the student from AccountManager, so the rows show the
                // cached user that was just changed.
                refreshViews();
                modifiedStudent = null;
            }

            @Override
            public void onFailed(int errNo, String errMsg, boolean handled) {
                // The current student is left unchanged, so the rows keep the old values. Error
                // number 11050007 gets its own message; other errors show a network message only
                // when the base subscriber has not already handled them.
                modifiedStudent = null;
                dismissProgressDialog();
                if (errNo == 11050007) {
                    XToast.show(MyInfoActivity.this, R.string.StudentExists, null, 0);
                } else if (!handled) {
                    XToast.show(MyInfoActivity.this, R.string.local_net_error, null, 0);
                }
            }
        }));
    }

    /**
     * Replaces the login user's student with the server copy, saves it, posts RefreshMyInfo and
     * redraws. On failure nothing happens and the cached data stays on screen.
     */
    private void fetchUserInfo(){
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().
                getUserInfo(), new BaseSubscriber<Student>() {
            @Override
            public void onSuccess(Student data) {
                O2oUser curUser = AccountManager.getInstance().getLoginUser();
                curUser.setStudent(data);
                AccountManager.getInstance().update(curUser);
                RxBus.getInstance().post(new RxEvents.RefreshMyInfo());
                refreshViews();
            }
            @Override
            public void onFailed(int errNo, String errMsg, boolean handled) {
            }
        }));
    }

    /**
     * Each row shows its value in the normal colour, or a placeholder in the hint colour when the
     * value is missing.
     */
    private void refreshViews(){
        initData();
        // The avatar is loaded only when a portrait URL exists; otherwise the image view keeps
        // whatever it already shows.
        if(student!=null && !TextUtils.isEmpty(student.getPortraitUrl())){
            GlideLoader.get(this).displayImageWithWidth(student.getPortraitUrl(), getResources().getDimensionPixelSize(R.dimen.image_size_avatar), avatarImageView, student.getDisplayImageOptions());
        }

        if(student!=null && !TextUtils.isEmpty(student.getName())){
            nameTextView.setText(student.getName());
            nameTextView.setTextColor(normalTextColor);
        }else{
            nameTextView.setText("未填写");
            nameTextView.setTextColor(hintTextColor);
        }

        // Gender "0" and "1" map to two fixed labels; null or any other value shows the
        // placeholder.
        if(student!=null && "0".equals(student.getGender())){
            genderTextView.setText("女");
            genderTextView.setTextColor(normalTextColor);
        }else if(student!=null && "1".equals(student.getGender())){
            genderTextView.setText("男");
            genderTextView.setTextColor(normalTextColor);
        }else{
            genderTextView.setText("未设置");
            genderTextView.setTextColor(hintTextColor);
        }

        if(student!=null && student.getLocation()!=null){
            locationTextView.setText(student.getLocation().getLocationString());
            locationTextView.setTextColor(normalTextColor);
        }else{
            locationTextView.setText("未设置");
            locationTextView.setTextColor(hintTextColor);
        }

        // A grade counts as set only when the object exists and its name is non-empty.
        if(student!=null && student.getGrade()!=null && !TextUtils.isEmpty(student.getGrade().getName())){
            gradeTextView.setText(student.getGrade().getName());
            gradeTextView.setTextColor(normalTextColor);
        }else{
            gradeTextView.setText("未设置");
            gradeTextView.setTextColor(hintTextColor);
        }
    }

    /**
     * Keeps one dialog for the whole screen. The first call creates and shows it, later calls show
     * it again only if it is hidden, and a touch outside does not close it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = KProgressDialog.show(this, null, getString(R.string.modifying), true, true, null);
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs on every refreshViews, so the colours, the intent flag and the student are re-read each
     * time, with the student coming fresh from AccountManager.
     */
    private void initData() {
        normalTextColor = getResources().getColor(R.color.font_color_333333);
        hintTextColor = getResources().getColor(R.color.color_cccccc);

        needRefresh = getIntent().getBooleanExtra("isNeedToRefresh", false);

        student = AccountManager.getInstance().getLoginStudent();

    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);

        avatarLayout = findViewById(R.id.my_info_avatar_layout);
        avatarImageView = (ImageView) findViewById(R.id.my_info_avatar_imageview);

        nameLayout = findViewById(R.id.my_info_item_name_layout);
        nameTextView = (TextView) findViewById(R.id.my_info_item_name_textview);

        genderLayout = findViewById(R.id.my_info_item_gender_layout);
        genderTextView = (TextView) findViewById(R.id.my_info_item_gender_textview);

        locationLayout = findViewById(R.id.my_info_item_location_layout);
        locationTextView = (TextView) findViewById(R.id.my_info_item_location_textview);

        gradeLayout = findViewById(R.id.my_info_item_grade_layout);
        gradeTextView = (TextView) findViewById(R.id.my_info_item_grade_textview);

        titleView.getLeftImageView().setOnClickListener(clickListener);
        avatarLayout.setOnClickListener(clickListener);
        avatarImageView.setOnClickListener(clickListener);
        nameLayout.setOnClickListener(clickListener);
        genderLayout.setOnClickListener(clickListener);
        locationLayout.setOnClickListener(clickListener);
        gradeLayout.setOnClickListener(clickListener);
    }

    /**
     * One listener serves every tappable view and picks the action by comparing view identity. The
     * avatar row opens the picker, while the avatar image itself opens the preview.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener(){
        @Override
        public void onSingleClick(View view) {
            if(view == titleView.getLeftImageView()){
                closePage();
            }else if(view == avatarLayout){
                chooseAvatar();
            }else if(view == avatarImageView){
                previewAvatar();
            }else if(view == nameLayout){
                modifyName();
            }else if(view == genderLayout){
                modifyGender();
            }else if(view == locationLayout){
                modifyLocation();
            }else if(view == gradeLayout){
                modifyGrade();
            }
        }
    };

    /**
     * First step of the avatar upload: it asks the API for an upload key with the arguments
     * "image", "image" and ".jpg". On success it passes the key and the first path to uploadImage;
     * on failure it shows modify_failed.
     */
    private void uploadAvatarFile(ArrayList<String> imagePaths) {
        File file = new File(imagePaths.get(0));
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), imagePaths.get(0));
        MultipartBody.Part.createFormData("file", file.getName(), filePart);
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getKey("image", "image",
                ".jpg"), new BaseSubscriber<OssReturn>() {
            @Override
            public void onSuccess(OssReturn data) {
                uploadImage(data, imagePaths.get(0));
            }

            @Override
            public void onFailed(int errNo, String errMsg, boolean handled) {
                XToast.show(MyInfoActivity.this, R.string.modify_failed, null, 0);
            }
        }));

    }

    /**
     * Sends the image as a multipart form to ossToken.uploadUrl. The key, callback, access id,
     * policy and signature all come from the first objectKeys entry. The file part is added last,
     * after the policy fields, as OSS form uploads expect.
     */
    public void uploadImage(OssReturn ossToken, String imagePath){
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        final MultipartBody.Part image = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.addFormDataPart("key", ossToken.objectKeys.get(0).key);
        multipartBuilder.addFormDataPart("callback", ossToken.objectKeys.get(0).callbackBody);
        multipartBuilder.addFormDataPart("OSSAccessKeyId", ossToken.objectKeys.get(0).accessId);
        multipartBuilder.addFormDataPart("policy", ossToken.objectKeys.get(0).content);
        multipartBuilder.addFormDataPart("Signature", ossToken.objectKeys.get(0).signature);
        multipartBuilder.addPart(image);

        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().updateImage(ossToken.uploadUrl,
                multipartBuilder.build().parts()), new BaseSubscriber<AvatarReturn>() {
            @Override
            public void onSuccess(AvatarReturn data) {
                // Only a non-empty returned URL leads to saving the avatar; updateStudentInfo then
                // shows the progress dialog for the profile update.
                if(data!=null && !TextUtils.isEmpty(data.url)){
                    modifiedStudent = copyStudent(student);
                    modifiedStudent.setAvatar(data.url);
                    updateStudentInfo(modifiedStudent, "Avatar");
                }else{
                    // Dismisses any dialog still showing before reporting the failure.
                    dismissProgressDialog();
                    XToast.show(MyInfoActivity.this, R.string.modify_failed, null, 0);
                }
            }

            @Override
            public void onFailed(int errNo, String errMsg, boolean handled) {
                dismissProgressDialog();
                XToast.show(MyInfoActivity.this, R.string.modify_failed, null, 0);
            }
        }));
    }
}
