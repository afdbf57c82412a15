/*
 * Initialises the MelteFen SDK with the app id and key from manifest meta-data, then loads a
 * splash ad into a full-window container, but only if initialisation succeeded. Results reach the
 * framework through the AdListener: closing the splash calls onClose, while an init failure and a
 * splash error both call onError with code 400. Load, show and click events are only logged.
 */
package lib.core.roc;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoSplashAdListener;

import rentebex.listeners.AdListener;
import rentebex.modules.StartAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * MelteFenSDK is initialised here. The banner, interstitial, video and plugin classes call the SDK
 * without initialising it.
 */
public class RocStartAd extends StartAd{

    @Override
    public void onInit(final AdListener adListener) {
        ZLog.log("Neo初始化开始");
        MelteFenSDK.initSDK(Utils.getApplication(), Utils.getMetaDataKey("NEO_APPID"), Utils.getMetaDataKey("NEO_APPKEY"), new InitializeListener() {
            @Override
            public void onInitializeSuccess() {
                ZLog.log("Neo初始化完成");
                // The container covers the whole window and is passed to the slot as the splash
                // view, so the SDK draws the splash into it.
                FrameLayout layout = Utils.createContainer(Utils.getContext(), Utils.getWindowWidth(), Utils.getWindowHeight());
                MelteFenSlot slot = new MelteFenSlot.Builder()
                        .setSplashView(layout)
                        .setSenseId(Utils.getMetaDataKey("Neo_SPLASH_ID"))
                        .build();
                // Runs inside the init success callback, so a splash is never requested before the
                // SDK is ready.
                MelteFenSDK.loadSplashAd((Activity) Utils.getContext(), slot, new NeoSplashAdListener() {
                    @Override
                    public void onSplashLoaded() {
                        ZLog.log("hoban", "开屏广告请求成功");
                    }

                    @Override
                    public void onSplashError(String msg) {
                        ZLog.error("hoban", "开屏广告请求异常,message:" + msg);
                        // A failed splash reports 400, the same code as a failed init, so the
                        // listener cannot tell the two apart by code.
                        adListener.onError(400,msg);
                    }

                    @Override
                    public void onSplashShow(MelteFenInfo melteFenInfo) {
                        ZLog.log("hoban", "开屏广告展示");
                    }

                    @Override
                    public void onSplashClick() {
                        ZLog.log("hoban", "开屏广告点击");
                    }

                    @Override
                    public void onSplashClose() {
                        ZLog.log("hoban", "开屏广告关闭");
                        // Close is the only non-error event passed to the listener; loaded, show
                        // and click just log.
                        adListener.onClose();
                    }
                });
            }
            @Override
            public void onFailure(int i, String msg) {
                ZLog.error("Neo初始化失败:" + i + " msg:" + msg);
                // The SDK's own error code i is logged but replaced with 400 for the listener.
                adListener.onError(400,msg);

            }
        });
    }
}
