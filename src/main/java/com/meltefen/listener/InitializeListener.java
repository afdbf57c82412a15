/*
 * Reports aggregated initialisation as success, or as failure with an integer code and message.
 */
package com.meltefen.listener;

/**
 * 聚合SDK初始化回调
 */
public interface InitializeListener {

    void onInitializeSuccess();

    void onFailure(int code, String message);
}
