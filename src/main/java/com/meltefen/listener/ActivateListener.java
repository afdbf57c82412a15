/*
 * Receives either the parsed ActivateResponse or an integer error code with a message.
 */
package com.meltefen.listener;

import com.meltefen.model.response.ActivateResponse;

/**
 * SDK激活接口回调
 */
public interface ActivateListener {

    void onActivateSuccess(ActivateResponse response);

    void onFailure(int code, String message);
}
