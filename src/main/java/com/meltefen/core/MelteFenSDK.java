/*
 * Static facade that forwards each public call to AdManager. initSDK hands the context, app ID,
 * key and listener to AdManager.initialize, and every other method reaches the manager through
 * getExistingInstance and delegates unchanged, so initSDK is the only method here that sets
 * anything up. Reward-video, full-screen and interstitial ads follow a load-then-show split, and
 * reward and full-screen video also get readiness checks. The class keeps no state of its own, so
 * every result, callback and ordering rule lives in AdManager and the listeners.
 */
package com.meltefen.core;

import android.app.Activity;
import android.content.Context;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

/**
 * @Description: 广告聚合SDK对外接口
 */
public class MelteFenSDK {

    /**
     * 聚合SDK初始化
     */
    public static void initSDK(Context context, String appId, String appKey, InitializeListener initializeListener) {
        // Returns nothing, so the caller learns whether initialization worked only through the
        // listener.
        AdManager.initialize(context, appId, appKey, initializeListener);
    }

    /**
     * Despite its name, it only forwards the activity to clearInitListener, and no ad object is
     * touched here.
     */
    public static void destory(Activity activity) {
        AdManager.getExistingInstance().clearInitListener(activity);
    }

    /**
     * 加载开屏广告
     *
     * @param activity 开屏展示Activity
     * @param listener 加载开屏广告监听
     */
    public static void loadSplashAd(Activity activity, MelteFenSlot adSlot, NeoSplashAdListener listener) {
        // Splash and banner ads have only a load call in this facade, with no separate show method
        // or readiness check.
        AdManager.getExistingInstance().loadSplashAd(activity, adSlot, listener);
    }

    /**
     * 加载Banner广告
     *
     * @param activity 广告展示Activity
     * @param listener 加载BannerAd监听
     */
    public static void loadBannerAd(Activity activity, MelteFenSlot adSlot, NeoBannerAdListener listener) {
        AdManager.getExistingInstance().loadBannerAd(activity, adSlot, listener);
    }

    /**
     * 加载Native广告
     *
     * @param activity        广告展示Activity
     * @param neoNativeAdSlot 指定加载的广告类型
     * @param listener        加载NativeAd监听
     */
    private static void loadNativeAd(Activity activity, MelteFenSlot neoNativeAdSlot, NeoNativeAdListener listener) {
        AdManager.getExistingInstance().loadNativeAd(activity, neoNativeAdSlot, listener);
    }

    /**
     * 加载格式化信息流广告
     *
     * @param activity         广告展示Activity
     * @param neoNativeAdSlot  指定加载的广告类型
     * @param listener         加载格式化广告监听
     */
    public static void loadNativeExpressAd(Activity activity, MelteFenSlot neoNativeAdSlot, NeoNativeExpressAdListener listener) {
        AdManager.getExistingInstance().loadNativeExpressAd(activity, neoNativeAdSlot, listener);
    }

    /**
     * 加载激励视频广告
     *
     * @param activity         广告展示Activity
     * @param neoRewardVideoAdSlot  指定加载的广告类型
     * @param listener         加载激励视频监听
     */
    public static void loadRewardVideoAd(Activity activity, MelteFenSlot neoRewardVideoAdSlot, NeoLoadRewardVideoAdListener listener) {
        // Loading and showing are split: the listener passed here reports loading, and a different
        // listener type is passed later to showRewardVideoAd.
        AdManager.getExistingInstance().loadRewardVideoAd(activity, neoRewardVideoAdSlot, listener);
    }

    /**
     * 激励视频广告是否准备好播放了
     */
    public static boolean rewardVideoIsReady() {
        // showRewardVideoAd takes no slot, so which ad it plays is decided inside AdManager rather
        // than by its arguments, and this check lets the caller test readiness before showing.
        return AdManager.getExistingInstance().isRewardVideoReady();
    }

    /**
     * 播放激励视频广告
     */
    public static void showRewardVideoAd(Activity activity, NeoShowRewardVideoAdListener listener) {
        AdManager.getExistingInstance().showRewardVideoAd(activity, listener);
    }

    /**
     * 加载全屏视频广告
     *
     * @param activity             广告展示Activity
     * @param neoFullScreenVideoAdSlot 指定加载的广告类型
     * @param listener             加载全屏视频监听
     */
    public static void loadFullScreenVideoAd(Activity activity, MelteFenSlot neoFullScreenVideoAdSlot, NeoLoadFullScreenVideoAdListener listener) {
        AdManager.getExistingInstance().loadFullScreenVideoAd(activity, neoFullScreenVideoAdSlot, listener);
    }

    /**
     * 全屏广告是否准备好播放了
     */
    public static boolean FullScreenVideoIsReady() {
        // Plays the same role for showFullScreenVideoAd that rewardVideoIsReady plays for reward
        // video, because that show call also takes no slot.
        return AdManager.getExistingInstance().isFullScreenVideoReady();
    }

    /**
     * 播放全屏广告
     */
    public static void showFullScreenVideoAd(Activity activity, NeoShowFullScreenVideoAdListener listener) {
        AdManager.getExistingInstance().showFullScreenVideoAd(activity, listener);
    }

    /**
     * 显示格式化信息流广告
     */
    public static void showNativeExpressAd(Activity activity, MelteFenSlot neoNativeExpressAdSlot, NeoShowNativeExpressListener listener) {
        // Unlike the other show methods, this one takes a slot again, so the slot given here
        // reaches AdManager together with the activity and listener.
        AdManager.getExistingInstance().showNativeExpressAd(activity, neoNativeExpressAdSlot, listener);
    }

    /**
     * 加载插屏广告
     *
     * @param activity         广告展示Activity
     * @param neoInterstitialAdSlot  指定加载的广告类型
     * @param listener         加载插屏视频监听
     */
    public static void loadInterstitialAd(Activity activity, MelteFenSlot neoInterstitialAdSlot, NeoLoadInterstitialAdListener listener) {
        AdManager.getExistingInstance().loadInterstitialAd(activity, neoInterstitialAdSlot, listener);
    }

    /**
     * 播放插屏广告
     */
    public static void showInterstitialAd(Activity activity, NeoShowInterstitialAdListener listener) {
        // This facade offers no readiness check for interstitials, unlike reward and full-screen
        // video, so the only interstitial calls are load and show.
        AdManager.getExistingInstance().showInterstitialAd(activity, listener);
    }
}
