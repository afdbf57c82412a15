/*
 * Exercises the SDK's Alert dialogs and the DebugHandler panel under Robolectric, on a freshly
 * started MainActivity. Each test calls a static show method and then reads whichever dialog
 * ShadowDialog reports as the latest shown. It finds views in that dialog by resource id, and the
 * helpers read a title text or the child at an index of the dialog's box container. Because
 * latest() always follows the newest dialog, every read has to come right after the show or click
 * that opened the dialog it means.
 */
package rentebex;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rentebex.activitys.MainActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.dialog.Alert;
import rentebex.handler.DebugHandler;
import rentebex.listeners.AlertCallListener;
import testsupport.SdkTest;

/** Dialogs and the debug panel, on the started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Kept only so that base() can read the display density of the running activity.
     */
    private MainActivity activity;

    @Before
    public void start() {
        SdkTest.reset();
        SdkTest.startAdServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * This is the newest dialog shown in the test, not necessarily one still open, so callers keep
     * their own reference when they need an older one, as the debug panel test does.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Index 0 is the message text in a plain alert; in an image alert the ImageView takes index 0
     * and the text moves to 1.
     */
    private static View inBox(Dialog d, int i) {
        return ((ViewGroup) d.findViewById(R.id.box)).getChildAt(i);
    }

    @Test
    public void alertShowsTextAndClosesOnlyWhenListenerAgrees() {
        // With only a title and text there is no cancel button (GONE), and the close button
        // dismisses the dialog with no listener to ask.
        Alert.show("提示", "内容");
        Dialog d = latest();
        assertEquals("提示", text(d, R.id.title));
        assertEquals("内容", ((TextView) inBox(d, 0)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.cannel).getVisibility());
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());

        // When the third argument is null, the close button itself is hidden.
        Alert.show("提示", "内容", null);
        assertEquals(View.GONE, latest().findViewById(R.id.close).getVisibility());

        // Single-element and two-element arrays let the anonymous listener change state the test
        // can read: agree decides what onOk returns, and calls counts {onOk, onCannel}.
        final boolean[] agree = {false};
        final int[] calls = {0, 0};
        AlertCallListener listener = new AlertCallListener() {
            public boolean onOk(Alert a) {
                calls[0]++;
                return agree[0];
            }

            public boolean onCannel(Alert a) {
                calls[1]++;
                return true;
            }
        };
        Alert.show("购买", "确认购买？", "买", "不买", listener);
        d = latest();
        assertEquals("不买", text(d, R.id.cannel));
        // The close button goes through onOk; while onOk returns false the dialog stays open, and
        // once agree is true the second click closes it.
        d.findViewById(R.id.close).performClick();
        assertTrue(d.isShowing());
        agree[0] = true;
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
        Alert.show("购买", "确认购买？", "买", "不买", listener);
        latest().findViewById(R.id.cannel).performClick();
        assertFalse(latest().isShowing());
        // Two close clicks reached onOk and one cancel click reached onCannel, giving {2, 1}.
        assertArrayEquals(new int[] {2, 1}, calls);
    }

    @Test
    public void imageAlertPutsAssetImageAboveText() {
        // The six-argument form takes an asset image name first; the image goes above the text in
        // the box.
        Alert.show("dialog_image.png", "图片", "内容", "确定", null, null);
        assertNotNull(((ImageView) inBox(latest(), 0)).getDrawable());
        assertEquals("内容", ((TextView) inBox(latest(), 1)).getText().toString());

        // A missing asset still shows the dialog, with an empty ImageView in the image's place.
        Alert.show("no_such.png", "图片", "内容", "确定", null, null);
        assertTrue(latest().isShowing());
        assertNull(((ImageView) inBox(latest(), 0)).getDrawable());
    }

    /**
     * Runs one of the debug list methods and returns the text of the list dialog it opened.
     */
    private static String listAfter(Runnable show) {
        show.run();
        return ((TextView) inBox(latest(), 0)).getText().toString();
    }

    @Test
    public void debugListsShowTheConfigLines() {
        // Each config entry is one line, joined by newlines with no trailing newline.
        assertEquals("1: 60钻石 6.0\n2: 300钻石 30.0\n3: 月卡 25.0", listAfter(DebugHandler::showPayCodeList));
        String sdks = "lib.core.roc.RocStartAd\nlib.core.roc.BannerAd\nlib.core.roc.NeoInterstitialAd\nlib.core.roc.VideoAd\n"
                + "lib.core.roc.RocInit\nlib.core.libexumeng.SDKInit\nlib.core.roc.NeoPlugin";
        assertEquals(sdks, listAfter(DebugHandler::showSdkList));
        // Shown a second time, the SDK list must come out the same, not with its entries repeated.
        assertEquals(sdks, listAfter(DebugHandler::showSdkList));
        assertEquals("main_banner: banner\npause_interstitial: interstitial\nreward_video: video",
                listAfter(DebugHandler::showAdPointList));
        // Only the count and the first line are checked: six parameter lines, starting with
        // Neo.appId.
        String params = listAfter(DebugHandler::showAdParamList);
        assertEquals(6, params.split("\n").length);
        assertTrue(params.startsWith("Neo.appId: neo_demo_app\n"));
    }

    private int scrollHeight(Dialog panel) {
        return panel.findViewById(R.id.debug_scroll).getLayoutParams().height;
    }

    /**
     * 150 dp in pixels, rounded; at density 1.0 this is 150, so the portrait scroll height
     * expected below is 300.
     */
    private int base() {
        return Math.round(150 * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void debugPanelOpensTheFourListsAndCloses() {
        DebugHandler.showDebugTools();
        Dialog panel = latest();
        assertEquals("调试面板", text(panel, R.id.debug_title));
        assertEquals(base() * 2, scrollHeight(panel));
        int[] buttons = {R.id.debug_pay_codes, R.id.debug_sdks, R.id.debug_ad_points, R.id.debug_ad_params};
        String[] titles = {"计费点列表", "SDK列表", "广告位列表", "广告参数列表"};
        for (int i = 0; i < 4; i++) {
            // Each click opens a new list dialog, so latest() moves on while panel still refers to
            // the debug panel.
            panel.findViewById(buttons[i]).performClick();
            assertEquals(titles[i], text(latest(), R.id.title));
        }
        assertEquals("关闭", text(panel, R.id.debug_positive));
        panel.findViewById(R.id.debug_positive).performClick();
        assertFalse(panel.isShowing());
    }

    @Test
    @Config(qualifiers = "land")
    public void debugPanelScrollShrinksInLandscape() {
        DebugHandler.showDebugTools();
        // In landscape the scroll is 0.8 of base, truncated by the int cast: at density 1.0, 150 ×
        // 0.8 gives 120.
        assertEquals((int) (base() * 0.8), scrollHeight(latest()));
    }
}
