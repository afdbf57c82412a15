/*
 * Wraps the private neo_ad_sdk SharedPreferences file. getInstance builds a new wrapper each time,
 * while Android returns the same preferences object for the same name within a process.
 */
package adsdk.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告SDK的 SharedPreferences 存取。
 */
public class PreferenceUtil {

    private static final String NAME = "neo_ad_sdk";

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    /** 不存在时返回空字符串。 */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
