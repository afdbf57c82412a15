/*
 * Maps an adSdkId to an adapter class name from manifest meta-data and instantiates that class by
 * reflection through its no-argument constructor. resolve and create can be used separately.
 * initSdk chains them and skips initialization when either step yields null.
 */
package adsdk.internal.adapter;

import adsdk.internal.util.LogUtil;
import adsdk.internal.util.MetaDataUtil;

import android.content.Context;

import com.meltefen.core.AdManager;

/**
 * 按清单 meta-data（NEO_ADAPTER_&lt;adSdkId&gt;）创建广告平台适配器。
 */
public class AdInterfaceFactory {

    /** adSdkId 对应的适配类名，未配置时为 null。 */
    public static String resolve(int adSdkId) {
        return MetaDataUtil.getAdapterClass(AdManager.appContext, adSdkId);
    }

    /** 新建适配器；类名为空、类不存在或未实现 AdInterface 时返回 null。 */
    public static AdInterface create(String className) {
        if (className == null) {
            LogUtil.error("ROC_TOPON", "未配置广告平台适配类");
            return null;
        }
        try {
            // asSubclass throws ClassCastException for a class that does not implement
            // AdInterface. A class without a usable no-argument constructor, or a constructor that
            // throws, also lands in the catch.
            return Class.forName(className).asSubclass(AdInterface.class).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.error("ROC_TOPON", "广告平台适配类创建失败：" + className + " " + e);
            return null;
        }
    }

    /** 创建 adSdkId 的适配器并初始化其广告平台。 */
    public static void initSdk(Context context, int adSdkId, String sdkInitId, String sdkInitKey) {
        AdInterface adapter = create(resolve(adSdkId));
        if (adapter != null) adapter.initSdk(context, sdkInitId, sdkInitKey);
    }
}
