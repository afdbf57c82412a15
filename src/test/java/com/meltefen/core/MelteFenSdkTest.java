/*
 * Robolectric tests that drive MelteFenSDK's public calls end to end. SdkTest.startAdServer brings
 * up the ad server the SDK talks to, AdNetworkStandIn reports how the network SDK was initialised,
 * and Rec records each callback as a short string so tests check event order with has and tail.
 * Most tests first call init, which activates with the demo app id and key and waits for initOk.
 * Ad views are then found in the activity's content and tapped to drive show, click, close and
 * reward events. SdkTest.await waits for asynchronous work, and idle lets time pass beyond
 * ClickChecker's 1000 ms interval.
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adsdk.internal.db.AdSourceConfigTable;
import adsdk.internal.util.PreferenceUtil;

import com.meltefen.ad.module.MelteFenInfo;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdNetworkStandIn;
import testsupport.SdkTest;

/** Every public call of MelteFenSDK against the ad server and ad network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MelteFenSdkTest {

    private Application app;
    private Activity activity;
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets an empty
     * Rec.
     */
    private final Rec rec = new Rec();

    @Before
    public void setUp() {
        SdkTest.reset();
        app = RuntimeEnvironment.getApplication();
        // setup takes the activity through create, start and resume, so views can be added and
        // attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initActivatesKeepsTokenInitsNetworksAndDropsOtherDays() {
        // A count dated yesterday is written before init, and the test expects it to be gone
        // afterwards because init drops counts of other days.
        String yesterday = LocalDate.now().minusDays(1).toString();
        new AdSourceConfigTable(app).setCount("src_splash_1", yesterday, 3);
        init();
        // Activation stores a non-empty token in preferences and passes net_demo_id on to the ad
        // network SDK.
        assertFalse(PreferenceUtil.getInstance(app).getString("token").isEmpty());
        assertEquals("net_demo_id", AdNetworkStandIn.getSdkInitId());
        assertEquals(0, new AdSourceConfigTable(app).getCount("src_splash_1", yesterday));
    }

    @Test
    public void initWithoutKeyFailsAndFromActivityOrTwiceSucceeds() {
        SdkTest.startAdServer();
        // An empty appKey fails at once with code -1, before any request, which is why no await is
        // needed and the list holds only that failure.
        MelteFenSDK.initSDK(app, "neo_demo_app", "", rec);
        assertEquals(Arrays.asList("initFail:-1:appId或appKey为空"), rec.events);
        // initSDK accepts an Activity as well as the Application. A second init after a success
        // reports initOk again.
        MelteFenSDK.initSDK(activity, "neo_demo_app", "neo_demo_key", rec);
        SdkTest.await(() -> rec.has("initOk"));
        MelteFenSDK.initSDK(app, "neo_demo_app", "neo_demo_key", rec);
        assertEquals(Arrays.asList("initOk", "initOk"), rec.tail(2));
    }

    @Test
    public void wrongAppKeyFailsWithServerMessageAndNoAdLoads() {
        SdkTest.startAdServer();
        // The server's rejection code 403 and its message reach onFailure unchanged.
        MelteFenSDK.initSDK(app, "neo_demo_app", "wrong_key", rec);
        SdkTest.await(() -> rec.has("initFail"));
        assertEquals("initFail:403:appId或appKey错误", rec.events.get(0));
        MelteFenSDK.loadBannerAd(activity, slot("sense_banner"), rec);
        // After a failed activation, an ad load reports an error instead of loading. The await on
        // AdManager.initializing makes sure that attempt has finished before the checks.
        SdkTest.await(() -> !AdManager.initializing);
        assertTrue(rec.has("bannerError"));
        assertFalse(rec.has("bannerLoaded"));
    }

    @Test
    public void splashShowsInSlotViewAndTapClosesItAndCounts() {
        init();
        MelteFenSlot slot = splash("sense_splash");
        // A splash load reports loaded and then a show that names the chosen source id.
        assertEquals(Arrays.asList("splashLoaded", "splashShow:src_splash_1"), rec.tail(2));
        ViewGroup box = slot.getSplashView();
        assertEquals("开屏广告", ((TextView) box.getChildAt(0)).getText().toString());
        // A tap closes the splash, empties its container and raises that source's count for the
        // slot's day from 0 to 1.
        box.getChildAt(0).performClick();
        assertEquals("splashClose", rec.tail(1).get(0));
        assertEquals(0, box.getChildCount());
        assertEquals(1, new AdSourceConfigTable(app).getCount("src_splash_1", slot.getSameDay()));
    }

    @Test
    public void bannerLoadedShownWhenAttachedAndClicked() {
        init();
        MelteFenSDK.loadBannerAd(activity, slot("sense_banner"), rec);
        SdkTest.await(() -> rec.has("bannerLoaded"));
        // The banner view arrives through onBannerLoaded but is not yet shown. bannerShow fires
        // only once the view is attached, here to the activity's content.
        assertEquals("横幅广告", ((TextView) rec.view).getText().toString());
        assertFalse(rec.has("bannerShow"));
        activity.addContentView(rec.view, rec.view.getLayoutParams());
        assertTrue(rec.has("bannerShow:src_banner_1"));
        rec.view.performClick();
        assertTrue(rec.has("bannerClick"));
    }

    @Test
    public void interstitialShowErrorWhenNotLoadedThenLoadShowAndTapClose() {
        init();
        // Showing before any load fails with an empty message. The second call within 1000 ms
        // produces no event, so the list holds only initOk and that error.
        MelteFenSDK.showInterstitialAd(activity, rec);
        MelteFenSDK.showInterstitialAd(activity, rec); // within 1000 ms: ignored by ClickChecker
        assertEquals(Arrays.asList("initOk", "interstitialShowError:"), rec.events);
        MelteFenSDK.loadInterstitialAd(activity, slot("sense_interstitial"), rec);
        SdkTest.await(() -> rec.has("interstitialLoaded"));
        // Idling 1100 ms passes the 1000 ms interval, so the show is accepted.
        SdkTest.idle(1100);
        MelteFenSDK.showInterstitialAd(activity, rec);
        assertTrue(rec.has("interstitialShow:src_interstitial_1"));
        // The interstitial is the last child of the content; tapping it closes it and detaches it.
        View ad = top("插屏广告");
        ad.performClick();
        assertEquals("interstitialClose", rec.tail(1).get(0));
        assertTrue(ad.getParent() == null);
    }

    @Test
    public void rewardVideoNotReadyErrorThenLoadShowAndTapRewards() {
        init();
        assertFalse(MelteFenSDK.rewardVideoIsReady());
        // Before any load the video is not ready, and showing it reports videoError.
        MelteFenSDK.showRewardVideoAd(activity, rec);
        assertTrue(rec.has("videoError"));
        MelteFenSDK.loadRewardVideoAd(activity, slot("sense_reward"), rec);
        SdkTest.await(() -> rec.has("rewardLoaded"));
        assertTrue(MelteFenSDK.rewardVideoIsReady());
        SdkTest.idle(1100);
        MelteFenSDK.showRewardVideoAd(activity, rec);
        assertEquals("rewardShow:src_reward_1", rec.tail(1).get(0));
        top("激励视频").performClick();
        // One tap completes the video, grants the reward and closes it, in that order. Afterwards
        // the video is no longer ready, so each load serves one show.
        assertEquals(Arrays.asList("videoComplete", "reward", "rewardClose"), rec.tail(3));
        assertFalse(MelteFenSDK.rewardVideoIsReady());
    }

    @Test
    public void fullScreenVideoLoadReadyShowAndTapCloses() {
        init();
        assertFalse(MelteFenSDK.FullScreenVideoIsReady());
        MelteFenSDK.loadFullScreenVideoAd(activity, slot("sense_fullscreen"), rec);
        SdkTest.await(() -> rec.has("fullLoaded"));
        assertTrue(MelteFenSDK.FullScreenVideoIsReady());
        MelteFenSDK.showFullScreenVideoAd(activity, rec);
        // A show reports the source and then the start of playback. A tap later completes and
        // closes the video.
        assertEquals(Arrays.asList("fullShow:src_fullscreen_1", "fullStart"), rec.tail(2));
        top("全屏视频").performClick();
        assertEquals(Arrays.asList("fullComplete", "fullClose"), rec.tail(2));
    }

    @Test
    public void nativeExpressLoadThenShowHandsOverView() {
        init();
        MelteFenSDK.loadNativeExpressAd(activity, slot("sense_native"), rec);
        SdkTest.await(() -> rec.has("nativeLoaded"));
        // Native express load and show use the same sense. The view arrives through
        // onNativeExpressShow and turns a tap into nativeClick.
        MelteFenSDK.showNativeExpressAd(activity, slot("sense_native"), rec);
        assertEquals("nativeShow", rec.tail(1).get(0));
        assertEquals("原生广告", ((TextView) rec.view).getText().toString());
        rec.view.performClick();
        assertEquals("nativeClick", rec.tail(1).get(0));
    }

    @Test
    public void duringActivationAdCallsAreRefusedAndDestoryDropsInitListener() {
        SdkTest.startAdServer();
        MelteFenSDK.initSDK(app, "neo_demo_app", "neo_demo_key", rec);
        // The test expects activation still to be running after 600 ms, so a load at that point is
        // refused with the initializing message.
        SdkTest.idle(600);
        MelteFenSDK.loadInterstitialAd(activity, slot("sense_interstitial"), rec);
        assertEquals("interstitialError:SDK初始化中，请在初始化完成后调取广告。", rec.tail(1).get(0));
        // destory drops the init listener. Activation still completes, as the await on
        // AdManager.activated shows, but initOk never reaches rec.
        MelteFenSDK.destory(activity);
        SdkTest.await(() -> AdManager.activated);
        SdkTest.idle(100);
        assertFalse(rec.has("initOk"));
    }

    @Test
    public void cappedSourceIsLeftOutAndNoSourceLeftIsAnError() {
        init();
        // src_cap_1 is left out after one show, so the next splash uses src_cap_2. Writing a count
        // of 5 for src_cap_2 on the same day leaves that source out as well. With no source left,
        // the splash errors with 无可用广告源.
        MelteFenSlot first = splash("sense_cap");
        assertEquals("splashShow:src_cap_1", rec.tail(1).get(0));
        SdkTest.idle(1100);
        splash("sense_cap");
        assertEquals("splashShow:src_cap_2", rec.tail(1).get(0));
        new AdSourceConfigTable(app).setCount("src_cap_2", first.getSameDay(), 5);
        SdkTest.idle(1100);
        splash("sense_cap");
        assertEquals("splashError:无可用广告源", rec.tail(1).get(0));
    }

    @Test
    public void failedSourceIsSkippedUntilResetState() {
        init();
        // src_failover_1 fails because its coreId is empty, and the error names that source. The
        // next load skips it and shows src_failover_2.
        splash("sense_failover");
        assertEquals("splashError:广告位coreId为空，加载失败：src_failover_1", rec.tail(1).get(0));
        SdkTest.idle(1100);
        splash("sense_failover");
        assertEquals("splashShow:src_failover_2", rec.tail(1).get(0));
        SdkTest.idle(1100); // the show reset the state: the failed source is tried again
        splash("sense_failover");
        assertEquals("splashError:广告位coreId为空，加载失败：src_failover_1", rec.tail(1).get(0));
    }

    @Test
    public void overdueTokenStartsNewActivationEachTime() {
        init();
        // For each sense, restartAdServer is expected to make the held token overdue. The first
        // banner load then errors and starts a new activation, seen as a changed token, after
        // which the same load succeeds. Two rounds show that each overdue token triggers its own
        // activation, not only the first.
        for (String sense : Arrays.asList("sense_banner", "sense_native")) { // neither sense is cached yet
            String old = AdManager.getExistingInstance().token;
            SdkTest.restartAdServer();
            // n marks where this round's events begin, so the await looks only at new events.
            int n = rec.events.size();
            MelteFenSDK.loadBannerAd(activity, slot(sense), rec);
            SdkTest.await(() -> rec.tail(rec.events.size() - n).stream().anyMatch(e -> e.startsWith("bannerError")));
            SdkTest.await(() -> !old.equals(AdManager.getExistingInstance().token));
            SdkTest.idle(1100);
            MelteFenSDK.loadBannerAd(activity, slot(sense), rec);
            SdkTest.await(() -> rec.tail(1).get(0).equals("bannerLoaded"));
            SdkTest.idle(1100);
        }
    }

    @Test
    public void unparsableInstructionsAreAnErrorAndTheAppGoesOn() {
        init();
        // A sense whose server instructions cannot be parsed gives bannerError and no load, and
        // nothing escapes into the test.
        MelteFenSDK.loadBannerAd(activity, slot("sense_unparsable"), rec);
        SdkTest.await(() -> rec.has("bannerError"));
        assertFalse(rec.has("bannerLoaded"));
    }

    /**
     * Starts the ad server and initialises with the demo id and key, blocking until initOk
     * arrives.
     */
    private void init() {
        SdkTest.startAdServer();
        MelteFenSDK.initSDK(app, "neo_demo_app", "neo_demo_key", rec);
        SdkTest.await(() -> rec.has("initOk"));
    }

    private static MelteFenSlot slot(String sense) {
        // Every slot gets banner size 640 by 100, including slots used for other ad formats.
        return new MelteFenSlot.Builder().setSenseId(sense).setBannerViewWidth(640).setBanerViewHeight(100).build();
    }

    /** Loads a splash into a new full-window container and waits for its show or error. */
    private MelteFenSlot splash(String sense) {
        FrameLayout box = new FrameLayout(activity);
        // (-1, -1) is MATCH_PARENT in both directions, so the container fills the window.
        activity.addContentView(box, new ViewGroup.LayoutParams(-1, -1));
        MelteFenSlot slot = new MelteFenSlot.Builder().setSenseId(sense).setSplashView(box).build();
        // Only events after n count, so a splashShow from an earlier call does not end the wait.
        int n = rec.events.size();
        MelteFenSDK.loadSplashAd(activity, slot, rec);
        SdkTest.await(() -> rec.events.subList(n, rec.events.size()).stream()
                .anyMatch(e -> e.startsWith("splashShow") || e.startsWith("splashError")));
        return slot;
    }

    /** The ad laid over the activity's content, checked by its word. */
    private View top(String word) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of android.R.id.content is the view added most recently. The cast fails
        // if it is not a TextView, and the text check confirms which ad it is.
        TextView v = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(word, v.getText().toString());
        return v;
    }

    /** Records every callback as a short event name. */
    static class Rec implements InitializeListener, NeoSplashAdListener, NeoBannerAdListener,
            NeoLoadInterstitialAdListener, NeoShowInterstitialAdListener, NeoLoadRewardVideoAdListener,
            NeoShowRewardVideoAdListener, NeoLoadFullScreenVideoAdListener, NeoShowFullScreenVideoAdListener,
            NeoNativeExpressAdListener, NeoShowNativeExpressListener {
        final List<String> events = new ArrayList<>();
        /**
         * The last view handed over by onBannerLoaded or onNativeExpressShow.
         */
        View view;

        /**
         * Prefix match, so has("bannerShow") also matches "bannerShow:src_banner_1".
         */
        boolean has(String prefix) {
            return events.stream().anyMatch(e -> e.startsWith(prefix));
        }

        /**
         * A live view of the last n events; an n larger than the list size throws.
         */
        List<String> tail(int n) {
            return events.subList(events.size() - n, events.size());
        }

        private void on(String e) {
            events.add(e);
        }

        public void onInitializeSuccess() { on("initOk"); }
        public void onFailure(int code, String msg) { on("initFail:" + code + ":" + msg); }
        public void onSplashLoaded() { on("splashLoaded"); }
        public void onSplashError(String msg) { on("splashError:" + msg); }
        public void onSplashShow(MelteFenInfo i) { on("splashShow:" + i.getSourceId()); }
        public void onSplashClick() { on("splashClick"); }
        public void onSplashClose() { on("splashClose"); }
        public void onBannerLoaded(View v) { view = v; on("bannerLoaded"); }
        public void onBannerError(String msg) { on("bannerError:" + msg); }
        public void onBannerShow(MelteFenInfo i) { on("bannerShow:" + i.getSourceId()); }
        public void onBannerClick() { on("bannerClick"); }
        public void onBannerClose(String msg) { on("bannerClose"); }
        public void onInterstitialLoaded(String s) { on("interstitialLoaded"); }
        public void onInterstitialError(String msg) { on("interstitialError:" + msg); }
        public void onInterstitialShow(MelteFenInfo i) { on("interstitialShow:" + i.getSourceId()); }
        public void onInterstitialClick() { on("interstitialClick"); }
        public void onInterstitialClose() { on("interstitialClose"); }
        /**
         * The error callbacks carry distinct prefixes, so has and tail can tell which ad type
         * reported which error.
         */
        public void onAdShowError(String msg) { on("interstitialShowError:" + msg); }
        public void onRewardVideoLoaded(String s) { on("rewardLoaded"); }
        public void onRewardVideoError(String msg) { on("rewardError:" + msg); }
        public void onRewardVideoShow(MelteFenInfo i) { on("rewardShow:" + i.getSourceId()); }
        public void onReward() { on("reward"); }
        public void onVideoComplete() { on("videoComplete"); }
        public void onRewardVideoClose() { on("rewardClose"); }
        public void onRewardVideoClick() { on("rewardClick"); }
        public void onVideoError(String msg) { on("videoError:" + msg); }
        public void onFullScreenVideoLoaded(String s) { on("fullLoaded"); }
        public void onFullScreenVideoError(String msg) { on("fullError:" + msg); }
        public void onFullScreenVideoShow(MelteFenInfo i) { on("fullShow:" + i.getSourceId()); }
        public void onFullScreenVideoClick() { on("fullClick"); }
        public void onFullScreenVideoClose() { on("fullClose"); }
        public void onFullScreenVideoVideoComplete() { on("fullComplete"); }
        public void onFullScreenVideoVideoError(String msg) { on("fullVideoError:" + msg); }
        public void onFullScreenVideoVideoStart() { on("fullStart"); }
        public void onNativeExpressAdLoaded() { on("nativeLoaded"); }
        public void onLoadError(String msg) { on("nativeError:" + msg); }
        public void onNativeExpressShow(View v) { view = v; on("nativeShow"); }
        public void onNativeExpressClick() { on("nativeClick"); }
        public void onNativeExpressClose() { on("nativeClose"); }
        public void onShowError(String msg) { on("nativeShowError:" + msg); }
    }
}
