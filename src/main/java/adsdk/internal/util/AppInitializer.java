/*
 * Lazily created singleton for the whole process that keeps the application Context and the appId
 * passed to init. getInstance is synchronized, so concurrent first calls still create only one
 * instance.
 */
package adsdk.internal.util;

import android.content.Context;

/**
 * 保存应用的 Context 与 appId。
 */
public class AppInitializer {

    private static AppInitializer instance;

    private Context context;
    private String appId;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) instance = new AppInitializer();
        return instance;
    }

    public void init(Context context, String appId) {
        // Keeps the application context rather than the one given, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
