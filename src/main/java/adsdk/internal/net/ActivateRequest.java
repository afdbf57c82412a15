/*
 * Sends the activation call and also hosts the shared POST helper that SenseRequest uses. post
 * runs send on a new thread named neo-ad-request and hands every outcome to the main looper
 * through a Handler, so Reply and ActivateListener callbacks run on the main thread. execute reads
 * the body with ActivateResponse and treats a null parse result as a failure. Each call to execute
 * starts its own thread.
 */
package adsdk.internal.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltefen.core.MelteFenConfig;
import com.meltefen.listener.ActivateListener;
import com.meltefen.model.response.ActivateResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 激活请求：把参数 POST 到 MelteFenConfig.INIT_URL，结果在主线程回调。
 */
public class ActivateRequest {

    /**
     * Applied separately to connecting and to each read, so one call may wait longer than 10
     * seconds in total.
     */
    private static final int TIMEOUT_MS = 10_000;

    /** 一次 POST 的结果，在主线程回调。 */
    interface Reply {
        void onReply(JSONObject json);

        void onFailure(int code, String message);
    }

    private final JSONObject params;
    private final ActivateListener listener;

    public ActivateRequest(JSONObject params, ActivateListener listener, Context context) {
        this.params = params;
        this.listener = listener;
    }

    public void execute() {
        // INIT_URL is read when execute runs, so a change to MelteFenConfig made before this call
        // takes effect.
        post(MelteFenConfig.INIT_URL, params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                ActivateResponse response = new ActivateResponse();
                // A null parse result is reported as a failure. optInt and optString give 0 and an
                // empty string when the body lacks code or message.
                if (response.parse(json, response) == null) {
                    listener.onFailure(json.optInt("code"), json.optString("message"));
                } else {
                    listener.onActivateSuccess(response);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /** 在后台线程 POST JSON（UTF-8，连接与读取各超时 10 秒），结果交给主线程。 */
    static void post(final String url, final JSONObject body, final Reply reply) {
        // Created on the calling thread but bound to the main looper, so results reach the main
        // thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // A body that is not a JSON object throws JSONException here and is reported as
                // RET_CODE_ERROR, like a non-200 status or an I/O error.
                JSONObject json = new JSONObject(send(url, body));
                main.post(() -> reply.onReply(json));
            } catch (SocketTimeoutException e) {
                int code = MelteFenConfig.RET_CODE_TIMEOUT;
                main.post(() -> reply.onFailure(code, "请求超时：" + url));
            } catch (Exception e) {
                int code = MelteFenConfig.RET_CODE_ERROR;
                main.post(() -> reply.onFailure(code, "请求失败：" + e));
            }
        }, "neo-ad-request").start();
    }

    private static String send(String url, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Closing the output stream finishes the request body before getResponseCode waits for
            // the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an IOException that
            // carries the status.
            if (status != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + status);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until end of stream; the whole body is held in memory.
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // disconnect runs even when the write or the read throws.
            connection.disconnect();
        }
    }
}
