/*
 * Collects request parameters: the package name, versionName and versionCode from PackageManager,
 * deviceId and androidId from the existing AdManager, and the model and OS release from Build.
 */
package adsdk.internal.util;

import adsdk.internal.model.request.RequestParams;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meltefen.core.AdManager;

/**
 * 生成请求公共参数：应用的 appId、包名、版本，设备的 deviceId、androidId、型号、系统版本。
 */
public class RequestParamsUtil {

    /**
     * info.versionCode is the deprecated int field, which is why the warning is suppressed; it
     * widens into the long field.
     */
    @SuppressWarnings("deprecation")
    public static RequestParams create(Context context, String appId, String appKey) {
        String versionName = null;
        long versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("ROC_TOPON", "读取应用版本失败：" + e.getMessage());
        }
        // An AdManager instance must already exist; its deviceId and androidId are read as they
        // stand at this moment.
        AdManager manager = AdManager.getExistingInstance();
        return new RequestParams(
                new RequestParams.ApplicationInformation(appId, context.getPackageName(), versionName, versionCode),
                new RequestParams.DeviceInformation(manager.deviceId, manager.androidId, Build.MODEL, Build.VERSION.RELEASE));
    }
}
