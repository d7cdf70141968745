// Stand-in for the app's own API server (Constants.API_DOMAIN), which can't be had here: a small HTTP
// server on 127.0.0.1:9514 (stubs/hosts points api.game.example there) that answers each path that
// ApiUtil names as {"code":200,"result":...}, or another code with a msg when a field it needs is
// missing. Its state (sign-in days, drawn ranks) is kept in memory by device.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public static final int PORT = 9514;
    /** The app version this server offers; an older posted version gets it as an update. */
    public static int latestVersion = Integer.getInteger("apiserver.latestVersion", 10102);
    /** The ad positions that /api/v3/ad/get_all lists. */
    static final String[] POSITIONS = {"27", "28", "29", "30", "31", "32"};
    /** The sign-in days that each rank (1, 2, ...) of the withdraw rewards needs. */
    static final int[] RANK_DAYS = {3, 5, 7, 15, 30};
    /** Each request that came in: its path, a space, its body. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Integer> signDays = new HashMap<>();
    private static final Map<String, JSONArray> drawnRanks = new HashMap<>();
    private static byte[] apk;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        apk = new byte[48 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + i / 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/download/app.apk")) {
            serveApk(ex);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + body);
        JSONObject answer;
        try {
            answer = answer(path, new JSONObject(body.isEmpty() ? "{}" : body), ex.getRequestHeaders().getFirst("Host"));
        } catch (JSONException e) {
            answer = fail(400, "请求格式错误");
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static synchronized JSONObject answer(String path, JSONObject in, String host) throws JSONException {
        String device = in.optString("device");
        switch (path) {
            case "/api/v3/ad/get":
                if (lacks(in, "positid", "game_id")) break;
                return ok(new JSONObject().put("ad_id", adId(in.getString("game_id"), in.getString("positid"))));
            case "/api/v3/ad/get_all":
                if (lacks(in, "game_id")) break;
                JSONObject all = new JSONObject();
                for (String p : POSITIONS) all.put(p, adId(in.getString("game_id"), p));
                return ok(all);
            case "/api/v3/get/sign":
                if (lacks(in, "device")) break;
                return ok(new JSONObject().put("days", signDays.getOrDefault(device, 0))
                        .put("rewards", drawnRanks.getOrDefault(device, new JSONArray()))
                        .put("ranks", new JSONArray(RANK_DAYS)));
            case "/api/v3/game/signlog":
                if (lacks(in, "device")) break;
                signDays.merge(device, 1, Integer::sum);
                return ok(true);
            case "/api/v3/game/rewardlog":
                if (lacks(in, "device", "rank")) break;
                drawnRanks.computeIfAbsent(device, d -> new JSONArray()).put(in.getInt("rank"));
                return ok(true);
            case "/api/v3/add/tracking":
                return lacks(in, "event") ? fail(400, "缺少参数：event") : ok(true);
            case "/api/v3/game/start":
            case "/api/v3/game/exit":
                return lacks(in, "device2", "game_id") ? fail(400, "缺少参数：device2, game_id") : ok(true);
            case "/api/v3/update/android":
                if (lacks(in, "version")) break;
                if (in.getInt("version") >= latestVersion) return ok(false);
                return ok(new JSONObject().put("version_code", latestVersion)
                        .put("version_name", "1.0." + (latestVersion - 10000))
                        .put("content", "修复问题，提升体验").put("force", false)
                        .put("url", "http://" + host + "/download/app.apk"));
            default:
                return fail(404, "没有这个接口");
        }
        return fail(400, "缺少参数");
    }

    private static String adId(String gameId, String positionId) { return gameId + positionId; }

    private static boolean lacks(JSONObject in, String... fields) {
        for (String f : fields) if (in.optString(f).isEmpty()) return true;
        return false;
    }

    private static JSONObject ok(Object result) throws JSONException {
        return new JSONObject().put("code", 200).put("result", result);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves the APK that start() made, honouring a Range of bytes=from- or bytes=from-to. */
    private static void serveApk(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = apk.length - 1, status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        byte[] part = new byte[Math.max(0, to - from + 1)];
        System.arraycopy(apk, from, part, 0, part.length);
        send(ex, status, "HEAD".equals(ex.getRequestMethod()) ? null : part);
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data == null ? -1 : data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (data != null) out.write(data);
        }
    }
}
