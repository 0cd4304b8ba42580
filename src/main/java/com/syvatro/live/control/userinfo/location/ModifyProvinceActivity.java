/*
 * Lets the user pick a province-level location and returns it to the caller as a Location result.
 * On create it reads the caller's current location id and a no-district flag. loadLocations then
 * either uses data LocationHelper already holds or fetches it over Retrofit first, and shows a
 * loading view, the list, or a retry tip. The province list is built off the main thread and
 * handed to ProvinceAdapter on the main thread. Tapping a province with further levels opens
 * ModifyCityActivity and relays its result through onActivityResult; tapping one without further
 * levels returns it at once.
 */
package com.syvatro.live.control.userinfo.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.Location;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Describe：地区选择，省级
 */
public class ModifyProvinceActivity extends BaseActivity {
    private static final int REQUEST_CODE = 1012;
    /**
     * Request code checked in onActivityResult; only results that arrive with it are relayed back
     * to this activity's caller.
     */
    private static final int MODIFY_CITY_REQUEST_CODE = 1013;

    private LImageRTextTitle titleView;
    private ListView listView;
    private ProvinceAdapter adapter;
    private GifTipsView gifTipsView;
    private CommonTipsView tipsView;
    /**
     * Id of the caller's current location, kept only when it is six characters long; its first two
     * characters decide which row the adapter marks as selected.
     */
    private String selectedLocationId;
    /**
     * Passed on unchanged to ModifyCityActivity; it is false when the two-argument startForResult
     * was used.
     */
    private boolean isNoDistrict;

