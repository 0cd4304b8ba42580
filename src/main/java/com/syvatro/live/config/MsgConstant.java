/*
 * Holds type codes for pushed and local notifications, and builds a tag set from the push codes.
 */
package com.syvatro.live.config;

import java.util.HashSet;
import java.util.Set;

public class MsgConstant {
    public static final String PUSH_TEST = "TestPush";

    public static final String PUSH_TYPE_KHZY_NEW = "KHZY";
    public static final String PUSH_TYPE_KTBG_NEW = "KTBG";
    public static final String PUSH_TYPE_CTFX = "CTFX";

    //本地通知
    public static final String LOCAL_TYPE_DOWNLOAD_ERROR = "DLERR";
    public static final String LOCAL_TYPE_DOWNLOAD_OK = "DLOK";



    /**
     * Returns a new set on each call holding the four push codes, including the test tag, but not
     * the local DLERR and DLOK codes.
     */
    public static Set<String> getJPushTags() {
        Set<String> tagSet = new HashSet<>();
        tagSet.add(MsgConstant.PUSH_TYPE_KHZY_NEW);
        tagSet.add(MsgConstant.PUSH_TYPE_KTBG_NEW);
        tagSet.add(MsgConstant.PUSH_TYPE_CTFX);
        tagSet.add(MsgConstant.PUSH_TEST);
        return tagSet;
    }

}
