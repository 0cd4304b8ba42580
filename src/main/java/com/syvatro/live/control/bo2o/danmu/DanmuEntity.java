/*
 * Holds one bullet comment: its text, a type code that DanmuManage.setViewInfo turns into an icon,
 * label and colours, the view that shows it, how far it has scrolled in pixels, and its measured
 * width, which the manager's timer uses to decide when to remove it and when the next one may
 * enter.
 */
package com.syvatro.live.control.bo2o.danmu;

import android.view.View;

public class DanmuEntity {
    /** 弹幕内容 */
    public String content;
    /** view (从回收队列中复用) */
    public View view;
    /** 已移动的距离 */
    public int distance;
    /** view的宽度，为0时取view的实际宽度 */
    public int viewWidth;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
