/*
 * Robolectric tests of three parts of the ad SDK: per-day counts in AdSourceConfigTable, the
 * failure path of ActivateRequest when nothing listens on the port, and the per-action interval of
 * ClickChecker. SdkTest.reset runs before each test so every test starts from the same state.
 */
package adsdk.internal;

import static org.junit.Assert.*;

import adsdk.internal.db.AdSourceConfigTable;
import adsdk.internal.net.ActivateRequest;
import adsdk.internal.util.ClickChecker;
import com.meltefen.core.MelteFenConfig;
import com.meltefen.listener.ActivateListener;
import com.meltefen.model.response.ActivateResponse;
import java.net.ServerSocket;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.SdkTest;

@RunWith(RobolectricTestRunner.class)
public class InternalsTest {

    @Before
    public void setUp() {
        SdkTest.reset();
    }

    @Test
    public void countsAreKeptPerDayAndOtherDaysDropped() {
        AdSourceConfigTable table = new AdSourceConfigTable(RuntimeEnvironment.getApplication());
        table.setCount("s1", "2024-01-01", 2);
        table.setCount("s1", "2024-01-02", 1);
        table.setCount("s1", "2024-01-02", 3);
        table.update("2024-01-02");
        assertEquals(0, table.getCount("s1", "2024-01-01"));
        assertEquals(3, table.getCount("s1", "2024-01-02"));
        assertEquals(0, table.getCount("s2", "2024-01-02"));
    }

    @Test
    public void requestToClosedPortFailsWithErrorCode() throws Exception {
        String saved = MelteFenConfig.INIT_URL;
        int port;
        // Binding port 0 picks a free port. Closing the socket at once leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        MelteFenConfig.INIT_URL = "http://127.0.0.1:" + port + "/api/init";
        // An array lets the anonymous listener write the code. 0 means no callback yet, so the
        // await waits until onFailure sets a code.
        int[] code = {0};
        try {
            new ActivateRequest(new JSONObject(), new ActivateListener() {
                @Override
                public void onActivateSuccess(ActivateResponse response) {
                    fail();
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    code[0] = statusCode;
                }
            }, null).execute();
            SdkTest.await(() -> code[0] != 0);
        } finally {
            MelteFenConfig.INIT_URL = saved;
        }
        assertEquals(MelteFenConfig.RET_CODE_ERROR, code[0]);
    }

    @Test
    public void clickCheckerBlocksSameActionWithinInterval() {
        ClickChecker checker = ClickChecker.getInstance();
        // A second splash call within 1000 ms is refused, and a banner call is unaffected because
        // intervals are kept per action. After 1000 ms of idle time, splash is allowed again.
        assertTrue(checker.canLoadSplash(1000));
        assertFalse(checker.canLoadSplash(1000));
        assertTrue(checker.canLoadBanner(1000));
        SdkTest.idle(1000);
        assertTrue(checker.canLoadSplash(1000));
    }
}
