/*
 * Holds the device and app data that is attached to every event. init must run once before this
 * data is used; it fills the fields from the Context and the platform, and returns false when no
 * channel source can be found. The setters let each value be replaced afterwards. toLog in
 * TrackingBO reads these fields through the getters.
 */
package com.xiao.tracking.core.entity.param;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiao.tracking.Constants;
import com.xiao.tracking.util.AppUtil;
import com.xiao.tracking.util.DeviceUtil;
import com.xiao.tracking.util.LogUtil;
import com.xiao.tracking.util.SystemUtil;
import cn.welvitor.player.util.DisplayUtil;

public class IntervalParams {

    /**
     * Starts as an empty string; init does not assign it, so it stays empty unless setDevice_id is
     * called.
     */
    private String device_id = "";
    @Constants.ClicentType
    private String client_type;
    private String device_name;
    private String device_version;//系统版本
    private String ratio;//屏幕分辨率
    private String channel_source;//渠道来源
    private String app_version_code;//App版本号
    private String app_version;//app版本名称
    private String sdk_version;
    @Constants.ProjectType
    int project_type = 1;
    private String uuid;


    public String getApp_version() {
        return app_version;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public String getChannel_source() {
        return channel_source;
    }

    public String getClient_type() {
        return client_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public int getProject_type() {
        return project_type;
    }

    public String getRatio() {
        return ratio;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Gathers the device, screen, channel and version data from the Context. It returns false if
     * the channel is empty, and in that case app_version, app_version_code and sdk_version stay
     * unset. When it returns false, the device fields are already filled.
     */
    public boolean init(Context context, String channelSourceByConfig) {
        DeviceUtil.initDeviceId(context);
        // The value is "phone" or "pad", depending on the DisplayUtil check.
        this.client_type = DisplayUtil.isPhone(context) ? "phone" : "pad";
        this.device_name = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
        this.device_version = SystemUtil.getSystemVersion();
        // Width and height are joined with "*", e.g. 1080 and 2340 give "1080*2340".
        this.ratio = DisplayUtil.getRealDisplayWidth(context) + "*" + DisplayUtil.getRealDisplayHeight(context);
        // A non-empty configured channel takes priority; otherwise the channel is read from the
        // manifest meta-data key XiaoTracking_CHANNEL.
        if (TextUtils.isEmpty(channelSourceByConfig)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    String skipTime = appInfo.metaData.getString("XiaoTracking_CHANNEL");
                    this.channel_source = skipTime;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            this.channel_source = channelSourceByConfig;
        }
        // This is also reached when the package lookup fails or the meta-data has no such key,
        // since the channel then stays null.
        if (TextUtils.isEmpty(this.channel_source)) {
            LogUtil.logError("初始化SDK失败:" + "XiaoTracking_CHANNEL为空,请在AndroidMainfest配置或通过Config传入");
            return false;
        }
        // Version fields are filled only after the channel check passes.
        this.app_version = AppUtil.getVerName(context);
        this.app_version_code = AppUtil.getVersionCode(context) + "";
        this.sdk_version = "1.1.6";
        return true;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setChannel_source(String channel_source) {
        this.channel_source = channel_source;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setProject_type(int project_type) {
        this.project_type = project_type;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "IntervalParams{" +
                "device_id='" + device_id + '\'' +
                ", client_type='" + client_type + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_version='" + device_version + '\'' +
                ", ratio='" + ratio + '\'' +
                ", channel_source='" + channel_source + '\'' +
                ", app_version_code='" + app_version_code + '\'' +
                ", app_version='" + app_version + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
