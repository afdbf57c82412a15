// Stand-in for the payment server that verifies orders (PAY_API_URL of the manifest).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * GET /pay/verify?orderId=… on 127.0.0.1 answers {"code":201,"msg":"未支付"} for every order,
 * and {"code":200,"msg":"已支付"} only for orders marked paid with markPaid.
 */
public final class PayServerStandIn {

    private final HttpServer server;
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<>());

    private PayServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1 on the given port (the port of the manifest's PAY_API_URL). */
    public static PayServerStandIn start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            PayServerStandIn standIn = new PayServerStandIn(http);
            http.createContext("/pay/verify", exchange -> {
                String orderId = null;
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        if (pair.startsWith("orderId=")) {
                            orderId = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                        }
                    }
                }
                boolean isPaid = orderId != null && standIn.paid.contains(orderId);
                String body = isPaid ? "{\"code\":200,\"msg\":\"已支付\"}" : "{\"code\":201,\"msg\":\"未支付\"}";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            http.start();
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("支付服务替身启动失败：" + e.getMessage(), e);
        }
    }

    /** Makes later verifications of this order answer paid. */
    public void markPaid(String orderId) {
        paid.add(orderId);
    }

    public void stop() {
        server.stop(0);
    }
}
