/*
 * Hosts a BChatView in a full-screen popup and closes it from the chat's back button. The view is
 * built in the constructor and the popup lazily on the first showPopup, and later calls reuse that
 * popup.
 */
package com.syvatro.live.control.bo2o.chat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

public class ChatViewManage {

    private Context context;
    private PopupWindow popupWindow;
    private BChatView chatView;




    public ChatViewManage(Context mContext) {
        this.context = mContext;
        chatView=new BChatView(context);
        // The view's back handling only hides the keyboard, so the popup is dismissed here as
        // well.
        chatView.findViewById(R.id.chat_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                chatView.handleBackClick();
                dismissDialog();
            }
        });
    }







    public void dismissDialog() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public BChatView getChatView() {
        return chatView;
    }

    /**
     * 聊天框打开状态
     */
    public boolean isShow() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }



    /**
     * The popup wraps whichever view is set at the first showPopup, so replacing the view
     * afterwards does not change an existing popup. The back button listener stays on the view
     * made in the constructor.
     */
    public void setChatView(BChatView chatView) {
        this.chatView = chatView;
    }

    public void showPopup(View view) {
        if (popupWindow == null) {
            // Focusable with adjust-resize soft input, so the keyboard opens inside the chat and
            // the window shrinks to keep the input visible.
            popupWindow = new PopupWindow(chatView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Resets the badge and scrolls to the latest message before the popup appears at the
        // bottom of the given view's window.
        chatView.show();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
