/*
 * Success carries no arguments; errors carry a message string.
 */
package com.meltefen.listener;

/**
 * 原生模板广告加载回调
 */
public interface NeoNativeExpressAdListener {

    void onNativeExpressAdLoaded();

    void onLoadError(String msg);
}
