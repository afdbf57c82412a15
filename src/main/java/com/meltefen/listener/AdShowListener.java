/*
 * Reports showing success, a failure with a message, and the ad's closing.
 */
package com.meltefen.listener;

/**
 * 广告平台展示结果，供SDK内部使用
 */
public interface AdShowListener {

    void onAdShowSuccess();

    void onFailure(String errorMessage);

    void onClose();
}
