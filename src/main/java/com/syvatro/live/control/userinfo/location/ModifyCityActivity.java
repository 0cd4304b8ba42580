/*
 * Screen where the user picks a city inside one province; the caller passes the current location
 * id, a Location whose id is the province code, and a flag that skips districts. The city list is
 * built from LocationHelper on a new thread and handed to the adapter on the main thread. Tapping
 * a city that has a district level opens ModifyDistrictActivity and forwards its result unchanged.
 * Any other tap returns a Location built from the city at once. In both cases the result Intent
 * carries the chosen Location under "location".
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

public class ModifyCityActivity extends BaseActivity {

    private LImageRTextTitle titleView;
    private ListView listView;
    private CityAdapter adapter;
    /**
     * Kept so onDestroy can pass it to KRetrofit.unsubscriber.
     */
    private DisposableObserver observer;

    /**
     * Holds either a 6-character code or null, because onCreate drops every other non-empty
     * length; the substring(0, 4) in getView therefore cannot go past its end.
     */
    private String selectedLocationId;
    private Location location;
    /**
     * When true, arrows are hidden, every city counts as a final choice, and a tap returns without
     * the district step.
     */
    private boolean noDistrict;

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyCityActivity";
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

    /**
     * Runs on the newThread scheduler; location.getId() here is the province code from the
     * incoming Location.
     */
    private void loadCities(ObservableEmitter emitter) throws Exception {
        emitter.onNext(LocationHelper.getInstance().getCitys(getApplicationContext(), location.getId()));
        emitter.onComplete();
    }

    private class CityViewHolder{
        TextView nameText;
        View arrowView;
        ImageView selectImage;
    }

    private class CityAdapter extends BaseAdapter {

        /**
         * Starts empty, so the list shows no rows until onNext delivers the loaded cities.
         */
        ArrayList<LocationItem> cities = new ArrayList<>();

        public void setCities(ArrayList<LocationItem> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder;
            if (convertView == null){
                convertView = LayoutInflater.from(ModifyCityActivity.this).inflate(R.layout.item_modify_info_list, parent, false);
                holder = new CityViewHolder();
                holder.nameText = convertView.findViewById(R.id.textview);
                holder.arrowView = convertView.findViewById(R.id.arrow_image);
                holder.selectImage = convertView.findViewById(R.id.select_image);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            LocationItem province = cities.get(position);
            holder.nameText.setText(province.getName());
            // The arrow shows only when the city has a district level and districts are allowed.
            holder.arrowView.setVisibility(province.isHasNext() && !noDistrict ? View.VISIBLE : View.GONE);
            // the first four digits of the code identify the city
            if (!TextUtils.isEmpty(selectedLocationId)
                    && selectedLocationId.substring(0, 4).equals(province.getCode().substring(0,4))
                    && (!province.isHasNext() || noDistrict)){
                // For example, selected "123456" and row code "123400" share "1234", so this row
                // is highlighted if it is a final choice.
                holder.nameText.setTextColor(Color.parseColor("#5F74FF"));
                holder.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
                holder.selectImage.setVisibility(View.GONE);
            }
            // Only the first row gets the extra top padding. The else branch resets it to 0,
            // because a recycled view that was once row 0 would otherwise keep that padding.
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

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        // A fresh Location is built, and this.location is left unchanged: id becomes the city
        // code, the province is copied over, and the city name is set.
        LocationItem province = (LocationItem) adapter.getItem(position);
        Location location = new Location();
        location.setId(province.getCode());
        location.setProvince(this.location.getProvince());
        location.setCity(province.getName());
        if (province.isHasNext() && ! noDistrict){
            // selectedLocationId is passed on so the district screen can mark the current
            // district; its answer comes back through onActivityResult.
            ModifyDistrictActivity.startForResult(this, selectedLocationId, location);
        } else {
            // The selection and row redraw are updated before returnResult finishes the screen.
            selectedLocationId = location.getId();
            adapter.notifyDataSetChanged();
            returnResult(location);
        }
    }

    /**
     * The caller reads the chosen Location back with getParcelableExtra("location").
     */
    private void returnResult(Location location) {
        Intent intent = new Intent();
        intent.putExtra("location", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        observer = new DisposableObserver<ArrayList<LocationItem>>() {
            @Override
            public void onNext(ArrayList<LocationItem> locations) {
                adapter.setCities(locations);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };
        // The Observable emits one list and completes. subscribeOn moves the JSON parsing off the
        // main thread, and observeOn brings setCities back onto it.
        Observable.create(emitter -> loadCities(emitter)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void initEvent() {
        titleView.getLeftImageView().setOnClickListener(backClickListener);
        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        listView = findViewById(R.id.listview);
        titleView.setTitle(R.string.select_location);
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Uses request code 1013, so the caller's onActivityResult must test for that code; a
     * selectedLocationId not exactly 6 characters long will be ignored.
     */
    public static void startForResult(Activity context, String selectedLocationId,
                                      Location location, boolean noDistrict) {
        Intent intent = new Intent(context, ModifyCityActivity.class);
        intent.putExtra("srcLocationId", selectedLocationId);
        intent.putExtra("location", location);
        intent.putExtra("isNoDistrict", noDistrict);
        context.startActivityForResult(intent, 1013);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code or a non-OK result, such as backing out of the district screen, keeps
        // this screen open so another city can be chosen.
        super.onActivityResult(requestCode, resultCode, data);
        // 1014 is the request code used by ModifyDistrictActivity.startForResult
        if (1014 == requestCode
                && RESULT_OK == resultCode){
            if (data != null){
                // The district screen's Location is returned unchanged and this screen closes, so
                // the caller gets the final choice in one step.
                returnResult(data.getParcelableExtra("location"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info_list);
        selectedLocationId = getIntent().getStringExtra("srcLocationId");
        // An id that is non-empty but not exactly 6 characters becomes null, so no row is
        // highlighted.
        if (!TextUtils.isEmpty(selectedLocationId)
                && selectedLocationId.length() != 6){
            selectedLocationId = null;
        }
        location = getIntent().getParcelableExtra("location");
        noDistrict = getIntent().getBooleanExtra("isNoDistrict", false);
        // The order matters: initViews creates the adapter that onNext in initData fills, and
        // initEvent needs the views found in initViews.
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
