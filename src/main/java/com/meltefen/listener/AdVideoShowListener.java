/*
 * Separates a generic failure from a show-specific failure, each carrying a message.
 */
package com.meltefen.listener;

/**
 * 视频广告展示结果，供SDK内部使用
 */
public interface AdVideoShowListener {

    void onAdShowSuccess();

    void onFailure(String errorMessage);

    void onAdShowFailure(String errorMessage);
}
