/*
 * Besides show, reports click, close and a show error with a message string.
 */
package com.meltefen.listener;

import android.view.View;

/**
 * 原生模板广告展示回调：展示时交给调用方广告的View，由调用方放置
 */
public interface NeoShowNativeExpressListener {

    void onNativeExpressShow(View adView);

    void onNativeExpressClick();

    void onNativeExpressClose();

    void onShowError(String msg);
}
