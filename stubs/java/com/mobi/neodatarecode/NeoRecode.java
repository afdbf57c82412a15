// Replacement for the NeoRecode data SDK (com.mobi.neodatarecode), which is not served anywhere:
// it keeps the app's session times and user activities inside the app's own process.
package com.mobi.neodatarecode;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NeoRecode {

    private static String appId;
    private static String appKey;
    private static long resumeTime;
    private static long pauseTime;
    private static long sessionTime;
    private static boolean resumed;
    private static final List<String> activities = new ArrayList<>();

    /** 设备信息：这里没有OAID提供方，OAID为空 */
    public static class EquipmentInfo {
        public String getOaid() {
            return "";
        }
    }

    public static void initializeSdk(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static EquipmentInfo getEquipmentInfo() {
        return new EquipmentInfo();
    }

    public static synchronized void onResume() {
        resumeTime = System.currentTimeMillis();
        resumed = true;
    }

    public static synchronized void onPause() {
        endSession();
    }

    public static synchronized void onDestory() {
        endSession();
    }

    public static synchronized void setUserActivity(String activity) {
        activities.add(activity);
    }

    public static synchronized List<String> getUserActivities() {
        return Collections.unmodifiableList(new ArrayList<>(activities));
    }

    public static synchronized boolean isResumed() {
        return resumed;
    }

    /** 结束当前会话，累计本次会话时长 */
    private static void endSession() {
        if (!resumed) return;
        pauseTime = System.currentTimeMillis();
        sessionTime += pauseTime - resumeTime;
        resumed = false;
    }
}
