/*
 * Keeps one MelteFen rewarded video loaded: onInit saves the listener and starts a load, and
 * closing a shown video starts the next load. The loading flag allows only one load at a time and
 * is cleared by either load callback. onShow checks readiness with the SDK itself, shows a toast
 * when no video is ready, and passes reward and playback-error events to the listener.
 */
package lib.core.roc;

import android.app.Activity;

import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;

import rentebex.listeners.VideoAdListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class VideoAd extends rentebex.modules.VideoAd {



    /**
     * True from the start of a load until onRewardVideoLoaded or onRewardVideoError clears it; any
     * onLoad call made while it is set returns at once.
     */
    private boolean loading = false;
    private VideoAdListener _videoAdListener = null;

    @Override
    public void onInit(VideoAdListener listener) {
        _videoAdListener = listener;
        // The listener is assigned before onLoad is called because onLoad calls onDataResuest on
        // it.
        onLoad();
    }

    @Override
    public void onLoad() {
        if(loading) {
            return;
        }
        loading =true;
        // The listener is told that a request has started, but the load callbacks send it no
        // matching success or failure event.
        _videoAdListener.onDataResuest();
        MelteFenSlot slot = new MelteFenSlot.Builder()
                .setSenseId(Utils.getMetaDataKey("Neo_REWARDVIDEO_ID"))
                .build();
        MelteFenSDK.loadRewardVideoAd((Activity) Utils.getContext(), slot, new NeoLoadRewardVideoAdListener() {
            @Override
            public void onRewardVideoLoaded(String sessionId) {
                ZLog.log("Neo视频加载成功");
                loading = false;
            }

            @Override
            public void onRewardVideoError(String msg) {
                ZLog.log("Neo视频加载失败",msg);
                loading = false;
            }
        });
    }




    @Override
    public void onShow() {
        ZLog.log("MelteFenSDK 视频尝试播放");
        // Readiness comes from the SDK, not from isLoaded, which always answers true.
        if(MelteFenSDK.rewardVideoIsReady()) {
            ZLog.log("MelteFenSDK 视频播放");
            MelteFenSDK.showRewardVideoAd((Activity) Utils.getContext(),new NeoShowRewardVideoAdListener() {
                @Override
                public void onRewardVideoShow(MelteFenInfo melteFenInfo) {

                }

                @Override
                public void onReward() {
                    _videoAdListener.onReward();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onRewardVideoClose() {
                    // Closing the video starts the next load so that a video is ready for the
                    // following onShow.
                    onLoad();
                }

                @Override
                public void onRewardVideoClick() {

                }

                @Override
                public void onVideoError(String msg) {
                    // Playback errors reach the listener with code 400, while load errors are only
                    // logged.
                    _videoAdListener.onError(400,msg);
                }
            });
        }else{
            Utils.showLongToast("视频还没有准备好");
        }
    }

    @Override
    public Boolean isLoaded() {
        return true;
    }
}
