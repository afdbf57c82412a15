/*
 * Loads one MelteFen banner into a full-width container whose height is the width divided by 6.4,
 * keeps it hidden once loaded, and lets the framework switch its visibility. onInit builds the
 * container and starts the only load. The SDK callback stores the returned view in _bannerView,
 * which also serves as the loaded flag, so onShow and onClose do nothing until that callback has
 * fired. onLoad is empty and the error callback only logs, so a failed load is not retried here.
 */
package lib.core.roc;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.NeoBannerAdListener;

import rentebex.listeners.AdListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class BannerAd extends rentebex.modules.BannerAd {

    /**
     * Null until onBannerLoaded runs; isLoaded reports true once it is set.
     */
    public View _bannerView;
    public FrameLayout layout;


    @Override
    public void onInit(final AdListener listener) {
        int width = Utils.getWindowWidth();
        // Example: a 1080-pixel-wide window gives 1080 / 6.4 = 168.75, which the int cast
        // truncates to a 168-pixel-high container.
        int height = (int)(width / 6.4F);
        layout = Utils.createContainer(Utils.getContext(), width, height);
        // The layout is assigned before loading starts because onBannerLoaded adds the view to it.
        loadBannerAd();
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onClose() {
        if(isLoaded()) {
            ZLog.log("隐藏横幅");
            _bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        if(isLoaded()){
            _bannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Boolean isLoaded() {
        return _bannerView != null;
    }




    private void loadBannerAd() {
        // The size is recomputed with the same 6.4 ratio so the requested banner matches the
        // container built in onInit.
        int width =Utils.getWindowWidth();
        MelteFenSlot slot = new MelteFenSlot.Builder()
                .setSenseId(Utils.getMetaDataKey("Neo_BANNER_ID"))
                .setBannerViewWidth(width)
                .setBanerViewHeight((int)(width / 6.4F))
                .build();
        // Utils.getContext() is cast to Activity, so it must be an Activity at the time of the
        // call.
        MelteFenSDK.loadBannerAd((Activity) Utils.getContext(), slot, new NeoBannerAdListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                ZLog.log("neoadsdk_demo", "Banner广告请求成功");
                _bannerView = bannerView;
                layout.addView(_bannerView);
                // The banner is attached hidden and only becomes visible when onShow is called.
                _bannerView.setVisibility(View.GONE);
            }

            @Override
            public void onBannerError(String msg) {
                ZLog.error("neoadsdk_demo", "Banner广告请求异常:" + msg);
            }

            @Override
            public void onBannerShow(MelteFenInfo melteFenInfo) {
                ZLog.log("neoadsdk_demo", "Banner广告展示");
            }

            @Override
            public void onBannerClick() {
                ZLog.log("neoadsdk_demo", "Banner广告点击");
            }

            @Override
            public void onBannerClose(String msg) {
                ZLog.log("neoadsdk_demo", "Banner广告关闭:" + msg);
            }
        });
    }



}
