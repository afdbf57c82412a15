/*
 * Covers splash loading, an error with a message, show with MelteFenInfo, click and close.
 */
package com.meltefen.listener;

import com.meltefen.ad.module.MelteFenInfo;

/**
 * 开屏广告回调
 */
public interface NeoSplashAdListener {

    void onSplashLoaded();

    void onSplashError(String msg);

    void onSplashShow(MelteFenInfo melteFenInfo);

    void onSplashClick();

    void onSplashClose();
}
