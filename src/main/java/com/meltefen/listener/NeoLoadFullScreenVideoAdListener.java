/*
 * A successful load yields a session id string; an error yields a message.
 */
package com.meltefen.listener;

/**
 * 全屏视频加载回调
 */
public interface NeoLoadFullScreenVideoAdListener {

    void onFullScreenVideoLoaded(String sessionId);

    void onFullScreenVideoError(String msg);
}
