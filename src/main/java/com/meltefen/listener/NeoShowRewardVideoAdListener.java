/*
 * The reward is a separate callback from video completion; show passes MelteFenInfo, and video
 * errors carry a message.
 */
package com.meltefen.listener;

import com.meltefen.ad.module.MelteFenInfo;

/**
 * 激励视频展示回调
 */
public interface NeoShowRewardVideoAdListener {

    void onRewardVideoShow(MelteFenInfo melteFenInfo);

    void onReward();

    void onVideoComplete();

    void onRewardVideoClose();

    void onRewardVideoClick();

    void onVideoError(String msg);
}
