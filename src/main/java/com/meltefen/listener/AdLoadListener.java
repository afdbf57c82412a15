/*
 * Reports a platform load as a bare success or as a failure message.
 */
package com.meltefen.listener;

/**
 * 广告平台加载结果，供SDK内部使用
 */
public interface AdLoadListener {

    void onAdLoadSuccess();

    void onFailure(String errorMessage);
}
