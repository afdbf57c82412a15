/*
 * Throttle for the whole process, keyed by action name; each public method passes a fixed key to
 * check. Loads and shows of one ad type use separate keys, so a recent load does not block a show.
 */
package adsdk.internal.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 防重复调用：同一动作距上次不足 ms 毫秒时返回 false，否则记下时间并返回 true。
 */
public class ClickChecker {

    private static ClickChecker instance;

    /**
     * Last accepted time per action. Rejected calls do not update it, so the window counts from
     * the last accepted call.
     */
    private final Map<String, Long> lastTimes = new HashMap<>();

    public static synchronized ClickChecker getInstance() {
        if (instance == null) instance = new ClickChecker();
        return instance;
    }

    /**
     * For example, with ms 1000, calls at 0, 600 and 1100 ms return true, false, true: 600 is
     * measured from 0, and 1100 minus 0 is not below 1000. An ms of 0 or less always returns true.
     * elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes.
     */
    private synchronized boolean check(String action, long ms) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(action);
        if (last != null && now - last < ms) return false;
        lastTimes.put(action, now);
        return true;
    }

    public boolean canLoadSplash(long ms) {
        return check("loadSplash", ms);
    }

    public boolean canLoadBanner(long ms) {
        return check("loadBanner", ms);
    }

    public boolean canLoadInterstitial(long ms) {
        return check("loadInterstitial", ms);
    }

    public boolean canShowInterstitial(long ms) {
        return check("showInterstitial", ms);
    }

    public boolean canLoadFullScreenVideo(long ms) {
        return check("loadFullScreenVideo", ms);
    }

    public boolean canShowFullScreenVideo(long ms) {
        return check("showFullScreenVideo", ms);
    }

    public boolean canLoadRewardVideo(long ms) {
        return check("loadRewardVideo", ms);
    }

    public boolean canShowRewardVideo(long ms) {
        return check("showRewardVideo", ms);
    }

    public boolean canLoadNativeExpress(long ms) {
        return check("loadNativeExpress", ms);
    }

    public boolean canShowNativeExpress(long ms) {
        return check("showNativeExpress", ms);
    }
}
