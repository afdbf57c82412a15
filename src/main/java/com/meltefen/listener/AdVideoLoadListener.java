/*
 * Failure carries only a message string; no error code is passed.
 */
package com.meltefen.listener;

/**
 * 视频广告加载结果：先onAdLoadSuccess，缓存完成后onAdLoadCached
 */
public interface AdVideoLoadListener {

    void onAdLoadSuccess();

    void onFailure(String errorMessage);

    void onAdLoadCached();
}
