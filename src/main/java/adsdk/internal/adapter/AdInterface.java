/*
 * Contract every ad-platform adapter implements; AdInterfaceFactory builds implementations by
 * class name and calls initSdk on them. Splash and banner take a single load call that also
 * receives the show listener. Interstitial, full-screen video, reward video and native express
 * each split into a load call and a later show call. The two ready checks let a caller ask whether
 * a video can be shown before calling show.
 */
package adsdk.internal.adapter;

import android.app.Activity;
import android.content.Context;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

/**
 * 一个广告平台的适配器。每次加载由AdManager新建实例；插屏、视频和原生模板在同一实例上展示已加载的广告。
 * 视频加载成功时先回调onAdLoadSuccess，再回调onAdLoadCached。
 */
public interface AdInterface {

    /**
     * Called by AdInterfaceFactory.initSdk right after the adapter is constructed.
     */
    void initSdk(Context context, String sdkInitId, String sdkInitKey);

    void loadSplashAd(Activity activity, MelteFenSlot slot, NeoSplashAdListener listener, AdShowListener showListener);

    void loadBannerAd(Activity activity, MelteFenSlot slot, NeoBannerAdListener listener, AdShowListener showListener);

    /**
     * Receives only a load listener; the display listeners are passed to showInterstitialAd later.
     */
    void loadInterstitialAd(Activity activity, MelteFenSlot slot, AdLoadListener loadListener);

    void showInterstitialAd(Activity activity, MelteFenSlot slot, NeoShowInterstitialAdListener listener, AdShowListener showListener);

    void loadFullScreenVideoAd(Activity activity, MelteFenSlot slot, AdVideoLoadListener loadListener);

    void showFullScreenVideoAd(Activity activity, MelteFenSlot slot, NeoShowFullScreenVideoAdListener listener, AdVideoShowListener showListener);

    /**
     * Answers for this instance only, which is the one that ran loadFullScreenVideoAd.
     */
    boolean isFullScreenVideoReady();

    void loadRewardVideoAd(Activity activity, MelteFenSlot slot, AdVideoLoadListener loadListener);

    void showRewardVideoAd(Activity activity, MelteFenSlot slot, NeoShowRewardVideoAdListener listener, AdVideoShowListener showListener);

    boolean isRewardVideoReady();

    /**
     * Takes both a platform listener and a load listener; display happens in showloadNativeAd.
     */
    void loadNativeExpressAd(Activity activity, MelteFenSlot slot, NeoNativeExpressAdListener listener, AdLoadListener loadListener);

    void showloadNativeAd(Activity activity, MelteFenSlot slot, NeoShowNativeExpressListener listener, AdShowListener showListener);
}
