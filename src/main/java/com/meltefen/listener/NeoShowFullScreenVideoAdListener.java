/*
 * Covers the full-screen video's show, with MelteFenInfo, plus click, close, playback start,
 * playback completion and a playback error with a message.
 */
package com.meltefen.listener;

import com.meltefen.ad.module.MelteFenInfo;

/**
 * 全屏视频展示回调
 */
public interface NeoShowFullScreenVideoAdListener {

    void onFullScreenVideoShow(MelteFenInfo melteFenInfo);

    void onFullScreenVideoClick();

    void onFullScreenVideoClose();

    void onFullScreenVideoVideoComplete();

    void onFullScreenVideoVideoError(String msg);

    void onFullScreenVideoVideoStart();
}
