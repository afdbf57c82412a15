/*
 * Success passes a session id string; failure passes only a message.
 */
package com.meltefen.listener;

/**
 * 插屏广告加载回调
 */
public interface NeoLoadInterstitialAdListener {

    void onInterstitialLoaded(String sessionId);

    void onInterstitialError(String msg);
}
