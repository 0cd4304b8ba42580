/*
 * Collects the names used with SharedPreferences: a file name shared by the accessor classes, the
 * keys stored in that file, a second file name, and a helper that scopes a key to the signed-in
 * student. Changing any string value makes the app stop finding data already saved under the old
 * name.
 */
package com.syvatro.live.control.preferences;

import com.syvatro.live.domain.user.AccountManager;

public class PreferencesKeys {

    /**
     * Every accessor class in this package opens this one file in private mode, so they all share
     * a single key space.
     */
    public static final String SP_NAME = "xiaojiaoyu_sp";

    public static final String KEY_HAD_SHOW_MONITOR_PERMISSION_TIPS = "had_show_monitor_permission_tips";

    public static final String KEY_H5_URL = "h5_url";

    /**
     * Used as a prefix by CaptchaPreferences, which appends an underscore and its own key, so
     * entries are stored as "captcha_<key>" and never under this bare name.
     */
    public static final String KEY_CAPTCHA = "captcha";

    public static final String KEY_LOGIN_PHONE_NUM = "login_phone_num";

    public static final String KEY_LOGIN_STUDENT_ID = "login_student_id";

    public static final String KEY_LOGIN_XIAO_USER_INFO = "login_xiao_user_info";

    public static final String KEY_LOGIN_USER_OTHER_INFO = "login_user_other_info";

    public static final String KEY_MODULE_CONFIG = "3_1_1_module_config";

    public static final String KEY_APP_OSS_CONFIG = "app_oss_config";

    /**
     * Holds AppOssLogConfig JSON; writes made through AppOssLogPreferences also refresh the
     * student log id.
     */
    public static final String KEY_APP_OSS_LOG_CONFIG = "app_oss_log_config";

    public static final String KEY_XPET_CHECK_PET_GUIDE = "xpet_had_check_pet_guide";

    public static final String KEY_XPET_CHECK_INTRODUCE = "xpet_had_check_introduce";

    public static final String KEY_TIMU_HAD_SHOW_GUIDE = "timu_had_show_guide";

    public static final String KEY_TIMU_HAD_SHOW_LIVE_KHZY_TIPS = "timu_had_show_live_khzy_tips";

    public static final String KEY_LANDSCAPE_TIMU_HAD_SHOW_GUIDE = "landscape_timu_had_show_guide";

    public static final String KEY_TIMU_ANSWER = "timu_answer";

    /**
     * Holds QuestionTemplate JSON; TemplatePreferences treats a stored template whose isWrong() is
     * true as absent.
     */
    public static final String KEY_QUESTION_TEMPLATE_V3 = "question_template_v3";

    public static final String KEY_LANDSCAPE_KEYBOARD_HEIGHT = "landscape_keyboard_height";

    /**
     * Holds an int that SettingsPreferences reads with a default of 2.
     */
    public static final String KEY_REPLAY_DEFINITION = "replay_definition";

    public static final String KEY_LIVE_DEFINITION = "default_definition";

    public static final String KEY_ZBOO_USE_LEGACY_AUDIO_RECORDER = "zboo_use_deprecated_audio_recorder";

    public static final String KEY_ZBOO_ENABLE_HARDWARE = "zboo_enable_hardware";

    /**
     * Holds the text "vp9" or "h264", which ZBOOPreferences exposes as a boolean.
     */
    public static final String KEY_ZBOO_PREFERRED_VIDEO_CODEC = "zboo_preferfed_video_codec";

    public static final String KEY_XPET_POINT_INFO_3_1 = "xpet_point_info_3_1";

    public static final String KEY_TIMU_REEXAM_LAST_PAGE = "timu_reexam_last_page";

    public static final String KEY_TIMU_EXAM_LAST_PAGE = "timu_exam_last_page";

    public static final String KEY_TIMU_REEXAM_HAD_SHOW_INTRODUCE = "timu_reexam_had_show_introduce";

    public static final String KEY_TIMU_EXAM_HAD_SHOW_INTRODUCE = "timu_exam_had_show_introduce";

    public static final String SAVE_WRONG_TITLE_COURSE_TYPE = "save_wrong_title_course_type";

    public static final String SAVE_WRONG_TITLE_COURSE_ID = "save_wrong_title_course_id";

    public static final String KEY_ME_PARENT_CLICK = "has_click_parent";
    public static final String KEY_HOMEPAGE_SUBJECT_UN_DO_NUM = "homepage_subject_un_do_num";
    public static final String KEY_HOMEPAGE_XPOINT_UN_DO_NUM = "homepage_xpoint_un_do_num";
    public static final String KEY_HAD_SHOW_TEN_PART_GUIDE = "had_show_ten_part_guide";
    public static final String KEY_HAD_SHOW_TEN_DO_KTT_GUIDE = "had_show_ten_do_ktt_guide";
    public static final String KEY_HAD_SHOW_PY_PART_GUIDE = "had_show_py_part_guide";
    public static final String KEY_HAD_SHOW_TT_PART_GUIDE = "had_show_ten_part_guide";
    public static final String KEY_HAD_GUIDE = "had_guide";

    public static final String KEY_WT_TIMU_SIMILAR_HAD_SHOW_TIPS = "wt_timu_similar_had_show_tips";

    public static final String KEY_WT_TIMU_RESULT_HAD_SHOW_TIPS = "wt_timu_result_had_show_tips";

    public static final String KEY_HAD_SHOW_KEY_POINT_TIPS = "had_show_key_point_tips";

    public static final String KEY_ORDER = "order";

    public static final String KEY_XPOINT_NUM_INFO = "xpoint_num_info";

    /**
     * Epoch milliseconds, written together with KEY_XPOINT_NUM_INFO and checked with
     * TimeUtil.isToday to decide whether a new fetch is needed.
     */
    public static final String KEY_XPOINT_NUM_INFO_TIME = "xpoint_num_info_time";

    /**
     * Names a separate file from SP_NAME, so keys stored there do not collide with keys in the
     * main file.
     */
    public static final String TIMU_SP_NAME = "xiaojiaoyu_sp_timu";

    public static final String KEY_GRADE_INFO_LIST = "grade_info_list";

    /**
     * 获取登录用户专属的key
     */
    public static String getLoginKey(String key) {
        // Adds the suffix only while a user is logged in: "order" becomes "order_123" for student
        // 123 but stays "order" with nobody logged in, so logged-out data shares one unscoped key.
        if (AccountManager.getInstance().hasUserLogined()) {
            key = key + "_" + AccountManager.getInstance().getLoginStudentId();
        }
        return key;
    }

}
