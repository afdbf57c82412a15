/*
 * Reads single keys from the application's manifest meta-data Bundle; each public method wraps get
 * with a fixed key. get queries PackageManager again on each call and converts the stored value
 * with String.valueOf.
 */
package adsdk.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用清单中的 meta-data，数字形式的值也按文本返回；不存在时为 null。
 */
public class MetaDataUtil {

    private static String get(Context context, String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns an integer entry such as 5 into "5". A present key whose value
            // is null yields the text "null".
            return data == null || !data.containsKey(key) ? null : String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("ROC_TOPON", "读取meta-data失败：" + key);
            return null;
        }
    }

    public static String getTrackingAppKey(Context context) {
        return get(context, "TRACKING_APPKEY");
    }

    public static String getChannelId(Context context) {
        return get(context, "UMENG_CHANNEL");
    }

    public static String getRecodeAppId(Context context) {
        return get(context, "RECODE_APPID");
    }

    public static String getRecodeAppKey(Context context) {
        return get(context, "RECODE_APPKEY");
    }

    public static String getDeviceIdType(Context context) {
        return get(context, "NEO_DEVICE_ID_TYPE");
    }

    /** 日志开关，未配置或不是数字时为 0。 */
    public static int getLogState(Context context) {
        try {
            // A missing key gives null, which Integer.parseInt rejects with NumberFormatException,
            // so that case also ends up as 0; "1" returns 1.
            return Integer.parseInt(get(context, "NEO_LOG_STATE"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** adSdkId 对应的广告平台适配类名（NEO_ADAPTER_&lt;adSdkId&gt;）。 */
    public static String getAdapterClass(Context context, int adSdkId) {
        // For example, adSdkId 7 reads the key NEO_ADAPTER_7.
        return get(context, "NEO_ADAPTER_" + adSdkId);
    }
}
