/*
 * Lets the logged-in student edit a delivery address: receiver name, phone, a district chosen in
 * ModifyProvinceActivity, and a free-text address. initData fills the fields from the stored
 * Delivery and captures their text as baselines. isChanged compares against those baselines, so
 * back or the left title button can ask before discarding edits. submit checks that all four
 * fields are filled and that the name passes CheckUtil. saveDelivery then sends them to a
 * per-student delivery path while a progress dialog shows. A rotation restore rebuilds a Delivery
 * from the saved values and keeps the first baselines.
 */
package com.syvatro.live.control.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.input.NormalEditLayout;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.common.widget.titlebar.LTextRTextTitle;
import com.syvatro.live.control.userinfo.location.ModifyProvinceActivity;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Delivery;
import com.syvatro.live.domain.user.Location;
import com.syvatro.live.params.auth.SetAddressParams;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.XToast;

import io.reactivex.Observable;

public class DeliveryActivity extends BaseActivity {
    RelativeLayout mDistrictClickLayout;
    LTextRTextTitle mTitleView;
    NormalEditLayout mNameLayout;
    NormalEditLayout mPhoneLayout;
    NormalEditLayout mAddressLayout;
    /**
     * The picked district; only its id is sent when saving, while its text fills mDistrictLayout.
     */
    Location mLocation;
    private NormalEditLayout mDistrictLayout;
    private KProgressDialog mProgressDialog;
    private Delivery mDelivery;
    /**
     * Baselines captured by initData; isChanged compares the current field text against these
     * four.
     */
    private String mOriginalDistrict;
    private String mOriginalName;
    private String mOriginalAddress;
    private String mOriginalPhone;
    private OnSingleClickListener mClickListener = new DeliveryClickListener(this);

