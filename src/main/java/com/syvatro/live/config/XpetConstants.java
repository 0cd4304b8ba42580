/*
 * Holds an ID constant and query-string templates for web pages, each filled with String.format,
 * with the token always first.
 */
package com.syvatro.live.config;

public class XpetConstants {
    public static final int ID_REVIEW_WRONG_TITLE = 19;


    public static final String XPET_WEB_URL_EXPLAIN = "?page=explain&token=%s";//说明
    public static final String XPET_WEB_URL_PET = "?page=pet&token=%s&showguide=%s";//宠物
    public static final String XPET_WEB_URL_INTRODUCE = "?page=introduce&token=%s";//游戏介绍
    public static final String XPET_WEB_URL_INTEGRAL = "?page=integral&token=%s";//赚取星豆

}
