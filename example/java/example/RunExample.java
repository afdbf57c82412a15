/*
 * Runs the host app under Robolectric with local servers from AdServerStandIn and
 * PayServerStandIn, then drives the start ad until it closes. The pay server takes its port from
 * the PAY_API_URL manifest entry. The SDK's init and sense URLs, which are static fields of
 * MelteFenConfig, are pointed at the ad server before MainActivity is built. The main looper is
 * advanced by hand through idleUntil and idleFor. The finally block stops both servers and prints
 * every captured log entry, whether or not the run succeeded.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meltefen.core.AdManager;
import com.meltefen.core.MelteFenConfig;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rentebex.activitys.MainActivity;
import stubs.AdServerStandIn;
import stubs.PayServerStandIn;

/**
 * The program's start (README): the host's part only. Starts the stand-in servers, points the SDK at
 * them, starts MainActivity, waits for the splash, taps it away and prints the log. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        // Reads PAY_API_URL from the application's manifest meta-data. Only its port is used
        // below, so PayServerStandIn listens where that URL points.
        String payUrl = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("PAY_API_URL");
        AdServerStandIn adServer = AdServerStandIn.start();
        PayServerStandIn payServer = PayServerStandIn.start(URI.create(payUrl).getPort());
        // Set before buildActivity because ActivateRequest and SenseRequest read these fields when
        // execute runs, not when they are constructed.
        MelteFenConfig.INIT_URL = adServer.baseUrl() + "/api/init";
        MelteFenConfig.GET_SENSE_URL = adServer.baseUrl() + "/api/getsense";
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The start ad adds a full-window container over the content; the splash appears in it.
            idleUntil(() -> AdManager.activated && content.getChildCount() > 1
                    && ((ViewGroup) content.getChildAt(1)).getChildCount() > 0);
            View splash = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
            System.out.println("开屏已展示，点击关闭");
            splash.performClick();
            // Waits until the clicked splash is detached from its parent, then advances two more
            // seconds of looper time so work posted after closing still runs before the logs are
            // printed.
            idleUntil(() -> splash.getParent() == null);
            idleFor(2000);
        } finally {
            adServer.stop();
            payServer.stop();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.type + " " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Polls at most 100 times. Each round advances the main looper by 100 ms of simulated time and
     * sleeps 10 ms of real time, which gives background threads such as the SDK's request thread a
     * chance to post results. After 100 rounds it returns without error even if the condition is
     * still false.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idleFor(100);
            Thread.sleep(10);
        }
    }

    /**
     * Advances Robolectric's main looper clock by ms and runs every task that falls due in that
     * span.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
