/*
 * The loaded callback carries a session id; the error callback carries a message.
 */
package com.meltefen.listener;

/**
 * 激励视频加载回调
 */
public interface NeoLoadRewardVideoAdListener {

    void onRewardVideoLoaded(String sessionId);

    void onRewardVideoError(String msg);
}
