/*
 * Screen where the user picks a district inside one city, opened by ModifyCityActivity with a
 * Location whose id is the city code. Districts load from LocationHelper on a new thread and reach
 * the adapter on the main thread. A tap writes the district code and name into the received
 * Location and returns it with RESULT_OK under "location". Rows never show an arrow, and only the
 * row whose code equals the current id in full is highlighted.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.Location;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ModifyDistrictActivity extends BaseActivity {

    private LImageRTextTitle titleView;
    private ListView listView;
    private DistrictAdapter adapter;
    /**
     * Kept so onDestroy can pass it to KRetrofit.unsubscriber.
     */
    private DisposableObserver observer;

    /**
     * Either a 6-character code or null, and it is compared whole against each row's code.
     */
    private String selectedDistrictId;
    /**
     * Arrives with the city code as its id and the province and city names set by the city screen;
     * a tap changes it in place.
     */
    private Location location;

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyDistrictActivity";
    }

    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleView.getLeftImageView()){
                goBack();
            }
        }
    };

    private void goBack() {
        finish();
    }

    private void loadDistricts(ObservableEmitter emitter) throws Exception {
        // location.getId() is still the city code at this point, because the id is only replaced
        // when a row is tapped.
        emitter.onNext(LocationHelper.getInstance().getDistricts(getApplicationContext(), location.getId()));
        emitter.onComplete();
    }

    private class DistrictViewHolder{
        TextView nameText;
        View arrowView;
        ImageView selectImage;
    }

    private class DistrictAdapter extends BaseAdapter {

        ArrayList<LocationItem> districts = new ArrayList<>();

        public void setDistricts(ArrayList<LocationItem> districts) {
            this.districts = districts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return districts.size();
        }

        @Override
        public Object getItem(int position) {
            return districts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DistrictViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(ModifyDistrictActivity.this).inflate(R.layout.item_modify_info_list, parent, false);
                holder = new DistrictViewHolder();
                holder.nameText = convertView.findViewById(R.id.textview);
                holder.arrowView = convertView.findViewById(R.id.arrow_image);
                holder.selectImage = convertView.findViewById(R.id.select_image);
                convertView.setTag(holder);
            } else {
                holder = (DistrictViewHolder) convertView.getTag();
            }
            LocationItem province = districts.get(position);
            holder.nameText.setText(province.getName());
            // Always hidden, because districts have no deeper level.
            holder.arrowView.setVisibility(View.GONE);
            // Exact match only: selected "123456" highlights row "123456" and no other row.
            if ( !TextUtils.isEmpty(selectedDistrictId)
                    && selectedDistrictId.equals(province.getCode())){
                holder.nameText.setTextColor(Color.parseColor("#5F74FF"));
                holder.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
                holder.selectImage.setVisibility(View.GONE);
            }

            // Same padding handling as the city list: the extra top padding goes on row 0 only and
            // is reset on recycled views.
            if (position == 0){
                convertView.setPadding(convertView.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.modify_info_list_padding_top),
                        convertView.getPaddingRight(), convertView.getPaddingBottom());
            } else {
                convertView.setPadding(convertView.getPaddingLeft(), 0,
                        convertView.getPaddingRight(), convertView.getPaddingBottom());
            }
            return convertView;
        }
    }

    private void initData() {
        observer = new DisposableObserver<ArrayList<LocationItem>>() {
            @Override
            public void onNext(ArrayList<LocationItem> locations) {
                adapter.setDistricts(locations);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };
        // One list is emitted on a new thread, then delivered to setDistricts on the main thread.
        Observable.create(emitter -> loadDistricts(emitter)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void initEvent() {
        titleView.getLeftImageView().setOnClickListener(backClickListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                LocationItem province = (LocationItem) adapter.getItem(position);
                // The id changes from the city code to the district code; the province and city
                // names are kept.
                location.setId(province.getCode());
                location.setDistrict(province.getName());
                selectedDistrictId = location.getId();
                // The rows are redrawn with the new selection before the result is set and the
                // screen finishes.
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("location", location);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        listView = findViewById(R.id.listview);
        titleView.setTitle(R.string.select_location);
        adapter = new DistrictAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Uses request code 1014, the code that ModifyCityActivity.onActivityResult checks before
     * forwarding the result.
     */
    public static void startForResult(Activity context, String selectedLocationId, Location location) {
        Intent intent = new Intent(context, ModifyDistrictActivity.class);
        intent.putExtra("srcLocationId", selectedLocationId);
        intent.putExtra("location", location);
        context.startActivityForResult(intent, 1014);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info_list);
        selectedDistrictId = getIntent().getStringExtra("srcLocationId");
        // An id that is non-empty but not exactly 6 characters becomes null, so no row is
        // highlighted.
        if (!TextUtils.isEmpty(selectedDistrictId)
                && selectedDistrictId.length() != 6){
            selectedDistrictId = null;
        }
        location = getIntent().getParcelableExtra("location");
        // initViews must run first: it creates the adapter that initData's onNext fills and the
        // views that initEvent wires up.
        initViews();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KRetrofit.unsubscriber(observer);
    }
}
