package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltefen.core.AdManager;
import com.meltefen.core.MelteFenConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adsdk.internal.adapter.AdCache;
import adsdk.internal.util.ClickChecker;
import stubs.AdNetworkStandIn;
import stubs.AdServerStandIn;

/** Test support: the SDK's static state between tests, the ad server stand-in, and waiting on the main looper. */
public final class SdkTest {

    private static AdServerStandIn server;

    private SdkTest() {
    }

    /**
     * Forgets what a previous test left in the SDK's singletons, as a new process would. A reply of the
     * previous test's ad server requests is let in first, so that it cannot land in this test.
     */
    public static void reset() {
        long end = System.currentTimeMillis() + 10_000;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "neo-ad-request".equals(t.getName()))
                && System.currentTimeMillis() < end) {
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        setStatic(AdManager.class, "instance", null);
        setStatic(AdManager.class, "initialized", false);
        setStatic(AdManager.class, "mainHandler", null);
        setStatic(ClickChecker.class, "instance", null);
        setStatic(AdNetworkStandIn.class, "sdkInitId", null);
        AdManager.activated = false;
        AdManager.initializing = false;
        AdManager.rewardVideoLoading = false;
        MelteFenConfig.loadState = 0;
        MelteFenConfig.showState = 0;
        AdCache.resetState();
        AdCache.clearInterstitial();
        AdCache.clearFullScreenVideo();
        AdCache.clearRewardVideo();
        AdCache.clearNativeExpress();
    }

    /** Starts the ad server stand-in once and points the SDK's URLs at it. */
    public static AdServerStandIn startAdServer() {
        if (server == null) {
            server = AdServerStandIn.start();
        }
        pointAt(server);
        return server;
    }

    /** Replaces the running ad server with a new one, which knows none of the old tokens. */
    public static AdServerStandIn restartAdServer() {
        if (server != null) {
            server.stop();
        }
        server = null;
        return startAdServer();
    }

    private static void pointAt(AdServerStandIn s) {
        MelteFenConfig.INIT_URL = s.baseUrl() + "/api/init";
        MelteFenConfig.GET_SENSE_URL = s.baseUrl() + "/api/getsense";
    }

    /** Runs the main looper, with the clock moving on, until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            idle(100);
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
