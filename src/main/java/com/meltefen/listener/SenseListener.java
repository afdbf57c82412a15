/*
 * Delivers the parsed SenseResponse on success, or an integer code and a message.
 */
package com.meltefen.listener;

import com.meltefen.model.response.SenseResponse;

/**
 * 策略接口回调
 */
public interface SenseListener {

    void onGetSenseSuccess(SenseResponse response);

    void onFailure(int code, String message);
}
