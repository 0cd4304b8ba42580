/*
 * Shows a contact card with name, phone and a QR code image, taken from a TeacherList passed as a
 * parcelable extra under KEY_TEACHERINFO. onCreate inflates the layout, calls initView to look up
 * the views, then calls initData to fill them. That order matters because initData writes to those
 * views. The QR image is loaded through GlideLoader from wechatQrcodeUrl.
 */
package com.syvatro.live.control.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.params.TeacherList;

public class MyXueguanDetailActivity extends  BaseActivity{
    private TextView nameView,phoneView;
    private ImageView qrcodeView;
    private ImageView backButton;
    public static final String KEY_TEACHERINFO ="key_teacherinfo";

    public static void  startActivity(Activity context, TeacherList teacherList) {
        Intent intent = new Intent(context, MyXueguanDetailActivity.class);
        intent.putExtra(KEY_TEACHERINFO, teacherList);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xueguan_detail);
        initView();
        initData();
    }

    private void initData() {
        // Reads the same TeacherList extra that startActivity stores.
        TeacherList teacherInfo= (TeacherList) getIntent().getParcelableExtra(KEY_TEACHERINFO);
        if(teacherInfo == null){
            return;
        }
        String phone = teacherInfo.phone;
        // Each field is written only when its value is non-empty. Otherwise the text or image from
        // the layout stays as it is.
        if(!TextUtils.isEmpty(phone)){
            phoneView.setText(phone);
        }
        String name = teacherInfo.name;
        if(!TextUtils.isEmpty(name)){
            nameView.setText(name);
        }
        String qr_code = teacherInfo.wechatQrcodeUrl;
        if(!TextUtils.isEmpty(qr_code)){
            GlideLoader.get(qrcodeView).displayImage(qr_code, qrcodeView,null);
        }
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.back);
        phoneView = findViewById(R.id.phone);
        qrcodeView = findViewById(R.id.weichat_qrcode);
        nameView = findViewById(R.id.name);
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }


}
