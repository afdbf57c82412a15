/*
 * Holds, in static fields for the whole process, the usable sources per slot, the ids of sources
 * that failed, a loaded flag per ad type and the last slot set for each of three ad types.
 * getAdSources is the read path: it copies the slot's list minus failed ids, so a source marked
 * failed stays hidden in every slot that lists it until resetState. Each ad type has a
 * set/is/clear trio over an int flag. None of the methods synchronize.
 */
package adsdk.internal.adapter;

import adsdk.internal.model.AdSource;

import com.meltefen.ad.module.MelteFenSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告源与已加载广告的状态。
 */
public class AdCache {

    private static final Map<String, List<AdSource>> sources = new HashMap<>();
    /**
     * Holds source ids, not slot ids, so one failure applies across all slots that contain the
     * source.
     */
    private static final Set<String> failedSources = new HashSet<>();

    /**
     * Only the value 1 reads as loaded; any other value, including the initial 0, reads as not
     * loaded.
     */
    private static int interstitialLoaded;
    private static int fullScreenVideoLoaded;
    private static int rewardVideoLoaded;
    private static int nativeExpressLoaded;

    private static MelteFenSlot interstitialSlot;
    private static MelteFenSlot fullScreenVideoSlot;
    private static MelteFenSlot rewardVideoSlot;

    /** 该广告位的广告源，去掉失败过的；从不为 null。 */
    public static List<AdSource> getAdSources(String senseId) {
        // Builds a new list on each call, so callers may change it without touching the cache. An
        // unknown senseId yields an empty list.
        List<AdSource> result = new ArrayList<>();
        List<AdSource> all = sources.get(senseId);
        if (all != null) {
            for (AdSource source : all) {
                if (!failedSources.contains(source.getSourceId())) result.add(source);
            }
        }
        return result;
    }

    public static void setAdSources(String senseId, List<AdSource> list) {
        // Copies the given list so later changes to the caller's list do not reach the cache. A
        // null list throws here.
        sources.put(senseId, new ArrayList<>(list));
    }

    public static boolean hasAdSources(String senseId) {
        // True only if at least one source for the slot is not marked failed; it builds a full
        // copy to decide.
        return !getAdSources(senseId).isEmpty();
    }

    public static void markSourceFailed(String sourceId) {
        failedSources.add(sourceId);
    }

    /** 清除失败标记与所有广告源，下次加载重新向服务器请求。 */
    public static void resetState() {
        // After this, hasAdSources is false for every slot until setAdSources runs again.
        failedSources.clear();
        sources.clear();
    }

    public static void setInterstitialLoaded(int loaded) {
        // The value is stored as given. For example, setInterstitialLoaded(2) stores 2, yet
        // isInterstitialLoaded stays false.
        interstitialLoaded = loaded;
    }

    public static boolean isInterstitialLoaded() {
        return interstitialLoaded == 1;
    }

    public static void clearInterstitial() {
        interstitialLoaded = 0;
    }

    public static void setFullScreenVideoLoaded(int loaded) {
        fullScreenVideoLoaded = loaded;
    }

    public static boolean isFullScreenVideoLoaded() {
        return fullScreenVideoLoaded == 1;
    }

    public static void clearFullScreenVideo() {
        fullScreenVideoLoaded = 0;
    }

    public static void setRewardVideoLoaded(int loaded) {
        rewardVideoLoaded = loaded;
    }

    public static boolean isRewardVideoLoaded() {
        return rewardVideoLoaded == 1;
    }

    public static void clearRewardVideo() {
        rewardVideoLoaded = 0;
    }

    public static void setNativeExpressLoaded(int loaded) {
        nativeExpressLoaded = loaded;
    }

    public static boolean isNativeExpressLoaded() {
        return nativeExpressLoaded == 1;
    }

    public static void clearNativeExpress() {
        nativeExpressLoaded = 0;
    }

    public static void setInterstitialSlot(MelteFenSlot slot) {
        interstitialSlot = slot;
    }

    public static void setFullScreenVideoSlot(MelteFenSlot slot) {
        fullScreenVideoSlot = slot;
    }

    public static void setRewardVideoSlot(MelteFenSlot slot) {
        rewardVideoSlot = slot;
    }
}
