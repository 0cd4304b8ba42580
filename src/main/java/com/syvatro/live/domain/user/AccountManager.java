/*
 * Holds the signed-in user as a process-wide singleton and keeps crash reporting, the tracking
 * client, saved preferences and the event bus in step with it. The static offlineLogin, userLogin
 * and userLogout read or write LoginPreferences and then call the private loginForAppInit, login
 * or logout, which set or clear mO2oUser and mStudent together. Because hasUserLogined needs both
 * fields, the id, phone and token getters return null, and refreshToken and update do nothing,
 * until one of the login paths has run.
 */
package com.syvatro.live.domain.user;

import android.content.Context;
import android.text.TextUtils;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiao.tracking.XiaoTracking;
import com.xiao.tracking.core.entity.param.UserParam;
import com.syvatro.live.MainApplication;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.preferences.AppOssLogPreferences;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.RomUtil;

public class AccountManager {

    private O2oUser mO2oUser;
    private Student mStudent;
    /**
     * True only when the logged-in student's id is in the AppOssLogPreferences student id list.
     * refreshStudentLogId recomputes it and logout resets it.
     */
    public boolean hasStudentId = false;

    /**
     * The holder is initialised once, on the first getInstance call, so the instance is created
     * lazily without locking.
     */
    private static class SingletonHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    /**
     * 用户管理类获取唯一实例
     *
     */
    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Student getLoginStudent() {
        return mStudent;
    }

    public String getLoginStudentId() {

        if (hasUserLogined()) {
            return getLoginStudent().getId();
        }
        return null;

    }

    public String getLoginStudentPhone() {
        if (hasUserLogined()) {
            return getLoginStudent().getPhone();
        }
        return null;
    }

    public String getLoginToken() {

        if (hasUserLogined()) {

            return mO2oUser.getToken();
        }
        return null;

    }

    public boolean getHasStudentId() {
        return hasStudentId;
    }

    /**
     * Runs the same steps as loginForAppInit and then posts LoginEvent last, so subscribers see
     * fields and reporters that already hold the new user.
     */
    private void login(O2oUser user) {
        this.mO2oUser = user;
        this.mStudent = user.getStudent();
        // Must follow the mStudent assignment, because it reads the id through getLoginStudentId.
        refreshStudentLogId();
        // The tracking id is the student's name, or the phone when the name is null or empty.
        String userId;
        if (TextUtils.isEmpty(mStudent.getName())) {
            userId = mStudent.getPhone();
        } else {
            userId = mStudent.getName();
        }
        XiaoTracking.getInstance().updateUser(new UserParam(userId, mStudent.getPhone()));
        CrashReport.setUserId(mStudent.getId());
        CrashReport.putUserData(MainApplication.getApplication(), "studentName", mStudent.getName());
        CrashReport.putUserData(MainApplication.getApplication(), "vc", AppInfoUtil.getVersionCode(MainApplication.getApplication()) + "");
        RxBus.getInstance().post(new RxEvents.LoginEvent());
    }

    private void loginForAppInit(O2oUser user) {
        this.mO2oUser = user;
        this.mStudent = user.getStudent();
        refreshStudentLogId();
        String userId;
        if (TextUtils.isEmpty(mStudent.getName())) {
            userId = mStudent.getPhone();
        } else {
            userId = mStudent.getName();
        }
        XiaoTracking.getInstance().updateUser(new UserParam(userId, mStudent.getPhone()));
        CrashReport.setUserId(mStudent.getId());
        CrashReport.putUserData(MainApplication.getApplication(), "studentName", mStudent.getName());
        CrashReport.putUserData(MainApplication.getApplication(), "vc", AppInfoUtil.getVersionCode(MainApplication.getApplication()) + "");
    }


