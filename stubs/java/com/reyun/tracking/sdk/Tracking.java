// Replacement for the Reyun tracking SDK (com.reyun.tracking.sdk), which is not served anywhere:
// a device id made once and kept in the app's SharedPreferences, and the events it is given, in order.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Tracking {

    private static Application app;
    private static String appKey;
    private static String channelId;
    private static final List<String> events = new ArrayList<>();

    public static synchronized void initWithKeyAndChannelId(Application application, String key, String channel) {
        app = application;
        appKey = key;
        channelId = channel;
    }

    /** 设备ID：首次生成后保存在SharedPreferences中 */
    public static synchronized String getDeviceId() {
        SharedPreferences sp = app.getSharedPreferences("reyun_tracking", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /** 初始化之前的事件被忽略 */
    public static synchronized void setEvent(String event) {
        if (app == null) return;
        events.add(event);
    }

    public static synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
