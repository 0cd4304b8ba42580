/*
 * Sets up a web-view fragment that loads either an order page or a coupon page taken from a
 * SelectCurriculumData, chosen by an int type kept in the fragment arguments. newInstance stores
 * both values in a Bundle. initOther reads them back and pushes the loading view and the web view
 * down with fixed top margins. getTargetUrl builds the address from the chosen base URL, an
 * optional auth code and, for the order page only, a tab query.
 */
package com.syvatro.live.control.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.syvatro.live.MainApplication;
import com.syvatro.live.common.activity.BaseWebViewFragment;
import com.syvatro.live.control.curriculum.select.SelectCurriculumData;
import cn.welvitor.player.util.DisplayUtil;

public class OrderOrCouponFragment extends BaseWebViewFragment {

    /**
     * 1 selects the order URL plus tab parameters and 2 the coupon URL; any other value adds no
     * base URL.
     */
    private int type;
    private SelectCurriculumData selectCurriculumData;

    /**
     * unPage is stored under the "type" key that initOther reads.
     */
    public static OrderOrCouponFragment newInstance(SelectCurriculumData selectCurriculumData,int unPage) {
        OrderOrCouponFragment orderOrCouponFragment = new OrderOrCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", selectCurriculumData);
        bundle.putInt("type", unPage);
        orderOrCouponFragment.setArguments(bundle);
        return orderOrCouponFragment;
    }

    @Override
    public String getStatisticTag() {
        return "OrderOrCouponFragment";
    }

    @Override
    protected void initOther() {
        // Both values come from the Bundle that newInstance set.
        selectCurriculumData = getArguments().getParcelable("data");
        type = getArguments().getInt("type");
        FrameLayout.LayoutParams progressbarLayoutParams = (FrameLayout.LayoutParams)getGifTipsView().getLayoutParams();
        // Only the top margins change: 54.5dp for the loading view and 173.5dp for the web view,
        // converted to pixels.
        progressbarLayoutParams.setMargins(progressbarLayoutParams.leftMargin,
                DisplayUtil.dip2px(MainApplication.getApplication(),54.5f),
                progressbarLayoutParams.rightMargin,
                progressbarLayoutParams.bottomMargin);
        getGifTipsView().setLayoutParams(progressbarLayoutParams);

        FrameLayout.LayoutParams webViewLayoutParams = (FrameLayout.LayoutParams)getWebView().getLayoutParams();
        webViewLayoutParams.setMargins(webViewLayoutParams.leftMargin,
                DisplayUtil.dip2px(MainApplication.getApplication(),173.5f),
                webViewLayoutParams.rightMargin,
                webViewLayoutParams.bottomMargin);
        getWebView().setLayoutParams(webViewLayoutParams);
    }


    @Override
    protected String getTargetUrl(String code) {
        // Returns an empty URL while no data has been read.
        if (selectCurriculumData == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (type == 1) {
            builder.append(selectCurriculumData.getOrderUrl());
        } else if (type == 2) {
            builder.append(selectCurriculumData.getCouponUrl());
        }
        // The "&" is skipped when the curriculum id is 1. Example: type 1, id 5, auth code "x",
        // both flags true gives orderUrl + "&authCode=x&tab=class&notabs".
        if (selectCurriculumData.getCurriculumId() != 1) {
            builder.append("&");
        }

        // The auth code comes from getCode() and is followed by "&" when present. Example: type 2,
        // curriculum id 1, code "x" gives couponUrl + "authCode=x&", keeping the trailing
        // separator.
        if (!TextUtils.isEmpty(getCode())) {
            builder.append("authCode=").append(getCode()).append("&");
        }

        // The tab is "class" when both flags are true and "vip" when only getHasZbydy is true.
        // When getHasZbydy is false, neither value is added.
        if (type == 1) {
            builder.append("tab=");
            // If neither branch matches, the tab value stays empty, producing "tab=&notabs".
            if (selectCurriculumData.getHasZbbk() && selectCurriculumData.getHasZbydy()) {
                builder.append("class");
            } else if (!selectCurriculumData.getHasZbbk() && selectCurriculumData.getHasZbydy()) {
                builder.append("vip");
            }
            builder.append("&");
            builder.append("notabs");
        }
        return builder.toString();
    }
}
