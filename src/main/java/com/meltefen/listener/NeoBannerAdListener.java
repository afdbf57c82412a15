/*
 * Hands the caller the loaded banner View; show passes MelteFenInfo, while errors and close carry
 * a message string.
 */
package com.meltefen.listener;

import android.view.View;

import com.meltefen.ad.module.MelteFenInfo;

/**
 * Banner广告回调
 */
public interface NeoBannerAdListener {

    void onBannerLoaded(View bannerView);

    void onBannerError(String msg);

    void onBannerShow(MelteFenInfo melteFenInfo);

    void onBannerClick();

    void onBannerClose(String msg);
}
