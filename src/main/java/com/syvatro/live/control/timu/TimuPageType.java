/*
 * Integer codes for question page types, plus a check that groups the two ZBOO codes together.
 */
package com.syvatro.live.control.timu;

/**
 * 题目页面的类型
 */

public class TimuPageType {
    /**
     * 未知类型
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * 趣味12类课后练习
     */
    public static final int TYPE_ZBOO_KHZY = 12;
    /**
     * 趣味12类课堂检测
     */
    public static final int TYPE_ZBOO_KTT = 13;

    /**
     * True only for 12 or 13; TYPE_UNKNOWN (0) and any other value give false.
     */
    public static boolean isZbooType(int pageType) {
        return pageType == TimuPageType.TYPE_ZBOO_KHZY || pageType == TimuPageType.TYPE_ZBOO_KTT;
    }
}
