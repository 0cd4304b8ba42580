/*
 * Shows a given text on its own screen. start passes it under the "text" extra, and onCreate reads
 * it back. onCreate gives the TextView a minimum height that fills the display apart from the
 * system bars and two padding dimensions. A tap on the text goes to TextClickListener.
 */
package com.syvatro.live.control.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import cn.welvitor.player.util.DisplayUtil;

public class TextBrowseActivity extends BaseActivity {

    @Override
    protected String getStatisticTag() {
        return "TextBrowseActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * A null text reaches setText as null, which shows nothing.
     */
    public static void start(Context context, String text) {
        Intent intent = new Intent(context, TextBrowseActivity.class);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_browse);
        String text = getIntent().getStringExtra("text");
        SystemBarTintManager statusBarHelper = new SystemBarTintManager(this);
        // Minimum height is the display height minus the status bar, the navigation bar and the
        // top and bottom paddings; for example, 1920 - 72 - 144 - 40 - 40 gives 1624 px.
        int textviewHeight = DisplayUtil.getDisplayHeight(this) - statusBarHelper.getConfig().getStatusBarHeight() - statusBarHelper.getConfig().getNavigationBarHeight() - getResources().getDimensionPixelSize(R.dimen.text_browse_padding_top) - getResources().getDimensionPixelSize(R.dimen.text_browse_padding_bottom);
        TextView textview = (TextView) findViewById(R.id.text_browse_textview);
        textview.setMinHeight(textviewHeight);
        textview.setText(text);
        textview.setOnClickListener(new TextClickListener(this));
    }
}
