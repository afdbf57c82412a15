package adsdk.internal.util;

import android.util.Log;

import com.meltefen.core.MelteFenConfig;

/**
 * 广告SDK日志：debug/info/warn 仅在 MelteFenConfig.loadState == 1 时输出，error 总是输出。
 */
public class LogUtil {

    /**
     * Reads loadState on every call, so a change takes effect at once; any value other than 1
     * mutes everything but error.
     */
    private static boolean enabled() {
        return MelteFenConfig.loadState == 1;
    }

    public static void debug(String tag, String msg) {
        if (enabled()) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled()) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled()) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
