/*
 * Builds the common request body for the SDK's server calls. build gathers app and device data
 * through RequestParamsUtil.create, then writes appId, appKey and two nested objects into the
 * caller's JSONObject, changing and returning that same object. The two nested classes are
 * immutable holders that each produce a fresh JSONObject.
 */
package adsdk.internal.model.request;

import adsdk.internal.util.LogUtil;
import adsdk.internal.util.RequestParamsUtil;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求的公共参数：应用信息与设备信息。
 */
public class RequestParams {

    public ApplicationInformation applicationInformation;
    public DeviceInformation deviceInformation;

    public RequestParams(ApplicationInformation applicationInformation, DeviceInformation deviceInformation) {
        this.applicationInformation = applicationInformation;
        this.deviceInformation = deviceInformation;
    }

    /** 向 json 填入 appId、appKey 与两项信息并返回它。 */
    public static JSONObject build(Context context, JSONObject json, String appId, String appKey) {
        // An AdManager instance must already exist, because RequestParamsUtil.create reads
        // deviceId and androidId from it.
        RequestParams params = RequestParamsUtil.create(context, appId, appKey);
        try {
            json.put("appId", appId);
            json.put("appKey", appKey);
            json.put("applicationInformation", params.applicationInformation.toJson());
            json.put("deviceInformation", params.deviceInformation.toJson());
        } catch (JSONException e) {
            LogUtil.error("ROC_TOPON", "请求参数生成失败：" + e.getMessage());
        }
        return json;
    }

    public static class ApplicationInformation {
        private final String appId;
        private final String packageName;
        private final String versionName;
        private final long versionCode;

        public ApplicationInformation(String appId, String packageName, String versionName, long versionCode) {
            this.appId = appId;
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public JSONObject toJson() throws JSONException {
            // JSONObject.put with a null value removes the key, so a null versionName is simply
            // absent from the output.
            return new JSONObject().put("appId", appId).put("packageName", packageName)
                    .put("versionName", versionName).put("versionCode", versionCode);
        }
    }

    public static class DeviceInformation {
        private final String deviceId;
        private final String androidId;
        private final String model;
        private final String osVersion;

        public DeviceInformation(String deviceId, String androidId, String model, String osVersion) {
            this.deviceId = deviceId;
            this.androidId = androidId;
            this.model = model;
            this.osVersion = osVersion;
        }

        /**
         * For the same reason, a null deviceId or androidId is left out of the object.
         */
        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("deviceId", deviceId).put("androidId", androidId)
                    .put("model", model).put("osVersion", osVersion);
        }
    }
}