    /**
     * Both fields are nulled before LogoutEvent is posted, so subscribers already see
     * hasUserLogined as false.
     */
    private void logout() {
        this.mO2oUser = null;
        this.mStudent = null;
        hasStudentId = false;
        AbstractGrowingIO.getInstance().clearUserId();  // 清除 growingIO 用户 id
        CrashReport.setUserId(null);
        CrashReport.putUserData(MainApplication.getApplication(), "studentName", null);
        CrashReport.putUserData(MainApplication.getApplication(), "vc", AppInfoUtil.getVersionCode(MainApplication.getApplication()) + "");
        RxBus.getInstance().post(new RxEvents.LogoutEvent());
    }

    /**
     * A saved user without a student counts as logged out. In that case tracking is keyed by the
     * Android id with an empty phone.
     */
    public static void offlineLogin(Context context) {
        O2oUser userInfo = LoginPreferences.getLoginUserInfo(context);
        if (userInfo != null && userInfo.getStudent() != null) {
            AccountManager.getInstance().loginForAppInit(userInfo);
        } else {
            XiaoTracking.getInstance().updateUser(new UserParam(RomUtil.getAndroidId(MainApplication.getApplication()), ""));
        }
    }

    /**
     * Persists the user first, so offlineLogin on the next start restores this user.
     * user.getStudent() must be non-null, or this line throws NullPointerException.
     */
    public static void userLogin(O2oUser user) {
        LoginPreferences.setLoginUserInfo(MainApplication.getApplication(), user);
        LoginPreferences.setLastLoginStudentId(MainApplication.getApplication(), user.getStudent().getId());
        AccountManager.getInstance().login(user);
        DownloadHelper.getInstance().init();
    }

    /**
     * Clears the persisted data and resets the tracking user to the Android id, or to "" when that
     * is empty. It then clears the in-memory state and closes the Realm and download helpers.
     */
    public static void userLogout(boolean forceLogout) {
        LoginPreferences.setLoginUserInfo(MainApplication.getApplication(), null);
        LoginPreferences.setLoginUserOtherInfo(MainApplication.getApplication(), null);
        XiaoTracking.getInstance().updateUser(new UserParam(TextUtils.isEmpty(RomUtil.getAndroidId(MainApplication.getApplication())) ? "" : RomUtil.getAndroidId(MainApplication.getApplication()), ""));
        AccountManager.getInstance().logout();
        RealmManager.getInstance().logout();
        DownloadHelper.getInstance().close();
    }


    public O2oUser getLoginUser() {

        return mO2oUser;
    }

    public void refreshToken(String token) {
        if (!hasUserLogined()) {
            return;
        }
        mO2oUser.setToken(token);
        LoginPreferences.setLoginUserInfo(MainApplication.getApplication(), mO2oUser);
    }

    /**
     * Copies the current token onto the incoming user before replacing the held object, so the
     * session token carries over. No event is posted and hasStudentId is not recomputed.
     */
    public void update(O2oUser user) {
        if (!hasUserLogined()) {
            return;
        }
        user.setToken(mO2oUser.getToken());
        this.mO2oUser = user;
        this.mStudent = user.getStudent();
        CrashReport.putUserData(MainApplication.getApplication(), "studentName", mStudent.getName());
        LoginPreferences.setLoginUserInfo(MainApplication.getApplication(), user);
    }

    public boolean hasUserLogined() {

        return mO2oUser != null && mStudent != null;
    }

    /**
     * 需要在登录，获取到学生id以后调用
     */
    public void refreshStudentLogId() {
        // Reset first, so a null config, an empty id list or an id that is not found leaves it
        // false. For example, ids {"a","b"} with logged-in id "b" set it to true.
        hasStudentId = false;
        if (TextUtils.isEmpty(getLoginStudentId())
                || AppOssLogPreferences.getAppOssLogConfig(MainApplication.getApplication()) == null
                || AppOssLogPreferences.getAppOssLogConfig(MainApplication.getApplication()).getStudentIds().length <= 0)
            hasStudentId = false;
        else {
            String[] logStudentIds = AppOssLogPreferences.getAppOssLogConfig(MainApplication.getApplication()).getStudentIds();
            for (int i = 0; i < logStudentIds.length; i++) {
                if (logStudentIds[i].equals(getLoginStudentId())) {
                    hasStudentId = true;
                    break;
                }
            }
        }
    }

}
