/*
 * Connects the framework's plugin calls to two tracking SDKs and one ad type. User-activity and
 * lifecycle events go to NeoRecode, custom events go to the Reyun Tracking SDK, and
 * showFullInterstitialAd loads a MelteFen full-screen video and then shows it immediately. After
 * init, the activity's resume, pause and destroy events are forwarded one by one to NeoRecode; the
 * remaining lifecycle hooks do nothing.
 */
package lib.core.roc;

import android.app.Activity;
import android.content.Intent;

import com.mobi.neodatarecode.NeoRecode;
import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.reyun.tracking.sdk.Tracking;

import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.CommonCallListener;
import rentebex.modules.Plugin;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class NeoPlugin extends Plugin implements ActivityLifeCycle {


    @Override
    public   void onInit(CommonCallListener callAPI) {
        ZLog.log("NeoPlugin.initializeSdk");
        // Init also calls NeoRecode.onResume, so the recorder receives a resume at init as well as
        // on each forwarded activity resume.
        NeoRecode.onResume();
    }

    //设置用户行为
    public void setUserActivity(String neweventtype) {
        ZLog.log("setUserActivity", neweventtype);
        NeoRecode.setUserActivity(neweventtype);
    }

    //设置数据上报
    public void setEvent(String thedata) {
        ZLog.log("setEvent", thedata);
        // The event name is passed to the Reyun Tracking SDK unchanged.
        Tracking.setEvent(thedata);
    }

    public void onResume() {
        ZLog.log("NeoRecode onResume");
        NeoRecode.onResume();
    }

    public void onPause() {
        ZLog.log("NeoRecode onPause");
        NeoRecode.onPause();
    }

    public void onDestroy() {
        ZLog.log("NeoRecode onDestory");
        NeoRecode.onDestory();
    }


    /**
     * Uses the Neo_FULL_INTERSTITIAL_ID slot from manifest meta-data. All show callbacks are
     * empty, so the caller learns nothing about the outcome, and only a load error is logged.
     */
    public void showFullInterstitialAd() {
        MelteFenSlot slot = new MelteFenSlot.Builder()
                .setSenseId(Utils.getMetaDataKey("Neo_FULL_INTERSTITIAL_ID"))
                .build();
        MelteFenSDK.loadFullScreenVideoAd((Activity) Utils.getContext(), slot, new NeoLoadFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoLoaded(String sessionId) {
                // Utils.getContext() is cast to Activity again here, so it must still be an
                // Activity when the load callback runs.
                MelteFenSDK.showFullScreenVideoAd((Activity) Utils.getContext(),new NeoShowFullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenVideoShow(MelteFenInfo melteFenInfo) {

                    }

                    @Override
                    public void onFullScreenVideoClick() {

                    }

                    @Override
                    public void onFullScreenVideoClose() {

                    }

                    @Override
                    public void onFullScreenVideoVideoComplete() {

                    }

                    @Override
                    public void onFullScreenVideoVideoError(String msg) {

                    }

                    @Override
                    public void onFullScreenVideoVideoStart() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoError(String msg) {
                ZLog.error("全屏视频播放失败：" + msg);
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }


    @Override
    public void onNewIntent(Intent intent) {

    }


    @Override
    public void onStop() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