    /**
     * Held so onDestroy can pass it to KRetrofit.unsubscriber; it stays null until
     * subscribeLocations has run.
     */
    private DisposableObserver disposable;
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleView.getLeftImageView()){
                closeActivity();
            }
        }
    };

    /**
     * Builds the province list from LocationHelper on a new thread and delivers it to the adapter
     * on the main thread. It relies on LocationHelper already holding all location data, which
     * loadLocations ensures before calling it.
     */
    private void subscribeLocations(){
        disposable = new DisposableObserver<ArrayList<LocationItem>>() {
            @Override
            public void onNext(ArrayList<LocationItem> value) {
                adapter.setItems(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // emitProvinces runs on the new thread, so getProvinces works off the UI thread; onNext
        // then replaces the adapter's items on the main thread.
        Observable.create(emitter -> emitProvinces(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
    }

    /**
     * Skips the network when LocationHelper reports that all locations are already held. Otherwise
     * it fetches them, stores the raw response string in LocationHelper, and only then builds the
     * list.
     */
    private void loadLocations(){
        if (LocationHelper.getInstance().isAllLocationGot()){
            showList();
            subscribeLocations();
            return;
        }
        showLoading();
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance()
                .getmXinhuoLineHttpService()
                .getXinghuoUrlApi()
                .getLocation(), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                LocationHelper.getInstance().setAllLocation(data);
                showList();
                subscribeLocations();
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isNetWorkError) {
                // On failure the loading view and the list are hidden, and the tip's button
                // retries the whole load, which goes through the cache check again.
                gifTipsView.hide();
                listView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
                tipsView.getButtonTextView().setOnClickListener(v -> loadLocations());
            }
        }));
    }

    private void closeActivity(){
        finish();
    }

    /**
     * Emits exactly one value, the province list, and then completes.
     */
    private void emitProvinces(ObservableEmitter emitter) throws Exception {
        emitter.onNext(LocationHelper.getInstance().getProvinces(getApplicationContext()));
        emitter.onComplete();
    }

    /**
     * A row with further levels hands a partly filled Location (code and province name only) to
     * ModifyCityActivity, together with the current selection and flag. A row without further
     * levels is marked selected and returned at once.
     */
    private void onLocationItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationItem item = (LocationItem) adapter.getItem(position);
        Location location = new Location();
        location.setId(item.getCode());
        location.setProvince(item.getName());
        if (item.isHasNext()){
            ModifyCityActivity.startForResult(this, selectedLocationId, location, isNoDistrict);
        }else{
            selectedLocationId = location.getId();
            adapter.notifyDataSetChanged();
            returnResult(location);
        }
    }

    /**
     * Returns the location under the "location" extra with RESULT_OK and closes the screen.
     */
    private void returnResult(Location location) {
        Intent intent = new Intent();
        intent.putExtra("location", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showLoading() {
        tipsView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
    }

    private void showList() {
        gifTipsView.hide();
        listView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
    }

    private void initEvent(){
        titleView.getLeftImageView().setOnClickListener(backClickListener);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onLocationItemClick(parent, view, position, id));
    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.listview);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        titleView.setTitle(R.string.select_location);
        adapter = new ProvinceAdapter();
        listView.setAdapter(adapter);
    }

    public static void startForResult(Activity context, String srcLocationId,
                                      boolean isNoDistrict) {
        Intent intent = new Intent(context, ModifyProvinceActivity.class);
        intent.putExtra("srcLocationId", srcLocationId);
        intent.putExtra("isNoDistrict", isNoDistrict);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the three-argument form but without the isNoDistrict extra, so onCreate reads that
     * flag as false.
     */
    public static void startForResult(Activity context, String srcLocationId){
        Intent intent = new Intent(context, ModifyProvinceActivity.class);
        intent.putExtra("srcLocationId", srcLocationId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (MODIFY_CITY_REQUEST_CODE == requestCode
                && Activity.RESULT_OK == resultCode
                && data != null){
            returnResult(data.getParcelableExtra("location"));
        }
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyProvinceActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info_list);
        selectedLocationId = getIntent().getStringExtra("srcLocationId");
        // A non-empty id of any length other than six is dropped, so no row is marked selected for
        // it; null and empty ids are left as they are.
        if (!TextUtils.isEmpty(selectedLocationId) && selectedLocationId.length() != 6) {
            selectedLocationId = null;
        }
        isNoDistrict = getIntent().getBooleanExtra("isNoDistrict", false);
        initViews();
        initEvent();
        loadLocations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KRetrofit.unsubscriber(disposable);
    }

    private class ProvinceAdapter extends BaseAdapter {
        /**
         * Starts empty, so getCount returns 0 until the first list arrives.
         */
        ArrayList<LocationItem> items = new ArrayList<>();

        public void setItems(ArrayList<LocationItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            ProvinceViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(ModifyProvinceActivity.this).inflate(R.layout.item_modify_info_list,
                        viewGroup, false);
                holder = new ProvinceViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.textview);
                holder.arrowView = view.findViewById(R.id.arrow_image);
                holder.selectImage = (ImageView) view.findViewById(R.id.select_image);
                view.setTag(holder);
            } else {
                holder = (ProvinceViewHolder) view.getTag();
            }
            LocationItem item = items.get(index);
            holder.nameText.setText(item.getName());
            holder.arrowView.setVisibility(item.isHasNext()?View.VISIBLE:View.GONE);

            // A row is marked selected when it has no further level and its code shares its first
            // two characters with selectedLocationId. For example, a selected id "123456" marks a
            // leaf row with code "120000" but not one with code "130000".
            if(!TextUtils.isEmpty(selectedLocationId) &&
                    selectedLocationId.substring(0, 2).equals(item.getCode().substring(0,2)) &&
                    !item.isHasNext()){
                holder.nameText.setTextColor(Color.parseColor("#5F74FF"));
                holder.selectImage.setVisibility(View.VISIBLE);
            }else{
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
                holder.selectImage.setVisibility(View.GONE);
            }

            // Rows are recycled, so every row after the first must reset its top padding to 0.
            // Without that, a recycled first row would keep its extra top space further down the
            // list.
            if(index == 0){
                view.setPadding(view.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.modify_info_list_padding_top),
                        view.getPaddingRight(),
                        view.getPaddingBottom());
            }else{
                view.setPadding(view.getPaddingLeft(),
                        0,
                        view.getPaddingRight(),
                        view.getPaddingBottom());
            }
            return view;
        }
    }

    private class ProvinceViewHolder {
        TextView nameText;
        View arrowView;
        ImageView selectImage;
    }
}
