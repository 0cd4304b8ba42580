package com.syvatro.live.common.activity;

/**
 * 请求code
 */
public class RequestCode {

    // 请求code 1001 - 2000
    /**
     * 按钮拍照
     */
    public static final int CODE_TAKE_PHOTO = 1001;
    /**
     * 按钮读取相册
     */
    public static final int CODE_ALBUM_SELECT = 1002;
    /**
     * 选中图片后裁剪
     */
    public static final int CODE_CROP = 1003;
    /**
     * 按钮预览相册
     */
    public static final int CODE_PREVIEW_ALBUM = 1004;
    /**
     * 相册文件夹
     */
    public static final int CODE_ALBUM_FOLDER = 1005;
    /**
     * 动态拍照
     */
    public static final int CODE_DYNAMIC_CAMERA = 1006;
    /**
     * 错题拍照
     */
    public static final int CODE_WRONGTITLE_CAMERA = 1007;

    /**
     * 编辑名称
     */
    public static final int CODE_MODIFY_NAME = 1010;
    /**
     * 编辑性别
     */
    public static final int CODE_MODIFY_GENDER = 1011;
    /**
     * 修改省份
     */
    public static final int CODE_MODIFY_PROVINCE = 1012;
    /**
     * 修改城市
     */
    public static final int CODE_MODIFY_CITY = 1013;
    /**
     * 修改城区
     */
    public static final int CODE_MODIFY_DISTRICT = 1014;
    /**
     * 修改年级
     */
    public static final int CODE_MODIFY_GRADE = 1015;
    /**
     * 修改科目在错题筛选中
     */
    public static final int CODE_WRONG_TITLE_EDIT_SUBJECT = 1061;
    /**
     * 新增学生
     */
    public static final int CODE_CREATE_STUDENT = 1020;
    /**
     * 绑定手机
     */
    public static final int CODE_BIND_PHONE = 1022;

    /** 人工AI智能校验 */
    public static final int CODE_HUMANVERIFICATION = 1094;


    /** 入口登录 */
    public static final int CODE_LOGIN = 1023;

    /** 填写验证码登录 */
    public static final int CODE_INPUT_PHONE = 1024;

    /** 密码登录 */
    public static final int CODE_PASSWORD_LOGIN = 1021;

    /** 登录流程 验证码 */
    public static final int CODE_CAPTCHA_LOGIN = 1025;

    /**设置密码*/
    public static final int CODE_SET_PASSWORD = 1026;

    /**扫码登录*/
    public static final int CODE_SCAN_LOGIN = 1027;

    /**扫码登录 学生列表*/
    public static final int CODE_SCAN_LOGIN_STUDENTLIST = 1028;


    /** 预览上传 */
    public static final int CODE_UPLOAD_PREVIEW = 1030;



    ///错题章节选择
    /**选择章节*/
    public static final int CODE_WRONGTITLE_CHAPTER = 1090;
    /**选择版本*/
    public static final int CODE_WRONGTITLE_VERSION = 1091;
    /**添加章节*/
    public static final int CODE_WRONGTITLE_ADD_CHAPTER = 1092;
    ///错题章节选择


    /** 修改版本 */
    public static final int CODE_MODIFY_VERSION = 1093;

    // 权限申请code 2001 - 3000
    /**
     * 相机权限
     */
    public static final int PERMISSION_CODE_CAMERA = 2001;

    /**
     * 读取存储卡权限
     */
    public static final int PERMISSION_CODE_ALBUM = 2002;
}
