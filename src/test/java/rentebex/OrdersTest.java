package rentebex;

import static org.junit.Assert.*;
import static rentebex.handler.PayOrderIDHandler.*;

import android.os.Looper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rentebex.activitys.MainActivity;
import rentebex.data.OrderIDData;
import rentebex.listeners.PayApiListener;
import rentebex.utils.Utils;
import stubs.PayServerStandIn;
import testsupport.SdkTest;

/** Orders of PayOrderIDHandler on the started MainActivity, verified against the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void start() {
        SdkTest.reset();
        SdkTest.startAdServer();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void pushRecordsTheProductAndInitRestoresStoredOrders() {
        pushOrderID("o1", 2, 0);
        // Product 99 is not in the pay config, so this push adds nothing and only o1 is stored.
        pushOrderID("o2", 99, 0);
        assertEquals(1, getOrderIDs().size());
        OrderIDData o = getOrderIDs().get(0);
        assertEquals("300钻石|获得300钻石|30.0", o.name + "|" + o.desc + "|" + o.price);
        // The order time is stored as text in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(o.time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        init();
        assertEquals(1, getOrderIDs().size());
        // The reloaded order keeps the time it was first given, so init restores the stored order
        // rather than creating a new one.
        assertEquals(o.time, getOrderIDDataAt("o1").time);
    }

    @Test
    public void deliveryAndErrorChangeTheStoredOrders() {
        pushOrderID("a", 1, 0);
        pushOrderID("b", 3, 0);
        deliveryOrderID("a");
        errorOrderID("b");
        assertFalse(hasWaiting());
        init();
        // After a reload, a delivered order is still there with state 1, while an errored order is
        // gone.
        assertEquals(1, getOrderIDDataAt("a").state);
        assertNull(getOrderIDDataAt("b"));
        assertEquals(1, getOrderIDs().size());
    }

    @Test
    public void waitingOrdersNewestFirst() {
        pushOrderID("a", 1, 0);
        // Only orders pushed with a third argument of 0 show up as waiting here: b (2) and d (1)
        // do not.
        pushOrderID("b", 1, 2);
        pushOrderID("c", 1, 0);
        pushOrderID("d", 2, 1);
        List<OrderIDData> waiting = getWaitingOrderIDDatas();
        // Waiting orders come newest first, so c, pushed after a, leads the list.
        assertEquals("c,a", waiting.get(0).orderId + "," + waiting.get(1).orderId);
        assertEquals(2, waiting.size());
        // The int lookup gives c, the newest waiting order with product 1; once a and c are
        // delivered, it gives null.
        assertEquals("c", getOrderIDDataAt(1).orderId);
        deliveryOrderID("a");
        deliveryOrderID("c");
        assertTrue(hasWaiting());
        assertNull(getOrderIDDataAt(1));
    }

    @Test
    public void orderIdsAreKdyxLettersAndTimestampDigits() {
        long before = System.currentTimeMillis();
        String id = getOrderID();
        // The default id is kdyx, then 13 lowercase letters, then 13 timestamp digits, so
        // substring(17), which skips 4 + 13 characters, is the millisecond time.
        assertTrue(id, id.matches("kdyx[a-z]{13}\\d{13}"));
        assertTrue(Long.parseLong(id.substring(17)) >= before);
        String shortId = getOrderID(20);
        // With a length of 20 the id is 4 + 8 + 8 characters.
        assertTrue(shortId, shortId.matches("kdyx[a-z]{8}\\d{8}"));
    }

    @Test
    public void verifyAsksThePaymentServerOnlyForLocalOrders() {
        PayServerStandIn pay = PayServerStandIn.start(URI.create(Utils.getMetaDataKey("PAY_API_URL")).getPort());
        try {
            List<String> got = new ArrayList<>();
            // Each reply is recorded as the code, the message, and whether it ran on the main
            // looper.
            PayApiListener listener = (code, msg) ->
                    got.add(code + " " + msg + " " + (Looper.myLooper() == Looper.getMainLooper()));
            verifyPayID(1, listener);
            verifyOrderID("nope", listener);
            // Without a local order both calls answer 600 at once on the main thread, before any
            // await, so no request is sent.
            assertEquals("[600 local is null order data. true, 600 local is null order data. true]", got.toString());

            pushOrderID("单 1+x", 1, 0);
            verifyPayID(1, listener);
            // The server reply is posted to the main looper, so await has to run the looper until
            // it arrives.
            SdkTest.await(() -> got.size() == 3);
            assertEquals("201 未支付 true", got.get(2));

            pay.markPaid("单 1+x");
            verifyOrderID("单 1+x", listener);
            SdkTest.await(() -> got.size() == 4);
            assertEquals("200 已支付 true", got.get(3));
        } finally {
            pay.stop();
        }
    }
}
