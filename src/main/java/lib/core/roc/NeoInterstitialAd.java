/*
 * Shows a MelteFen interstitial on demand: each onShow call loads a fresh ad and shows it as soon
 * as it has loaded, passing show, click, close and error events to the listener saved by onInit.
 * Load failures are reported with code 400 and show failures with code 500. Nothing is preloaded
 * and isLoaded always answers true, so the framework may call onShow at any time. onInit must run
 * before onShow because every callback uses the saved listener.
 */
package lib.core.roc;

import android.app.Activity;

import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;

import rentebex.listeners.AdListener;
import rentebex.modules.InterstitialAd;
import rentebex.utils.Utils;

public class NeoInterstitialAd extends InterstitialAd {


    private AdListener _listener = null;

    @Override
    public void onInit(AdListener listener) {
        _listener = listener;
    }

    @Override
    public void onShow() {
        MelteFenSlot slot = new MelteFenSlot.Builder()
                .setSenseId(Utils.getMetaDataKey("Neo_INTERSTITIAL_ID"))
                .build();
        MelteFenSDK.loadInterstitialAd((Activity)Utils.getContext(), slot, new NeoLoadInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(String sessionId) {
                // Show is requested inside the load callback, so the ad appears right after
                // loading without a separate readiness check.
                MelteFenSDK.showInterstitialAd(((Activity) Utils.getContext()), new NeoShowInterstitialAdListener() {
                    @Override
                    public void onInterstitialShow(MelteFenInfo melteFenInfo) {
                        _listener.onShow();
                    }

                    @Override
                    public void onInterstitialClick() {
                        _listener.onClick();
                    }

                    @Override
                    public void onInterstitialClose() {
                        _listener.onClose();
                    }

                    @Override
                    public void onAdShowError(String msg) {
                        _listener.onError(500,msg);
                    }
                });
            }

            @Override
            public void onInterstitialError(String msg) {
               _listener.onError(400,msg);
            }
        });
    }

    @Override
    public void onLoad() {

    }

    @Override
    public Boolean isLoaded() {
        return true;
    }
}
