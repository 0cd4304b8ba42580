/*
 * Holds app-wide constants: live and ZBOO lesson status codes, lesson subtypes, paging and
 * load-type codes, image size limits, string keys and update addresses. It also holds a lookup
 * from subject codes to localized subject names.
 */
package com.syvatro.live.config;

import android.content.Context;
import android.text.TextUtils;

import com.syvatro.live.R;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * 应用没有录炫状态
     */
    public static final int LIVE_STATUS_NOT_LIVING = 0;
    /**
     * 应用正在录炫状态
     */
    public static final int LIVE_STATUS_LIVING = 1;
    /**
     * 已录炫完成的状态
     */
    public static final int LIVE_STATUS_END = 2;
    /**
     * The ZBOO_ status codes run one higher than the LIVE_STATUS_ values, so living is 2 here but
     * 1 above, and the two sets must not be mixed.
     */
    public static final int ZBOO_LIVE_STATUS_NOT_LIVING = 1;
    public static final int ZBOO_LIVE_STATUS_LIVING = 2;
    public static final int ZBOO_LIVE_STATUS_END = 3;

    /**
     * 试听课
     */
    public static final int ZBOO_SUB_TYPE_AUDITION = 1;
    /**
     * 正式课
     */
    public static final int ZBOO_SUB_TYPE_OFFICAL = 2;
    public static final int ZBOO_SUB_TYPE_TEST = 3;
    public static final int ZBOO_SUB_TYPE_PARENT = 4;
    /**
     * 促销课
     */
    public static final int ZBOO_SUB_TYPE_PROMOTIONS = 5;

    public static final String CURRICULUM_TYPE_ZBOO = "zbOneOnOne";

    /**
     * Shared page size of 15 items for paged requests.
     */
    public static final int PAGE_SIZE = 15;
    public static final int HTTP_TIME_OUT = 32;
    public static final int INF = 1073741824;

    public static final int MESSAGE_MAX_COUNT = 99;
    /**
     * Evaluates to 60 * 1000 = 60000.
     */
    public static final int SEND_CAPTCHA_INTERVAL = 1000 * 60;

    /**
     * 最大头像图片
     */
    public static final int MAX_AVATAR_SIZE_BYTE = 10 * 1024 * 1024;

    /**
     * 拍照时SD卡剩余空间阈值，小于该值将无法拍照
     */
    public static final int MIN_TAKE_PHOTO_SD_SPACE = 6 * 1024 * 1024;

    /**
     * 图片宽高
     */
    public static final int IMAGE_MAX_WIDTH = 1080; //最大宽度
    public static final int IMAGE_MAX_HEIGHT = 1920; //最大高度
    public static final int IMAGE_COMPRESS_RATIO = 95; //压缩比率


    /**
     * 加载类型
     */
    public static final int LOAD_TYPE_FIRST_LOAD = 1;
    /**
     * Load-type codes 1 to 3 tell a first load, a refresh and loading more apart.
     */
    public static final int LOAD_TYPE_REFRESH = 2;
    public static final int LOAD_TYPE_MORE = 3;

    public static final String KYE_SOFT_LIGHT = "key_soft_light";
    public static final String agress_use_app = "agress_use_app";//用户同意使用协议
    public static final String BUGLY_ID_DEV = "YOUR_BUGLY_APP_ID_DEV";
    public static final String BUGLY_ID_DEBUG = "YOUR_BUGLY_APP_ID_DEBUG";
    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";

    public static final String UPDATE_APP_URL_DEBUG = "http://update.example/product/update/android/versiondebug.json";
    public static final String UPDATE_APP_URL_RELEASE = "http://update.example/product/update/android/version.json";

    public static final String KEY_CREATE_INFO_POP_PHONE = "key_create_info_pop_phone";
    public static final String KEY_OPEN_HIGH_CAMERA = "key_open_high_camera";
    public static final String KEY_TIME_LOCK = "key_time_lock";
    public static final String KEY_UPDATE_CODE = "key_update_code";

    /**
     * Maps subject codes to string resource IDs and is filled once by the static block below.
     * Because the map is public and mutable, any code can add entries that later lookups will
     * return.
     */
    public static final Map<String, Integer> SUBJECT_NAME = new HashMap<>();
    static{
        SUBJECT_NAME.put("chinese", R.string.chinese);
        SUBJECT_NAME.put("math", R.string.math);
        SUBJECT_NAME.put("english", R.string.english);
        SUBJECT_NAME.put("physics", R.string.physics);
        SUBJECT_NAME.put("chemistry", R.string.chemistry);
        SUBJECT_NAME.put("biology", R.string.biology);
        SUBJECT_NAME.put("history", R.string.history);
        SUBJECT_NAME.put("geography", R.string.geography);
        SUBJECT_NAME.put("politics", R.string.politics);
    }

    /**
     * Returns null for a null context, a null or empty code, or a code missing from SUBJECT_NAME
     * such as "art". A known code like "math" resolves R.string.math through the context's
     * resources, so the result follows the current locale.
     */
    public static String getSubjectName(Context context,String subjectCode){
        if(context == null || TextUtils.isEmpty(subjectCode)){
            return null;
        }
        Integer stringId = SUBJECT_NAME.get(subjectCode);
        if(stringId == null){
            return null;
        }
        return context.getResources().getString(stringId);
    }
}
