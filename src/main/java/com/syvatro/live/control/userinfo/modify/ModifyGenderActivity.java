/*
 * Shows a two-row gender picker and returns the chosen gender code to the caller. The current
 * gender comes from the Student passed in, and GenderAdapter highlights the matching row. A tap
 * stores the new code, refreshes the list and finishes with that code as the result. Row 0 stands
 * for code "1" and row 1 for code "0".
 */
package com.syvatro.live.control.userinfo.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.syvatro.live.domain.user.Student;

public class ModifyGenderActivity extends BaseActivity{

    private static final int REQUEST_CODE = 1011;

    private LImageRTextTitle titleView;
    private ListView listView;
    private GenderAdapter adapter;
    /**
     * Gender code used for highlighting: "1" for the first row, "0" for the second, and "-1" when
     * no Student was passed, which matches neither row.
     */
    private String gender;

    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleView.getLeftImageView()){
                closeActivity();
            }
        }
    };

    private void closeActivity(){
        finish();
    }

    /**
     * Puts the code under the "gender" extra with RESULT_OK and closes the screen.
     */
    private void returnGender(String gender) {
        Intent intent = new Intent();
        intent.putExtra("gender", gender);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.listview);
        titleView.getLeftImageView().setOnClickListener(backClickListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to VdsAgent before any handling.
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Any position other than 0 is treated as the second row and gives code "0"; with
                // two rows, that can only be position 1.
                if (position == 0){
                    gender = "1";
                    adapter.notifyDataSetChanged();
                    returnGender("1");
                }else{
                    gender = "0";
                    adapter.notifyDataSetChanged();
                    returnGender("0");
                }
            }
        });
        titleView.setTitle(R.string.gender);
        adapter = new GenderAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * The Student is the only input, and onCreate reads only its gender.
     */
    public static void startForResult(Activity context, Student student) {
        Intent intent = new Intent(context, ModifyGenderActivity.class);
        intent.putExtra("student", student);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info_list);
        Student student = getIntent().getParcelableExtra("student");
        // Without a Student the code is "-1", which leaves both rows unselected.
        this.gender = student == null? "-1":student.getGender();
        initViews();
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyGenderActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Fixed two-item adapter whose items are just their positions; each row's text and selection
     * state come from its position and the gender field.
     */
    private class GenderAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call instead of reusing the recycled one, so
            // each row sets its padding and selection state from scratch.
            view = LayoutInflater.from(ModifyGenderActivity.this).inflate(R.layout.item_modify_info_list,
                    viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            ImageView selectImage = (ImageView) view.findViewById(R.id.select_image);
            if (index == 0){
                view.setPadding(view.getPaddingLeft(), getResources()
                        .getDimensionPixelSize(R.dimen.modify_info_list_padding_top), view.getPaddingRight(), view
                        .getPaddingBottom());
                textView.setText("男");
                // Code "1" highlights the first row (男) with the selected colour and the check
                // image; any other value shows it in the normal colour without the image.
                if ("1".equals(gender)){
                    textView.setTextColor(Color.parseColor("#5F74FF"));
                    selectImage.setVisibility(View.VISIBLE);
                    selectImage.setImageResource(R.drawable.login_check_sel);
                }else{
                    textView.setTextColor(Color.parseColor("#666666"));
                    selectImage.setVisibility(View.GONE);
                }
            }else{
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view
                        .getPaddingBottom());
                textView.setText("女");
                // Same rule for the second row (女), using code "0".
                if ("0".equals(gender)){
                    textView.setTextColor(Color.parseColor("#5F74FF"));
                    selectImage.setVisibility(View.VISIBLE);
                    selectImage.setImageResource(R.drawable.login_check_sel);
                }else{
                    textView.setTextColor(Color.parseColor("#666666"));
                    selectImage.setVisibility(View.GONE);
                }
            }

            return view;
        }
    }
}
