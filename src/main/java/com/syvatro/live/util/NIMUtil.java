/*
 * Determines the current process's name and whether it is the app's main process, whose name
 * equals the package name. getProcessName first reads the kernel's cmdline entry for this pid and
 * falls back to polling ActivityManager when that read fails; isMainProcess compares the result
 * with the package name. The class also has a null-or-empty collection check and a scan of running
 * processes for the main one.
 */
package com.syvatro.live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;

public final class NIMUtil {

    private NIMUtil() {
    }

    /**
     * Returns null on any exception, which triggers the ActivityManager fallback; an empty file
     * yields an empty string rather than null.
     */
    private static String readProcessCmdline() {
        StringBuilder cmdline = new StringBuilder();
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            String cmdlineFile = "/proc/" + pid + "/cmdline";
            // ISO-8859-1 maps each byte to exactly one char, so the bytes are copied unchanged.
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(cmdlineFile), "iso-8859-1"));
            int c;
            // read returns 0 at the NUL that ends the process name and -1 at end of file, so only
            // the name is kept, without any arguments.
            while ((c = reader.read()) > 0) {
                cmdline.append((char) c);
            }
            return cmdline.toString();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String findRunningProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        String processName = null;
        // Loops until this pid appears with a non-empty name, sleeping 100 ms between scans; the
        // caller blocks meanwhile, and an interrupt is only printed.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    if (processInfo.pid == android.os.Process.myPid()) {
                        processName = processInfo.processName;
                        break;
                    }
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


    public static String getProcessName(Context context) {
        String name = readProcessCmdline();
        if (name == null) {
            name = findRunningProcessName(context);
        }
        return name;
    }

    /**
     * 判断集合是否为空
     *
     * @param c
     * @return
     */
    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    /**
     * 是否是应用主进程
     *
     * @param context 上下文
     * @return true 表示是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        Context app = context.getApplicationContext();

        // Example: for package com.example.app, a process named com.example.app:push does not
        // match, so the result is false.
        return app.getPackageName().equals(NIMUtil.getProcessName(context));
    }

    /**
     * 获取主进程是否启动
     *
     * @param context
     */
    public static boolean isMainProcessLive(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = manager
                    .getRunningAppProcesses();
            if (appProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                    // Matches only a process named exactly the package, so secondary processes
                    // with a suffix do not count.
                    if (appProcessInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
