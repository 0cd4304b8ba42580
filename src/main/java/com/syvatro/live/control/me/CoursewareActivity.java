/*
 * Shows a list of courseware in a full-screen web view and drives it from native controls. The
 * CourseWare list arrives as a parcelable extra. The first item is selected and loaded, and a
 * dialog lets the user switch items when there is more than one. The page reports its state as
 * JSON messages through the receive callback: type 3 gives the page list, type 2 the current page
 * and type 6 the split-view state. These messages update the shared fields that the buttons read.
 * Buttons send commands back by running JavaScript in the page, and the note button fetches
 * explanations for the current page and shows them in a side popup built from an HTML template in
 * assets.
 */
package com.syvatro.live.control.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.h5.BO2OCourseH5WebViewFix;
import com.syvatro.live.params.CourseWare;
import com.syvatro.live.params.ExplainsEntity;
import com.syvatro.live.recyclerview.CourseWareAdapter;
import com.syvatro.live.util.Base64Util;
import com.syvatro.live.util.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CoursewareActivity extends BaseActivity {

    private FrameLayout h5Container;
    private BO2OCourseH5WebViewFix courseWebView;
    private ImageView turnLeftButton;
    private ImageView turnRightButton;
    private ImageView backButton;
    private TextView positionText;
    private ImageView splitViewButton;

    private ImageView noteButton;

    private TextView courseTitleView;
    private ImageView courseArrow;
    private View showDialogView;
    private AlertDialog courseDialog;
    private PopupWindow popupWindow;
    private View popupView;
    private LayoutInflater layoutInflater;
    /**
     * The three placeholders are the outer type, the inner content type and the data. For example,
     * ("class-tool", "splitView", "true") yields
     * {"type":"class-tool","content":{"type":"splitView","data":"true"}}. Values are inserted raw
     * between quotes, so they must not contain quotes themselves.
     */
    private String pageMessageTemplate = "{\"type\":\"%s\",\"content\":{\"type\":\"%s\",\"data\":\"%s\"}}";
    private BaseWebView popupWebView=null;


    private ArrayList<CourseWare> courseWares;
    private String courseUrl;
    /**
     * Zero-based page index. The page's type-2 messages set it, and the arrow buttons also change
     * it locally before asking the page to slide.
     */
    public int currentPage=0;
    public int total=0;

    /**
     * splitView mirrors the page's split state, screenEnabled says whether the page offers split
     * view at all, and analysisEnabled says whether the current page has an explanation to fetch.
     */
    private boolean splitView=false;
    private boolean screenEnabled=false;
    private boolean analysisEnabled=false;
    /**
     * One entry per page, taken from the type-3 message. "-1" marks a page with no explanation;
     * any other entry is parsed as a long id in loadExplains. It stays null until the first type-3
     * message, so code that indexes it checks for null first.
     */
    private String[] pages;
    /**
     * The list travels under the "key_url" extra, which onCreate reads back with the same key.
     */
    public static void start(Context context, ArrayList<CourseWare> courseWares) {
        Intent intent = new Intent(context, CoursewareActivity.class);
        intent.putParcelableArrayListExtra("key_url", courseWares);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is built for the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_courseware);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The views must be looked up before listeners are attached and before the intent data is
        // written into the title and arrow views.
        initView();
        initListener();

        courseWares = getIntent().getParcelableArrayListExtra("key_url");
        // A missing extra becomes an empty list, which leaves no item selected and the chooser
        // hidden.
        if (courseWares == null) {
            courseWares = new ArrayList<>();
        }

        if (!courseWares.isEmpty()) {
            CourseWare data = courseWares.get(0);
            data.selected = true;
            courseUrl = data.url;
            courseTitleView.setText(data.name);
        }

        // The arrow and its click area appear only when there is something to choose between.
        if (courseWares.size() > 1) {
            courseArrow.setVisibility(View.VISIBLE);
            showDialogView.setVisibility(View.VISIBLE);
        }

        // The callback is registered before the first load.
        initWebViewCallback();
        loadCourseUrl(courseUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the chooser when the activity leaves the foreground, so it is not left
        // showing.
        if (courseDialog != null && courseDialog.isShowing())
            courseDialog.dismiss();
    }

    private void initView() {
        h5Container = findViewById(R.id.h5_container);
        courseWebView = findViewById(R.id.course_content);
        turnLeftButton = findViewById(R.id.turn_left);
        turnRightButton = findViewById(R.id.turn_right);
        backButton = findViewById(R.id.back);
        positionText = findViewById(R.id.position_total);
        splitViewButton = findViewById(R.id.fenping);

        noteButton = findViewById(R.id.note);

        courseTitleView = findViewById(R.id.course_title);
        courseArrow = findViewById(R.id.course_arrow);
        showDialogView = findViewById(R.id.show_dialog_view);
    }

    /**
     * Used both for the initial load and when another item is chosen, so every load carries the
     * same "from" query parameter added by URLUtil.appendParams.
     */
    private void loadCourseUrl(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("from", "ydy-review");
        url = URLUtil.appendParams(url, params);
        courseWebView.loadUrl(url);
    }

    private void initWebViewCallback() {
        if (courseWebView != null) {
            // Each message is parsed on the calling thread as an object with an integer "type" and
            // a string "data". Malformed JSON or missing keys throw before anything reaches the
            // UI. Only the view updates are posted to the main thread.
            courseWebView.setReceiveCallBack(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    Log.e("xxvsvsxx", s);

                    JsonObject rootObj = new JsonParser().parse(s).getAsJsonObject();

                    int outerType = rootObj.get("type").getAsInt();
                    String outerData = rootObj.get("data").getAsString();

                    runOnUiThread(() -> {
                        switch (outerType){
                            case 2:
                                System.out.println(s);
                                // The page index is set even before the page list is known. The
                                // icons and position text wait for pages.
                                currentPage=Integer.valueOf(outerData);
                                if (pages==null){
                                    break;
                                }
                                // Arrow icons follow the index. With 5 pages, index 0 dims only
                                // the left arrow, index 4 dims only the right arrow, and index 2
                                // leaves both normal. With a single page, index 0 dims both.
                                if (currentPage==0||currentPage==(pages.length-1)){
                                    if (currentPage==0){
                                        turnLeftButton.setImageResource(R.drawable.icon_page_left_diss);
                                    }else{
                                        turnLeftButton.setImageResource(R.drawable.icon_page_left_nor);
                                    }

                                    if (currentPage==(pages.length-1)){
                                        turnRightButton.setImageResource(R.drawable.icon_page_right_diss);
                                    }else {
                                        turnRightButton.setImageResource(R.drawable.icon_page_right_nor);
                                    }
                                }else {
                                    turnLeftButton.setImageResource(R.drawable.icon_page_left_nor);
                                    turnRightButton.setImageResource(R.drawable.icon_page_right_nor);
                                }

                                // A "-1" entry disables the note button for this page, and any
                                // other entry enables it.
                                if (pages[currentPage].equals("-1")){
                                    analysisEnabled=false;
                                    noteButton.setImageResource(R.drawable.icon_analysis_dis);
                                }else{
                                    analysisEnabled=true;
                                    noteButton.setImageResource(R.drawable.icon_analysis_nor);
                                }

                                // The display is one-based, so index 2 of 5 shows "3/5".
                                positionText.setText((currentPage+1)+"/"+pages.length);
                                break;
                            case 3:
                                if (!TextUtils.isEmpty(outerData)) {
                                    // Drops the first and last characters and splits the rest on
                                    // commas. For example, "[101,-1,205]" gives "101", "-1" and
                                    // "205", three pages.
                                    String page_list_str = outerData.substring(1, outerData.length() - 1);
                                    pages = page_list_str.split(",");
                                    positionText.setText((currentPage+1) + "/" + pages.length);
                                }
                                break;
                            case 6:
                                // Any data other than empty or "null" enables the split button.
                                // Only "true" or "false" change splitView, so other values enable
                                // the button but keep the previous state.
                                if (!TextUtils.isEmpty(outerData)&&!outerData.equals("null")){
                                    screenEnabled=true;
                                    splitViewButton.setImageResource(R.drawable.icon_screen_nor);
                                    if (outerData.equals("true")){
                                        splitView=true;
                                    }else if(outerData.equals("false")){
                                        splitView=false;
                                    }
                                }else {
                                    screenEnabled=false;
                                    splitViewButton.setImageResource(R.drawable.icon_screen_dis);
                                }
                                break;
                        }

                    });

                    return null;
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void initListener() {
        showDialogView.setOnClickListener(this::onShowDialogClick);
        courseTitleView.setOnClickListener(this::onCourseTitleClick);
        courseArrow.setOnClickListener(this::onCourseArrowClick);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        positionText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Asks the page to show its catalogue. The JSON message is encoded with
                // Base64Util.encode64 and passed as a quoted string argument to the page's
                // outerMsgHandler.
                courseWebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")",
                        Base64Util.encode64(String.format(
                                pageMessageTemplate,"class-tool","catalogue","true"
                        ))
                        )
                );
            }
        });
        splitViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Does nothing until the page has reported split-view support. Otherwise it sends
                // the opposite of the current state and flips the local flag right away, without
                // waiting for the page. A later type-6 message can still overwrite the flag.
                if (screenEnabled){
                    if (splitView){
                        courseWebView.loadUrl(String.format(
                                "javascript:outerMsgHandler(\"%s\")",
                                Base64Util.encode64(String.format(
                                        pageMessageTemplate,"class-tool","splitView","false"
                                ))));
                        splitView=false;
                    }else{
                        courseWebView.loadUrl(String.format(
                                "javascript:outerMsgHandler(\"%s\")",
                                Base64Util.encode64(String.format(
                                        pageMessageTemplate,"class-tool","splitView","true"
                                ))));
                        splitView=true;
                    }
                }
            }
        });
        // Posting defers this until after layout, when the container has its real size. The web
        // view is then pinned to exactly that width and height in pixels.
        h5Container.post(new Runnable() {
            @Override
            public void run() {
                courseWebView.setLayoutParams(new FrameLayout.LayoutParams(
                        h5Container.getWidth()
                        ,h5Container.getHeight()
                ));
            }
        });
        turnLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Stops at index 0. The page's own type-2 reply later re-syncs the index and the
                // icons.
                if (currentPage>0){
                    currentPage-=1;
                    courseWebView.loadUrl(String.format("javascript:window._slideTo(%s)",currentPage));
                }
            }
        });
        turnRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The upper bound comes from the page list, so the right arrow does nothing until
                // the list has arrived.
                if (pages!=null){
                    if (currentPage<(pages.length-1)){
                        currentPage+=1;
                        courseWebView.loadUrl(String.format("javascript:window._slideTo(%s)",currentPage));
                    }
                }
            }
        });
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Only pages whose entry is not "-1" fetch explanations.
                if (analysisEnabled){
                    loadExplains();
                }
            }
        });
    }

    /**
     * The title, the arrow and the click area all open the same chooser.
     */
    private void onShowDialogClick(View view) {
        showCoursewareDialog();
    }

    private void onCourseTitleClick(View view) {
        showCoursewareDialog();
    }

    private void onCourseArrowClick(View view) {
        showCoursewareDialog();
    }

    private void loadExplains(){
        // The current page's entry is the only id requested.
        long[] problemIds=new long[]{Long.valueOf(pages[currentPage])};
        addRetrofitSubscriber(KRetrofit.subscriber(
                KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getNote(problemIds),
                new BaseSubscriber<List<ExplainsEntity>>() {
                    @Override
                    public void onSuccess(List<ExplainsEntity> explainsEntities) {
                        List explains=new ArrayList<>();
                        // Only the first result is used. If it has more than one sub-question,
                        // their explanations are joined in order; with zero or one sub-question,
                        // the parent's own explanations are used.
                        if (explainsEntities != null && explainsEntities.size() > 0) {
                            if (explainsEntities.get(0).subQuestions != null && explainsEntities.get(0).subQuestions.size() > 1) {
                                for (ExplainsEntity child:explainsEntities.get(0).subQuestions) {
                                    explains.addAll(child.explains);
                                }
                            }else{
                                explains.addAll(explainsEntities.get(0).explains);
                            }
                        }
                        try {
                            // The asset template holds the placeholder `{{dataObject}}`, backticks
                            // included. It is replaced by a JSON object of the form
                            // {"explains":[...]}.
                            InputStream inputStream=getAssets().open("explains.txt");
                            String tem=parseStringFromEntity(inputStream);
                            String json="{\"explains\":"+new Gson().toJson(explains)+"}";
                            // Raw newlines in the JSON are replaced with an entity sequence before
                            // the JSON is placed into the HTML template.
                            json=json.replaceAll("\n","&#92;&#110;");
                            tem=tem.replace("`{{dataObject}}`",json);
                            showExplainsPopup(h5Container,tem);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(int code, String message, boolean isNetWorkError) {

                    }
                }));
    }

    private void showCoursewareDialog() {
        // A single item needs no chooser.
        if (courseWares.size() == 1)
            return;
        // The dialog is built once and kept. Later calls only show it again if it is hidden. The
        // adapter is filled from the same courseWares list that onCourseSelected updates.
        if (courseDialog == null) {
            View dialogView = View.inflate(CoursewareActivity.this, R.layout.dialog_courseware, null);
            ImageView closeImageView = dialogView.findViewById(R.id.dialog_courseware_close);
            TextView titleDialog = dialogView.findViewById(R.id.dialog_courseware_title);
            RecyclerView recyclerView = dialogView.findViewById(R.id.dialog_courseware_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            RelativeLayout course_layout=dialogView.findViewById(R.id.course_layout);
            // Non-phone screens get a rounded white background here and, after showing, a width of
            // half the display. Phones get a full-width dialog anchored to the bottom.
            if(!DisplayUtil.isPhone(CoursewareActivity.this)){
                course_layout.setBackgroundResource(R.drawable.solid_ffffff_radius_12dp_shape);
            }
            CourseWareAdapter courseWareAdapter = new CourseWareAdapter(CoursewareActivity.this);
            courseDialog = new AlertDialog.Builder(CoursewareActivity.this, R.style.dialog_normal)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            courseWareAdapter.setItemClickListener((data, pos) -> onCourseSelected(courseWareAdapter, data, pos));
            recyclerView.setAdapter(courseWareAdapter);
            courseWareAdapter.update(courseWares);
            titleDialog.setText("选择课件(" + courseWares.size() + ")");
            closeImageView.setOnClickListener(view -> onDialogCloseClick(view));

            // Showing is skipped while the activity is finishing. Width and gravity are applied
            // after show, on the dialog's window.
            if (!isFinishing())
                courseDialog.show();

            if(!DisplayUtil.isPhone(CoursewareActivity.this)){
                WindowManager.LayoutParams params=courseDialog.getWindow().getAttributes();
                params.width=DisplayUtil.getDisplayWidth(CoursewareActivity.this)/2;
                courseDialog.getWindow().setAttributes(params);
            }else {
                courseDialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params=courseDialog.getWindow().getAttributes();
                params.width=WindowManager.LayoutParams.MATCH_PARENT;
                courseDialog.getWindow().setAttributes(params);
            }
        } else if (!courseDialog.isShowing()) {
            if (!isFinishing())
                courseDialog.show();
        }
    }

    /**
     * Clears every selected flag, marks the tapped position, refreshes the list, then updates the
     * title and loads the item's URL with the same parameters as the first load. The name and URL
     * come from data, and the highlight comes from position.
     */
    private void onCourseSelected(CourseWareAdapter adapter, CourseWare data, int position) {
        for (int i = 0; i < courseWares.size(); i++) {
            courseWares.get(i).selected = false;
        }
        courseWares.get(position).selected = true;
        adapter.notifyDataSetChanged();

        courseTitleView.setText(data.name);

        loadCourseUrl(data.url);

        courseDialog.dismiss();
    }

    private void onDialogCloseClick(View view) {
        courseDialog.dismiss();
    }

    /**
     * The first call inflates the popup content, sets its HTML and builds the window in a post,
     * because its width depends on the anchor's measured width. The width is two fifths of the
     * anchor, so a 1000 px container gives 400 px at full height, pinned to the right edge. Later
     * calls reuse the same window and web view, swap the HTML and show it again.
     */
    private void showExplainsPopup(View anchor,String tem){
        if (popupWindow == null) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.pop_explains, null);
            popupWebView=popupView.findViewById(R.id.web_view);
            popupWebView.setHtml(tem);
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    int width=(int)(anchor.getWidth()*2f/5f);
                    popupWindow=new PopupWindow(popupView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // With clipping disabled, the popup may extend past the screen bounds instead
                    // of being pushed inside them.
                    popupWindow.setClippingEnabled(false);
                    popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
                }
            });
        }else{
            popupWebView.setHtml(tem);
            popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * Reads the whole stream in 2048-byte chunks, decodes it as UTF-8 once at the end, and closes
     * it in every case. A read error is printed, and whatever text was read so far is returned.
     */
    public String parseStringFromEntity(InputStream in) throws IllegalStateException, IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[2048];
        int length = 0;

        try {
            while ((length = in.read(data)) != -1) {
                buffer.write(data, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Decoding only once the whole buffer is collected keeps multi-byte UTF-8 characters from
        // being split across chunk boundaries.
        return new String(buffer.toByteArray(), "UTF-8");
    }

    /**
     * Answers BaseActivity's hooks: no fragment, and a null statistic tag.
     */
    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }
}
