package com.syvatro.live.common.activity;

/**
 * activity result code
 *
 */
public class ResultCode {

    /** 已退出登录 */
    public static final int CODE_HAD_LOGOUT = 1000;
}
