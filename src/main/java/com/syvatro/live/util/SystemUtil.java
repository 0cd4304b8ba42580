/*
 * Finds the name of the current process by matching its pid against ActivityManager's running app
 * processes, then compares that name with the package name to tell whether this is the app's main
 * process.
 */
package com.syvatro.live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class SystemUtil {

    public final static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取当前运行的进程列表
        String processName = null;
        // Retries every 100 ms until a matching entry has a non-empty name, so the calling thread
        // blocks for as long as none is found. An interrupt is only printed, and the loop goes on.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
            if (lists == null) {
                lists = Collections.emptyList();
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    //进程ID号匹配，就返回该进程的名称。
                    processName = appProcess.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The main process carries the package name; processes declared with their own
        // android:process name do not match.
        return packageName.equals(processName);
    }

}
