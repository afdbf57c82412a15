/*
 * Show passes MelteFenInfo; click and close carry nothing; show errors carry a message string.
 */
package com.meltefen.listener;

import com.meltefen.ad.module.MelteFenInfo;

/**
 * 插屏广告展示回调
 */
public interface NeoShowInterstitialAdListener {

    void onInterstitialShow(MelteFenInfo melteFenInfo);

    void onInterstitialClick();

    void onInterstitialClose();

    void onAdShowError(String msg);
}
