/*
 * Holds process-wide mutable static settings for the ad SDK, namely a log tag, negative SDK error
 * codes, ad load and show state values starting at 0, and endpoint URLs built from two base URLs.
 */
package com.meltefen.core;

public class MelteFenConfig {

    // 调试日志TAG
    public static String DEBUG_TAG = "NEO_DEBUG";

    // sdk接口调用错误返回码
    public static int RET_CODE_TIMEOUT = -3; // SDK接口调用超时
    public static int RET_CODE_ERROR = -2; // SDK接口调用失败
    public static int RET_CODE_INVALID = -1; // SDK接口调用参数无效

    // 广告加载状态
    public static int loadState = 0;
    // 广告展示状态
    public static int showState = 0;

    // api域名
    public static String apiBaseUrl = "https://ad-api.example/api-root";

    public static String reportBaseUrl = "https://ad-api.example/api-root";

    /**
     * The endpoint strings are joined once when the class initializes, so reassigning apiBaseUrl
     * or reportBaseUrl later leaves them unchanged.
     */
    public static String INIT_URL = apiBaseUrl + "/api/init";

    public static String GET_SENSE_URL = apiBaseUrl + "/api/getsense";

    public static String REPORT_URL = reportBaseUrl + "/api/report";

    public static String WRONG_URL = reportBaseUrl + "/api/wrong";
}
