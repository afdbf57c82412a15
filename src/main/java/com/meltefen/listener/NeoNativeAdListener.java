package com.meltefen.listener;

/**
 * 原生广告回调（原生广告加载未开放）
 */
public interface NeoNativeAdListener {
}
