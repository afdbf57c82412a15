/*
 * Requests slot strategy from GET_SENSE_URL through ActivateRequest.post, sharing its thread,
 * timeouts and main-thread delivery. Unlike activation, every reply that parses as JSON goes to
 * onGetSenseSuccess. onFailure receives transport, HTTP and JSON errors.
 */
package adsdk.internal.net;

import android.content.Context;

import com.meltefen.core.MelteFenConfig;
import com.meltefen.listener.SenseListener;
import com.meltefen.model.response.SenseResponse;

import org.json.JSONObject;

/**
 * 广告位策略请求：把参数 POST 到 MelteFenConfig.GET_SENSE_URL，在主线程解析并回调（调用方检查 code）。
 */
public class SenseRequest {

    private final JSONObject params;
    private final SenseListener listener;

    public SenseRequest(JSONObject params, SenseListener listener, Context context) {
        this.params = params;
        this.listener = listener;
    }

    public void execute() {
        ActivateRequest.post(MelteFenConfig.GET_SENSE_URL, params, new ActivateRequest.Reply() {
            @Override
            public void onReply(JSONObject json) {
                SenseResponse response = new SenseResponse();
                // Passes the value parse returns unchanged, even if it is null, whatever code the
                // reply holds.
                listener.onGetSenseSuccess(response.parse(json, response));
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }
}
