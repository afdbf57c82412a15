// Stand-in for the ad server (/api/init and /api/getsense): an HTTP server on 127.0.0.1 whose apps and
// ad senses come from adserver.json (stubs/resources). Tokens live in the instance only.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdServerStandIn {

    private final HttpServer server;
    private final JSONObject data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private AdServerStandIn() throws IOException {
        try (InputStream in = AdServerStandIn.class.getResourceAsStream("/adserver.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/init", ex -> reply(ex, init(body(ex))));
        server.createContext("/api/getsense", ex -> reply(ex, sense(body(ex))));
    }

    public static AdServerStandIn start() {
        try {
            AdServerStandIn s = new AdServerStandIn();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("广告服务替身启动失败", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject init(JSONObject req) {
        for (Object o : data.getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if (app.getString("appId").equals(req.getString("appId")) && app.getString("appKey").equals(req.getString("appKey"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JSONObject r = new JSONObject();
                r.put("token", token);
                r.put("interfaceUrl", baseUrl());
                r.put("reportUrl", baseUrl());
                r.put("show", true);
                r.put("sameday", LocalDate.now().toString());
                r.put("logShow", app.getIntValue("logShow"));
                r.put("sdkList", app.getJSONArray("sdkList"));
                return answer(200, "激活成功", r);
            }
        }
        return answer(403, "appId或appKey错误", null);
    }

    private JSONObject sense(JSONObject req) {
        if (!tokens.contains(req.getString("token"))) return answer(401, "token无效或已过期，请重新激活", null);
        for (Object o : data.getJSONArray("senses")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("adsenseid").equals(req.getString("adsenseid"))) {
                JSONObject r = new JSONObject();
                r.put("adsenseid", s.getString("adsenseid"));
                r.put("groupid", s.getString("groupid"));
                r.put("sameday", LocalDate.now().toString());
                r.put("instructions", s.getJSONArray("instructions"));
                return answer(200, "获取成功", r);
            }
        }
        return answer(404, "广告位不存在", null);
    }

    private static JSONObject answer(int code, String message, JSONObject result) {
        JSONObject a = new JSONObject();
        a.put("code", code);
        a.put("message", message);
        a.put("result", result == null ? new JSONObject() : result);
        return a;
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        JSONObject o = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return o == null ? new JSONObject() : o;
    }

    private static void reply(HttpExchange ex, JSONObject answer) throws IOException {
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