    @Override
    protected String getStatisticTag() {
        return "DeliveryActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    final void dismissProgressDialog() {
        // Safe to call before any dialog exists, because the dialog is only created in
        // showProgressDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    final void confirmExit() {
        // Unchanged fields close at once; otherwise a give-up dialog asks first, with its buttons
        // recoloured after show().
        if (isChanged()) {
            KeyBoardUtil.hideKeyboard(this);
            KDialog.Builder builder = new KDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.are_you_sure_to_give_up);
            builder.setNegativeButton(R.string.no_to_give_up);
            builder.setPositiveButton(R.string.sure_to_give_up);
            builder.setButtonCallback(new GiveUpDialogListener(this));
            KDialog dialog = builder.build();
            dialog.show();
            dialog.setNegativeColor(getResources().getColor(R.color.dialog_no_give_up));
            dialog.setPositiveColor(getResources().getColor(R.color.dialog_give_up));
        } else {
            KeyBoardUtil.hideKeyboard(this);
            finish();
        }
    }

    final void selectDistrict() {
        ModifyProvinceActivity.startForResult(this,null);
    }

    final void submit() {
        // Any empty field stops here with one shared toast before the name check runs, so the name
        // is only validated once all four are filled.
        if (TextUtils.isEmpty(mNameLayout.getText()) || TextUtils.isEmpty(mPhoneLayout.getText()) || TextUtils.isEmpty(mDistrictLayout.getText()) || TextUtils.isEmpty(mAddressLayout.getText())) {
            XToast.show(this, R.string.please_perfect_info, null, 0);
            return;
        } else if (!CheckUtil.isNameLeggle(mNameLayout.getText())) {
            XToast.show(this, R.string.name_illegal_tips, null, 0);
            return;
        }
        // In this class the district text is filled only from mLocation, so a non-empty district
        // means mLocation is set before saveDelivery reads its id.
        saveDelivery();
    }

    private void initListeners() {
        mTitleView.getLeftTextView().setOnClickListener(mClickListener);
        mTitleView.getRightTextView().setOnClickListener(mClickListener);
        mDistrictClickLayout.setOnClickListener(mClickListener);

    }

    private void initViews() {
        mTitleView = findViewById(R.id.title_view);
        mNameLayout = findViewById(R.id.delivery_name);
        mPhoneLayout = findViewById(R.id.delivery_phone);
        mDistrictLayout = findViewById(R.id.delivery_district);
        mDistrictClickLayout = findViewById(R.id.click_district);
        mAddressLayout = findViewById(R.id.delivery_address);
        mTitleView.getRightTextView().setTextColor(Color.parseColor("#00D078"));
        // The district can't be typed; it changes only through the picker result in
        // onActivityResult.
        mDistrictLayout.setEditable(false);
        mNameLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // Input limits: name 10, phone 11 digits on one line, address 30 over at most two wrapping
        // lines.
        mNameLayout.setLenth(10);
        mPhoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneLayout.getEditText().setMaxLines(1);
        mPhoneLayout.setLenth(11);
        mDistrictLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        mAddressLayout.getEditText().setInputType(131072);
        mAddressLayout.setLenth(30);
        mAddressLayout.setSingleLine(false);
        mAddressLayout.setHorizontallyScrolling(false);
        mAddressLayout.setMaxLines(2);

    }

    private void saveDelivery() {
        SetAddressParams params = new SetAddressParams(mAddressLayout.getText(), mLocation.getId(), mPhoneLayout.getText(), mNameLayout.getText());
        showProgressDialog();
        // The request path embeds the logged-in student's id between "tequila/student/" and
        // "/delivery".
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().SetAddress("tequila/student/" + AccountManager.getInstance().getLoginStudent().getId() + "/delivery", params);
        SaveDeliverySubscriber callback = new SaveDeliverySubscriber(this);
        // The callback is registered with the base activity, and the dialog shown just above stays
        // up until it is dismissed.
        KRetrofit.subscriber(observable,callback);
        addRetrofitSubscriber(callback);
    }

    private void initData() {
        // With no stored delivery the fields keep whatever the layout gives them, and those values
        // become the baselines.
        if (mDelivery != null) {
            mLocation = mDelivery.getLocation();
            mNameLayout.setTextQuietly(mDelivery.getReceiver(), true);
            mNameLayout.requestFocus();
            mPhoneLayout.setTextQuietly(mDelivery.getPhone(), true);
            // A missing location shows an empty district, which submit then rejects.
            mDistrictLayout.setTextQuietly(mLocation == null ? "" : mLocation.getLocationString(), false);
            mAddressLayout.setTextQuietly(mDelivery.getAddress(), true);
        }
        // Baselines are read after filling, so text loaded from the stored delivery does not count
        // as a change.
        mOriginalDistrict = mDistrictLayout.getText();
        mOriginalName = mNameLayout.getText();
        mOriginalAddress = mAddressLayout.getText();
        mOriginalPhone = mPhoneLayout.getText();

    }

    private void showProgressDialog() {
        // Created lazily on first use and reused afterwards; it is shown again only if not already
        // visible.
        if (mProgressDialog == null) {
            mProgressDialog = KProgressDialog.show(this, null, getString(R.string.modifying), true, true, null);
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            VdsAgent.showDialog(mProgressDialog);
        }
    }


    /**
     * Plain start with no request code, so this screen returns no result to its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeliveryActivity.class);
        context.startActivity(intent);
    }

    public boolean isChanged() {
        // Example: editing only the phone leaves address and district equal, and the phone check
        // returns true; the first difference found returns at once.
        if (!mAddressLayout.getText().equals(mOriginalAddress)) {
            return true;
        }
        if (!mDistrictLayout.getText().equals(mOriginalDistrict)) {
            return true;
        }
        if (!mPhoneLayout.getText().equals(mOriginalPhone)) {
            return true;
        }
        if (!mNameLayout.getText().equals(mOriginalName)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1012 == requestCode) {
            // Only a successful result with data replaces the location; a cancel keeps the earlier
            // district.
            if (RESULT_OK == resultCode && data != null) {
                mLocation = data.getParcelableExtra("location");
                mDistrictLayout.setTextQuietly(mLocation.getLocationString(), false);
            }
        }
    }

    @Override
    protected void onCreate(  Bundle savedInstanceState) {
        setTintEnable(true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Read before initViews and initData so initData can fill the fields from it.
        mDelivery = AccountManager.getInstance().getLoginStudent().getDelivery();
        initViews();
        initData();
        // Listeners are attached last, after the fields and baselines are set.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through confirmExit, so unsaved edits prompt before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(  Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored first so the rebuilt Delivery, the district text and a later save all use
            // the picked location.
            mLocation = savedInstanceState.getParcelable("mLocation");
            String name = savedInstanceState.getString("mNameLayoutText");
            String address = savedInstanceState.getString("mAddressLayoutText");
            String phone = savedInstanceState.getString("mPhoneLayoutText");
            // The saved values are rebuilt into a Delivery and passed through initData to refill the
            // fields. The baselines set in onCreate are kept for isChanged.
            String originalDistrict = mOriginalDistrict;
            String originalName = mOriginalName;
            String originalAddress = mOriginalAddress;
            String originalPhone = mOriginalPhone;
            mDelivery = new Delivery(address, mLocation, phone, name);
            initData();
            mOriginalDistrict = originalDistrict;
            mOriginalName = originalName;
            mOriginalAddress = originalAddress;
            mOriginalPhone = originalPhone;
        }
    }

    @Override
    protected void onSaveInstanceState(  Bundle outState) {
        super.onSaveInstanceState(outState);
        // The district text is not saved; initData rebuilds it from mLocation on restore.
        outState.putParcelable("mLocation", mLocation);
        outState.putString("mNameLayoutText", mNameLayout.getText());
        outState.putString("mAddressLayoutText", mAddressLayout.getText());
        outState.putString("mPhoneLayoutText", mPhoneLayout.getText());
    }

}
