// Stand-in for the ad networks (the adapter named by the manifest's NEO_ADAPTER_1): a loaded ad is a plain
// coloured view with a word on it; a tap on it ends the ad. Loads answer on the main looper.
package stubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adsdk.internal.adapter.AdInterface;

import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

import java.util.function.Consumer;

public class AdNetworkStandIn implements AdInterface {

    private static final String NO_AD = "没有已加载的广告";
    private static String sdkInitId;
    private static String sdkInitKey;

    /** 已加载、尚未展示的广告（插屏、视频、原生模板在同一实例上展示） */
    private View loaded;

    public static String getSdkInitId() {
        return sdkInitId;
    }

    @Override
    public void initSdk(Context context, String id, String key) {
        sdkInitId = id;
        sdkInitKey = key;
    }

    @Override
    public void loadSplashAd(Activity activity, MelteFenSlot slot, NeoSplashAdListener listener, AdShowListener showListener) {
        load(activity, slot, "开屏广告", 0xFF1565C0, v -> {
            loaded = null;
            slot.getSplashView().addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashLoaded();
            listener.onSplashShow(new MelteFenInfo(slot));
            showListener.onAdShowSuccess();
            v.setOnClickListener(t -> {
                remove(t);
                listener.onSplashClose();
                showListener.onClose();
            });
        }, e -> {
            listener.onSplashError(e);
            showListener.onFailure(e);
        });
    }

    @Override
    public void loadBannerAd(Activity activity, MelteFenSlot slot, NeoBannerAdListener listener, AdShowListener showListener) {
        load(activity, slot, "横幅广告", 0xFF2E7D32, v -> {
            loaded = null;
            v.setLayoutParams(new ViewGroup.LayoutParams(slot.getBannerViewWidth(), slot.getBannerViewHeight()));
            v.setOnClickListener(t -> listener.onBannerClick());
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    listener.onBannerShow(new MelteFenInfo(slot));
                    showListener.onAdShowSuccess();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
            listener.onBannerLoaded(v);
        }, e -> {
            listener.onBannerError(e);
            showListener.onFailure(e);
        });
    }

    @Override
    public void loadInterstitialAd(Activity activity, MelteFenSlot slot, AdLoadListener loadListener) {
        load(activity, slot, "插屏广告", 0xFFC62828, v -> loadListener.onAdLoadSuccess(), loadListener::onFailure);
    }

    @Override
    public void showInterstitialAd(Activity activity, MelteFenSlot slot, NeoShowInterstitialAdListener listener, AdShowListener showListener) {
        if (loaded == null) {
            listener.onAdShowError(NO_AD);
            showListener.onFailure(NO_AD);
            return;
        }
        overlay(activity, () -> {
            listener.onInterstitialClose();
            showListener.onClose();
        });
        listener.onInterstitialShow(new MelteFenInfo(slot));
        showListener.onAdShowSuccess();
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, MelteFenSlot slot, AdVideoLoadListener loadListener) {
        loadVideo(activity, slot, "全屏视频", 0xFFEF6C00, loadListener);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, MelteFenSlot slot, NeoShowFullScreenVideoAdListener listener, AdVideoShowListener showListener) {
        if (loaded == null) {
            listener.onFullScreenVideoVideoError(NO_AD);
            showListener.onAdShowFailure(NO_AD);
            return;
        }
        overlay(activity, () -> {
            listener.onFullScreenVideoVideoComplete();
            listener.onFullScreenVideoClose();
        });
        listener.onFullScreenVideoShow(new MelteFenInfo(slot));
        listener.onFullScreenVideoVideoStart();
        showListener.onAdShowSuccess();
    }

    @Override
    public boolean isFullScreenVideoReady() {
        return loaded != null;
    }

    @Override
    public void loadRewardVideoAd(Activity activity, MelteFenSlot slot, AdVideoLoadListener loadListener) {
        loadVideo(activity, slot, "激励视频", 0xFF6A1B9A, loadListener);
    }

    @Override
    public void showRewardVideoAd(Activity activity, MelteFenSlot slot, NeoShowRewardVideoAdListener listener, AdVideoShowListener showListener) {
        if (loaded == null) {
            listener.onVideoError(NO_AD);
            showListener.onAdShowFailure(NO_AD);
            return;
        }
        overlay(activity, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onRewardVideoClose();
        });
        listener.onRewardVideoShow(new MelteFenInfo(slot));
        showListener.onAdShowSuccess();
    }

    @Override
    public boolean isRewardVideoReady() {
        return loaded != null;
    }

    @Override
    public void loadNativeExpressAd(Activity activity, MelteFenSlot slot, NeoNativeExpressAdListener listener, AdLoadListener loadListener) {
        load(activity, slot, "原生广告", 0xFF00695C, v -> {
            loadListener.onAdLoadSuccess();
            listener.onNativeExpressAdLoaded();
        }, e -> {
            listener.onLoadError(e);
            loadListener.onFailure(e);
        });
    }

    @Override
    public void showloadNativeAd(Activity activity, MelteFenSlot slot, NeoShowNativeExpressListener listener, AdShowListener showListener) {
        View v = loaded;
        if (v == null) {
            listener.onShowError(NO_AD);
            showListener.onFailure(NO_AD);
            return;
        }
        loaded = null;
        v.setOnClickListener(t -> listener.onNativeExpressClick());
        listener.onNativeExpressShow(v);
        showListener.onAdShowSuccess();
    }

    /** 异步加载：未初始化或coreId为空时失败，否则生成广告视图并保存在loaded中 */
    private void load(Activity activity, MelteFenSlot slot, String word, int color, Consumer<View> ok, Consumer<String> fail) {
        String error = sdkInitId == null ? "广告平台未初始化"
                : TextUtils.isEmpty(slot.getCoreId()) ? "广告位coreId为空，加载失败：" + slot.getSourceId() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                fail.accept(error);
                return;
            }
            TextView v = new TextView(activity);
            v.setText(word);
            v.setBackgroundColor(color);
            v.setTextColor(Color.WHITE);
            v.setTextSize(24);
            v.setGravity(Gravity.CENTER);
            loaded = v;
            ok.accept(v);
        });
    }

    private void loadVideo(Activity activity, MelteFenSlot slot, String word, int color, AdVideoLoadListener loadListener) {
        load(activity, slot, word, color, v -> {
            loadListener.onAdLoadSuccess();
            loadListener.onAdLoadCached();
        }, loadListener::onFailure);
    }

    /** 把已加载的广告铺满Activity，点击后移除并回调end */
    private void overlay(Activity activity, Runnable end) {
        View v = loaded;
        loaded = null;
        v.setOnClickListener(t -> {
            remove(t);
            end.run();
        });
        activity.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void remove(View v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }
}
