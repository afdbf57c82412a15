package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltefen.core.AdManager;
import com.meltefen.core.MelteFenSDK;
import com.mobi.neodatarecode.NeoRecode;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.service.UMGlobalContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.roc.BannerAd;
import lib.core.roc.NeoPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PluginFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.PublicizesHandler;
import rentebex.utils.Utils;
import testsupport.SdkTest;

/** The start: MainActivity with the ad server and ad network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A game: records the ad events it hears. */
    public static class Game extends MainActivity {
        /**
         * Callbacks are kept in the order heard, and tests compare the exact sequence.
         */
        final List<String> heard = new ArrayList<>();

        @Override public void onShow() { heard.add("show"); }
        @Override public void onClose() { heard.add("close"); }
        @Override public void onDataResuest() { heard.add("request"); }
        @Override public void onReward() { heard.add("reward"); }
    }

    private ActivityController<Game> controller;
    private Game game;
    private final PublicizesHandler ads = PublicizesHandler.getInstance();
    /**
     * Set once the splash has been tapped, so that settle does not wait for a splash that is
     * already gone.
     */
    private boolean passed;

    @Before
    public void start() {
        SdkTest.reset();
        SdkTest.startAdServer();
        controller = Robolectric.buildActivity(Game.class).setup();
        game = controller.get();
    }

    private View find(String word) {
        return find(game.getWindow().getDecorView(), word);
    }

    /**
     * Depth-first, in child order; contentEquals matches any CharSequence text, styled or plain.
     * Returns the first match, or null when no view has that text.
     */
    private static View find(View v, String word) {
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), word);
            if (found != null) return found;
        }
        return null;
    }

    private void passSplash() {
        // The splash appears only after the asynchronous ad server reply, so the test has to wait
        // for it.
        SdkTest.await(() -> find("开屏广告") != null);
        find("开屏广告").performClick();
        passed = true;
    }

    /** Lets the start finish, so that no reply of this test reaches the next one. */
    @After
    public void settle() {
        if (!passed) passSplash();
        SdkTest.await(() -> find("横幅广告") != null && MelteFenSDK.rewardVideoIsReady());
    }

    @Test
    public void initModulesRunAndUmengFollowsTheActivity() {
        assertEquals(Arrays.asList("lib.core.roc.RocInit", "lib.core.libexumeng.SDKInit"),
                ApplicationInitFactory.getInstanceArrayList());
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("5fbf5a5cbaf37bf956430aad", UMConfigure.sAppkey);
        assertEquals("kengsdk_test", UMConfigure.sChannel);
        // SDKInit calls MobclickAgent by hand, which Umeng heeds in its manual page mode.
        // Umeng keeps the first application it saw (static): its session records are there.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        try {
            SharedPreferences um = UMGlobalContext.getAppContext().getSharedPreferences("umeng_general_config", 0);
            // Pausing should write a later a_end_time; the write is waited for rather than read at
            // once.
            long before = um.getLong("a_end_time", 0);
            controller.pause();
            SdkTest.await(() -> um.getLong("a_end_time", 0) > before);
            long paused = um.getLong("a_end_time", 0);
            // Moving the clock on by a second gives the resume a start time that is later than the
            // pause's end.
            SdkTest.idle(1000);
            controller.resume();
            SdkTest.await(() -> um.getLong("a_start_time", 0) > paused);
        } finally {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    @Test
    public void startAdInitsSdkShowsSplashThenStartsOtherModules() {
        SdkTest.await(() -> find("开屏广告") != null);
        assertTrue(AdManager.activated);
        assertEquals("neo_demo_app", AdManager.getExistingInstance().appId);
        // The splash view's parent is its container, which is sized to the whole window.
        View container = (View) find("开屏广告").getParent();
        assertEquals(Utils.getWindowWidth(), container.getLayoutParams().width);
        assertEquals(Utils.getWindowHeight(), container.getLayoutParams().height);
        BannerAd banner = (BannerAd) PublicizesFactory.getBannerAd();
        // The banner has no layout until the splash is passed; tapping the splash builds it, and
        // the game hears its first request.
        assertNull(banner.layout);
        assertTrue(game.heard.isEmpty());
        find("开屏广告").performClick();
        passed = true;
        assertTrue(banner.layout != null);
        assertEquals(Arrays.asList("request"), game.heard);
    }

    @Test
    public void bannerPointShowsAndHidesTheBanner() {
        passSplash();
        SdkTest.await(() -> find("横幅广告") != null);
        View banner = find("横幅广告");
        // The banner is built hidden, and show and close change its visibility at once.
        assertEquals(View.GONE, banner.getVisibility());
        ads.show("main_banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        ads.close("main_banner");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialPointLoadsAndShowsThenClosesOnTap() {
        passSplash();
        ads.show("pause_interstitial");
        // The interstitial shows only after an asynchronous load; tapping it closes it, after the
        // request heard at start.
        SdkTest.await(() -> game.heard.contains("show"));
        find("插屏广告").performClick();
        assertEquals(Arrays.asList("request", "show", "close"), game.heard);
    }

    @Test
    public void videoPointRewardsAndLoadsAgainToastWhenNotReady() {
        passSplash();
        ads.show("reward_video");
        // Showing before the video is ready gives a toast and starts a load, which the next await
        // waits for.
        assertEquals("视频还没有准备好", ShadowToast.getTextOfLatestToast());
        SdkTest.await(MelteFenSDK::rewardVideoIsReady);
        ads.show("reward_video");
        SdkTest.idle(1000); // the reload on close must clear ClickChecker's 1000 ms
        find("激励视频").performClick();
        // The first request is from the start, then the reward on tap, then a request from the
        // reload on close.
        assertEquals(Arrays.asList("request", "reward", "request"), game.heard);
        SdkTest.await(MelteFenSDK::rewardVideoIsReady);
    }

    @Test
    public void neoPluginReachesRecodeTrackingAndFullScreenVideo() {
        NeoPlugin plugin = PluginFactory.getInstance(NeoPlugin.class);
        plugin.setUserActivity("进入第1关");
        plugin.setEvent("首次付费");
        List<String> activities = NeoRecode.getUserActivities();
        // Only the last entry is checked, because these lists are static and can still hold
        // entries from earlier tests.
        assertEquals("进入第1关", activities.get(activities.size() - 1));
        List<String> events = Tracking.getEvents();
        assertEquals("首次付费", events.get(events.size() - 1));
        passSplash();
        plugin.showFullInterstitialAd();
        SdkTest.await(() -> find("全屏视频") != null);
        // NeoRecode's resumed flag follows the activity: true after resume, false after pause and
        // after destroy.
        assertTrue(NeoRecode.isResumed());
        controller.pause();
        assertFalse(NeoRecode.isResumed());
        controller.resume();
        assertTrue(NeoRecode.isResumed());
        controller.destroy();
        assertFalse(NeoRecode.isResumed());
    }
}
