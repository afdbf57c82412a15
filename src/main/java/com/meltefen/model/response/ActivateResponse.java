/*
 * Model for the SDK activation reply. parse copies the JSON top-level code and message into the
 * object it is given. On code 200 it also reads the result object's URLs, token, show flag,
 * sameday and logShow, and maps sdkList into NeoSdkList items with fastjson. Any other code makes
 * it return null, and success returns the same object that was passed in. Most fields are public
 * as well as reachable through plain accessors.
 */
package com.meltefen.model.response;

import adsdk.internal.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 激活SDK接口返回数据
 */
public class ActivateResponse {
    /**
     * Unboxed when compared with the int retCode, so the == test in parse compares numbers.
     */
    private final Integer SUCCESS_CODE = 200;

    private int retCode;
    private String retMessage;

    public String token;

    public String interfaceUrl;
    public String reportUrl;
    public List<NeoSdkList> sdkList;
    public boolean show;
    public String sameDay;
    /**
     * Starts at 1, but parse overwrites it with optInt, which yields 0 when a result object lacks
     * logShow.
     */
    public int logShow = 1;

    @Override
    public String toString() {
        return "ActivateResponse{" +
                "ActivateSuc=" + SUCCESS_CODE +
                ", retCode=" + retCode +
                ", retMessage='" + retMessage + '\'' +
                ", token='" + token + '\'' +
                ", interfaceUrl='" + interfaceUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", sdkList=" + sdkList +
                ", show=" + show +
                ", sameDay='" + sameDay + '\'' +
                ", logShow=" + logShow +
                '}';
    }

    public ActivateResponse parse(JSONObject info, ActivateResponse activateResponse) {
        LogUtil.debug("ActivateResponse", "response:" + info);
        // optInt and optString do not throw on missing keys: a missing code becomes 0, which then
        // fails the 200 check.
        activateResponse.setRetCode(info.optInt("code")); // code
        activateResponse.setRetMessage(info.optString("message")); // message
        if (getRetCode() == SUCCESS_CODE) {
            JSONObject resultJson = info.optJSONObject("result");
            // A 200 reply without a result object still returns the object, with only code and
            // message filled in by this call.
            if (resultJson != null) {
                activateResponse.setInterfaceUrl(resultJson.optString("interfaceUrl"));
                activateResponse.setReportUrl(resultJson.optString("reportUrl"));
                activateResponse.setToken(resultJson.optString("token"));
                activateResponse.setShow(resultJson.optBoolean("show"));
                activateResponse.setSameDay(resultJson.optString("sameday"));
                activateResponse.setLogShow(resultJson.optInt("logShow"));
                // If sdkList is absent or not an array, sdkList keeps whatever value it had before
                // the call.
                JSONArray sdkListJson = resultJson.optJSONArray("sdkList");
                if (sdkListJson != null) {
                    LogUtil.debug("ActivateResponse", "sdkListJson:" + sdkListJson);
                    // Sends the org.json array through its string form so fastjson can bind each
                    // element to NeoSdkList, and nothing here catches a binding error, so one
                    // would propagate out of parse.
                    List<NeoSdkList> neoSdkLists = com.alibaba.fastjson.JSONArray.parseArray(sdkListJson.toString(), NeoSdkList.class);
                    LogUtil.debug("ActivateResponse", "neoSdkLists size:" + neoSdkLists.size() + "   " + neoSdkLists.toString());
                    activateResponse.setSdkList(neoSdkLists);
                }
            }
        } else {
            // Callers get null here rather than the object, so the code and message set above are
            // not visible through the return value.
            return null;
        }

        return activateResponse;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public void setLogShow(int logShow) {
        this.logShow = logShow;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public void setSdkList(List<NeoSdkList> sdkList) {
        this.sdkList = sdkList;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getLogShow() {
        return logShow;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<NeoSdkList> getSdkList() {
        return sdkList;
    }

    public boolean isShow() {
        return show;
    }

    public String getToken() {
        return token;
    }
}
