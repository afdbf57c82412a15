/*
 * Singleton facade that activates an ad SDK and routes load and show calls for splash, banner,
 * interstitial, full-screen video, reward video and native express ads to per-network adapters.
 * initialize stores the credentials, starts the tracking and recode SDKs, and waits 600 ms to read
 * a device id. It then sends an activation request whose success stores the token and marks the
 * manager activated. Load methods check throttling and activation, and fetch sources through
 * requestSense when AdCache has none for the sense id. A loadCached method then binds the first
 * source to an adapter, whose saved adapter and slot let the show methods reuse the loaded ad.
 */
package com.meltefen.core;

import adsdk.internal.adapter.AdCache;
import adsdk.internal.adapter.AdInterface;
import adsdk.internal.adapter.AdInterfaceFactory;
import adsdk.internal.callback.ResponseHandler;
import adsdk.internal.db.AdSourceConfigTable;
import adsdk.internal.model.AdSource;
import adsdk.internal.model.request.RequestParams;
import adsdk.internal.net.ActivateRequest;
import adsdk.internal.net.SenseRequest;
import adsdk.internal.util.AppInitializer;
import adsdk.internal.util.ClickChecker;
import adsdk.internal.util.LogUtil;
import adsdk.internal.util.MetaDataUtil;
import adsdk.internal.util.PreferenceUtil;
import adsdk.internal.util.RequestParamsUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.mobi.neodatarecode.NeoRecode;
import com.meltefen.ad.module.ErrorCode;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.ActivateListener;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;
import com.meltefen.listener.SenseListener;
import com.meltefen.model.response.ActivateResponse;
import com.meltefen.model.response.NeoSdkList;
import com.meltefen.model.response.SenseResponse;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class AdManager {

    /**
     * Created by the first getInstance call and reused afterwards; the static initialize and the
     * loadCached callbacks reach instance state through it.
     */
    private static AdManager instance;

    /**
     * 每个方法入口都需要先check init 信息是否初始化完成。
     */
    private static boolean initialized = false;
    /**
     * SDK是否已激活
     */
    public static boolean activated = false;
    /**
     * 初始化中
     */
    public static boolean initializing = false;
    /**
     * 激励视频加载中
     */
    public static boolean rewardVideoLoading = false;

    /**
     * Set in the delayed task in initialize from the tracking SDK or from the recode OAID.
     * activateWithListener replaces an empty value with androidId and stores it upper-cased.
     */
    public  String deviceId;
    /**
     * Receives the activation outcome. It is replaced on every activateWithListener call,
     * including calls skipped by the count check. A later call from a load method passes null and
     * so silences the listener given to initialize.
     */
    private InitializeListener initializeListener;
    private String appKey;
    public String appId;

    /**
     * Network list from the last activation response; for each entry, its sdk id, init id and init
     * key are handed to AdInterfaceFactory.initSdk.
     */
    private List<NeoSdkList> sdkList;
    public ResponseHandler<ActivateResponse> configResponse;

    /**
     * 安卓id
     */
    public String androidId;
    /**
     * Context from the first getInstance call; preferences, the activation request, sense requests
     * and the count table all use it, and later getInstance calls do not change it.
     */
    public static Context appContext;



    /**
     * Guards only the creation and lookup of the singleton in getInstance and getExistingInstance;
     * the loading flags and activation state are read and written without it.
     */
    private final static Lock lock = new ReentrantLock();

    /**
     * Empty until activation succeeds or getToken loads the saved value from preferences;
     * requestSense refuses to send while it is empty.
     */
    public String token = "";

    /**
     * Copied from the activation response; when false, handleActivateResponse initialises no
     * network SDK and skips the count table update, but still reports success.
     */
    public boolean sdkInitEnabled = false;
    /**
     * Created lazily with no Looper argument, so it binds to the Looper of the thread that first
     * calls initialize; the delayed device-id task runs there.
     */
    static Handler mainHandler;
    /**
     * Counts activation attempts since the last response; activateWithListener checks it, and both
     * activation callbacks reset it to zero.
     */
    int activateCount;

    /**
     * While a loading flag is set, a second load of the same type is refused; interstitialShowing
     * likewise blocks loads and shows until the adapter reports an outcome.
     */
    boolean splashLoading = false;
    boolean fullScreenVideoLoading = false;
    boolean interstitialLoading = false;
    boolean interstitialShowing = false;

    /**
     * Slot and adapter pairs saved by the loadCached methods, so the show methods and the
     * readiness checks reach the ad that was actually loaded.
     */
    MelteFenSlot fullScreenVideoSlot;
    MelteFenSlot rewardVideoSlot;
    AdInterface rewardVideoAdapter;
    AdInterface fullScreenVideoAdapter;
    AdInterface nativeExpressAdapter;
    MelteFenSlot nativeExpressSlot;
    AdInterface interstitialAdapter;
    MelteFenSlot interstitialSlot;


    /**
     * Creation is keyed on the initialized flag rather than on instance and happens under the
     * lock; the context passed to later calls is ignored.
     */
    public static AdManager getInstance(Context context) {
        try {
            lock.lock();
            if (!initialized) {
                instance = new AdManager(context);
                initialized = true;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only records the context statically; credentials, ids and the handler are filled in by
     * initialize.
     */
    private AdManager(Context context) {
        AdManager.appContext = context;
    }

    /**
     * After logging an error, returns null when getInstance has not run yet, so callers must check
     * the result.
     */
    public static AdManager getExistingInstance() {
        try {
            lock.lock();
            if (instance == null) LogUtil.error("ROC_TOPON","instance==null 请在初始化后调用广告");
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 广告接口激活
     */

    public static void initialize(final Context context, final String appId, final String appKey, final InitializeListener listener) {
        // A repeated initialize never reactivates. It reports success only if activation already
        // completed, and otherwise reports an error, even while the first activation is still
        // running.
        if (AdManager.instance != null) {
            if (listener != null) {
                LogUtil.debug("ROC_TOPON","");
                if (activated) listener.onInitializeSuccess();
                else listener.onFailure(MelteFenConfig.RET_CODE_ERROR, "SDK已初始化，激活未完成或失败");
            }
            return;
        } else if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            // A null context or an empty appId or appKey fails with the invalid code before any
            // state is created.
            if (listener != null) {
                LogUtil.debug("ROC_TOPON","");
                listener.onFailure(MelteFenConfig.RET_CODE_INVALID, "appId或appKey为空");
            }
            return;
        }

        LogUtil.debug("ROC_TOPON","------------------------------------ SDK_VERSION: 3.2.5 ------------------------------------");
        LogUtil.debug("ROC_TOPON","开始激活SDK，appId："+appId+"  appKey:***");

        // Creates the singleton so the fields below can be written; initialized becomes true here,
        // although activation has not started yet.
        AdManager.getInstance(context);

        AppInitializer.getInstance().init(context, appId);

        // ANDROID_ID is kept as the fallback device id used by activateWithListener.
        instance.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        instance.appId = appId;
        instance.appKey = appKey;

        // Reused on later calls; only the first caller's thread decides which Looper runs the
        // delayed task.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        // The tracking SDK takes the Application, so the application context is cast; both SDKs
        // get their keys and channel id through MetaDataUtil.
        Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), MetaDataUtil.getTrackingAppKey(context), MetaDataUtil.getChannelId(context));
        NeoRecode.initializeSdk(context, MetaDataUtil.getRecodeAppId(context), MetaDataUtil.getRecodeAppKey(context));
        // The device id is read and activation started only after a 600 ms delay. An ad load in
        // this window sees activated and initializing both false, so it starts an activation
        // itself with a null listener.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 根据配置选择设备ID来源
                if("1".equals(MetaDataUtil.getDeviceIdType(context))){
                    instance.deviceId = Tracking.getDeviceId();
                }else {
                    instance.deviceId = NeoRecode.getEquipmentInfo().getOaid();
                }
                instance.activateWithListener(appId, appKey, listener);

            }
        }, 600L);


    }

    /**
     * Normalises the device id and starts activation. Past storing the listener, it does nothing
     * once activateCount is above one.
     */
    private void activateWithListener(String appId, String appKey, InitializeListener listener) {


        // An empty id from the chosen SDK falls back to ANDROID_ID; toUpperCase below needs a
        // non-null id.
        if (TextUtils.isEmpty(instance.deviceId))
        {
            instance.deviceId = instance.androidId;
        }

        instance.deviceId = instance.deviceId.toUpperCase();
        LogUtil.debug("ROC_TOPON"," DeviceId:"+instance.deviceId);

        // Stored before the count check, so even a call that returns early replaces the listener
        // that the pending activation will report to.
        instance.initializeListener = listener;
        // For example, the first call moves the count from 0 to 1, and a second call during the
        // request sees 1, moves it to 2 and sends again; a third call sees 2 and returns.
        if (activateCount > 1) return;
        activateCount++;
        // Log level seeded from meta-data; handleActivateResponse may later raise it to 1.
        MelteFenConfig.loadState = MetaDataUtil.getLogState(appContext);
        this.activate(appId, appKey);
    }

    /**
     * 开屏广告查询多次当天广告广告商
     *
     * @param activity
     * @param adSlot
     * @param splashAdListener
     */

    private void loadCachedSplash(final Activity activity, final MelteFenSlot adSlot, final NeoSplashAdListener splashAdListener) {
        // Sources come from AdCache in its order, and only the first is tried per call; a failed
        // show marks it failed in AdCache instead of moving to the next.
        List<AdSource> splash = AdCache.getAdSources(adSlot.getSenseId());
        // With no source, AdCache state is reset and splashLoading cleared, so a later call can
        // try again.
        if (splash.size() == 0) {
            LogUtil.error("ROC_TOPON","无可用广告源");
            AdCache.resetState();
            splashLoading = false;
            if (splashAdListener != null) splashAdListener.onSplashError("无可用广告源");
            return;
        }
        if (splash.size() > 0) {
            final String sourceId = splash.get(0).getSourceId();
            final String sameDay = splash.get(0).getSameDay();
            final int adSdkId = splash.get(0).getAdSdkId();
            final String coreId = splash.get(0).getCoreId();
            final String groupId = splash.get(0).getGroupId();

            // The slot is mutated in place, so after this the caller's object carries the chosen
            // source's ids, which the adapter and the impression counter read.
            adSlot.setAdSdkId(adSdkId);
            adSlot.setCoreId(coreId);
            adSlot.setSourceId(sourceId);
            adSlot.setGroupId(groupId);
            adSlot.setSameDay(sameDay);

            // resolve turns the numeric sdk id into a factory key, and create returns null when no
            // adapter matches, handled by the else branch.
            AdInterface adInterf = AdInterfaceFactory.create(AdInterfaceFactory.resolve(adSdkId));
            if (adInterf != null) {
                // Every callback clears splashLoading. A successful show also adds one to the
                // source's daily count and resets AdCache state, while a failure only marks the
                // source failed.
                adInterf.loadSplashAd(activity, adSlot, splashAdListener, new AdShowListener() {
                    @Override
                    public void onAdShowSuccess() {
                        splashLoading = false;
                        incrementCounter(appContext, sourceId, sameDay);
                        AdCache.resetState();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        splashLoading = false;
                        AdCache.markSourceFailed(sourceId);
                    }

                    @Override
                    public void onClose() {
                        splashLoading = false;
                        AdCache.resetState();
                    }
                });
            } else {
                splashAdListener.onSplashError("");
                LogUtil.error("ROC_TOPON","");
                splashLoading = false;
            }

        }
    }

    /**
     * 全屏视频查询多次当天广告广告商
     *
     * @param activity
     * @param adSlot
     * @param fullScreenVideoAdListener
     */
    private void loadCachedFullScreenVideo(final Activity activity, final MelteFenSlot adSlot, final NeoLoadFullScreenVideoAdListener fullScreenVideoAdListener) {
        // Same first-source selection as splash, but the adapter and slot are kept in fields for
        // showFullScreenVideoAd and isFullScreenVideoReady.
        List<AdSource> fullScreenVideo = AdCache.getAdSources(adSlot.getSenseId());
        if (fullScreenVideo.size() == 0) {
            fullScreenVideoLoading = false;
            LogUtil.error("ROC_TOPON","全屏视频加载无可用广告源 size = 0");
            fullScreenVideoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
            return;
        }

        if (fullScreenVideo.size() > 0) {
            // requestFullScreenVideo has already set this before either path; it stays true until
            // a load callback or an error branch clears it.
            fullScreenVideoLoading = true;
            final String sourceId = fullScreenVideo.get(0).getSourceId();
            final String sameDay = fullScreenVideo.get(0).getSameDay();
            final int adSdkId = fullScreenVideo.get(0).getAdSdkId();
            final String coreId = fullScreenVideo.get(0).getCoreId();
            final String groupId = fullScreenVideo.get(0).getGroupId();

            adSlot.setAdSdkId(adSdkId);
            adSlot.setCoreId(coreId);
            adSlot.setSourceId(sourceId);
            adSlot.setGroupId(groupId);
            adSlot.setSameDay(sameDay);

            // Both fields are overwritten before the null check, so a missing adapter leaves a
            // null adapter that makes isFullScreenVideoReady report false.
            fullScreenVideoAdapter = AdInterfaceFactory.create(AdInterfaceFactory.resolve(adSdkId));
            fullScreenVideoSlot = adSlot;
            if (fullScreenVideoAdapter == null) {
                fullScreenVideoLoading = false;
                AdCache.markSourceFailed(sourceId);
                LogUtil.error("ROC_TOPON", "全屏视频 adInterf 不存在");
                fullScreenVideoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
            } else {
                // Only onAdLoadSuccess sets the AdCache loaded mark and notifies the caller;
                // onAdLoadCached just clears the loading flag.
                fullScreenVideoAdapter.loadFullScreenVideoAd(activity, adSlot, new AdVideoLoadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        AdCache.setFullScreenVideoLoaded(1);
                        fullScreenVideoLoading = false;
                        fullScreenVideoAdListener.onFullScreenVideoLoaded("全屏广告加载成功");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // Clearing the mark keeps showFullScreenVideoAd from using the failed ad.
                        AdCache.clearFullScreenVideo();
                        fullScreenVideoLoading = false;
                        fullScreenVideoAdListener.onFullScreenVideoError(errorMessage);
                    }

                    @Override
                    public void onAdLoadCached() {
                        fullScreenVideoLoading = false;
                    }
                });
            }

        }

    }

    /**
     * 插屏广告查询多次当天广告广告商
     *
     * @param activity
     * @param adSlot
     * @param interstitialAdListener
     */
    private void loadCachedInterstitial(final Activity activity, final MelteFenSlot adSlot, final NeoLoadInterstitialAdListener interstitialAdListener) {
        // Interstitial variant: when no adapter exists, it returns without touching the saved
        // adapter and slot and without marking the source failed.
        List<AdSource> interstitial = AdCache.getAdSources(adSlot.getSenseId());
        if (interstitial.size() == 0) {
            interstitialLoading = false;
            LogUtil.error("ROC_TOPON","插屏加载无可用广告源");
            interstitialAdListener.onInterstitialError("插屏无可用广告源");
            return;
        }
        if (interstitial.size() > 0) {
            interstitialLoading = true;
            final String sourceId = interstitial.get(0).getSourceId();
            final String sameDay = interstitial.get(0).getSameDay();
            final int adSdkId = interstitial.get(0).getAdSdkId();
            final String coreId = interstitial.get(0).getCoreId();
            final String groupId = interstitial.get(0).getGroupId();

            adSlot.setAdSdkId(adSdkId);
            adSlot.setCoreId(coreId);
            adSlot.setSourceId(sourceId);
            adSlot.setGroupId(groupId);
            adSlot.setSameDay(sameDay);

            AdInterface adInterface = AdInterfaceFactory.create(AdInterfaceFactory.resolve(adSdkId));

            if (adInterface == null) {
                interstitialLoading = false;
                LogUtil.error("ROC_TOPON", "");
                interstitialAdListener.onInterstitialError("插屏无可用广告源");
                return;
            }

            // Saved only once an adapter exists; showInterstitialAd needs both before it will
            // show.
            interstitialAdapter = adInterface;
            interstitialSlot = adSlot;

            // Success sets the AdCache mark that loadInterstitialAd and showInterstitialAd check,
            // and failure clears it.
            adInterface.loadInterstitialAd(activity, adSlot, new AdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    interstitialLoading = false;
                    AdCache.setInterstitialLoaded(1);
                    interstitialAdListener.onInterstitialLoaded("插屏广告加载成功");
                }

                @Override
                public void onFailure(String errorMessage) {
                    interstitialLoading = false;
                    AdCache.clearInterstitial();
                    // The concatenation turns a null message into the text "null" rather than
                    // passing null on.
                    interstitialAdListener.onInterstitialError(errorMessage + "");
                }
            });

        }

    }

    /**
     * 激励视频查询多次当天广告广告商
     *
     * @param activity
     * @param adSlot
     * @param rewardVideoAdListener
     */
    private void loadCachedRewardVideo(final Activity activity, final MelteFenSlot adSlot, final NeoLoadRewardVideoAdListener rewardVideoAdListener) {
        // Unlike the other loadCached methods, this one also treats a null list as empty.
        List<AdSource> videos = AdCache.getAdSources(adSlot.getSenseId());
        if (videos == null || videos.size() == 0) {
            rewardVideoLoading = false;
            LogUtil.error("ROC_TOPON","激励视频加载无可用广告源");
            rewardVideoAdListener.onRewardVideoError("激励视频无可用广告源");
            return;
        }

        if (videos.size() > 0) {
            rewardVideoLoading = true;
            final String sourceId = videos.get(0).getSourceId();
            final String sameDay = videos.get(0).getSameDay();
            final int adSdkId = videos.get(0).getAdSdkId();
            final String coreId = videos.get(0).getCoreId();
            final String groupId = videos.get(0).getGroupId();

            adSlot.setAdSdkId(adSdkId);
            adSlot.setCoreId(coreId);
            adSlot.setSourceId(sourceId);
            adSlot.setGroupId(groupId);
            adSlot.setSameDay(sameDay);

            AdInterface adInterface = AdInterfaceFactory.create(AdInterfaceFactory.resolve(adSdkId));

            if (adInterface == null) {
                rewardVideoLoading = false;
                AdCache.markSourceFailed(sourceId);
                LogUtil.error("ROC_TOPON","");
                rewardVideoAdListener.onRewardVideoError("激励视频无可用广告源");
            } else {

                // Saved only when an adapter exists, for showRewardVideoAd and isRewardVideoReady.
                rewardVideoSlot = adSlot;
                rewardVideoAdapter = adInterface;

                // The order is reversed from full-screen video: onAdLoadCached sets the mark and
                // notifies the caller, while onAdLoadSuccess only clears the loading flag, so the
                // caller hears nothing until caching completes.
                adInterface.loadRewardVideoAd(activity, adSlot, new AdVideoLoadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        rewardVideoLoading = false;
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        AdCache.clearRewardVideo();
                        rewardVideoLoading = false;
                        rewardVideoAdListener.onRewardVideoError(errorMessage + "");
                    }

                    @Override
                    public void onAdLoadCached() {
                        AdCache.setRewardVideoLoaded(1);
                        rewardVideoLoading = false;
                        rewardVideoAdListener.onRewardVideoLoaded("");
                    }
                });
            }

        }

    }

    /**
     * 原生模板查询多次当天广告广告商
     *
     * @param activity
     * @param adSlot
     * @param nativeExpressAdListener
     */
    private void loadCachedNativeExpress(final Activity activity, final MelteFenSlot adSlot, final NeoNativeExpressAdListener nativeExpressAdListener) {
        // Native express keeps no loading flag. The adapter reports load results straight to the
        // caller's listener, and the internal listener only updates AdCache.
        List<AdSource> nativeExpress = AdCache.getAdSources(adSlot.getSenseId());
        if (nativeExpress.size() == 0) {
            LogUtil.error("ROC_TOPON","原生模板广告，无可用广告源");
            AdCache.resetState();
            if (nativeExpressAdListener != null)
                nativeExpressAdListener.onLoadError("原生模板广告，无可用广告源");
            return;
        }
        if (nativeExpress.size() > 0) {
            final String sourceId = nativeExpress.get(0).getSourceId();
            final String sameDay = nativeExpress.get(0).getSameDay();
            final int adSdkId = nativeExpress.get(0).getAdSdkId();
            final String coreId = nativeExpress.get(0).getCoreId();
            final String groupId = nativeExpress.get(0).getGroupId();

            adSlot.setAdSdkId(adSdkId);
            adSlot.setCoreId(coreId);
            adSlot.setSourceId(sourceId);
            adSlot.setGroupId(groupId);
            adSlot.setSameDay(sameDay);

            AdInterface adInterf = AdInterfaceFactory.create(AdInterfaceFactory.resolve(adSdkId));
            // Saved before the null check; showNativeExpressAd copies every id from the saved slot
            // onto the slot it is given.
            nativeExpressAdapter = adInterf;
            nativeExpressSlot = adSlot;
            if (adInterf == null) {
                nativeExpressAdListener.onLoadError("加载原生模板广告 adInterf 不存在");
                return;
            }

            adInterf.loadNativeExpressAd(activity, adSlot, nativeExpressAdListener, new AdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    AdCache.setNativeExpressLoaded(1);
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Both the general state and the native express mark are cleared, so
                    // showNativeExpressAd rejects the failed ad.
                    AdCache.resetState();
                    AdCache.clearNativeExpress();
                }
            });
        }
    }

    /**
     * Banner variant with no loading flag and no saved adapter. The adapter reports to the
     * caller's listener, while the internal listener counts impressions, marks failed sources and
     * resets state.
     */
    private void loadCachedBanner(final Activity activity, final MelteFenSlot adSlot, final NeoBannerAdListener bannerAdListener) {
        List<AdSource> banner = AdCache.getAdSources(adSlot.getSenseId());
        if (banner.size() == 0) {
            AdCache.resetState();
            bannerAdListener.onBannerError("");
            return;
        }
        if (banner.size() <= 0) return;
        final String sourceId = banner.get(0).getSourceId();
        final String sameDay = banner.get(0).getSameDay();
        final int adSdkId = banner.get(0).getAdSdkId();
        final String coreId = banner.get(0).getCoreId();
        final String groupId = banner.get(0).getGroupId();


        adSlot.setAdSdkId(adSdkId);
        adSlot.setCoreId(coreId);
        adSlot.setSourceId(sourceId);
        adSlot.setGroupId(groupId);
        adSlot.setSameDay(sameDay);

        // Reached only with at least one source; a missing adapter falls through to the error
        // below.
        AdInterface adInterf = AdInterfaceFactory.create(AdInterfaceFactory.resolve(adSdkId));
        if (adInterf != null) {

            adInterf.loadBannerAd(activity, adSlot, bannerAdListener, new AdShowListener() {
                @Override
                public void onAdShowSuccess() {
                    incrementCounter(appContext, sourceId, sameDay);
                    AdCache.resetState();
                }

                @Override
                public void onFailure(String errorMessage) {
                    AdCache.markSourceFailed(sourceId);
                }

                @Override
                public void onClose() {
                    AdCache.resetState();
                }
            });
            return;
        }

        // Unlike video loads, a missing adapter does not mark the source failed here.
        bannerAdListener.onBannerError("");
    }


    /**
     * 该方法用于加载开屏广告。
     *
     * @param activity           用于加载和展示广告的 activity
     * @param adSlot             封装了开屏的代码位信息
     * @param splashAdListener   广告加载成功失败的回调
     */
    public void loadSplashAd(Activity activity, MelteFenSlot adSlot, NeoSplashAdListener splashAdListener) {

        // A call rejected by ClickChecker with the 1000 argument returns silently, and no listener
        // callback is made.
        if (!ClickChecker.getInstance().canLoadSplash(1000)) {
            LogUtil.debug("ROC_TOPON","");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start loading splashAd----------");
        // Null arguments fail through the listener when one is given.
        if (activity == null || adSlot == null || splashAdListener == null) {
            if (splashAdListener != null) splashAdListener.onSplashError("参数不能为空");
            return;
        } else if (!initialized) {
            // initialized only means getInstance has run; activation is tracked separately below.
            splashAdListener.onSplashError("SDK未完成初始化");
            return;
        } else if (!activated) {
            if (initializing) {
                splashAdListener.onSplashError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            instance.activateWithListener(appId, appKey, null);
            splashAdListener.onSplashError("");
            return;
        }

        // A second splash request while one is pending returns without calling its listener.
        if (splashLoading) {
            LogUtil.warn("ROC_TOPON","开屏广告正在加载中。");
            return;
        }
        // Set before the source lookup. It is cleared on sense failure, on an empty source list,
        // on a missing adapter and in the adapter callbacks.
        splashLoading = true;
        String senseId = adSlot.getSenseId();
        // The server is asked for sources only when AdCache has none for this sense id; otherwise
        // the cached list is used directly.
        if (!AdCache.hasAdSources(senseId)) {
            instance.requestSense(appContext, senseId, new SenseListener() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.error("ROC_TOPON", "" + errorMessage);
                    splashLoading = false;
                    if (splashAdListener != null) splashAdListener.onSplashError("");

                }

                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    // A 200 code leads to loadCachedSplash, which reads the sources from AdCache.
                    if (response.getCode() == 200) {
                        LogUtil.info("ROC_TOPON", "SplashAd 广告源获取成功。");
                        loadCachedSplash(activity, adSlot, splashAdListener);
                    } else {
                        int errorCode;
                        String errorMessage = "";
                        // An expired token starts reactivation with a null listener, but this
                        // request still fails through onFailure with an empty message.
                        if (response.getCode() == ErrorCode.TOKEN_OVERDUE) {
                            activateWithListener(appId, appKey, null);
                            errorCode = ErrorCode.TOKEN_OVERDUE;
                        } else {
                            errorCode = response.getCode();
                        }
                        onFailure(errorCode, errorMessage);
                    }
                }
            });
        } else {
            loadCachedSplash(activity, adSlot, splashAdListener);
        }

    }

    /***
     * 加载全屏视频广告。
     *
     * @param activity
     */
    public void loadFullScreenVideoAd(Activity activity, MelteFenSlot adSlot, NeoLoadFullScreenVideoAdListener fullScreenVideoAdListener) {
        // The arguments are not null-checked here, so the listener must be non-null; the loading
        // flag is handled in requestFullScreenVideo.
        if (!ClickChecker.getInstance().canLoadFullScreenVideo(1000)) {
            LogUtil.debug("ROC_TOPON","");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start loading FullScreenVideoAd----------");

        if (!initialized) {
            fullScreenVideoAdListener.onFullScreenVideoError("SDK未完成初始化");
            return;
        } else if (!activated) {

            if (initializing) {
                fullScreenVideoAdListener.onFullScreenVideoError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            // Starts activation when none is running and fails this request; the caller loads
            // again after activation.
            instance.activateWithListener(appId, appKey, null);
            fullScreenVideoAdListener.onFullScreenVideoError("");
            return;
        }

        requestFullScreenVideo(activity, adSlot, fullScreenVideoAdListener);
    }

    /***
     * 加载插屏广告。
     *
     * @param activity
     * @param adSlot
     * @param interstitialAdListener
     */
    public void loadInterstitialAd(Activity activity, final MelteFenSlot adSlot, final NeoLoadInterstitialAdListener interstitialAdListener) {
        // Rejected calls return silently, without a listener callback.
        if (!ClickChecker.getInstance().canLoadInterstitial(1000)) {
            LogUtil.debug("ROC_TOPON","");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start loading InterstitialAd----------");

        if (activity == null || adSlot == null || interstitialAdListener == null) {
            if (interstitialAdListener != null)
                interstitialAdListener.onInterstitialError("参数不能为空");
            return;
        } else if (!initialized) {
            interstitialAdListener.onInterstitialError("SDK未完成初始化");
            return;
        } else if (!activated) {
            if (initializing) {
                interstitialAdListener.onInterstitialError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            instance.activateWithListener(appId, appKey, null);
            interstitialAdListener.onInterstitialError("");
            return;
        }

        // Refused while a load is in flight or an interstitial is on screen, since both share the
        // saved adapter and slot.
        if (interstitialLoading) {
            interstitialAdListener.onInterstitialError("插屏广告正在加载中");
            return;
        }

        if (interstitialShowing) {
            interstitialAdListener.onInterstitialError("请在广告关闭后调用本方法");
            return;
        }

        // An interstitial already loaded and not yet shown satisfies the request at once, without
        // a new fetch.
        if (AdCache.isInterstitialLoaded()) {
            interstitialAdListener.onInterstitialLoaded("插屏广告已加载");
            return;
        }

        AdCache.setInterstitialSlot(adSlot);

        String senseId = adSlot.getSenseId();
        if (!AdCache.hasAdSources(senseId)) {
            // interstitialLoading stays false during this sense request and is set only once
            // loadCachedInterstitial runs.
            instance.requestSense(appContext, senseId, new SenseListener() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    interstitialLoading = false;
                    LogUtil.error("ROC_TOPON","" + errorMessage);
                    interstitialAdListener.onInterstitialError("" + errorMessage);
                }

                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getCode() == 200) {
                        LogUtil.info("ROC_TOPON", "InterstitialAd 广告源获取成功。");
                        loadCachedInterstitial(activity, adSlot, interstitialAdListener);
                    } else {
                        int errorCode;
                        String errorMessage = "";
                        // An expired token triggers reactivation with a null listener; the load
                        // still fails and must be repeated.
                        if (response.getCode() == ErrorCode.TOKEN_OVERDUE) {
                            activateWithListener(appId, appKey, null);
                            errorCode = ErrorCode.TOKEN_OVERDUE;
                        } else {
                            errorCode = response.getCode();
                        }
                        onFailure(errorCode, errorMessage);
                    }
                }
            });
        } else {
            loadCachedInterstitial(activity, adSlot, interstitialAdListener);
        }

    }

    /**
     * Shows the interstitial prepared by loadInterstitialAd. It needs the AdCache loaded mark plus
     * the saved adapter and slot, and returns silently when ClickChecker rejects the call.
     */
    public void showInterstitialAd(Activity activity, final NeoShowInterstitialAdListener showInterstitialAdListener) {
        if (!ClickChecker.getInstance().canShowInterstitial(1000)) {
            LogUtil.debug("ROC_TOPON","showInterstitialAd 重复点击");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start showing InterstitialAd----------");

        if (interstitialLoading) {
            showInterstitialAdListener.onAdShowError("插屏广告正在加载中");
            return;
        }

        if (interstitialShowing) {
            showInterstitialAdListener.onAdShowError("插屏广告正在显示中");
            return;
        }

        if (!AdCache.isInterstitialLoaded()) {
            showInterstitialAdListener.onAdShowError("");
            return;
        }

        if (interstitialAdapter == null || interstitialSlot == null) {
            showInterstitialAdListener.onAdShowError("");
            return;
        }

        // Set before the adapter call, so another show or a new load is refused until a callback
        // clears it.
        interstitialShowing = true;

        // A successful show counts one impression for the slot's source and day and clears the
        // mark, so the next load fetches again. A failure keeps the mark but marks the source
        // failed.
        interstitialAdapter.showInterstitialAd(activity, interstitialSlot, showInterstitialAdListener, new AdShowListener() {
            @Override
            public void onAdShowSuccess() {
                interstitialShowing = false;
                incrementCounter(activity, interstitialSlot.getSourceId(), interstitialSlot.getSameDay());
                AdCache.clearInterstitial();
                AdCache.resetState();
            }

            @Override
            public void onFailure(String errorMessage) {
                AdCache.markSourceFailed(interstitialSlot.getSourceId());
                interstitialShowing = false;
            }

            @Override
            public void onClose() {
                interstitialShowing = false;
                AdCache.clearInterstitial();
                AdCache.resetState();
            }
        });


    }

    /**
     * 展示全屏视频广告，必须加载成功才能展示
     *
     * @param activity
     * @param showFullScreenVideoAdListener
     */

    public void showFullScreenVideoAd(Activity activity, final NeoShowFullScreenVideoAdListener showFullScreenVideoAdListener) {
        // Rejected calls return silently; otherwise the ad must have been loaded through
        // loadFullScreenVideoAd.
        if (!ClickChecker.getInstance().canShowFullScreenVideo(1000)) {
            LogUtil.debug("ROC_TOPON","showFullScreenVideoAd 重复点击");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start showing FullScreenVideoAd----------");

        if (fullScreenVideoLoading) {
            showFullScreenVideoAdListener.onFullScreenVideoVideoError("全屏视频广告正在加载中");
            return;
        }

        // isFullScreenVideoReady also clears the AdCache mark when it answers false, so a failed
        // check needs a fresh load.
        if (!isFullScreenVideoReady()) {
            showFullScreenVideoAdListener.onFullScreenVideoVideoError("");
            return;
        }

        // Videos have no showing flag. All three callbacks clear the loaded mark, and only the two
        // failure callbacks mark the source failed.
        fullScreenVideoAdapter.showFullScreenVideoAd(activity, fullScreenVideoSlot, showFullScreenVideoAdListener, new AdVideoShowListener() {
            @Override
            public void onAdShowSuccess() {
                incrementCounter(activity, fullScreenVideoSlot.getSourceId(), fullScreenVideoSlot.getSameDay());
                AdCache.clearFullScreenVideo();
                AdCache.resetState();
            }

            @Override
            public void onFailure(String errorMessage) {
                AdCache.clearFullScreenVideo();
                AdCache.markSourceFailed(fullScreenVideoSlot.getSourceId());
            }

            @Override
            public void onAdShowFailure(String errorMessage) {
                AdCache.clearFullScreenVideo();
                AdCache.markSourceFailed(fullScreenVideoSlot.getSourceId());
            }
        });


    }


    /**
     * 加载激励视频广告
     *
     * @param activity
     * @param adSlot
     * @param loadRewardVideoListener
     */
    public void loadRewardVideoAd(Activity activity, final MelteFenSlot adSlot, final NeoLoadRewardVideoAdListener loadRewardVideoListener) {

        // Rejected calls return silently, without a listener callback.
        if (!ClickChecker.getInstance().canLoadRewardVideo(1000)) {
            LogUtil.debug("ROC_TOPON","");
            return;
        }
        LogUtil.debug("ROC_TOPON","----------start loading RewardVideoAd----------");

        if (!initialized) {
            loadRewardVideoListener.onRewardVideoError("SDK未完成初始化");
            return;
        } else if (!activated) {
            if (initializing) {
                loadRewardVideoListener.onRewardVideoError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            instance.activateWithListener(appId, appKey, null);
            loadRewardVideoListener.onRewardVideoError("");
            return;
        }

        // The loading and readiness checks are left to requestRewardVideo.
        requestRewardVideo(activity, adSlot, loadRewardVideoListener);

    }

    /**
     * Shows the reward video saved by loadCachedRewardVideo, and is refused while a load is in
     * flight or when the adapter no longer reports ready.
     */
    public void showRewardVideoAd(Activity activity, final NeoShowRewardVideoAdListener showRewardVideoAdListener) {
        if (!ClickChecker.getInstance().canShowRewardVideo(1000)) {
            LogUtil.debug("ROC_TOPON","showRewardVideoAd 重复点击");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start showing RewardVideoAd----------");
        if (rewardVideoLoading) {
            showRewardVideoAdListener.onVideoError("激励视频广告正在加载中");
            return;
        }

        if (!isRewardVideoReady()) {
            showRewardVideoAdListener.onVideoError("");
            return;
        }

        // As with full-screen video, every callback clears the loaded mark; a success counts an
        // impression, and the failures mark the source failed.
        rewardVideoAdapter.showRewardVideoAd(activity, rewardVideoSlot, showRewardVideoAdListener, new AdVideoShowListener() {
            @Override
            public void onAdShowSuccess() {
                incrementCounter(activity, rewardVideoSlot.getSourceId(), rewardVideoSlot.getSameDay());
                AdCache.clearRewardVideo();
                AdCache.resetState();
            }

            @Override
            public void onFailure(String errorMessage) {
                AdCache.clearRewardVideo();
                AdCache.markSourceFailed(rewardVideoSlot.getSourceId());
            }

            @Override
            public void onAdShowFailure(String errorMessage) {
                AdCache.clearRewardVideo();
                AdCache.markSourceFailed(rewardVideoSlot.getSourceId());
            }
        });

    }

    /***
     * 加载原生模板广告
     * @param activity
     * @param adSlot     代码位信息
     * @param nativeExpressAdListener
     */
    public void loadNativeExpressAd(Activity activity, final MelteFenSlot adSlot, final NeoNativeExpressAdListener nativeExpressAdListener) {
        // Rejected calls return silently, without a listener callback.
        if (!ClickChecker.getInstance().canLoadNativeExpress(1000)) {
            LogUtil.debug("ROC_TOPON","NativeExpressAd 重复点击");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start loading NativeExpressAd----------");

        if (activity == null || adSlot == null || nativeExpressAdListener == null) {
            if (nativeExpressAdListener != null)
                nativeExpressAdListener.onLoadError("参数不能为空");
            return;
        } else if (!initialized) {
            nativeExpressAdListener.onLoadError("SDK未完成初始化");
            return;
        } else if (!activated) {
            if (initializing) {
                nativeExpressAdListener.onLoadError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            instance.activateWithListener(appId, appKey, null);
            nativeExpressAdListener.onLoadError("");
            return;
        }

        String senseId = adSlot.getSenseId();
        // Native express has no loading flag, so overlapping calls can each fetch sources and each
        // replace the saved adapter and slot.
        if (!AdCache.hasAdSources(senseId)) {
            instance.requestSense(appContext, senseId, new SenseListener() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.error("ROC_TOPON", "" + errorMessage);
                    if (nativeExpressAdListener != null) nativeExpressAdListener.onLoadError("");
                }

                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getCode() == 200) {
                        LogUtil.info("ROC_TOPON", "NativeExpressAd 广告源获取成功。");
                        loadCachedNativeExpress(activity, adSlot, nativeExpressAdListener);
                    } else {
                        int errorCode;
                        String errorMessage = "";
                        // An expired token triggers reactivation with a null listener, and the
                        // caller receives an empty error.
                        if (response.getCode() == ErrorCode.TOKEN_OVERDUE) {
                            activateWithListener(appId, appKey, null);
                            errorCode = ErrorCode.TOKEN_OVERDUE;
                        } else {
                            errorCode = response.getCode();
                        }
                        onFailure(errorCode, errorMessage);
                    }
                }
            });
        } else {
            loadCachedNativeExpress(activity, adSlot, nativeExpressAdListener);
        }
    }

    /***
     * 展示原生模板广告
     * @param activity
     * @param adSlot     代码位信息
     * @param nativeExpressAdListener
     */
    public void showNativeExpressAd(final Activity activity, final MelteFenSlot adSlot, final NeoShowNativeExpressListener nativeExpressAdListener) {
        // Rejected calls return silently. Unlike the load path, only initialization is checked
        // here, not activation.
        if (!ClickChecker.getInstance().canShowNativeExpress(1000)) {
            LogUtil.debug("ROC_TOPON","showNativeExpressAd 重复点击");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start showing NativeExpressAd----------");

        if (activity == null || adSlot == null || nativeExpressAdListener == null) {
            if (nativeExpressAdListener != null)
                nativeExpressAdListener.onShowError("参数不能为空");
            return;
        } else if (!initialized) {
            nativeExpressAdListener.onShowError("SDK未完成初始化");
            return;
        }


        // Requires the mark set by a successful native express load; the adapter saved at load
        // time performs the show.
        if (!AdCache.isNativeExpressLoaded()) {
            nativeExpressAdListener.onShowError("");
            return;
        }

        // The caller's slot receives every id of the saved slot, including the sense id, so a
        // different slot object may be passed than the one used to load.
        adSlot.setAdSdkId(nativeExpressSlot.getAdSdkId());
        adSlot.setCoreId(nativeExpressSlot.getCoreId());
        adSlot.setSourceId(nativeExpressSlot.getSourceId());
        adSlot.setGroupId(nativeExpressSlot.getGroupId());
        adSlot.setSameDay(nativeExpressSlot.getSameDay());
        adSlot.setSenseId(nativeExpressSlot.getSenseId());

        // Impressions are counted against the copied source id. Success and close both reset state
        // and clear the mark, and failure also marks the source failed.
        nativeExpressAdapter.showloadNativeAd(activity, adSlot, nativeExpressAdListener, new AdShowListener() {
            @Override
            public void onAdShowSuccess() {
                incrementCounter(appContext, adSlot.getSourceId(), adSlot.getSameDay());
                AdCache.resetState();
                AdCache.clearNativeExpress();
            }

            @Override
            public void onFailure(String errorMessage) {
                AdCache.clearNativeExpress();
                AdCache.markSourceFailed(nativeExpressSlot.getSourceId());
            }

            @Override
            public void onClose() {
                AdCache.resetState();
                AdCache.clearNativeExpress();
            }
        });
    }

    public void loadNativeAd(Activity activity, MelteFenSlot adSlot, NeoNativeAdListener adListener) {
    }

    /**
     * 该方法用于请求激励视屏广告，提前预加载
     *
     * @param activity
     * @param adSlot
     * @param rewardVideoAdListener
     */
    private void requestRewardVideo(final Activity activity, final MelteFenSlot adSlot, final NeoLoadRewardVideoAdListener rewardVideoAdListener) {
        // Refused while loading, and answered at once when a loaded ad is still ready;
        // rewardVideoLoading becomes true only later, in loadCachedRewardVideo.
        if (rewardVideoLoading) {
            rewardVideoAdListener.onRewardVideoError("激励视频广告正在加载中");
            return;
        }

        // isRewardVideoReady clears the mark when false, so this check also discards a stale
        // loaded ad.
        if (isRewardVideoReady()) {
            rewardVideoAdListener.onRewardVideoLoaded("");
            return;
        }

        // The slot is stored in AdCache before the sources are looked up.
        AdCache.setRewardVideoSlot(adSlot);

        String senseId = adSlot.getSenseId();
        if (!AdCache.hasAdSources(senseId)) {
            instance.requestSense(appContext, senseId, new SenseListener() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.error("ROC_TOPON", "" + errorMessage);
                    rewardVideoLoading = false;
                    rewardVideoAdListener.onRewardVideoError("" + errorMessage);
                    // A missing token also reactivates here, because requestSense fails with the
                    // invalid code when none is stored. For an expired token reported in
                    // onGetSenseSuccess, activation starts there and again here; activateCount
                    // goes 0 to 1 to 2, so both requests are sent.
                    if (TextUtils.isEmpty(getToken()) || errorCode == ErrorCode.TOKEN_OVERDUE) {
                        activateWithListener(appId, appKey, null);
                    }
                }

                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getCode() == 200) {
                        LogUtil.info("ROC_TOPON", "RewardVideoAd 广告源获取成功。");
                        loadCachedRewardVideo(activity, adSlot, rewardVideoAdListener);
                    } else {
                        int errorCode;
                        String errorMessage = "";
                        if (response.getCode() == ErrorCode.TOKEN_OVERDUE) {
                            activateWithListener(appId, appKey, null);
                            errorCode = ErrorCode.TOKEN_OVERDUE;
                        } else {
                            errorCode = response.getCode();
                        }
                        onFailure(errorCode, errorMessage);
                    }
                }
            });
        } else {
            loadCachedRewardVideo(activity, adSlot, rewardVideoAdListener);
        }
    }


    /**
     * 该方法用于请求全屏广告，提前预加载
     *
     * @param activity
     * @param adSlot
     * @param fullScreenVideoAdListener
     */
    private void requestFullScreenVideo(final Activity activity, final MelteFenSlot adSlot, final NeoLoadFullScreenVideoAdListener fullScreenVideoAdListener) {

        // Readiness is checked first: a loaded and still ready video is reported loaded, and the
        // flag is cleared, even if another load is in flight.
        if (isFullScreenVideoReady()) {
            fullScreenVideoAdListener.onFullScreenVideoLoaded("");
            fullScreenVideoLoading = false;
            return;
        }

        if (fullScreenVideoLoading) {
            fullScreenVideoAdListener.onFullScreenVideoError("全屏视频广告正在加载中");
            return;
        }

        // Set before the source lookup. It is cleared by the load callbacks, by the early failures
        // in loadCachedFullScreenVideo and by the sense failure handler.
        fullScreenVideoLoading = true;

        AdCache.setFullScreenVideoSlot(adSlot);

        String senseId = adSlot.getSenseId();
        if (!AdCache.hasAdSources(senseId)) {
            instance.requestSense(appContext, senseId, new SenseListener() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.error("ROC_TOPON", "" + errorMessage);
                    fullScreenVideoLoading = false;
                    fullScreenVideoAdListener.onFullScreenVideoError("" + errorMessage);
                }

                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getCode() == 200) {
                        LogUtil.info("ROC_TOPON", "FullScreenVideoAd 广告源获取成功。");
                        loadCachedFullScreenVideo(activity, adSlot, fullScreenVideoAdListener);
                    } else {
                        int errorCode;
                        String errorMessage = "";
                        // An expired token triggers reactivation with a null listener before the
                        // request is failed.
                        if (response.getCode() == ErrorCode.TOKEN_OVERDUE) {
                            activateWithListener(appId, appKey, null);
                            errorCode = ErrorCode.TOKEN_OVERDUE;
                        } else {
                            errorCode = response.getCode();
                        }
                        onFailure(errorCode, errorMessage);
                    }
                }
            });


        } else {
            loadCachedFullScreenVideo(activity, adSlot, fullScreenVideoAdListener);
        }

    }


    /**
     * 请求获取当前应用可用广告商信息
     *
     * @param context
     * @param senseId
     * @param senseListener
     */
    public void requestSense(Context context, String senseId, final SenseListener senseListener) {
        // Exceptions while building or sending the request are only printed; the listener is not
        // called then, so a caller's loading flag stays set.
        try {
            final String token = getToken();
            // Without a token, sense id or context, no request is sent, and the listener receives
            // the invalid code with an empty message.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(senseId) || context == null) {
                senseListener.onFailure(MelteFenConfig.RET_CODE_INVALID, "");
                return;
            }
            // Application and device information are attached only when RequestParamsUtil returns
            // non-null.
            RequestParams reqParam = RequestParamsUtil.create(context, appId, appKey);
            JSONObject requestParams = new JSONObject();
            requestParams.put("adsenseid", senseId);
            requestParams.put("token", token);
            if (reqParam != null) {
                requestParams.put("applicationInformation", reqParam.applicationInformation.toJson());
                requestParams.put("deviceInformation", reqParam.deviceInformation.toJson());
            }

            // SenseRequest sends the request and reports back through the listener.
            new SenseRequest(requestParams, senseListener, context).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示广告次数加1
     *
     * @param context
     * @param adSourceId 广告渠道
     * @param sameDay
     */
    private void incrementCounter(Context context, String adSourceId, String sameDay) {
        // Read, increment and write of the show count keyed by source id and sameDay; a stored 2
        // becomes 3. Errors are printed and do not reach the ad callbacks.
        try {
            AdSourceConfigTable adSourceConfigTable = new AdSourceConfigTable(context);
            int counts = adSourceConfigTable.getCount(adSourceId, sameDay);
            adSourceConfigTable.setCount(adSourceId, sameDay, counts + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to the token saved in preferences by handleActivateResponse and caches it in the
     * field, so a stored token is reused before a new activation.
     */
    private String getToken() {
        if (TextUtils.isEmpty(this.token)) {
            this.token = PreferenceUtil.getInstance(appContext).getString("token");
        }
        return token;
    }


    /**
     * Empty credentials return silently, without notifying the listener and without touching
     * initializing.
     */
    protected void activate(String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            LogUtil.debug("ROC_TOPON","");
            return;
        }
        // initializing stays true until either callback; meanwhile load methods report that
        // initialization is in progress instead of starting another activation.
        initializing = true;
        JSONObject json = new JSONObject();
        JSONObject request = RequestParams.build(appContext, json, appId, appKey);
        ActivateRequest activateTask = new ActivateRequest(request, new ActivateListener() {
            @Override
            public void onActivateSuccess(ActivateResponse response) {

                LogUtil.debug("ROC_TOPON","");
                // Runs before initializing is cleared, so the listener hears success while
                // initializing is still true.
                handleActivateResponse(response);
                initializing = false;
                activateCount = 0;
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {


                // activated is forced false even if an earlier activation succeeded, so load
                // methods start activation again.
                activated = false;

                initializing = false;
                activateCount = 0;
                LogUtil.error("ROC_TOPON","" + statusCode + "  errorMessage: " + errorMessage);
                if (initializeListener != null) {
                    initializeListener.onFailure(statusCode, errorMessage);
                }
            }
        }, appContext);

        activateTask.execute();
    }

    /**
     * Saves the interface and report URLs in preferences and sets activated before any network SDK
     * is initialised.
     */
    protected void handleActivateResponse(ActivateResponse response) {
        PreferenceUtil sp = PreferenceUtil.getInstance(appContext);
        sp.putString("interfaceUrl", response.getInterfaceUrl());
        sp.putString("reportUrl", response.getReportUrl());

        activated = true;
        // The token is kept both in the field and in preferences; getToken reads the field first.
        token = response.getToken();
        PreferenceUtil.getInstance(appContext).putString("token", token);

        // showState always takes logShow, while loadState, seeded from meta-data in
        // activateWithListener, is raised only when logShow is 1; logShow 0 leaves loadState as
        // read.
        int logShow = response.getLogShow();
        MelteFenConfig.showState = logShow;
        if (logShow == 1) {
            MelteFenConfig.loadState = logShow;
        }

        // When this is false, network initialisation and the table update are skipped, but success
        // is still reported below.
        instance.sdkInitEnabled = response.isShow();
        if (sdkInitEnabled) {
            sdkList = response.getSdkList();
            if (sdkList != null) {
                for (int i = 0; i < sdkList.size(); i++) {
                    int adSdkId = sdkList.get(i).getAdSdkId();
                    String sdkInitId = sdkList.get(i).getSdkInitId();
                    String sdkInitKey = sdkList.get(i).getSdkInitKey();
                    AdInterfaceFactory.initSdk(appContext, adSdkId, sdkInitId, sdkInitKey);
                }
            }
            try {
                AdSourceConfigTable adSourceConfigTable = new AdSourceConfigTable(appContext);
                // The count table receives the response's sameDay value; failures are printed and
                // do not stop the success callback.
                adSourceConfigTable.update(response.getSameDay());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (initializeListener != null) initializeListener.onInitializeSuccess();
    }

    /**
     * Ready only when initialized and activated, the AdCache mark is set, and the saved adapter
     * confirms. Otherwise the mark is cleared, so the check has a side effect and a show
     * afterwards needs a new load.
     */
    public boolean isFullScreenVideoReady() {

        boolean isCached = false;
        if (initialized && activated && AdCache.isFullScreenVideoLoaded()) {
            if (fullScreenVideoSlot != null && fullScreenVideoAdapter != null) {
                isCached = fullScreenVideoAdapter.isFullScreenVideoReady();
            }
        }
        if (!isCached) AdCache.clearFullScreenVideo();
        return isCached;
    }

    /**
     * Same rule for reward video: a false answer clears the reward mark in AdCache.
     */
    public boolean isRewardVideoReady() {

        boolean isCached = false;
        if (initialized && activated && AdCache.isRewardVideoLoaded()) {
            if (rewardVideoSlot != null && rewardVideoAdapter != null) {
                isCached = rewardVideoAdapter.isRewardVideoReady();
            }
        }
        if (!isCached) AdCache.clearRewardVideo();
        return isCached;
    }


    /**
     * Drops the activation listener, so a pending activation reports to no one.
     */
    public synchronized void clearInitListener(Activity activity) {
        initializeListener = null;
    }

    /***
     * 加载横幅广告
     *
     * @param activity
     * @param adSlot             封装了代码位信息
     * @param bannerAdListener   广告加载成功失败的回调
     */

    public void loadBannerAd(Activity activity, MelteFenSlot adSlot, NeoBannerAdListener bannerAdListener) {

        // Rejected calls return silently, without a listener callback.
        if (!ClickChecker.getInstance().canLoadBanner(1000)) {
            LogUtil.debug("ROC_TOPON","");
            return;
        }
        LogUtil.debug("ROC_TOPON","--------start loading BannerAd----------");

        if (activity == null || adSlot == null || bannerAdListener == null) {
            if (bannerAdListener != null) bannerAdListener.onBannerError("参数不能为空");
            return;
        } else if (!initialized) {
            bannerAdListener.onBannerError("SDK未完成初始化");
            return;
        } else if (!activated) {
            if (initializing) {
                bannerAdListener.onBannerError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            instance.activateWithListener(appId, appKey, null);
            bannerAdListener.onBannerError("");
            return;
        }


        String senseId = adSlot.getSenseId();
        // Banner has no loading flag; sources are fetched only when AdCache holds none for the
        // sense id.
        if (!AdCache.hasAdSources(senseId)) {
            instance.requestSense(appContext, senseId, new SenseListener() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.error("ROC_TOPON", "" + errorMessage);
                    bannerAdListener.onBannerError("");
                }

                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getCode() == 200) {
                        LogUtil.info("ROC_TOPON", "BannerAd 广告源获取成功。");
                        loadCachedBanner(activity, adSlot, bannerAdListener);
                    } else {
                        int errorCode;
                        String errorMessage = "";
                        // An expired token triggers reactivation with a null listener, and the
                        // caller receives an empty banner error.
                        if (response.getCode() == ErrorCode.TOKEN_OVERDUE) {
                            activateWithListener(appId, appKey, null);
                            errorCode = ErrorCode.TOKEN_OVERDUE;
                        } else {
                            errorCode = response.getCode();
                        }
                        onFailure(errorCode, errorMessage);
                    }
                }
            });

        } else {
            loadCachedBanner(activity, adSlot, bannerAdListener);
        }


    }


}
